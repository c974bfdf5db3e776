/*
 * Immutable Wire protobuf message carrying one required string, uuid, at tag 1, built either
 * directly or through the nested Builder, whose build checks required fields before constructing.
 * Equality and hashing depend only on uuid, and the hash is computed once and cached in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetAllUsageStepReq extends Message {

    public static final String DEFAULT_UUID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    public GetAllUsageStepReq(String uuid) {
        this.uuid = uuid;
    }

    private GetAllUsageStepReq(Builder builder) {
        this(builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetAllUsageStepReq)) return false;
        return equals(uuid, ((GetAllUsageStepReq) obj).uuid);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field acts as a cache in which 0 means not yet computed. A null
        // uuid hashes to 0, so such a message recomputes its hash on every call.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetAllUsageStepReq> {

        public String uuid;

        public Builder() {
        }

        public Builder(GetAllUsageStepReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public GetAllUsageStepReq build() {
            checkRequiredFields();
            return new GetAllUsageStepReq(this);
        }
    }
}
