/*
 * Carries one required uuid string as an immutable Wire message, built either directly or through
 * Builder, with equality and hash based on that string alone.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUUIDRankingReq extends Message {

    public static final String DEFAULT_UUID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    public GetUUIDRankingReq(String uuid) {
        this.uuid = uuid;
    }

    private GetUUIDRankingReq(Builder builder) {
        this(builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetUUIDRankingReq)) return false;
        GetUUIDRankingReq o = (GetUUIDRankingReq) other;
        return equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        // The hash is the uuid's own String hash, or 0 for a null uuid. It is stored in the
        // inherited hashCode field and reused on later calls.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetUUIDRankingReq> {

        public String uuid;

        public Builder() {
        }

        /**
         * super(message) carries over the source's unknown fields; a null source leaves an empty
         * builder because of the early return.
         */
        public Builder(GetUUIDRankingReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public GetUUIDRankingReq build() {
            // Throws if uuid was never set, so a request without a uuid cannot be built.
            checkRequiredFields();
            return new GetUUIDRankingReq(this);
        }
    }
}
