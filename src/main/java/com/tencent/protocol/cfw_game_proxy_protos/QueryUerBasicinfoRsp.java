/*
 * Answers the basic-info query with a REQUIRED signed result code, an optional error message in
 * bytes and an optional nested game-info message. It is assembled through a Builder whose build()
 * checks that result is set. equals and hashCode cover all three fields, and the hash is cached.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUerBasicinfoRsp extends Message {

    /**
     * result uses SINT32, the zigzag encoding, so a negative code takes few bytes on the wire; its
     * default is 0.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;

    @ProtoField(label = Label.REQUIRED, type = Datatype.SINT32, tag = 1)
    public final Integer result;

    @ProtoField(type = Datatype.BYTES, tag = 2)
    public final ByteString error_msg;

    /**
     * No Datatype is given because the field's own type is a message, which Wire encodes as a
     * nested message.
     */
    @ProtoField(tag = 3)
    public final UserCfwGameinfo gameinfo;

    public QueryUerBasicinfoRsp(Integer result, ByteString error_msg, UserCfwGameinfo gameinfo) {
        this.result = result;
        this.error_msg = error_msg;
        this.gameinfo = gameinfo;
    }

    private QueryUerBasicinfoRsp(Builder builder) {
        this(builder.result, builder.error_msg, builder.gameinfo);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryUerBasicinfoRsp)) return false;
        QueryUerBasicinfoRsp o = (QueryUerBasicinfoRsp) other;
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(gameinfo, o.gameinfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local variable named result shadows the field.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (gameinfo != null ? gameinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUerBasicinfoRsp> {

        public Integer result;
        public ByteString error_msg;
        public UserCfwGameinfo gameinfo;

        public Builder() {
        }

        public Builder(QueryUerBasicinfoRsp message) {
            super(message);
            // A null message leaves every field null.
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

        public Builder gameinfo(UserCfwGameinfo gameinfo) {
            this.gameinfo = gameinfo;
            return this;
        }

        @Override
        public QueryUerBasicinfoRsp build() {
            // Only result is REQUIRED, so a response without error_msg or gameinfo still builds.
            checkRequiredFields();
            return new QueryUerBasicinfoRsp(this);
        }
    }
}
