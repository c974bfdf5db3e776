/*
 * Immutable protobuf message, built on the Wire library, that holds the extended part of a user
 * profile: two uint32 timestamps plus role, steam and game picture byte strings. Values go in
 * through the Builder setters. build() passes the builder to the private constructor, which copies
 * all seven fields and then hands the builder to the Message base through setBuilder. equals
 * compares the seven fields pairwise, and hashCode combines them once and caches the result in the
 * inherited hashCode field.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserProfileExInfo extends Message {

    /**
     * The per-field defaults are zero or ByteString.EMPTY, but neither constructor applies them,
     * so a field that is never set stays null instead of taking its default.
     */
    public static final Integer DEFAULT_CREATETIME = Integer.valueOf(0);
    public static final Integer DEFAULT_UPDATETIME = Integer.valueOf(0);
    public static final ByteString DEFAULT_ROLE_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_ROLE_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_STEAM_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_STEAM_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_PIC_URL = ByteString.EMPTY;

    /**
     * Tags 1 to 7 fix each field's wire number. UINT32 values are held in a signed Integer, so a
     * value above Integer.MAX_VALUE reads back negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer createtime;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer updatetime;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString role_id;

    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString role_name;

    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString steam_id;

    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString steam_name;

    @ProtoField(tag = 7, type = Message.Datatype.BYTES)
    public final ByteString game_pic_url;

    /**
     * Stores the references as given, with no null checks or defaulting, so any of the seven
     * fields may be null.
     */
    public UserProfileExInfo(Integer createtime, Integer updatetime, ByteString role_id, ByteString role_name, ByteString steam_id, ByteString steam_name, ByteString game_pic_url) {
        this.createtime = createtime;
        this.updatetime = updatetime;
        this.role_id = role_id;
        this.role_name = role_name;
        this.steam_id = steam_id;
        this.steam_name = steam_name;
        this.game_pic_url = game_pic_url;
    }

    private UserProfileExInfo(Builder builder) {
        this(builder.createtime, builder.updatetime, builder.role_id, builder.role_name, builder.steam_id, builder.steam_name, builder.game_pic_url);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserProfileExInfo)) {
            return false;
        }
        UserProfileExInfo o = (UserProfileExInfo) obj;
        // Every one of the seven pairs must match through Message's static equals helper, so two
        // messages built separately from the same values compare equal.
        if (equals(this.createtime, o.createtime) && equals(this.updatetime, o.updatetime) && equals(this.role_id, o.role_id) && equals(this.role_name, o.role_name) && equals(this.steam_id, o.steam_id) && equals(this.steam_name, o.steam_name) && equals(this.game_pic_url, o.game_pic_url)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A stored 0 means the hash has not been computed yet. A message whose combined hash is 0,
        // such as one with all fields null, is recomputed on every call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        int i;
        // Folds the fields in tag order as h = h * 37 + fieldHash, with null counting as 0. With
        // only createtime = 1 set, the result is 37^6 = 2565726409, which wraps in int arithmetic
        // to -1729240887.
        int result = this.createtime != null ? this.createtime.hashCode() : 0;
        int i2 = result * 37;
        if (this.updatetime != null) {
            i = this.updatetime.hashCode();
        } else {
            i = 0;
        }
        i = i2 + i;
        result = i * 37;
        if (this.role_id != null) {
            i2 = this.role_id.hashCode();
        } else {
            i2 = 0;
        }
        result = (i2 + result) * 37;
        if (this.role_name != null) {
            i2 = this.role_name.hashCode();
        } else {
            i2 = 0;
        }
        result = (i2 + result) * 37;
        if (this.steam_id != null) {
            i2 = this.steam_id.hashCode();
        } else {
            i2 = 0;
        }
        result = (i2 + result) * 37;
        if (this.steam_name != null) {
            i2 = this.steam_name.hashCode();
        } else {
            i2 = 0;
        }
        i = (i2 + result) * 37;
        if (this.game_pic_url != null) {
            i2 = this.game_pic_url.hashCode();
        } else {
            i2 = 0;
        }
        i += i2;
        // The cached value stays correct because the fields are final and Integer and ByteString
        // are immutable.
        this.hashCode = i;
        return i;
    }

    /**
     * Mutable collector for the seven fields. Each setter returns this for chaining, and each
     * build() call creates a new message from the current values.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UserProfileExInfo> {
        public Integer createtime;
        public ByteString game_pic_url;
        public ByteString role_id;
        public ByteString role_name;
        public ByteString steam_id;
        public ByteString steam_name;
        public Integer updatetime;

        public Builder() {
        }

        /**
         * Starts from an existing message's values. A null message leaves every field null, the
         * same as the no-argument constructor.
         */
        public Builder(UserProfileExInfo message) {
            super(message);
            if (message != null) {
                this.createtime = message.createtime;
                this.updatetime = message.updatetime;
                this.role_id = message.role_id;
                this.role_name = message.role_name;
                this.steam_id = message.steam_id;
                this.steam_name = message.steam_name;
                this.game_pic_url = message.game_pic_url;
            }
        }

        public Builder createtime(Integer createtime) {
            this.createtime = createtime;
            return this;
        }

        public Builder updatetime(Integer updatetime) {
            this.updatetime = updatetime;
            return this;
        }

        public Builder role_id(ByteString role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder role_name(ByteString role_name) {
            this.role_name = role_name;
            return this;
        }

        public Builder steam_id(ByteString steam_id) {
            this.steam_id = steam_id;
            return this;
        }

        public Builder steam_name(ByteString steam_name) {
            this.steam_name = steam_name;
            return this;
        }

        public Builder game_pic_url(ByteString game_pic_url) {
            this.game_pic_url = game_pic_url;
            return this;
        }

        public UserProfileExInfo build() {
            return new UserProfileExInfo(this);
        }
    }
}
