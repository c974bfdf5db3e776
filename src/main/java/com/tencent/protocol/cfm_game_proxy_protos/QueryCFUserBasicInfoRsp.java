/*
 * Defines a Wire protobuf message that carries a required signed result code, optional raw error
 * bytes and an optional nested game-info message, plus a builder for it. A caller fills a Builder
 * and calls build(), which checks the required field and then passes the builder to the private
 * constructor. equals and hashCode compare all three fields, and hashCode caches its result in the
 * inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFUserBasicInfoRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;

    /**
     * SINT32 uses zigzag encoding on the wire, so negative result codes encode compactly. build()
     * rejects a builder whose result is still null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.SINT32)
    public final Integer result;

    /**
     * Kept as raw BYTES rather than STRING, so no charset is applied here and the caller must
     * decode it.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString error_msg;

    @ProtoField(tag = 3)
    public final UserCfMobileGameInfo gameinfo;

    public QueryCFUserBasicInfoRsp(Integer result, ByteString error_msg, UserCfMobileGameInfo gameinfo) {
        this.result = result;
        this.error_msg = error_msg;
        this.gameinfo = gameinfo;
    }

    private QueryCFUserBasicInfoRsp(Builder builder) {
        this(builder.result, builder.error_msg, builder.gameinfo);
        // Copies any unknown fields the builder collected onto the new message, so unrecognized
        // tags survive a rebuild.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryCFUserBasicInfoRsp)) return false;
        QueryCFUserBasicInfoRsp o = (QueryCFUserBasicInfoRsp) other;
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(gameinfo, o.gameinfo);
    }

    @Override
    public int hashCode() {
        // Zero means not computed yet. With result=1 and both other fields null: 1, then
        // 1*37+0=37, then 37*37+0=1369. A message whose real hash is 0 is recomputed on every
        // call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (gameinfo != null ? gameinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserBasicInfoRsp> {

        public Integer result;
        public ByteString error_msg;
        public UserCfMobileGameInfo gameinfo;

        public Builder() {
        }

        public Builder(QueryCFUserBasicInfoRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.gameinfo = message.gameinfo;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder gameinfo(UserCfMobileGameInfo gameinfo) {
            this.gameinfo = gameinfo;
            return this;
        }

        @Override
        public QueryCFUserBasicInfoRsp build() {
            // Fails if the REQUIRED result is null, so no message with a missing result is built
            // through the builder.
            checkRequiredFields();
            return new QueryCFUserBasicInfoRsp(this);
        }
    }

}
