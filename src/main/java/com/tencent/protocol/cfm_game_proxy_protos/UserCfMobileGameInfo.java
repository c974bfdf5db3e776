/*
 * Groups one player's game profile into an immutable Wire message of seventeen optional fields:
 * six ByteString fields and eleven UINT32 values held in Integer. Builder gathers the values
 * through chained setters, and build() constructs without any required-field check. The private
 * constructor copies every builder field and keeps the builder's unknown fields. equals compares
 * all seventeen fields pairwise, and hashCode folds them in tag order and caches the result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/** 游戏个人信息 */
public final class UserCfMobileGameInfo extends Message {

	/**
	 * ByteString defaults are EMPTY and numeric ones 0, but nothing here applies them. An unset
	 * field reads as null, so callers that want a value must fall back to these constants
	 * themselves.
	 */
	public static final ByteString DEFAULT_OPENID = ByteString.EMPTY;
	public static final Integer DEFAULT_AREAID = 0;
	public static final Integer DEFAULT_PLATID = 0;
	public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
	public static final Integer DEFAULT_LEVEL = 0;
	public static final ByteString DEFAULT_RANK = ByteString.EMPTY;
	public static final Integer DEFAULT_EXP = 0;
	public static final Integer DEFAULT_CURR_EXP = 0;
	public static final Integer DEFAULT_NEXT_LEVEL = 0;
	public static final ByteString DEFAULT_NEXT_RANK = ByteString.EMPTY;
	public static final Integer DEFAULT_NEXT_EXP = 0;
	public static final ByteString DEFAULT_GAMEHEADIMGURL = ByteString.EMPTY;
	public static final Integer DEFAULT_MONEY = 0;
	public static final Integer DEFAULT_DIAMOND = 0;
	public static final Integer DEFAULT_MASTERPOINT = 0;
	public static final ByteString DEFAULT_ROLE_ID = ByteString.EMPTY;
	/**
	 * Like every UINT32 field here, last_update_time is held in a signed Integer, so a wire value
	 * above 2147483647 reads back negative; Integer.toUnsignedLong recovers the unsigned value.
	 */
	public static final Integer DEFAULT_LAST_UPDATE_TIME = 0;

    /** 游戏用户openid */
    @ProtoField(type = Datatype.BYTES, tag = 1)
    public final ByteString openid;

    /** 游戏大区id */
    @ProtoField(type = Datatype.UINT32, tag = 2)
    public final Integer areaid;

    /** 游戏平台id */
    @ProtoField(type = Datatype.UINT32, tag = 3)
    public final Integer platid;

    /** 用户昵称 */
    @ProtoField(type = Datatype.BYTES, tag = 4)
    public final ByteString nick;

    /** 当前用户等级 */
    @ProtoField(type = Datatype.UINT32, tag = 5)
    public final Integer level;

    /** 当前用户段位 */
    @ProtoField(type = Datatype.BYTES, tag = 6)
    public final ByteString rank;

    /** 当前经验 */
    @ProtoField(type = Datatype.UINT32, tag = 7)
    public final Integer exp;

    /** 当前等级已得经验 */
    @ProtoField(type = Datatype.UINT32, tag = 8)
    public final Integer curr_exp;

    /** 下一等级 */
    @ProtoField(type = Datatype.UINT32, tag = 9)
    public final Integer next_level;

    /** 下个阶段的用户段位 */
    @ProtoField(type = Datatype.BYTES, tag = 10)
    public final ByteString next_rank;

    /** 下一等级所需经验 */
    @ProtoField(type = Datatype.UINT32, tag = 11)
    public final Integer next_exp;

    /** 游戏头像 */
    @ProtoField(type = Datatype.BYTES, tag = 12)
    public final ByteString gameheadimgurl;

    /** 金币 */
    @ProtoField(type = Datatype.UINT32, tag = 13)
    public final Integer money;

    /** 钻石 */
    @ProtoField(type = Datatype.UINT32, tag = 14)
    public final Integer diamond;

    /** 大师分 */
    @ProtoField(type = Datatype.UINT32, tag = 15)
    public final Integer masterpoint;

    /** 角色id */
    @ProtoField(type = Datatype.BYTES, tag = 16)
    public final ByteString role_id;

    /** 上次更新时间 */
    @ProtoField(type = Datatype.UINT32, tag = 17)
    public final Integer last_update_time;

    /**
     * Takes the seventeen values in tag order 1 to 17 and stores them unchanged, nulls included.
     * The arguments are positional and many share a type, so swapping two Integer or two
     * ByteString arguments still compiles without any error.
     */
    public UserCfMobileGameInfo(ByteString openid, Integer areaid, Integer platid, ByteString nick, Integer level, ByteString rank, Integer exp, Integer curr_exp, Integer next_level, ByteString next_rank, Integer next_exp, ByteString gameheadimgurl, Integer money, Integer diamond, Integer masterpoint, ByteString role_id, Integer last_update_time) {
        this.openid = openid;
        this.areaid = areaid;
        this.platid = platid;
        this.nick = nick;
        this.level = level;
        this.rank = rank;
        this.exp = exp;
        this.curr_exp = curr_exp;
        this.next_level = next_level;
        this.next_rank = next_rank;
        this.next_exp = next_exp;
        this.gameheadimgurl = gameheadimgurl;
        this.money = money;
        this.diamond = diamond;
        this.masterpoint = masterpoint;
        this.role_id = role_id;
        this.last_update_time = last_update_time;
    }

    /**
     * Delegates to the public constructor so the field order is kept in one place, then setBuilder
     * keeps any unknown fields the builder carried.
     */
    private UserCfMobileGameInfo(Builder builder) {
        this(builder.openid, builder.areaid, builder.platid, builder.nick, builder.level, builder.rank, builder.exp, builder.curr_exp, builder.next_level, builder.next_rank, builder.next_exp, builder.gameheadimgurl, builder.money, builder.diamond, builder.masterpoint, builder.role_id, builder.last_update_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // The same-instance test is a shortcut, and the instanceof test that follows also rejects
        // null.
        if (obj == this) return true;
        if (!(obj instanceof UserCfMobileGameInfo)) return false;
        UserCfMobileGameInfo o = (UserCfMobileGameInfo) obj;
        // ByteString fields are compared by content, not by reference, so two messages decoded
        // separately from the same bytes are equal. The chain stops at the first differing field.
        return equals(openid, o.openid)
                && equals(areaid, o.areaid)
                && equals(platid, o.platid)
                && equals(nick, o.nick)
                && equals(level, o.level)
                && equals(rank, o.rank)
                && equals(exp, o.exp)
                && equals(curr_exp, o.curr_exp)
                && equals(next_level, o.next_level)
                && equals(next_rank, o.next_rank)
                && equals(next_exp, o.next_exp)
                && equals(gameheadimgurl, o.gameheadimgurl)
                && equals(money, o.money)
                && equals(diamond, o.diamond)
                && equals(masterpoint, o.masterpoint)
                && equals(role_id, o.role_id)
                && equals(last_update_time, o.last_update_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, with openid null, areaid 2 and platid 1, the first three steps give 0,
            // then 0*37+2=2, then 2*37+1=75.
            result = openid != null ? openid.hashCode() : 0;
            result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (nick != null ? nick.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (rank != null ? rank.hashCode() : 0);
            result = result * 37 + (exp != null ? exp.hashCode() : 0);
            result = result * 37 + (curr_exp != null ? curr_exp.hashCode() : 0);
            result = result * 37 + (next_level != null ? next_level.hashCode() : 0);
            result = result * 37 + (next_rank != null ? next_rank.hashCode() : 0);
            result = result * 37 + (next_exp != null ? next_exp.hashCode() : 0);
            result = result * 37 + (gameheadimgurl != null ? gameheadimgurl.hashCode() : 0);
            result = result * 37 + (money != null ? money.hashCode() : 0);
            result = result * 37 + (diamond != null ? diamond.hashCode() : 0);
            result = result * 37 + (masterpoint != null ? masterpoint.hashCode() : 0);
            result = result * 37 + (role_id != null ? role_id.hashCode() : 0);
            result = result * 37 + (last_update_time != null ? last_update_time.hashCode() : 0);
            // Seventeen rounds of multiply-by-37 overflow int quickly, which only wraps the value.
            // The stored hash is reused unless it came out 0, in which case the next call
            // recomputes it.
            hashCode = result;
        }
        return result;
    }

    /**
     * Calling build() more than once yields separate messages from the fields at that moment, and
     * later setter calls do not affect messages already built.
     */
    public static final class Builder extends Message.Builder<UserCfMobileGameInfo> {

        /**
         * These fields are public and mutable, so they can be assigned directly without the
         * setters; build() reads them as they stand.
         */
        public ByteString openid;
        public Integer areaid;
        public Integer platid;
        public ByteString nick;
        public Integer level;
        public ByteString rank;
        public Integer exp;
        public Integer curr_exp;
        public Integer next_level;
        public ByteString next_rank;
        public Integer next_exp;
        public ByteString gameheadimgurl;
        public Integer money;
        public Integer diamond;
        public Integer masterpoint;
        public ByteString role_id;
        public Integer last_update_time;

        public Builder() {
        }

        /**
         * Copies all seventeen references from message, with super(message) taking its unknown
         * fields. Passing null leaves every field null, the same as the no-argument constructor.
         */
        public Builder(UserCfMobileGameInfo message) {
            super(message);
            if (message == null) return;
            this.openid = message.openid;
            this.areaid = message.areaid;
            this.platid = message.platid;
            this.nick = message.nick;
            this.level = message.level;
            this.rank = message.rank;
            this.exp = message.exp;
            this.curr_exp = message.curr_exp;
            this.next_level = message.next_level;
            this.next_rank = message.next_rank;
            this.next_exp = message.next_exp;
            this.gameheadimgurl = message.gameheadimgurl;
            this.money = message.money;
            this.diamond = message.diamond;
            this.masterpoint = message.masterpoint;
            this.role_id = message.role_id;
            this.last_update_time = message.last_update_time;
        }

        /** 游戏用户openid */
        public Builder openid(ByteString openid) {
            // Setters overwrite without any check and return this for chaining; passing null
            // clears a field back to unset.
            this.openid = openid;
            return this;
        }

        /** 游戏大区id */
        public Builder areaid(Integer areaid) {
            this.areaid = areaid;
            return this;
        }

        /** 游戏平台id */
        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        /** 用户昵称 */
        public Builder nick(ByteString nick) {
            // nick, like every ByteString field, is stored as raw bytes with no charset applied,
            // so turning it into text is left to the caller.
            this.nick = nick;
            return this;
        }

        /** 当前用户等级 */
        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        /** 当前用户段位 */
        public Builder rank(ByteString rank) {
            this.rank = rank;
            return this;
        }

        /** 当前经验 */
        public Builder exp(Integer exp) {
            this.exp = exp;
            return this;
        }

        /** 当前等级已得经验 */
        public Builder curr_exp(Integer curr_exp) {
            // No check ties curr_exp, exp, next_level or next_exp together, so the builder accepts
            // any combination of them.
            this.curr_exp = curr_exp;
            return this;
        }

        /** 下一等级 */
        public Builder next_level(Integer next_level) {
            this.next_level = next_level;
            return this;
        }

        /** 下个阶段的用户段位 */
        public Builder next_rank(ByteString next_rank) {
            this.next_rank = next_rank;
            return this;
        }

        /** 下一等级所需经验 */
        public Builder next_exp(Integer next_exp) {
            this.next_exp = next_exp;
            return this;
        }

        /** 游戏头像 */
        public Builder gameheadimgurl(ByteString gameheadimgurl) {
            this.gameheadimgurl = gameheadimgurl;
            return this;
        }

        /** 金币 */
        public Builder money(Integer money) {
            this.money = money;
            return this;
        }

        /** 钻石 */
        public Builder diamond(Integer diamond) {
            this.diamond = diamond;
            return this;
        }

        /** 大师分 */
        public Builder masterpoint(Integer masterpoint) {
            this.masterpoint = masterpoint;
            return this;
        }

        /** 角色id */
        public Builder role_id(ByteString role_id) {
            this.role_id = role_id;
            return this;
        }

        /** 上次更新时间 */
        public Builder last_update_time(Integer last_update_time) {
            this.last_update_time = last_update_time;
            return this;
        }

        @Override
        public UserCfMobileGameInfo build() {
            // Every field is optional, so build() never fails and an empty builder yields an
            // all-null message.
            return new UserCfMobileGameInfo(this);
        }
    }
}
