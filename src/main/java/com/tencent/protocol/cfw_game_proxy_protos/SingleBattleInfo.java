/*
 * Wire message for one battle in a player's flow list: the result, the map id and names, kill and
 * death counts, and a time, with the names kept as raw bytes. Any field may be null, and the
 * DEFAULT_ constants hold the value meant for a field left null. A message cannot be changed once
 * built, either by the public constructor or by Builder, whose build copies all eight builder
 * fields into that constructor and then passes the builder to the Message base. equals and
 * hashCode both cover all eight fields in the same order.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * One match of the battle flow list; win_or_lose is 1 for a win, 2 for a loss, as in cfm HistoryMatchDetailInfo.
 */
public final class SingleBattleInfo extends Message {

    public static final Integer DEFAULT_WIN_OR_LOSE = 0;
    public static final Integer DEFAULT_MAP_ID = 0;
    public static final ByteString DEFAULT_MAP_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_MODE_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_BATTLE_MODE_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_KILL_NUM = 0;
    public static final Integer DEFAULT_KILLED_NUM = 0;
    /**
     * UINT32 values arrive in signed Integers, so a timestamp above 2147483647 reads as negative
     * here.
     */
    public static final Integer DEFAULT_TIMESTAMP = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer win_or_lose;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer map_id;

    /**
     * Names are byte strings with no charset chosen, so a reader must decode them before showing
     * text.
     */
    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString map_name;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString game_mode_name;

    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString battle_mode_name;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer kill_num;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer killed_num;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer timestamp;

    public SingleBattleInfo(Integer win_or_lose, Integer map_id, ByteString map_name, ByteString game_mode_name, ByteString battle_mode_name, Integer kill_num, Integer killed_num, Integer timestamp) {
        this.win_or_lose = win_or_lose;
        this.map_id = map_id;
        this.map_name = map_name;
        this.game_mode_name = game_mode_name;
        this.battle_mode_name = battle_mode_name;
        this.kill_num = kill_num;
        this.killed_num = killed_num;
        this.timestamp = timestamp;
    }

    /**
     * Builder values are copied into final fields here, so changing the builder afterwards leaves
     * this message unchanged.
     */
    private SingleBattleInfo(Builder builder) {
        this(builder.win_or_lose, builder.map_id, builder.map_name, builder.game_mode_name, builder.battle_mode_name, builder.kill_num, builder.killed_num, builder.timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SingleBattleInfo)) return false;
        SingleBattleInfo o = (SingleBattleInfo) other;
        // The Message base's two-argument equals treats two nulls as equal, so messages that both
        // leave a field unset still match on it.
        return equals(win_or_lose, o.win_or_lose)
                && equals(map_id, o.map_id)
                && equals(map_name, o.map_name)
                && equals(game_mode_name, o.game_mode_name)
                && equals(battle_mode_name, o.battle_mode_name)
                && equals(kill_num, o.kill_num)
                && equals(killed_num, o.killed_num)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base's hashCode field, with 0 meaning not yet computed, so a
        // message whose hash really is 0 recomputes it on each call with the same result. Example
        // with win_or_lose 1, map_id 2 and the rest null: start at 1, then 1*37+2 = 39, then six
        // more steps of *37+0. Int overflow wraps the step 73092279*37 to -1590552973, and the
        // last step gives 1279082143.
        int result = hashCode;
        if (result == 0) {
            result = this.win_or_lose != null ? this.win_or_lose.hashCode() : 0;
            result = result * 37 + (this.map_id != null ? this.map_id.hashCode() : 0);
            result = result * 37 + (this.map_name != null ? this.map_name.hashCode() : 0);
            result = result * 37 + (this.game_mode_name != null ? this.game_mode_name.hashCode() : 0);
            result = result * 37 + (this.battle_mode_name != null ? this.battle_mode_name.hashCode() : 0);
            result = result * 37 + (this.kill_num != null ? this.kill_num.hashCode() : 0);
            result = result * 37 + (this.killed_num != null ? this.killed_num.hashCode() : 0);
            result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable and unsynchronized; each setter stores its argument, null included, and returns the
     * builder for chaining.
     */
    public static final class Builder extends Message.Builder<SingleBattleInfo> {

        public Integer win_or_lose;
        public Integer map_id;
        public ByteString map_name;
        public ByteString game_mode_name;
        public ByteString battle_mode_name;
        public Integer kill_num;
        public Integer killed_num;
        public Integer timestamp;

        public Builder() {
        }

        /**
         * Copies a built message's fields so they can be changed and rebuilt; for null the base
         * constructor still runs and the builder stays empty.
         */
        public Builder(SingleBattleInfo message) {
            super(message);
            if (message == null) return;
            this.win_or_lose = message.win_or_lose;
            this.map_id = message.map_id;
            this.map_name = message.map_name;
            this.game_mode_name = message.game_mode_name;
            this.battle_mode_name = message.battle_mode_name;
            this.kill_num = message.kill_num;
            this.killed_num = message.killed_num;
            this.timestamp = message.timestamp;
        }

        public Builder win_or_lose(Integer win_or_lose) {
            this.win_or_lose = win_or_lose;
            return this;
        }

        public Builder map_id(Integer map_id) {
            this.map_id = map_id;
            return this;
        }

        public Builder map_name(ByteString map_name) {
            this.map_name = map_name;
            return this;
        }

        public Builder game_mode_name(ByteString game_mode_name) {
            this.game_mode_name = game_mode_name;
            return this;
        }

        public Builder battle_mode_name(ByteString battle_mode_name) {
            this.battle_mode_name = battle_mode_name;
            return this;
        }

        public Builder kill_num(Integer kill_num) {
            this.kill_num = kill_num;
            return this;
        }

        public Builder killed_num(Integer killed_num) {
            this.killed_num = killed_num;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public SingleBattleInfo build() {
            return new SingleBattleInfo(this);
        }
    }
}
