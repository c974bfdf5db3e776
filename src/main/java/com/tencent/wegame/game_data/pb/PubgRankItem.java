/*
 * Immutable protobuf message carrying three optional uint32 rank numbers. It is built either
 * directly through the public constructor or through the nested Builder, whose build() feeds the
 * private constructor. equals and hashCode compare and hash all three fields, and the hash is
 * cached in the inherited hashCode field after first use.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PubgRankItem extends Message {

    /**
     * Default for the rank fields; nothing in this class substitutes it, so an unset field stays
     * null rather than 0.
     */
    public static final Integer DEFAULT_RATING_RANK = 0;

    public static final Integer DEFAULT_WIN_POINTS_RANK = 0;

    public static final Integer DEFAULT_KILL_POINTS_RANK = 0;

    /**
     * 排位分数排名
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer rating_rank;

    /**
     * 幸存积分 排名
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer win_points_rank;

    /**
     * 淘汰积分 排名
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer kill_points_rank;

    public PubgRankItem(Integer rating_rank, Integer win_points_rank, Integer kill_points_rank) {
        this.rating_rank = rating_rank;
        this.win_points_rank = win_points_rank;
        this.kill_points_rank = kill_points_rank;
    }

    /**
     * Copies the builder's current values into final fields, then passes the builder to the
     * Message base; later edits to the builder do not change this instance.
     */
    private PubgRankItem(Builder builder) {
        this(builder.rating_rank, builder.win_points_rank, builder.kill_points_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PubgRankItem)) return false;
        PubgRankItem o = (PubgRankItem) other;
        return equals(rating_rank, o.rating_rank)
                && equals(win_points_rank, o.win_points_rank)
                && equals(kill_points_rank, o.kill_points_rank);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a combination whose hash really is 0 is recomputed
        // on every call.
        int result = hashCode;
        if (result == 0) {
            // Null counts as 0 and each step multiplies by 37: ranks 1, 2, 3 give 1, then 1*37+2 =
            // 39, then 39*37+3 = 1446.
            result = rating_rank != null ? rating_rank.hashCode() : 0;
            result = result * 37 + (win_points_rank != null ? win_points_rank.hashCode() : 0);
            result = result * 37 + (kill_points_rank != null ? kill_points_rank.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PubgRankItem> {

        public Integer rating_rank;

        public Integer win_points_rank;

        public Integer kill_points_rank;

        public Builder() {
        }

        public Builder(PubgRankItem message) {
            super(message);
            // A null message leaves every field null, the same as the empty constructor.
            if (message == null) return;
            this.rating_rank = message.rating_rank;
            this.win_points_rank = message.win_points_rank;
            this.kill_points_rank = message.kill_points_rank;
        }

        /**
         * 排位分数排名
         */
        public Builder rating_rank(Integer rating_rank) {
            this.rating_rank = rating_rank;
            return this;
        }

        /**
         * 幸存积分 排名
         */
        public Builder win_points_rank(Integer win_points_rank) {
            this.win_points_rank = win_points_rank;
            return this;
        }

        /**
         * 淘汰积分 排名
         */
        public Builder kill_points_rank(Integer kill_points_rank) {
            this.kill_points_rank = kill_points_rank;
            return this;
        }

        @Override
        public PubgRankItem build() {
            return new PubgRankItem(this);
        }
    }
}
