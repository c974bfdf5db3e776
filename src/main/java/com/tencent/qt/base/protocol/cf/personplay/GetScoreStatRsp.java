/*
 * Holds four optional UINT32 counters, active_stat, daily_bet_stat, reborn_stat and give_fri_stat,
 * as an immutable Wire message. Values go from the Builder setters into a private constructor that
 * delegates to the public one. Unset counters stay null rather than taking the zero DEFAULT_
 * values. Equality and the cached hash cover all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetScoreStatRsp extends Message {

    public static final Integer DEFAULT_ACTIVE_STAT = 0;
    public static final Integer DEFAULT_DAILY_BET_STAT = 0;
    public static final Integer DEFAULT_REBORN_STAT = 0;
    public static final Integer DEFAULT_GIVE_FRI_STAT = 0;

    /**
     * Each counter is a uint32 on the wire held in a Java Integer, so counts of 2^31 and above
     * show up as negative values.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer active_stat;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer daily_bet_stat;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer reborn_stat;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer give_fri_stat;

    public GetScoreStatRsp(Integer active_stat, Integer daily_bet_stat, Integer reborn_stat, Integer give_fri_stat) {
        this.active_stat = active_stat;
        this.daily_bet_stat = daily_bet_stat;
        this.reborn_stat = reborn_stat;
        this.give_fri_stat = give_fri_stat;
    }

    private GetScoreStatRsp(Builder builder) {
        this(builder.active_stat, builder.daily_bet_stat, builder.reborn_stat, builder.give_fri_stat);
        // setBuilder runs after the fields are assigned and hands the builder to the Message base
        // class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof check stops this class from equalling a GetScoreStatUuidRsp with the same
        // four values, even though both declare the same fields and tags.
        if (!(other instanceof GetScoreStatRsp)) return false;
        GetScoreStatRsp o = (GetScoreStatRsp) other;
        return equals(active_stat, o.active_stat)
                && equals(daily_bet_stat, o.daily_bet_stat)
                && equals(reborn_stat, o.reborn_stat)
                && equals(give_fri_stat, o.give_fri_stat);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: active_stat 1 and the others 0 give 1, then 37, 1369 and 50653. A null
            // counter adds 0 just as a zero one does, so null and 0 hash alike even though equals
            // tells them apart.
            result = active_stat != null ? active_stat.hashCode() : 0;
            result = result * 37 + (daily_bet_stat != null ? daily_bet_stat.hashCode() : 0);
            result = result * 37 + (reborn_stat != null ? reborn_stat.hashCode() : 0);
            result = result * 37 + (give_fri_stat != null ? give_fri_stat.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetScoreStatRsp> {

        public Integer active_stat;
        public Integer daily_bet_stat;
        public Integer reborn_stat;
        public Integer give_fri_stat;

        public Builder() {
        }

        /**
         * A null message leaves the builder empty. Otherwise the builder starts from the message's
         * four values, so one counter can be changed before rebuilding.
         */
        public Builder(GetScoreStatRsp message) {
            super(message);
            if (message == null) return;
            this.active_stat = message.active_stat;
            this.daily_bet_stat = message.daily_bet_stat;
            this.reborn_stat = message.reborn_stat;
            this.give_fri_stat = message.give_fri_stat;
        }

        public Builder active_stat(Integer active_stat) {
            this.active_stat = active_stat;
            return this;
        }

        public Builder daily_bet_stat(Integer daily_bet_stat) {
            this.daily_bet_stat = daily_bet_stat;
            return this;
        }

        public Builder reborn_stat(Integer reborn_stat) {
            this.reborn_stat = reborn_stat;
            return this;
        }

        public Builder give_fri_stat(Integer give_fri_stat) {
            this.give_fri_stat = give_fri_stat;
            return this;
        }

        @Override
        public GetScoreStatRsp build() {
            // No field is required, so build() never fails on unset counters.
            return new GetScoreStatRsp(this);
        }
    }
}
