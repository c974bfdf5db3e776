/*
 * Request message for a player battle list, keyed by required user_id bytes and a required role_id
 * string, with optional offset bytes. Builder collects values, and build() checks the required
 * pair before passing all three to the public constructor through the private one. equals and
 * hashCode use the same three fields, and the hash is cached in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerBattleListReq extends Message {

    /**
     * Wire defaults; neither constructor substitutes them, so unset fields remain null.
     */
    public static final String DEFAULT_ROLE_ID = "";
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_OFFSET = ByteString.EMPTY;

    /**
     * Tags 1 and 2 are REQUIRED, enforced only by build(); the public constructor takes nulls
     * unchecked.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String role_id;

    /**
     * Optional opaque bytes of the same BYTES type as the offset in GetPlayerBattleListRsp; this
     * class only stores and compares them.
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString offset;

    public GetPlayerBattleListReq(
            ByteString user_id,
            String role_id,
            ByteString offset) {
        this.user_id = user_id;
        this.role_id = role_id;
        this.offset = offset;
    }

    /**
     * Shares the public constructor's assignments, then passes the builder to the Message base
     * class through setBuilder.
     */
    private GetPlayerBattleListReq(GetPlayerBattleListReq.Builder builder) {
        this(
                builder.user_id,
                builder.role_id,
                builder.offset);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerBattleListReq)) {
            return false;
        }
        GetPlayerBattleListReq o = (GetPlayerBattleListReq) other;
        return equals(user_id, o.user_id)
                && equals(role_id, o.role_id)
                && equals(offset, o.offset);
    }

    @Override
    public int hashCode() {
        // 0 marks "not computed"; with all three fields null the steps give 0, 0, 0, so that
        // message is rehashed on every call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (role_id != null ? role_id.hashCode() : 0);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerBattleListReq> {

        public ByteString user_id;

        public String role_id;

        public ByteString offset;

        public Builder() {
        }

        /**
         * Accepts null and yields an empty builder in that case; super(message) runs first either
         * way.
         */
        public Builder(GetPlayerBattleListReq message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.role_id = message.role_id;
            this.offset = message.offset;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder offset(ByteString offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public GetPlayerBattleListReq build() {
            // Rejects a builder missing user_id or role_id before a message is made.
            checkRequiredFields();
            return new GetPlayerBattleListReq(this);
        }
    }
}
