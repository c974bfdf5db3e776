/*
 * Immutable Wire protobuf request holding one required string, uuid, at tag 1. Its nested Builder
 * checks required fields in build and then constructs through the private constructor, which also
 * registers the builder with the base message. Equality and the cached hash use uuid alone.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetBehindFriendsReq extends Message {

    public static final String DEFAULT_UUID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    public GetBehindFriendsReq(String uuid) {
        this.uuid = uuid;
    }

    private GetBehindFriendsReq(Builder builder) {
        this(builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetBehindFriendsReq)) return false;
        return equals(uuid, ((GetBehindFriendsReq) obj).uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetBehindFriendsReq> {

        public String uuid;

        public Builder() {
        }

        /**
         * This copy constructor accepts a null source and leaves uuid null, so build would then
         * fail the required-field check unless uuid is set first.
         */
        public Builder(GetBehindFriendsReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public GetBehindFriendsReq build() {
            checkRequiredFields();
            return new GetBehindFriendsReq(this);
        }
    }
}
