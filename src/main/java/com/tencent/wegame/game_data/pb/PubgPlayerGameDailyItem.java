/*
 * Immutable Wire protobuf message grouping two uint32 values with a repeated list of
 * PubgPlayerDailyStatsInfo messages under tag 3. The scalars are stored as given. The list passes
 * through the inherited immutableCopyOf in the constructor and through checkForNulls in the
 * Builder setter. Equality and the cached hashCode cover all three fields.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PubgPlayerGameDailyItem extends Message {

    public static final Integer DEFAULT_ZONE_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_MATCH_TYPE = Integer.valueOf(0);
    /**
     * Empty-list default for the repeated field; like the scalar defaults, the constructors do not
     * apply it.
     */
    public static final List<PubgPlayerDailyStatsInfo> DEFAULT_DAY_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer zone_id;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer match_type;

    /**
     * Repeated field: each element is a nested message encoded under tag 3, in list order.
     */
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = PubgPlayerDailyStatsInfo.class)
    public final List<PubgPlayerDailyStatsInfo> day_list;

    public PubgPlayerGameDailyItem(Integer zone_id, Integer match_type, List<PubgPlayerDailyStatsInfo> day_list) {
        this.zone_id = zone_id;
        this.match_type = match_type;
        this.day_list = immutableCopyOf(day_list);
    }

    private PubgPlayerGameDailyItem(Builder builder) {
        this(builder.zone_id, builder.match_type, builder.day_list);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PubgPlayerGameDailyItem)) {
            return false;
        }
        PubgPlayerGameDailyItem o = (PubgPlayerGameDailyItem) other;
        return equals(this.zone_id, o.zone_id)
                && equals(this.match_type, o.match_type)
                && equals(this.day_list, o.day_list);
    }

    /**
     * A null day_list contributes 1 rather than 0. With zone_id, match_type and day_list all null,
     * the steps give 0, then 0, then 0 * 37 + 1 = 1. That result is cached, unlike an all-null
     * scalar message.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int hashCode$result = 37;
            result = this.zone_id != null ? this.zone_id.hashCode() : 0;
            hashCode$result = (37 * result) + (this.match_type != null ? this.match_type.hashCode() : 0);
            result = (hashCode$result * 37) + (this.day_list != null ? this.day_list.hashCode() : 1);

            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PubgPlayerGameDailyItem> {
        public List<PubgPlayerDailyStatsInfo> day_list;
        public Integer match_type;
        public Integer zone_id;

        public Builder() {
        }

        /**
         * Copies the two scalars directly and takes day_list through the inherited copyOf rather
         * than assigning the message's list.
         */
        public Builder(PubgPlayerGameDailyItem message) {
            super(message);
            if (message != null) {
                this.zone_id = message.zone_id;
                this.match_type = message.match_type;
                this.day_list = PubgPlayerGameDailyItem.copyOf(message.day_list);
            }
        }

        public Builder zone_id(Integer value) {
            this.zone_id = value;
            return this;
        }

        public Builder match_type(Integer value) {
            this.match_type = value;
            return this;
        }

        public Builder day_list(List<PubgPlayerDailyStatsInfo> value) {
            this.day_list = checkForNulls(value);
            return this;
        }

        /**
         * Passes the builder's list, possibly null, into the public constructor, where it goes
         * through immutableCopyOf.
         */
        public PubgPlayerGameDailyItem build() {
            return new PubgPlayerGameDailyItem(this);
        }
    }
}
