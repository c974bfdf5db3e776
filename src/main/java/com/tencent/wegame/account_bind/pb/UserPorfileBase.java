/*
 * Defines a Wire protobuf record for a user's basic profile: a required user id and optional name,
 * gender and face, with the text values kept as raw bytes. The Builder's build() insists only on
 * user_id, while the public constructor checks nothing. equals and hashCode cover all four fields
 * in tag order, and the hash is cached once it is non-zero.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserPorfileBase extends Message {

    /**
     * Gender is a UINT32 held in a signed Integer, and the declaration order here does not affect
     * the encoding, which the tag sets.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer gender;

    /**
     * The DEFAULT_ values are not read in this class, so unset fields remain null.
     */
    public static final ByteString DEFAULT_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_FACE = ByteString.EMPTY;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString name;

    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;

    @ProtoField(tag = 1, label = Label.REQUIRED, type = Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString face;

    public static final Integer DEFAULT_GENDER = Integer.valueOf(0);

    /**
     * name and face are both ByteString, so passing them swapped compiles but stores each value in
     * the other field.
     */
    public UserPorfileBase(ByteString userId, ByteString name, Integer gender, ByteString face) {
        this.user_id = userId;
        this.name = name;
        this.gender = gender;
        this.face = face;
    }

    private UserPorfileBase(Builder builder) {
        this(builder.user_id, builder.name, builder.gender, builder.face)
                ;
        // Comes after the field copy so the Message base can take over builder-held state such as
        // unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserPorfileBase)) {
            return false;
        }
        UserPorfileBase o = (UserPorfileBase) other;
        return equals(this.user_id, o.user_id)
                && equals(this.name, o.name)
                && equals(this.gender, o.gender)
                && equals(this.face, o.face)
                ;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // For example, only gender = 1 gives 0, then 0, then 0*37+1 = 1, then 1*37 = 37.
            result = user_id != null ? user_id.hashCode() : 0;
                result = result * 37 + (name != null ? name.hashCode() : 0);
                result = result * 37 + (gender != null ? gender.hashCode() : 0);
                result = result * 37 + (face != null ? face.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }


    public static final class Builder extends Message.Builder<UserPorfileBase> {

        public ByteString user_id;
        public ByteString name;
        public Integer gender;
        public ByteString face;

        public Builder() {
            super();
        }

        public Builder(UserPorfileBase message) {
            super(message);
            // A null message yields an empty builder.
            if (message == null) return;
            this.user_id = message.user_id;
            this.name = message.name;
            this.gender = message.gender;
            this.face = message.face;
        }
        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }
        public Builder name(ByteString name) {
            this.name = name;
            return this;
        }
        public Builder gender(Integer gender) {
            this.gender = gender;
            return this;
        }
        public Builder face(ByteString face) {
            this.face = face;
            return this;
        }
        @Override
        public UserPorfileBase build() {
            // Throws while user_id is null, while the other three fields may stay unset.
            checkRequiredFields();
            return new UserPorfileBase(this);
        }
    }
}
