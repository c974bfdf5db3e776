/*
 * Wire protobuf message holding a user's extended profile: an online state, two byte-string names
 * and a last-login area id, all optional. The mutable Builder collects values, and its build()
 * passes them straight to the private constructor, which also keeps the builder's unknown fields.
 * equals and hashCode cover only the four declared fields, with the hash cached after the first
 * non-zero result.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserProfileInfoEx extends Message {

    /**
     * Fallback values for absent fields. The constructors do not apply them, so an unset field
     * stays null.
     */
    public static final Integer DEFAULT_ONLINESTATE = 0;
    public static final ByteString DEFAULT_GAME_NICK_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_AREA_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_LAST_LOGIN_AREA_ID = 0;

    /**
     * A uint32 held in a signed Integer, so wire values above 2147483647 read back negative; the
     * same applies to last_login_area_id.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer onlinestate;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString game_nick_name;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString area_name;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer last_login_area_id;

    public UserProfileInfoEx(Integer onlinestate, ByteString game_nick_name, ByteString area_name, Integer last_login_area_id) {
        this.onlinestate = onlinestate;
        this.game_nick_name = game_nick_name;
        this.area_name = area_name;
        this.last_login_area_id = last_login_area_id;
    }

    /**
     * setBuilder hands over the builder's unknown fields so they are kept when this message is
     * re-encoded.
     */
    private UserProfileInfoEx(Builder builder) {
        this(builder.onlinestate, builder.game_nick_name, builder.area_name, builder.last_login_area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserProfileInfoEx)) return false;
        UserProfileInfoEx o = (UserProfileInfoEx) other;
        // All four fields are compared null-safely, and a null field is unequal to one holding its
        // default.
        return equals(onlinestate, o.onlinestate)
                && equals(game_nick_name, o.game_nick_name)
                && equals(area_name, o.area_name)
                && equals(last_login_area_id, o.last_login_area_id);
    }

    @Override
    public int hashCode() {
        // The four field hashes are folded in tag order as result * 37 + fieldHash. An all-null
        // message gives 0, which is never cached, so its hash is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = onlinestate != null ? onlinestate.hashCode() : 0;
            result = result * 37 + (game_nick_name != null ? game_nick_name.hashCode() : 0);
            result = result * 37 + (area_name != null ? area_name.hashCode() : 0);
            result = result * 37 + (last_login_area_id != null ? last_login_area_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserProfileInfoEx> {

        public Integer onlinestate;
        public ByteString game_nick_name;
        public ByteString area_name;
        public Integer last_login_area_id;

        public Builder() {
        }

        /**
         * super(message) copies the source's unknown fields. A null source leaves all four fields
         * null.
         */
        public Builder(UserProfileInfoEx message) {
            super(message);
            if (message == null) return;
            this.onlinestate = message.onlinestate;
            this.game_nick_name = message.game_nick_name;
            this.area_name = message.area_name;
            this.last_login_area_id = message.last_login_area_id;
        }

        public Builder onlinestate(Integer onlinestate) {
            this.onlinestate = onlinestate;
            return this;
        }

        public Builder game_nick_name(ByteString game_nick_name) {
            this.game_nick_name = game_nick_name;
            return this;
        }

        public Builder area_name(ByteString area_name) {
            this.area_name = area_name;
            return this;
        }

        public Builder last_login_area_id(Integer last_login_area_id) {
            this.last_login_area_id = last_login_area_id;
            return this;
        }

        @Override
        public UserProfileInfoEx build() {
            // Unlike the other messages here, nothing is required, so build() has no check and an
            // empty builder yields a message with all four fields null.
            return new UserProfileInfoEx(this);
        }
    }
}
