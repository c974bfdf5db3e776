/*
 * Wraps one required string, uuid, as a Wire protobuf message. The Builder's build() calls
 * checkRequiredFields first, so building without a uuid fails, while the public constructor
 * accepts a null unchecked.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GiveFriScoreReq extends Message {

    public static final String DEFAULT_UUID = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String uuid;

    public GiveFriScoreReq(String uuid) {
        this.uuid = uuid;
    }

    private GiveFriScoreReq(Builder builder) {
        this(builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof GiveFriScoreReq) && equals(uuid, ((GiveFriScoreReq) o).uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // When the cache is 0, the assignment both stores and returns the string hash; a null uuid
        // gives 0 and is therefore recomputed on each call.
        return result != 0 ? result : (hashCode = uuid != null ? uuid.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<GiveFriScoreReq> {

        public String uuid;

        public Builder() {
        }

        public Builder(GiveFriScoreReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public GiveFriScoreReq build() {
            checkRequiredFields();
            return new GiveFriScoreReq(this);
        }
    }
}
