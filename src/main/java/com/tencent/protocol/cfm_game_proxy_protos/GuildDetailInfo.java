/*
 * Holds one guild's details as an immutable Wire protobuf message with nine fields keyed by tags 1
 * to 9, of which tags 1 to 3 are required. Instances come either from the public constructor,
 * which stores its arguments as given, or from Builder. Builder collects values through chained
 * setters, and its build checks the required fields before handing itself to the private
 * constructor. equals and the cached hashCode both cover all nine fields, so the constructor,
 * Builder, equals and hashCode must change together whenever a field is added or removed.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GuildDetailInfo extends Message {

    /**
     * Per-field defaults for a reader to apply when a field is null; the constructor never
     * substitutes them, so unset fields stay null on the message.
     */
    public static final String DEFAULT_GUILD_LEVEL = "";
    public static final Long DEFAULT_GUILD_ID = Long.valueOf(0);
    /**
     * Declared without an initializer and assigned in the static block below, which runs after the
     * inline initializers above it.
     */
    public static final ByteString DEFAULT_GUILD_NAME;
    public static final Long DEFAULT_GUILD_ICON;
    public static final Integer DEFAULT_CREATE_TIMESTAMP;
    public static final Float DEFAULT_EXPERIENCE_AWARD;
    public static final Float DEFAULT_GOLD_COIN_AWARD;
    public static final Float DEFAULT_TEAM_AWARD;
    public static final Float DEFAULT_MAX_TEAM_AWARD;
    /**
     * Protobuf uint64 carried in a signed Long, so wire values above Long.MAX_VALUE read as
     * negative numbers.
     */
    @ProtoField(
        label = Label.REQUIRED,
        tag = 1,
        type = Datatype.UINT64
    )
    public final Long guild_id;
    /**
     * Raw bytes rather than a String, so no charset decoding happens here and equality compares
     * byte content.
     */
    @ProtoField(
        label = Label.REQUIRED,
        tag = 2,
        type = Datatype.BYTES
    )
    public final ByteString guild_name;
    @ProtoField(
        label = Label.REQUIRED,
        tag = 3,
        type = Datatype.INT64
    )
    public final Long guild_icon;
    @ProtoField(
        tag = 4,
        type = Datatype.STRING
    )
    public final String guild_level;
    /**
     * Protobuf uint32 carried in a signed Integer, so values above 2147483647 read as negative.
     */
    @ProtoField(
        tag = 5,
        type = Datatype.UINT32
    )
    public final Integer create_timestamp;
    @ProtoField(
        tag = 6,
        type = Datatype.FLOAT
    )
    public final Float experience_award;
    @ProtoField(
        tag = 7,
        type = Datatype.FLOAT
    )
    public final Float gold_coin_award;
    @ProtoField(
        tag = 8,
        type = Datatype.FLOAT
    )
    public final Float team_award;
    @ProtoField(
        tag = 9,
        type = Datatype.FLOAT
    )
    public final Float max_team_award;

    /**
     * Stores each argument as given, null included; unlike Builder.build it checks nothing, so the
     * three required fields can be null on a message made this way.
     */
    public GuildDetailInfo(Long guild_id, ByteString guild_name, Long guild_icon, String guild_level, Integer create_timestamp, Float experience_award, Float gold_coin_award, Float team_award, Float max_team_award) {
        this.guild_id = guild_id;
        this.guild_name = guild_name;
        this.guild_icon = guild_icon;
        this.guild_level = guild_level;
        this.create_timestamp = create_timestamp;
        this.experience_award = experience_award;
        this.gold_coin_award = gold_coin_award;
        this.team_award = team_award;
        this.max_team_award = max_team_award;
    }

    private GuildDetailInfo(Builder builder) {
        this(builder.guild_id, builder.guild_name, builder.guild_icon, builder.guild_level, builder.create_timestamp, builder.experience_award, builder.gold_coin_award, builder.team_award, builder.max_team_award);
        // Lets the Wire base take state the builder holds beyond these nine fields, such as
        // unknown fields collected while reading.
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GuildDetailInfo)) {
            return false;
        } else {
            GuildDetailInfo o = (GuildDetailInfo) other;
            // Uses the base class's null-safe pairwise compare, so two nulls match; the Float
            // fields go through Float.equals, so NaN equals NaN but 0.0f and -0.0f differ.
            return this.equals(this.guild_id, o.guild_id) && this.equals(this.guild_name, o.guild_name) && this.equals(this.guild_icon, o.guild_icon) && this.equals(this.guild_level, o.guild_level) && this.equals(this.create_timestamp, o.create_timestamp) && this.equals(this.experience_award, o.experience_award) && this.equals(this.gold_coin_award, o.gold_coin_award) && this.equals(this.team_award, o.team_award) && this.equals(this.max_team_award, o.max_team_award);
        }
    }

    public int hashCode() {
        // Zero in the inherited cache means not yet computed, so a message whose fields really
        // hash to 0 recomputes on every call; caching is sound only because every field is final.
        int result = this.hashCode;
        if (result == 0) {
            int result1 = this.guild_id != null ? this.guild_id.hashCode() : 0;
            // Each step multiplies the running value by 37 before adding the next field's hash,
            // null counting as 0, so field order changes the result and int overflow wraps
            // silently.
            result1 = result1 * 37 + (this.guild_name != null ? this.guild_name.hashCode() : 0);
            result1 = result1 * 37 + (this.guild_icon != null ? this.guild_icon.hashCode() : 0);
            result1 = result1 * 37 + (this.guild_level != null ? this.guild_level.hashCode() : 0);
            result1 = result1 * 37 + (this.create_timestamp != null ? this.create_timestamp.hashCode() : 0);
            result1 = result1 * 37 + (this.experience_award != null ? this.experience_award.hashCode() : 0);
            result1 = result1 * 37 + (this.gold_coin_award != null ? this.gold_coin_award.hashCode() : 0);
            result1 = result1 * 37 + (this.team_award != null ? this.team_award.hashCode() : 0);
            result1 = result1 * 37 + (this.max_team_award != null ? this.max_team_award.hashCode() : 0);
            this.hashCode = result1;
            return result1;
        } else {
            return result;
        }
    }

    static {
        DEFAULT_GUILD_NAME = ByteString.EMPTY;
        DEFAULT_GUILD_ICON = Long.valueOf(0);
        DEFAULT_CREATE_TIMESTAMP = Integer.valueOf(0);
        DEFAULT_EXPERIENCE_AWARD = Float.valueOf(0);
        DEFAULT_GOLD_COIN_AWARD = Float.valueOf(0);
        DEFAULT_TEAM_AWARD = Float.valueOf(0);
        DEFAULT_MAX_TEAM_AWARD = Float.valueOf(0);
    }
    
    /**
     * Mutable collector of field values; fields may be set in any order, directly or through
     * setters that each return this for chaining.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GuildDetailInfo> {
        public Long guild_id;
        public ByteString guild_name;
        public Long guild_icon;
        public String guild_level;
        public Integer create_timestamp;
        public Float experience_award;
        public Float gold_coin_award;
        public Float team_award;
        public Float max_team_award;

        public Builder() {
        }

        /**
         * Copies field references from message, so the builder starts as an editable copy; a null
         * message leaves every field null.
         */
        public Builder(GuildDetailInfo message) {
            super(message);
            if (message != null) {
                this.guild_id = message.guild_id;
                this.guild_name = message.guild_name;
                this.guild_icon = message.guild_icon;
                this.guild_level = message.guild_level;
                this.create_timestamp = message.create_timestamp;
                this.experience_award = message.experience_award;
                this.gold_coin_award = message.gold_coin_award;
                this.team_award = message.team_award;
                this.max_team_award = message.max_team_award;
            }

        }

        public GuildDetailInfo.Builder guild_id(Long guild_id) {
            this.guild_id = guild_id;
            return this;
        }

        public GuildDetailInfo.Builder guild_name(ByteString guild_name) {
            this.guild_name = guild_name;
            return this;
        }

        public GuildDetailInfo.Builder guild_icon(Long guild_icon) {
            this.guild_icon = guild_icon;
            return this;
        }

        public GuildDetailInfo.Builder guild_level(String guild_level) {
            this.guild_level = guild_level;
            return this;
        }

        public GuildDetailInfo.Builder create_timestamp(Integer create_timestamp) {
            this.create_timestamp = create_timestamp;
            return this;
        }

        public GuildDetailInfo.Builder experience_award(Float experience_award) {
            this.experience_award = experience_award;
            return this;
        }

        public GuildDetailInfo.Builder gold_coin_award(Float gold_coin_award) {
            this.gold_coin_award = gold_coin_award;
            return this;
        }

        public GuildDetailInfo.Builder team_award(Float team_award) {
            this.team_award = team_award;
            return this;
        }

        public GuildDetailInfo.Builder max_team_award(Float max_team_award) {
            this.max_team_award = max_team_award;
            return this;
        }

        public GuildDetailInfo build() {
            // Throws IllegalStateException if guild_id, guild_name or guild_icon, the REQUIRED
            // fields, is still null; optional fields may stay null.
            checkRequiredFields();
            return new GuildDetailInfo(this);
        }
    }
}
