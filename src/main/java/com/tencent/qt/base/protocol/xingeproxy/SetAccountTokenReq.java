/*
 * Carries a Wire protobuf request that links an account and a client type to a push token, with an
 * optional uuid. Instances are immutable. Callers either pass all four fields to the public
 * constructor, or fill a Builder whose build() checks the required fields and then copies its
 * values through the private constructor. Equality compares all four fields, and the hash is
 * computed once and then cached.
 */
package com.tencent.qt.base.protocol.xingeproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetAccountTokenReq extends Message {

    /**
     * Unset fields stay null in an instance; these constants hold the protobuf default values, and
     * neither constructor applies them.
     */
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final ByteString DEFAULT_ACCOUNT = ByteString.EMPTY;
    public static final ByteString DEFAULT_TOKEN = ByteString.EMPTY;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    /**
     * 客户端操作系统类型（参见client.types枚举值）
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    /**
     * 用户账号
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString account;

    /**
     * 推消息的token
     */
    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString token;

    /**
     * Tag 4 has no label, so it is optional and build() accepts a null uuid.
     */
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString uuid;

    /**
     * Stores the arguments as given, nulls included; no required-field check runs on this path,
     * unlike build().
     */
    public SetAccountTokenReq(Integer client_type, ByteString account, ByteString token, ByteString uuid) {
        this.client_type = client_type;
        this.account = account;
        this.token = token;
        this.uuid = uuid;
    }

    private SetAccountTokenReq(Builder builder) {
        this(builder.client_type, builder.account, builder.token, builder.uuid);
        // Carries the builder's unknown fields over to the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SetAccountTokenReq)) return false;
        SetAccountTokenReq o = (SetAccountTokenReq) other;
        // Message.equals(Object, Object) treats two nulls as equal, so a field left unset on both
        // sides still matches.
        return equals(client_type, o.client_type)
                && equals(account, o.account)
                && equals(token, o.token) && equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        // In the inherited cache, 0 means "not yet computed", so a message whose real hash is 0
        // recomputes it on every call. Example: client_type 1 and the other fields null gives 1,
        // then 37, 1369 and finally 50653.
        int result = hashCode;
        if (result == 0) {
            result = client_type != null ? client_type.hashCode() : 0;
            result = result * 37 + (account != null ? account.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetAccountTokenReq> {

        public Integer client_type;
        public ByteString account;
        public ByteString token;
        public ByteString uuid;

        public Builder() {
        }

        public Builder(SetAccountTokenReq message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument builder.
            if (message == null) return;
            this.client_type = message.client_type;
            this.account = message.account;
            this.token = message.token;
            this.uuid = message.uuid;
        }

        /**
         * 客户端操作系统类型（参见client.types枚举值）
         */
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        /**
         * 用户账号
         */
        public Builder account(ByteString account) {
            this.account = account;
            return this;
        }

        /**
         * 推消息的token
         */
        public Builder token(ByteString token) {
            this.token = token;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public SetAccountTokenReq build() {
            // Throws if client_type, account or token is still null; uuid may be missing.
            checkRequiredFields();
            return new SetAccountTokenReq(this);
        }
    }
}
