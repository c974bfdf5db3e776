/*
 * Immutable Wire protobuf message describing one ranked entry: a rank, byte-string steam_id and
 * role_id, and a set of numeric statistics and a friend_type, all optional. Instances come from
 * the public eleven-argument constructor or from the nested Builder, whose build calls the private
 * constructor without a required-field check, since no field is REQUIRED. equals compares all
 * eleven fields in tag order, and hashCode chains them with a multiplier of 37 and caches the
 * value in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class FriendRankInfo extends Message {
    /**
     * None of these DEFAULT_ constants are applied by the constructor or the builder; a field that
     * is never set is null in the message, and readers must handle null or supply these defaults
     * themselves.
     */
    public static final Integer DEFAULT_RANK = 0;
    public static final ByteString DEFAULT_STEAM_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_KD = 0;
    public static final Integer DEFAULT_WIN_RATE = 0;
    public static final Integer DEFAULT_PER_KILLS = 0;
    public static final Integer DEFAULT_TOP10_RATE = 0;
    public static final Integer DEFAULT_RATING = 0;
    public static final Integer DEFAULT_CHICKEN_NUM = 0;
    public static final Integer DEFAULT_KILLS = 0;
    public static final Integer DEFAULT_FRIEND_TYPE = 0;
    public static final ByteString DEFAULT_ROLE_ID = ByteString.EMPTY;

    /**
     * Every field is optional, with tags 1 through 11 in declaration order, so any subset,
     * including none, may be present.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer rank;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString steam_id;

    /**
     * Like the other UINT32 fields, this is held in a signed Java Integer, so a wire value of 2^31
     * or more shows up negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer kd;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer win_rate;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer per_kills;
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer top10_rate;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer rating;
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer chicken_num;
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer kills;
    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer friend_type;
    /**
     * The only byte-string field besides steam_id; both hash and compare by ByteString's own
     * contents-based equals and hashCode.
     */
    @ProtoField(tag = 11, type = Message.Datatype.BYTES)
    public final ByteString role_id;

    /**
     * Each argument is stored as given, with no null check and no default substitution; because
     * Integer and ByteString are immutable and the fields are final, a built message cannot change
     * afterwards.
     */
    public FriendRankInfo(Integer rank, ByteString steam_id, Integer kd, Integer win_rate, Integer per_kills, Integer top10_rate, Integer rating, Integer chicken_num, Integer kills, Integer friend_type, ByteString role_id) {
        this.rank = rank;
        this.steam_id = steam_id;
        this.kd = kd;
        this.win_rate = win_rate;
        this.per_kills = per_kills;
        this.top10_rate = top10_rate;
        this.rating = rating;
        this.chicken_num = chicken_num;
        this.kills = kills;
        this.friend_type = friend_type;
        this.role_id = role_id;
    }

    /**
     * The builder's fields are read once here, so later changes to the builder do not reach this
     * message; setBuilder then records the builder with the base class.
     */
    private FriendRankInfo(FriendRankInfo.Builder builder) {
        this(builder.rank, builder.steam_id, builder.kd, builder.win_rate, builder.per_kills, builder.top10_rate, builder.rating, builder.chicken_num, builder.kills, builder.friend_type, builder.role_id);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean equal = true;
        if(other != this) {
            if(!(other instanceof FriendRankInfo)) {
                equal = false;
            } else {
                FriendRankInfo that = (FriendRankInfo)other;
                // The comparison follows tag order, and the short-circuit || stops at the first
                // field that differs.
                if(!this.equals(this.rank, that.rank) || !this.equals(this.steam_id, that.steam_id) || !this.equals(this.kd, that.kd) || !this.equals(this.win_rate, that.win_rate) || !this.equals(this.per_kills, that.per_kills) || !this.equals(this.top10_rate, that.top10_rate) || !this.equals(this.rating, that.rating) || !this.equals(this.chicken_num, that.chicken_num) || !this.equals(this.kills, that.kills) || !this.equals(this.friend_type, that.friend_type) || !this.equals(this.role_id, that.role_id)) {
                    equal = false;
                }
            }
        }

        return equal;
    }

    public int hashCode() {
        // The cached value lives in the inherited hashCode field, and 0 marks it as not yet
        // computed.
        int hash = this.hashCode;
        // A message whose fields combine to exactly 0, such as one with every field null, is
        // rehashed on each call because its result looks uncached.
        if(hash == 0) {
            int rankHash;
            if(this.rank != null) {
                rankHash = this.rank.hashCode();
            } else {
                rankHash = 0;
            }

            int steamIdHash;
            if(this.steam_id != null) {
                steamIdHash = this.steam_id.hashCode();
            } else {
                steamIdHash = 0;
            }

            int kdHash;
            if(this.kd != null) {
                kdHash = this.kd.hashCode();
            } else {
                kdHash = 0;
            }

            int winRateHash;
            if(this.win_rate != null) {
                winRateHash = this.win_rate.hashCode();
            } else {
                winRateHash = 0;
            }

            int perKillsHash;
            if(this.per_kills != null) {
                perKillsHash = this.per_kills.hashCode();
            } else {
                perKillsHash = 0;
            }

            int top10RateHash;
            if(this.top10_rate != null) {
                top10RateHash = this.top10_rate.hashCode();
            } else {
                top10RateHash = 0;
            }

            int ratingHash;
            if(this.rating != null) {
                ratingHash = this.rating.hashCode();
            } else {
                ratingHash = 0;
            }

            int chickenNumHash;
            if(this.chicken_num != null) {
                chickenNumHash = this.chicken_num.hashCode();
            } else {
                chickenNumHash = 0;
            }

            int killsHash;
            if(this.kills != null) {
                killsHash = this.kills.hashCode();
            } else {
                killsHash = 0;
            }

            int friendTypeHash;
            if(this.friend_type != null) {
                friendTypeHash = this.friend_type.hashCode();
            } else {
                friendTypeHash = 0;
            }

            int roleIdHash;
            if(this.role_id != null) {
                roleIdHash = this.role_id.hashCode();
            } else {
                roleIdHash = 0;
            }

            // Each step multiplies the running value by 37 and adds the next field's hash in tag
            // order, with null fields adding 0 and int overflow wrapping. Example: kills 2,
            // friend_type 3 and everything else null give 2, then 2*37+3 = 77, then 77*37+0 =
            // 2849.
            hash = ((((((((((rankHash * 37 + steamIdHash) * 37 + kdHash) * 37 + winRateHash) * 37 + perKillsHash) * 37 + top10RateHash) * 37 + ratingHash) * 37 + chickenNumHash) * 37 + killsHash) * 37 + friendTypeHash) * 37 + roleIdHash);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends Message.Builder<FriendRankInfo> {
        public Integer rank;
        public ByteString steam_id;
        public Integer kd;
        public Integer win_rate;
        public Integer per_kills;
        public Integer top10_rate;
        public Integer rating;
        public Integer chicken_num;
        public Integer kills;
        public Integer friend_type;
        public ByteString role_id;

        public Builder() {
        }

        /**
         * Copies each field reference from the message; with a null message every builder field
         * stays null, giving a blank builder like the no-argument constructor.
         */
        public Builder(FriendRankInfo message) {
            super(message);
            if(message != null) {
                this.rank = message.rank;
                this.steam_id = message.steam_id;
                this.kd = message.kd;
                this.win_rate = message.win_rate;
                this.per_kills = message.per_kills;
                this.top10_rate = message.top10_rate;
                this.rating = message.rating;
                this.chicken_num = message.chicken_num;
                this.kills = message.kills;
                this.friend_type = message.friend_type;
                this.role_id = message.role_id;
            }

        }

        /**
         * Setters return the builder for chaining; calling one twice keeps the last value, and
         * passing null clears the field.
         */
        public FriendRankInfo.Builder rank(Integer rank) {
            this.rank = rank;
            return this;
        }

        /**
         * There is no checkRequiredFields call here, which matches the lack of REQUIRED fields;
         * any combination of set and unset fields yields a message.
         */
        public FriendRankInfo build() {
            return new FriendRankInfo(this);
        }

        public FriendRankInfo.Builder steam_id(ByteString steam_id) {
            this.steam_id = steam_id;
            return this;
        }

        public FriendRankInfo.Builder kd(Integer kd) {
            this.kd = kd;
            return this;
        }

        public FriendRankInfo.Builder win_rate(Integer win_rate) {
            this.win_rate = win_rate;
            return this;
        }

        public FriendRankInfo.Builder per_kills(Integer per_kills) {
            this.per_kills = per_kills;
            return this;
        }

        public FriendRankInfo.Builder top10_rate(Integer top10_rate) {
            this.top10_rate = top10_rate;
            return this;
        }

        public FriendRankInfo.Builder rating(Integer rating) {
            this.rating = rating;
            return this;
        }

        public FriendRankInfo.Builder chicken_num(Integer chicken_num) {
            this.chicken_num = chicken_num;
            return this;
        }

        public FriendRankInfo.Builder kills(Integer kills) {
            this.kills = kills;
            return this;
        }

        public FriendRankInfo.Builder friend_type(Integer friend_type) {
            this.friend_type = friend_type;
            return this;
        }

        public FriendRankInfo.Builder role_id(ByteString role_id) {
            this.role_id = role_id;
            return this;
        }
    }
}
