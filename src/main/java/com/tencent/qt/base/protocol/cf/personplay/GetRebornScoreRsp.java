/*
 * Response message that holds one optional unsigned 32-bit reborn_score and is created through its
 * Builder or its public constructor. Because the field is optional, build() runs no required-field
 * check, and an absent score stays null. A reader that needs a number must fall back to
 * DEFAULT_REBORN_SCORE itself.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetRebornScoreRsp extends Message {

    /**
     * This is a shared default of 0, and the constructors do not substitute it for null.
     */
    public static final Integer DEFAULT_REBORN_SCORE = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer reborn_score;

    private GetRebornScoreRsp(Builder builder) {
        this(builder.reborn_score);
        setBuilder(builder);
    }

    public GetRebornScoreRsp(Integer reborn_score) {
        this.reborn_score = reborn_score;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetRebornScoreRsp)) return false;
        GetRebornScoreRsp o = (GetRebornScoreRsp) obj;
        return equals(reborn_score, o.reborn_score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A score of 0 and an absent score both hash to 0, so neither result is cached and
            // each call recomputes it. equals still tells the two apart, because 0 does not equal
            // null.
            result = reborn_score != null ? reborn_score.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRebornScoreRsp> {

        public Integer reborn_score;

        public Builder() {
            super();
        }

        public Builder(GetRebornScoreRsp message) {
            super(message);
            if (message == null) return;
            this.reborn_score = message.reborn_score;
        }

        public Builder reborn_score(Integer reborn_score) {
            this.reborn_score = reborn_score;
            return this;
        }

        @Override
        public GetRebornScoreRsp build() {
            return new GetRebornScoreRsp(this);
        }
    }
}
