/*
 * Holds a player's battle totals plus a current season id as an immutable Wire protobuf message
 * with six optional UINT32 fields. A Builder gathers the values through chained setters, and build
 * passes them to the public constructor before handing the builder to the Wire base.
 * Builder(BattleSummary) loads a message back into a builder. equals compares all six fields, and
 * hashCode caches a combined hash on first use.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BattleSummary extends Message
{

    /**
     * Zero defaults for each field; this class never applies them, so an unset field stays null,
     * and equals treats it as different from 0.
     */
    public static final Integer DEFAULT_TOTAL_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_CHICKEN_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_TOP10S = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_KILLS = Integer.valueOf(0);
    public static final Integer DEFAULT_CURR_SEASON_ID = Integer.valueOf(0);
    /**
     * All six fields are UINT32 stored in signed Integers, so a value at or above 2^31, such as a
     * total_time of 2147483648, reads back as -2147483648.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer total_num;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer total_time;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer total_chicken_num;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer total_top10s;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer total_kills;
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer curr_season_id;

    public BattleSummary(Integer total_num, Integer total_time, Integer total_chicken_num, Integer total_top10s,
                         Integer total_kills, Integer curr_season_id)
    {
        this.total_num = total_num;
        this.total_time = total_time;
        this.total_chicken_num = total_chicken_num;
        this.total_top10s = total_top10s;
        this.total_kills = total_kills;
        this.curr_season_id = curr_season_id;
    }

    /**
     * Reached only from Builder.build; setBuilder afterwards lets the Wire base take state the
     * builder holds beyond these six fields.
     */
    private BattleSummary(Builder builder)
    {
        this(builder.total_num, builder.total_time, builder.total_chicken_num, builder.total_top10s,
                builder.total_kills, builder.curr_season_id);
        setBuilder(builder);
    }

    /**
     * Equal only when all six fields match, with null matching only null. Fields are compared in
     * tag order, stopping at the first difference.
     */
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof BattleSummary))
        {
            return false;
        } else
        {
            BattleSummary o = (BattleSummary)obj;
            return equals(total_num, o.total_num) && equals(total_time, o.total_time) &&
                    equals(total_chicken_num, o.total_chicken_num) && equals(total_top10s, o.total_top10s) &&
                    equals(total_kills, o.total_kills) && equals(curr_season_id, o.curr_season_id);

        }
    }

    /**
     * Caches the hash in the inherited hashCode field, with 0 meaning not yet computed. Fields
     * fold in as h = h * 37 + fieldHash, with null as 0. If only total_num = 1 is set, the result
     * is 37 to the fifth power, 69343957.
     */
    public int hashCode()
    {
        int i = hashCode;
        if(i == 0)
        {
            int j = total_num != null ? total_num.hashCode() : 0;
            int k = ((total_time != null ? total_time.hashCode() : 0) + j * 37) * 37;
            int l = ((total_chicken_num != null ? total_chicken_num.hashCode() : 0) + k) * 37;
            int i1 = ((total_top10s != null ? total_top10s.hashCode() : 0) + l) * 37;
            int j1 = ((total_kills != null ? total_kills.hashCode() : 0) + i1) * 37;
            int k1 = (curr_season_id != null ? curr_season_id.hashCode() : 0) + j1;
            hashCode = i = k1;
        }
        return i;
    }

    /**
     * Mutable builder whose setters store values without checks and return this for chaining.
     * build needs no field set, since none is marked required.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<BattleSummary>
    {

        public Integer total_num;
        public Integer total_time;
        public Integer total_chicken_num;
        public Integer total_top10s;
        public Integer total_kills;
        public Integer curr_season_id;

        public Builder total_num(Integer total_num)
        {
            this.total_num = total_num;
            return this;
        }

        public Builder total_time(Integer total_time)
        {
            this.total_time = total_time;
            return this;
        }

        public Builder total_chicken_num(Integer total_chicken_num)
        {
            this.total_chicken_num = total_chicken_num;
            return this;
        }

        public Builder total_top10s(Integer total_top10s)
        {
            this.total_top10s = total_top10s;
            return this;
        }

        public Builder total_kills(Integer total_kills)
        {
            this.total_kills = total_kills;
            return this;
        }

        public Builder curr_season_id(Integer curr_season_id)
        {
            this.curr_season_id = curr_season_id;
            return this;
        }

        public BattleSummary build()
        {
            return new BattleSummary(this);
        }

        public Builder()
        {
        }

        /**
         * Loads the message's six fields into the builder, or leaves them all null when message is
         * null.
         */
        public Builder(BattleSummary message)
        {
            super(message);
            if(message == null)
            {
                return;
            } else
            {
                total_num = message.total_num;
                total_time = message.total_time;
                total_chicken_num = message.total_chicken_num;
                total_top10s = message.total_top10s;
                total_kills = message.total_kills;
                curr_season_id = message.curr_season_id;
                return;
            }
        }
    }

}
