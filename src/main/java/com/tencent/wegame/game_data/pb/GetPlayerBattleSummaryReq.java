/*
 * Minimal request carrying only two required identifiers, user_id as bytes and role_id as a
 * string, as an immutable Wire protobuf message. Builder.build checks both are set before creating
 * the message through the private constructor, while the public constructor takes them unchecked;
 * equals and hashCode compare and hash the pair, and the hash is cached in the inherited hashCode
 * field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerBattleSummaryReq extends Message {

    /**
     * Wire defaults; neither constructor applies them, so an unset field stays null.
     */
    public static final String DEFAULT_ROLE_ID = "";
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;

    /**
     * Both tags are REQUIRED, but only the builder path enforces it.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String role_id;

    public GetPlayerBattleSummaryReq(
            ByteString user_id,
            String role_id) {
        this.user_id = user_id;
        this.role_id = role_id;
    }

    /**
     * Delegates the assignments to the public constructor, then registers the builder with the
     * Message base class through setBuilder.
     */
    private GetPlayerBattleSummaryReq(GetPlayerBattleSummaryReq.Builder builder) {
        this(
                builder.user_id,
                builder.role_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerBattleSummaryReq)) {
            return false;
        }
        GetPlayerBattleSummaryReq o = (GetPlayerBattleSummaryReq) other;
        return equals(user_id, o.user_id)
                && equals(role_id, o.role_id);
    }

    @Override
    public int hashCode() {
        // 0 means "not computed"; with both fields null the steps give 0, then 0*37+0 = 0, so such
        // a message is rehashed on each call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (role_id != null ? role_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerBattleSummaryReq> {

        public ByteString user_id;

        public String role_id;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; super(message) still runs first.
         */
        public Builder(GetPlayerBattleSummaryReq message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.role_id = message.role_id;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        @Override
        public GetPlayerBattleSummaryReq build() {
            // Fails when either identifier is unset, before the private constructor runs.
            checkRequiredFields();
            return new GetPlayerBattleSummaryReq(this);
        }
    }
}
