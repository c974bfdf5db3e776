/*
 * Holds an immutable Wire protobuf message of nine optional fields, mixing unsigned and signed
 * 32-bit integers with raw byte strings. The nested Builder's build method passes its values into
 * the public constructor. The byte fields stay as okio ByteString, so any text in them is decoded
 * by the caller. equals and hashCode cover all nine fields, and the hash is cached in the
 * inherited hashCode field after it is first computed.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class EscapeModeFriendRankInfo extends Message {

    /**
     * These are fallback values for null fields. The three ByteString defaults are the shared
     * ByteString.EMPTY instance. No code here applies any of them.
     */
    public static final Integer DEFAULT_RANK = 0;
    public static final ByteString DEFAULT_HEAD_URL = ByteString.EMPTY;
    public static final ByteString DEFAULT_NICK_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final Integer DEFAULT_COMPOSITE_SCORE = 0;
    public static final Integer DEFAULT_K_D = 0;
    public static final Integer DEFAULT_WIN_NUM = 0;
    public static final ByteString DEFAULT_OPENID = ByteString.EMPTY;
    public static final Integer DEFAULT_SEASON_SCORE = 0;

    /**
     * UINT32 values are kept in a signed Java Integer, so a value of 2^31 or more reads back as
     * negative. Integer.toUnsignedLong recovers the unsigned value.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer rank;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString head_url;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString nick_name;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer level;

    /**
     * composite_score and season_score are signed INT32, unlike the unsigned integer fields, so
     * negative values are valid here.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer composite_score;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer k_d;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer win_num;

    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString openid;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer season_score;

    public EscapeModeFriendRankInfo(Integer rank, ByteString head_url, ByteString nick_name, Integer level,
                                    Integer composite_score, Integer k_d, Integer win_num, ByteString openid, Integer season_score) {
        this.rank = rank;
        this.head_url = head_url;
        this.nick_name = nick_name;
        this.level = level;
        this.composite_score = composite_score;
        this.k_d = k_d;
        this.win_num = win_num;
        this.openid = openid;
        this.season_score = season_score;
    }

    /**
     * Copies the builder by position. The constructor's parameters mix Integer and ByteString, so
     * swapping two fields of the same type would compile and go unnoticed.
     */
    private EscapeModeFriendRankInfo(Builder builder) {
        this(builder.rank, builder.head_url, builder.nick_name, builder.level,
                builder.composite_score, builder.k_d, builder.win_num,
                builder.openid, builder.season_score);
        setBuilder(builder);
    }

    /**
     * Uses the same pattern as the other messages: identity gives true, a non-instance or null
     * gives false, and otherwise all nine fields are compared pairwise, stopping at the first
     * mismatch.
     */
    public boolean equals(Object obj) {
        boolean ret = true;
        if (obj != this) {
            if (!(obj instanceof EscapeModeFriendRankInfo)) {
                ret = false;
            } else {
                EscapeModeFriendRankInfo info = (EscapeModeFriendRankInfo) obj;
                if (!(equals(this.rank, info.rank)
                        && equals(this.head_url, info.head_url)
                        && equals(this.nick_name, info.nick_name)
                        && equals(this.level, info.level)
                        && equals(this.composite_score, info.composite_score)
                        && equals(this.k_d, info.k_d)
                        && equals(this.win_num, info.win_num)
                        && equals(this.openid, info.openid)
                        && equals(this.season_score, info.season_score))) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    public int hashCode() {
        int temp = this.hashCode;
        if (temp == 0) {
            // Folds the fields in declaration order with multiplier 37, counting a null as 0. For
            // example, rank 3 and a null head_url give 37*3+0 = 111, and a null nick_name then
            // gives 37*111 = 4107. A ByteString hashes by its content, so equal bytes give equal
            // hashes.
            int result = 37 * ((this.rank != null ? this.rank.hashCode() : 0)) + (this.head_url != null ? this.head_url.hashCode() : 0);
            result = 37 * result + (this.nick_name != null ? this.nick_name.hashCode() : 0);
            result = 37 * result + (this.level != null ? this.level.hashCode() : 0);
            result = 37 * result + (this.composite_score != null ? this.composite_score.hashCode() : 0);
            result = 37 * result + (this.k_d != null ? this.k_d.hashCode() : 0);
            result = 37 * result + (this.win_num != null ? this.win_num.hashCode() : 0);
            result = 37 * result + (this.openid != null ? this.openid.hashCode() : 0);
            temp = 37 * result + (this.season_score != null ? this.season_score.hashCode() : 0);
            this.hashCode = temp;
        }

        return temp;
    }

    public static final class Builder extends Message.Builder<EscapeModeFriendRankInfo> {
        public Integer rank;
        public ByteString head_url;
        public ByteString nick_name;
        public Integer level;
        public Integer composite_score;
        public Integer k_d;
        public Integer win_num;
        public ByteString openid;
        public Integer season_score;

        public Builder() {
        }

        /**
         * Copies every field from base so a caller can edit a few and build a copy. With a null
         * base, all nine fields stay null.
         */
        public Builder(EscapeModeFriendRankInfo base) {
            super(base);
            if (base != null) {
                this.rank = base.rank;
                this.head_url = base.head_url;
                this.nick_name = base.nick_name;
                this.level = base.level;
                this.composite_score = base.composite_score;
                this.k_d = base.k_d;
                this.win_num = base.win_num;
                this.openid = base.openid;
                this.season_score = base.season_score;
            }
        }

        /**
         * Each setter stores its argument, null included, and returns this so calls can chain.
         */
        public Builder rank(Integer rank) {
            this.rank = rank;
            return this;
        }

        public Builder head_url(ByteString head_url) {
            this.head_url = head_url;
            return this;
        }

        public Builder nick_name(ByteString nick_name) {
            this.nick_name = nick_name;
            return this;
        }

        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        public Builder composite_score(Integer composite_score) {
            this.composite_score = composite_score;
            return this;
        }

        public Builder k_d(Integer k_d) {
            this.k_d = k_d;
            return this;
        }

        public Builder win_num(Integer win_num) {
            this.win_num = win_num;
            return this;
        }

        public Builder openid(ByteString openid) {
            this.openid = openid;
            return this;
        }

        public Builder season_score(Integer season_score) {
            this.season_score = season_score;
            return this;
        }

        /**
         * Builds without validation, so fields left null stay null in the message.
         */
        public EscapeModeFriendRankInfo build() {
            return new EscapeModeFriendRankInfo(this);
        }
    }
}
