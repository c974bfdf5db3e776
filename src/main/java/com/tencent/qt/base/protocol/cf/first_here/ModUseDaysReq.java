/*
 * Carries a single required uuid string as an immutable Wire message, built directly or through
 * Builder, whose equality and hash depend only on that string.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ModUseDaysReq extends Message {

    public static final String DEFAULT_UUID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    public ModUseDaysReq(String uuid) {
        this.uuid = uuid;
    }

    private ModUseDaysReq(Builder builder) {
        this(builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ModUseDaysReq)) return false;
        ModUseDaysReq o = (ModUseDaysReq) other;
        return equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the String hash of uuid, or 0 when it is null, stored in the inherited
            // hashCode field for reuse.
            result = uuid != null ? uuid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ModUseDaysReq> {

        public String uuid;

        public Builder() {
        }

        public Builder(ModUseDaysReq message) {
            // super(message) takes over the source's unknown fields; the early return leaves a
            // blank builder for a null source.
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public ModUseDaysReq build() {
            // Throws when uuid is still null, so the request always names a uuid once built.
            checkRequiredFields();
            return new ModUseDaysReq(this);
        }
    }
}
