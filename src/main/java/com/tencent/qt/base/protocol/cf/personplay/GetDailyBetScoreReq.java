/*
 * Requests the daily bet score for one uin, sent as a Wire protobuf message with a single required
 * uint32 at tag 1. Build it with the public constructor, or with Builder, whose build refuses a
 * missing uin.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetDailyBetScoreReq extends Message {

    public static final Integer DEFAULT_UIN = 0;

    /**
     * The field is UINT32 on the wire but held in a signed Integer, so values above
     * Integer.MAX_VALUE appear negative here.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer uin;

    public GetDailyBetScoreReq(Integer uin) {
        this.uin = uin;
    }

    private GetDailyBetScoreReq(Builder builder) {
        this(builder.uin);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetDailyBetScoreReq)) return false;
        GetDailyBetScoreReq o = (GetDailyBetScoreReq) other;
        return equals(uin, o.uin);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is cached per instance, and equal uins give equal hashes; for example, uin
            // 42 hashes to 42. A null uin hashes to 0, which is never cached.
            result = uin != null ? uin.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetDailyBetScoreReq> {

        public Integer uin;

        public Builder() {
            super();
        }

        public Builder(GetDailyBetScoreReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
        }

        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        @Override
        public GetDailyBetScoreReq build() {
            checkRequiredFields();
            return new GetDailyBetScoreReq(this);
        }
    }
}
