/*
 * Wire request message carrying a required string account key and an optional nested Location
 * message. Builder.build() enforces the uuid field before constructing the message; the public
 * constructor does not. equals and hashCode cover the two fields, and the hash is cached after its
 * first non-zero computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryNearFriendsReq extends Message {

    /**
     * Here uuid is a string. In the warehouse messages it is a ByteString.
     */
    public static final String DEFAULT_UUID = "";

    @ProtoField(label = REQUIRED, type = STRING, tag = 1)
    public final String uuid;

    /**
     * It has no type attribute, so Wire treats it as a nested message field. Leaving it null is
     * allowed.
     */
    @ProtoField(tag = 2)
    public final Location location;

    public QueryNearFriendsReq(String uuid, Location location) {
        this.uuid = uuid;
        this.location = location;
    }

    private QueryNearFriendsReq(Builder builder) {
        this(builder.uuid, builder.location);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryNearFriendsReq)) return false;
        QueryNearFriendsReq o = (QueryNearFriendsReq) other;
        return equals(uuid, o.uuid) && equals(location, o.location);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: uuid "" and a null location give 0, then 0*37+0 = 0. That 0 is never
            // cached, so it is recomputed on every call.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (location != null ? location.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryNearFriendsReq> {

        public String uuid;
        public Location location;

        public Builder() {
        }

        public Builder(QueryNearFriendsReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.location = message.location;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        @Override
        public QueryNearFriendsReq build() {
            // Throws if uuid is null. location may be left unset.
            checkRequiredFields();
            return new QueryNearFriendsReq(this);
        }
    }

}
