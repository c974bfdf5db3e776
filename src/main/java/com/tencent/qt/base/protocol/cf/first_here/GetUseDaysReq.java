/*
 * Wraps one required uuid string as an immutable Wire message, made directly or through Builder,
 * with equality and hash based only on that string.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUseDaysReq extends Message {

    public static final String DEFAULT_UUID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    public GetUseDaysReq(String uuid) {
        this.uuid = uuid;
    }

    private GetUseDaysReq(Builder builder) {
        this(builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetUseDaysReq)) return false;
        GetUseDaysReq o = (GetUseDaysReq) other;
        return equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the uuid's String hash, or 0 for a null uuid. It is cached in the
            // inherited hashCode field.
            result = uuid != null ? uuid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetUseDaysReq> {

        public String uuid;

        public Builder() {
        }

        public Builder(GetUseDaysReq message) {
            // super(message) brings over the source's unknown fields; a null source returns early
            // and leaves uuid unset.
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public GetUseDaysReq build() {
            // Throws when uuid is null, so this request cannot be built without one.
            checkRequiredFields();
            return new GetUseDaysReq(this);
        }
    }
}
