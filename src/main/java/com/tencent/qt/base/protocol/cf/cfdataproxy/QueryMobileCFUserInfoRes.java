/*
 * Holds the Wire protobuf reply made of a required signed result code and an optional nested
 * UserCfMobileGameInfo message. The Builder checks result in build(), then the private constructor
 * copies both values and hands the builder to setBuilder. equals and hashCode cover both fields,
 * with the nested message's own equals and hashCode taking part.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryMobileCFUserInfoRes extends Message {

    public static final Integer DEFAULT_RESULT = 0;

    /**
     * SINT32 uses zigzag encoding on the wire, which keeps small negative result codes as short as
     * small positive ones.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.SINT32)
    public final Integer result;

    @ProtoField(tag = 2)
    public final UserCfMobileGameInfo gameinfo;

    public QueryMobileCFUserInfoRes(Integer result, UserCfMobileGameInfo gameinfo) {
        this.result = result;
        this.gameinfo = gameinfo;
    }

    private QueryMobileCFUserInfoRes(Builder builder) {
        this(builder.result, builder.gameinfo);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryMobileCFUserInfoRes)) return false;
        QueryMobileCFUserInfoRes o = (QueryMobileCFUserInfoRes) obj;
        return equals(result, o.result)
                && equals(gameinfo, o.gameinfo);
    }

    @Override
    public int hashCode() {
        // Cached like the other messages: 0 means not yet computed, so a result of 0 with no
        // gameinfo is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // The nested message's hash feeds in here, so a change inside gameinfo changes this
            // hash; a null gameinfo adds 0.
            result = result * 37 + (gameinfo != null ? gameinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryMobileCFUserInfoRes> {

        public Integer result;
        public UserCfMobileGameInfo gameinfo;

        public Builder() {
            super();
        }

        public Builder(QueryMobileCFUserInfoRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.gameinfo = message.gameinfo;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder gameinfo(UserCfMobileGameInfo gameinfo) {
            this.gameinfo = gameinfo;
            return this;
        }

        @Override
        public QueryMobileCFUserInfoRes build() {
            // Only result must be set; gameinfo may stay null.
            checkRequiredFields();
            return new QueryMobileCFUserInfoRes(this);
        }
    }
}
