/*
 * Holds an optional uint32 daily_bet_score at tag 1 in an immutable Wire protobuf message. It has
 * the same layout as GetDailyBetScoreRsp but is a separate type, so equals never matches across
 * the two.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetDailyBetScoreUuidRsp extends Message {

    public static final Integer DEFAULT_DAILY_BET_SCORE = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer daily_bet_score;

    public GetDailyBetScoreUuidRsp(Integer daily_bet_score) {
        this.daily_bet_score = daily_bet_score;
    }

    private GetDailyBetScoreUuidRsp(Builder builder) {
        this(builder.daily_bet_score);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetDailyBetScoreUuidRsp)) return false;
        GetDailyBetScoreUuidRsp o = (GetDailyBetScoreUuidRsp) other;
        return equals(daily_bet_score, o.daily_bet_score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A null score and a score of 0 both hash to 0. That leaves the cache empty, so the hash
        // is redone on each call, while equals still tells the two cases apart.
        if (result == 0) {
            result = daily_bet_score != null ? daily_bet_score.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetDailyBetScoreUuidRsp> {

        public Integer daily_bet_score;

        public Builder() {
            super();
        }

        public Builder(GetDailyBetScoreUuidRsp message) {
            super(message);
            if (message == null) return;
            this.daily_bet_score = message.daily_bet_score;
        }

        public Builder daily_bet_score(Integer daily_bet_score) {
            this.daily_bet_score = daily_bet_score;
            return this;
        }

        @Override
        public GetDailyBetScoreUuidRsp build() {
            // There is no required-field check because daily_bet_score is optional; an empty
            // Builder yields a message whose field is null.
            return new GetDailyBetScoreUuidRsp(this);
        }
    }
}
