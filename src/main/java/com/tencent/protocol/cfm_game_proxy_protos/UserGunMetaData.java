/*
 * Wire protobuf message pairing a gun_id with a gun_type, both labelled REQUIRED. The nested
 * Builder's build() enforces that requirement before the private constructor copies the values.
 * equals and hashCode use both fields, and the hash is cached after first use.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGunMetaData extends Message {

    public static final Integer DEFAULT_GUN_ID = 0;
    public static final Integer DEFAULT_GUN_TYPE = 0;

    /**
     * 枪ID
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer gun_id;

    /**
     * Both REQUIRED labels are enforced by checkRequiredFields in build(), not by either
     * constructor.
     */
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
    public final Integer gun_type;

    /**
     * Takes both values as given, null included.
     */
    public UserGunMetaData(Integer gun_id, Integer gun_type) {
        this.gun_id = gun_id;
        this.gun_type = gun_type;
    }

    private UserGunMetaData(Builder builder) {
        this(builder.gun_id, builder.gun_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserGunMetaData)) return false;
        UserGunMetaData o = (UserGunMetaData) other;
        return equals(gun_id, o.gun_id)
                && equals(gun_type, o.gun_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = gun_id != null ? gun_id.hashCode() : 0;
            // With gun_id 1 and gun_type 2, the hash is 1*37+2 = 39.
            result = result * 37 + (gun_type != null ? gun_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGunMetaData> {

        public Integer gun_id;
        public Integer gun_type;

        public Builder() {
        }

        public Builder(UserGunMetaData message) {
            super(message);
            if (message == null) return;
            this.gun_id = message.gun_id;
            this.gun_type = message.gun_type;
        }

        /**
         * 枪ID
         */
        public Builder gun_id(Integer gun_id) {
            this.gun_id = gun_id;
            return this;
        }

        public Builder gun_type(Integer gun_type) {
            this.gun_type = gun_type;
            return this;
        }

        @Override
        public UserGunMetaData build() {
            // Fails when gun_id or gun_type is still null, so a message returned from build()
            // always has both. The check runs only on this builder path.
            checkRequiredFields();
            return new UserGunMetaData(this);
        }
    }

}
