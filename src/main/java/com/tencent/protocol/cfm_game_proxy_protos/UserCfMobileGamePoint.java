/*
 * Immutable Wire protobuf message holding a player's in-game progression: coins, diamond,
 * masterpoint, level, rank, experience and the next level's values. The nested Builder collects
 * values, and build() routes them through the private constructor, which also calls setBuilder so
 * that extra data held by the builder stays with the message. Unset fields stay null instead of
 * taking the DEFAULT_ constants. equals and hashCode cover all ten fields, and the hash is cached
 * after it is first computed.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserCfMobileGamePoint extends Message {

    /**
     * None of these constants is read in this class. The constructors store nulls as given, so a
     * reader that wants a value for an absent field must substitute the matching constant itself.
     */
    public static final Integer DEFAULT_MONEY = 0;
    public static final Integer DEFAULT_DIAMOND = 0;
    public static final Integer DEFAULT_MASTERPOINT = 0;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final ByteString DEFAULT_RANK = ByteString.EMPTY;
    public static final Integer DEFAULT_EXP = 0;
    public static final Integer DEFAULT_CURR_EXP = 0;
    public static final Integer DEFAULT_NEXT_LEVEL = 0;
    public static final ByteString DEFAULT_NEXT_RANK = ByteString.EMPTY;
    public static final Integer DEFAULT_NEXT_EXP = 0;

    /**
     * 金币
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer money;

    /**
     * UINT32 maps to a signed Integer, so a wire value above 2147483647 comes back negative:
     * 4294967295 reads as -1.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer diamond;

    /**
     * Tags go 1, 2, 3 and then 5 to 11. No field uses tag 4, so a tag 4 in incoming bytes matches
     * no member here.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer masterpoint;

    /**
     * 等级
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer level;

    /**
     * 段位
     */
    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString rank;

    /**
     * 经验值
     */
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer exp;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer curr_exp;

    /**
     * 下一等级
     */
    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer next_level;

    /**
     * 下一等级段位
     */
    @ProtoField(tag = 10, type = Datatype.BYTES)
    public final ByteString next_rank;

    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer next_exp;

    /**
     * Stores each argument as is, with no null checks or defaulting. The cached hash stays at 0
     * until hashCode runs.
     */
    public UserCfMobileGamePoint(Integer money, Integer diamond, Integer masterpoint, Integer level, ByteString rank, Integer exp, Integer curr_exp, Integer next_level, ByteString next_rank, Integer next_exp) {
        this.money = money;
        this.diamond = diamond;
        this.masterpoint = masterpoint;
        this.level = level;
        this.rank = rank;
        this.exp = exp;
        this.curr_exp = curr_exp;
        this.next_level = next_level;
        this.next_rank = next_rank;
        this.next_exp = next_exp;
    }

    /**
     * Used by build(). It copies the builder's current values, then setBuilder attaches the
     * builder's unknown fields. Later edits to the builder do not reach this message, because each
     * field holds an immutable value.
     */
    private UserCfMobileGamePoint(Builder builder) {
        this(builder.money, builder.diamond, builder.masterpoint, builder.level, builder.rank, builder.exp, builder.curr_exp, builder.next_level, builder.next_rank, builder.next_exp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserCfMobileGamePoint)) return false;
        UserCfMobileGamePoint o = (UserCfMobileGamePoint) other;
        // The inherited two-argument equals is null-safe and treats two nulls as equal, so an
        // absent field and one set to 0 differ.
        return equals(money, o.money)
                && equals(diamond, o.diamond)
                && equals(masterpoint, o.masterpoint)
                && equals(level, o.level)
                && equals(rank, o.rank)
                && equals(exp, o.exp)
                && equals(curr_exp, o.curr_exp)
                && equals(next_level, o.next_level)
                && equals(next_rank, o.next_rank)
                && equals(next_exp, o.next_exp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A stored 0 means the hash is not yet computed. A message whose hash really is 0, such as
        // one with every field null, is recomputed on each call.
        if (result == 0) {
            result = money != null ? money.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // Money 5 and diamond 2 give 5*37+2 = 187 here, since Integer.hashCode is the int
            // value.
            result = result * 37 + (diamond != null ? diamond.hashCode() : 0);
            result = result * 37 + (masterpoint != null ? masterpoint.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (rank != null ? rank.hashCode() : 0);
            result = result * 37 + (exp != null ? exp.hashCode() : 0);
            result = result * 37 + (curr_exp != null ? curr_exp.hashCode() : 0);
            result = result * 37 + (next_level != null ? next_level.hashCode() : 0);
            result = result * 37 + (next_rank != null ? next_rank.hashCode() : 0);
            result = result * 37 + (next_exp != null ? next_exp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging object. Fields can be set directly or through the chaining setters, and
     * every build() makes a new message from the values at that moment, so one builder can yield
     * several messages.
     */
    public static final class Builder extends Message.Builder<UserCfMobileGamePoint> {

        public Integer money;
        public Integer diamond;
        public Integer masterpoint;
        public Integer level;
        public ByteString rank;
        public Integer exp;
        public Integer curr_exp;
        public Integer next_level;
        public ByteString next_rank;
        public Integer next_exp;

        public Builder() {
        }

        /**
         * Starting point for copy-and-modify. super takes the message first so the base builder
         * can pick up its unknown fields; a null message leaves every field null.
         */
        public Builder(UserCfMobileGamePoint message) {
            super(message);
            if (message == null) return;
            this.money = message.money;
            this.diamond = message.diamond;
            this.masterpoint = message.masterpoint;
            this.level = message.level;
            this.rank = message.rank;
            this.exp = message.exp;
            this.curr_exp = message.curr_exp;
            this.next_level = message.next_level;
            this.next_rank = message.next_rank;
            this.next_exp = message.next_exp;
        }

        /**
         * 金币
         */
        public Builder money(Integer money) {
            this.money = money;
            return this;
        }

        public Builder diamond(Integer diamond) {
            this.diamond = diamond;
            return this;
        }

        public Builder masterpoint(Integer masterpoint) {
            this.masterpoint = masterpoint;
            return this;
        }

        /**
         * 等级
         */
        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        /**
         * 段位
         */
        public Builder rank(ByteString rank) {
            this.rank = rank;
            return this;
        }

        /**
         * 经验值
         */
        public Builder exp(Integer exp) {
            this.exp = exp;
            return this;
        }

        public Builder curr_exp(Integer curr_exp) {
            this.curr_exp = curr_exp;
            return this;
        }

        /**
         * 下一等级
         */
        public Builder next_level(Integer next_level) {
            this.next_level = next_level;
            return this;
        }

        /**
         * 下一等级段位
         */
        public Builder next_rank(ByteString next_rank) {
            this.next_rank = next_rank;
            return this;
        }

        public Builder next_exp(Integer next_exp) {
            this.next_exp = next_exp;
            return this;
        }

        @Override
        public UserCfMobileGamePoint build() {
            return new UserCfMobileGamePoint(this);
        }
    }

}
