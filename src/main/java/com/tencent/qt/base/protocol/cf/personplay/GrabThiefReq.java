/*
 * Request message holding two required UserKey messages, user_key and begrab_user_key, and a
 * required unsigned land_id, built with Wire's fluent Builder. build() calls checkRequiredFields,
 * so all three must be non-null; the private constructor then copies the fields, and setBuilder
 * attaches unknown fields. equals and hashCode defer to UserKey's own equals and hashCode for the
 * two nested keys.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GrabThiefReq extends Message {

    public static final Integer DEFAULT_LAND_ID = 0;

    /**
     * No type is given, so the annotation's default message type applies and UserKey is encoded as
     * a nested message.
     */
    @ProtoField(tag = 1, label = Label.REQUIRED)
    public final UserKey user_key;

    @ProtoField(tag = 2, label = Label.REQUIRED)
    public final UserKey begrab_user_key;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer land_id;

    public GrabThiefReq(UserKey user_key, UserKey begrab_user_key, Integer land_id) {
        this.user_key = user_key;
        this.begrab_user_key = begrab_user_key;
        this.land_id = land_id;
    }

    private GrabThiefReq(Builder builder) {
        this(builder.user_key, builder.begrab_user_key, builder.land_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GrabThiefReq)) return false;
        GrabThiefReq o2 = (GrabThiefReq) o;
        return equals(user_key, o2.user_key)
                && equals(begrab_user_key, o2.begrab_user_key)
                && equals(land_id, o2.land_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Combines the nested keys' hashes with multiplier 37, keeping their order, so the
            // same two keys in swapped slots normally hash differently.
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (begrab_user_key != null ? begrab_user_key.hashCode() : 0);
            result = result * 37 + (land_id != null ? land_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GrabThiefReq> {

        public UserKey user_key;

        public UserKey begrab_user_key;

        public Integer land_id;

        public Builder() {
        }

        public Builder(GrabThiefReq message) {
            super(message);
            if (message == null) return;
            // The UserKey references are shared with the source message rather than duplicated.
            this.user_key = message.user_key;
            this.begrab_user_key = message.begrab_user_key;
            this.land_id = message.land_id;
        }

        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        public Builder begrab_user_key(UserKey begrab_user_key) {
            this.begrab_user_key = begrab_user_key;
            return this;
        }

        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        @Override
        public GrabThiefReq build() {
            checkRequiredFields();
            return new GrabThiefReq(this);
        }
    }
}
