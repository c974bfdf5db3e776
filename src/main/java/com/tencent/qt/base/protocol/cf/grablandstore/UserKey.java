/*
 * Immutable Wire protobuf message that identifies a user by a string uuid plus unsigned game and
 * area ids, all three REQUIRED. Callers fill a Builder, whose build() refuses to go on while any
 * field is still null, and the private constructor then copies the values and attaches the
 * builder's state. equals and a cached hashCode both compare all three fields.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserKey extends Message {

    /**
     * The constructors never read these defaults, so a field that was never set stays null.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_AREA_ID = 0;

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String uuid;

    /**
     * UINT32 is carried in a signed Integer, so wire values above Integer.MAX_VALUE read back as
     * negative numbers.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer game_id;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    public UserKey(String uuid, Integer game_id, Integer area_id) {
        this.uuid = uuid;
        this.game_id = game_id;
        this.area_id = area_id;
    }

    private UserKey(Builder builder) {
        this(builder.uuid, builder.game_id, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserKey)) return false;
        UserKey o = (UserKey) obj;
        return equals(uuid, o.uuid)
                && equals(game_id, o.game_id)
                && equals(area_id, o.area_id);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
        // real result of 0 is recomputed on every call. Example: null uuid, game_id 1 and area_id
        // 2 give (0*37+1)*37+2 = 39.
        int result = hashCode;
        return result != 0 ? result :
                (hashCode = ((((uuid != null ? uuid.hashCode() : 0) * 37
                        + (game_id != null ? game_id.hashCode() : 0)) * 37
                        + (area_id != null ? area_id.hashCode() : 0))));
    }

    public static final class Builder extends Message.Builder<UserKey> {

        public String uuid;
        public Integer game_id;
        public Integer area_id;

        public Builder() {
        }

        public Builder(UserKey message) {
            super(message);
            // A null message leaves the builder empty.
            if (message == null) return;
            this.uuid = message.uuid;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public UserKey build() {
            checkRequiredFields();
            return new UserKey(this);
        }
    }

}
