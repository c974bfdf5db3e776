/*
 * Response message with one optional unsigned 32-bit reborn_score under tag 1. It is built through
 * its Builder without any required-field check, so an absent score stays null.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetRebornScoreUuidRsp extends Message {

    public static final Integer DEFAULT_REBORN_SCORE = 0;

    /**
     * A uint32 score above 2147483647 reads as a negative Integer; Integer.toUnsignedLong recovers
     * the real value.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer reborn_score;

    private GetRebornScoreUuidRsp(Builder builder) {
        this(builder.reborn_score);
        setBuilder(builder);
    }

    public GetRebornScoreUuidRsp(Integer reborn_score) {
        this.reborn_score = reborn_score;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetRebornScoreUuidRsp)) return false;
        GetRebornScoreUuidRsp o = (GetRebornScoreUuidRsp) obj;
        return equals(reborn_score, o.reborn_score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A score hashes to its own value, for example 300 gives 300. A score of 0 or null
            // gives 0, which marks an empty cache, so it is recomputed on every call.
            result = reborn_score != null ? reborn_score.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRebornScoreUuidRsp> {

        public Integer reborn_score;

        public Builder() {
            super();
        }

        public Builder(GetRebornScoreUuidRsp message) {
            super(message);
            // The early return skips field copying for a null message and leaves reborn_score
            // null.
            if (message == null) return;
            this.reborn_score = message.reborn_score;
        }

        public Builder reborn_score(Integer reborn_score) {
            this.reborn_score = reborn_score;
            return this;
        }

        @Override
        public GetRebornScoreUuidRsp build() {
            return new GetRebornScoreUuidRsp(this);
        }
    }
}
