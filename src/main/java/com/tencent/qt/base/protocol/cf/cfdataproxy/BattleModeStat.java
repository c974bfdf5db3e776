/*
 * Holds a win, loss and draw tally as an immutable Wire protobuf message. Each count is an
 * optional UINT32 field that stays null when unset. Instances come from the public constructor or
 * from Builder, whose build() passes through the private constructor so the builder is also handed
 * to setBuilder. Because the fields are final, hashCode can compute its value once and keep it in
 * the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BattleModeStat extends Message {

    /**
     * Neither constructor applies these DEFAULT_ constants, so a count that was never set reads as
     * null rather than 0.
     */
    public static final Integer DEFAULT_WIN_CNT = 0;
    public static final Integer DEFAULT_LOSE_CNT = 0;
    public static final Integer DEFAULT_DRAW_CNT = 0;

    /**
     * 胜利次数
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer win_cnt;

    /**
     * 失败次数
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer lose_cnt;

    /**
     * 平局次数
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer draw_cnt;

    public BattleModeStat(Integer win_cnt, Integer lose_cnt, Integer draw_cnt) {
        this.win_cnt = win_cnt;
        this.lose_cnt = lose_cnt;
        this.draw_cnt = draw_cnt;
    }

    private BattleModeStat(Builder builder) {
        this(builder.win_cnt, builder.lose_cnt, builder.draw_cnt);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BattleModeStat)) return false;
        BattleModeStat o = (BattleModeStat) other;
        return equals(win_cnt, o.win_cnt)
                && equals(lose_cnt, o.lose_cnt)
                && equals(draw_cnt, o.draw_cnt);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field. For example, counts 1, 2 and 3 give 1, then
        // 1*37+2 = 39, then 39*37+3 = 1446. A result of exactly 0, as when every count is 0 or
        // null, is never stored and is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = win_cnt != null ? win_cnt.hashCode() : 0;
            result = result * 37 + (lose_cnt != null ? lose_cnt.hashCode() : 0);
            result = result * 37 + (draw_cnt != null ? draw_cnt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BattleModeStat> {

        public Integer win_cnt;
        public Integer lose_cnt;
        public Integer draw_cnt;

        public Builder() {
        }

        public Builder(BattleModeStat message) {
            super(message);
            // A null message skips this copy and leaves every field null.
            if (message == null) return;
            this.win_cnt = message.win_cnt;
            this.lose_cnt = message.lose_cnt;
            this.draw_cnt = message.draw_cnt;
        }

        /**
         * 胜利次数
         */
        public Builder win_cnt(Integer win_cnt) {
            this.win_cnt = win_cnt;
            return this;
        }

        /**
         * 失败次数
         */
        public Builder lose_cnt(Integer lose_cnt) {
            this.lose_cnt = lose_cnt;
            return this;
        }

        /**
         * 平局次数
         */
        public Builder draw_cnt(Integer draw_cnt) {
            this.draw_cnt = draw_cnt;
            return this;
        }

        @Override
        public BattleModeStat build() {
            return new BattleModeStat(this);
        }
    }

}
