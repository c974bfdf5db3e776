/*
 * Wire protobuf key that names a user within a game and area by uuid, game id and area id, all
 * three REQUIRED. build() refuses an incomplete builder, while the public constructor accepts
 * nulls; the immutable result compares field by field and caches its hash.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class UserKey extends Message {

    /**
     * These defaults are not applied here; unset fields stay null.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_AREA_ID = 0;

    @ProtoField(tag = 1, type = STRING, label = Label.REQUIRED)
    public final String uuid;

    @ProtoField(tag = 2, type = UINT32, label = Label.REQUIRED)
    public final Integer game_id;

    @ProtoField(tag = 3, type = UINT32, label = Label.REQUIRED)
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

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserKey)) {
            return false;
        }
        UserKey o = (UserKey) obj;
        return equals(uuid, o.uuid)
            && equals(game_id, o.game_id)
            && equals(area_id, o.area_id);
    }

    public int hashCode() {
        // Example: with uuid null, game_id 1 and area_id 2 the result goes 0, then 0*37+1=1, then
        // 1*37+2=39, which is stored for later calls; a computed 0 cannot be told apart from a
        // hash that was never cached.
        int result = hashCode;
        if (result != 0) return result;
        result =  (uuid != null ? uuid.hashCode() : 0);
        result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
        result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserKey> {

        public String uuid;
        public Integer game_id;
        public Integer area_id;

        public Builder() {
            super();
        }

        /**
         * Copying a message and then calling one setter gives a key for another game or area
         * without touching the original.
         */
        public Builder(UserKey message) {
            super(message);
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

        /**
         * checkRequiredFields throws if uuid, game_id or area_id is still null, so every key built
         * here has all three set.
         */
        public UserKey build() {
            checkRequiredFields();
            return new UserKey(this);
        }
    }
}
