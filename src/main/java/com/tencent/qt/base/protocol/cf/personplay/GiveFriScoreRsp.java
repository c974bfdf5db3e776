/*
 * Carries one optional unsigned 32-bit count, give_fri_score, as a Wire protobuf message. Its
 * builder applies no required-field check, so a built message may hold null.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GiveFriScoreRsp extends Message {

    /**
     * The constructor stores null as given rather than this value, so a reader substitutes this 0
     * for an absent count.
     */
    public static final Integer DEFAULT_GIVE_FRI_SCORE = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer give_fri_score;

    public GiveFriScoreRsp(Integer give_fri_score) {
        this.give_fri_score = give_fri_score;
    }

    private GiveFriScoreRsp(Builder builder) {
        this(builder.give_fri_score);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof GiveFriScoreRsp) && equals(give_fri_score, ((GiveFriScoreRsp) o).give_fri_score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Integer.hashCode is the value itself, so give_fri_score=7 caches 7; a score of 0 or null
        // yields 0 and is recomputed on each call.
        return result != 0 ? result : (hashCode = give_fri_score != null ? give_fri_score.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<GiveFriScoreRsp> {

        public Integer give_fri_score;

        public Builder() {
        }

        public Builder(GiveFriScoreRsp message) {
            super(message);
            if (message == null) return;
            this.give_fri_score = message.give_fri_score;
        }

        public Builder give_fri_score(Integer give_fri_score) {
            this.give_fri_score = give_fri_score;
            return this;
        }

        @Override
        public GiveFriScoreRsp build() {
            return new GiveFriScoreRsp(this);
        }
    }
}
