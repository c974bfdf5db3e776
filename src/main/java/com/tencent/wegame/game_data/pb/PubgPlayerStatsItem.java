/*
 * A Wire message type with no fields of its own. Its Builder builds an item by passing itself to
 * setBuilder, and every instance equals every other and hashes to 0, which is consistent because
 * no field tells them apart.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;

public final class PubgPlayerStatsItem extends Message {

    public PubgPlayerStatsItem() {
    }

    private PubgPlayerStatsItem(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PubgPlayerStatsItem;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PubgPlayerStatsItem> {

        public Builder() {
        }

        public Builder(PubgPlayerStatsItem message) {
            super(message);
        }

        @Override
        public PubgPlayerStatsItem build() {
            return new PubgPlayerStatsItem(this);
        }
    }
}
