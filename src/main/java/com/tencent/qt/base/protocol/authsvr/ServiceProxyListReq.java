/*
 * An immutable Wire message for a request to list service proxy addresses. It carries a client
 * type, account name bytes, an account type and an mcode field, and all four are optional. Because
 * nothing is required, the Builder's build() skips the required-field check. Equality covers all
 * four fields, and the hash is computed once and cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class ServiceProxyListReq extends Message {

    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final ByteString DEFAULT_ACCOUNT_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_ACCOUNT_TYPE = 0;
    public static final ByteString DEFAULT_MCODE = ByteString.EMPTY;

    /**
     * 登录平台
     */
    @ProtoField(tag = 1, type = UINT32)
    public final Integer client_type;

    /**
     * 帐号名
     */
    @ProtoField(tag = 2, type = BYTES)
    public final ByteString account_name;

    /**
     * 帐号类型
     */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer account_type;

    /**
     * Has no label, so like the others it is optional, and a message built without it keeps null
     * here.
     */
    @ProtoField(tag = 4, type = BYTES)
    public final ByteString mcode;

    /**
     * All four arguments may be null, and each null field is simply left out of the encoded
     * message.
     */
    public ServiceProxyListReq(Integer client_type, ByteString account_name, Integer account_type, ByteString mcode) {
        this.client_type = client_type;
        this.account_name = account_name;
        this.account_type = account_type;
        this.mcode = mcode;
    }

    private ServiceProxyListReq(Builder builder) {
        this(builder.client_type, builder.account_name, builder.account_type, builder.mcode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ServiceProxyListReq)) return false;
        ServiceProxyListReq o = (ServiceProxyListReq) other;
        return equals(client_type, o.client_type)
                && equals(account_name, o.account_name)
                && equals(account_type, o.account_type)
                && equals(mcode, o.mcode);
    }

    @Override
    public int hashCode() {
        // Each field's hash is multiplied forward by 37; for example, client_type 1 with the rest
        // null gives ((1*37+0)*37+0)*37+0 = 50653.
        int result = hashCode;
        if (result == 0) {
            result = client_type != null ? client_type.hashCode() : 0;
            result = result * 37 + (account_name != null ? account_name.hashCode() : 0);
            result = result * 37 + (account_type != null ? account_type.hashCode() : 0);
            result = result * 37 + (mcode != null ? mcode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ServiceProxyListReq> {

        public Integer client_type;
        public ByteString account_name;
        public Integer account_type;
        public ByteString mcode;

        public Builder() {
        }

        /**
         * Copies all four fields from an existing request so that a variant can be built from it;
         * null gives an empty builder.
         */
        public Builder(ServiceProxyListReq message) {
            super(message);
            if (message == null) return;
            this.client_type = message.client_type;
            this.account_name = message.account_name;
            this.account_type = message.account_type;
            this.mcode = message.mcode;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder account_name(ByteString account_name) {
            this.account_name = account_name;
            return this;
        }

        public Builder account_type(Integer account_type) {
            this.account_type = account_type;
            return this;
        }

        public Builder mcode(ByteString mcode) {
            this.mcode = mcode;
            return this;
        }

        @Override
        public ServiceProxyListReq build() {
            // No checkRequiredFields call because the message declares no required fields, so an
            // empty builder still yields a valid message.
            return new ServiceProxyListReq(this);
        }
    }
}
