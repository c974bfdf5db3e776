/*
 * Request message carrying a required user_id as bytes, a required role_id string and an optional
 * unsigned filter_type, in Wire's immutable protobuf form. Builder gathers values through chained
 * setters, and build() checks the two required fields before passing all three to the public
 * constructor through the private one. equals and hashCode use the same three fields in
 * declaration order, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerAreaListReq extends Message {

    /**
     * Defaults for absent fields; neither constructor applies them, so unset fields stay null.
     */
    public static final String DEFAULT_ROLE_ID = "";
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_FILTER_TYPE = Integer.valueOf(0);

    /**
     * Tags 1 and 2 are REQUIRED, but only the builder path enforces that; the public constructor
     * accepts nulls.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String role_id;

    /**
     * UINT32 is held in a signed Integer, so values of 2^31 and above appear negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer filter_type;

    public GetPlayerAreaListReq(
            ByteString user_id,
            String role_id,
            Integer filter_type) {
        this.user_id = user_id;
        this.role_id = role_id;
        this.filter_type = filter_type;
    }

    /**
     * Reuses the public constructor, then hands the builder to the Message base class through
     * setBuilder once every field is set.
     */
    private GetPlayerAreaListReq(GetPlayerAreaListReq.Builder builder) {
        this(
                builder.user_id,
                builder.role_id,
                builder.filter_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerAreaListReq)) {
            return false;
        }
        GetPlayerAreaListReq o = (GetPlayerAreaListReq) other;
        // Compares field by field and stops at the first mismatch.
        return equals(user_id, o.user_id)
                && equals(role_id, o.role_id)
                && equals(filter_type, o.filter_type);
    }

    @Override
    public int hashCode() {
        // 0 doubles as "not computed"; with all three fields null the steps give 0, 0*37+0, 0*37+0
        // = 0, so such a message is rehashed on every call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (role_id != null ? role_id.hashCode() : 0);
            result = result * 37 + (filter_type != null ? filter_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerAreaListReq> {

        public ByteString user_id;

        public String role_id;

        public Integer filter_type;

        public Builder() {
        }

        /**
         * A null message is allowed and yields an empty builder; super(message) is still called
         * first.
         */
        public Builder(GetPlayerAreaListReq message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.role_id = message.role_id;
            this.filter_type = message.filter_type;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder filter_type(Integer filter_type) {
            this.filter_type = filter_type;
            return this;
        }

        @Override
        public GetPlayerAreaListReq build() {
            // Fails when user_id or role_id is unset, before any message is created.
            checkRequiredFields();
            return new GetPlayerAreaListReq(this);
        }
    }
}
