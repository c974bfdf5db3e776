/*
 * Holds one optional uint32 daily_bet_score at tag 1 in an immutable Wire protobuf message.
 * Builder fills that one field and build never checks it, so an empty message is allowed.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetDailyBetScoreRsp extends Message {

    /**
     * This is a fallback value for callers only; the constructors store whatever they are given,
     * null included.
     */
    public static final Integer DEFAULT_DAILY_BET_SCORE = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer daily_bet_score;

    public GetDailyBetScoreRsp(Integer daily_bet_score) {
        this.daily_bet_score = daily_bet_score;
    }

    private GetDailyBetScoreRsp(Builder builder) {
        this(builder.daily_bet_score);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetDailyBetScoreRsp)) return false;
        GetDailyBetScoreRsp o = (GetDailyBetScoreRsp) other;
        return equals(daily_bet_score, o.daily_bet_score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = daily_bet_score != null ? daily_bet_score.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetDailyBetScoreRsp> {

        public Integer daily_bet_score;

        public Builder() {
            super();
        }

        /**
         * Passing null gives an empty Builder instead of throwing, because the copy stops right
         * after the super call.
         */
        public Builder(GetDailyBetScoreRsp message) {
            super(message);
            if (message == null) return;
            this.daily_bet_score = message.daily_bet_score;
        }

        public Builder daily_bet_score(Integer daily_bet_score) {
            this.daily_bet_score = daily_bet_score;
            return this;
        }

        @Override
        public GetDailyBetScoreRsp build() {
            return new GetDailyBetScoreRsp(this);
        }
    }
}
