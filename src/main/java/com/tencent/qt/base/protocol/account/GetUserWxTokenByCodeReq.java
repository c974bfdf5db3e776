/*
 * Wire protobuf request message with three REQUIRED fields: client_type, an AccountNameInfo
 * account_name and the wx_code bytes. The nested Builder collects the values, and its build()
 * refuses to construct until all three are non-null. The public constructor accepts whatever it is
 * given. equals and hashCode cover the three fields, with the hash cached in the inherited
 * hashCode field.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserWxTokenByCodeReq extends Message {

    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_WX_CODE = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer client_type;

    /**
     * Equality and hashing of this field rely on AccountNameInfo's own equals and hashCode.
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED)
    public final AccountNameInfo account_name;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString wx_code;

    public GetUserWxTokenByCodeReq(Integer client_type, AccountNameInfo account_name, ByteString wx_code) {
        this.client_type = client_type;
        this.account_name = account_name;
        this.wx_code = wx_code;
    }

    private GetUserWxTokenByCodeReq(Builder builder) {
        this(builder.client_type, builder.account_name, builder.wx_code);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetUserWxTokenByCodeReq)) return false;
        GetUserWxTokenByCodeReq o2 = (GetUserWxTokenByCodeReq) o;
        return equals(client_type, o2.client_type)
                && equals(account_name, o2.account_name)
                && equals(wx_code, o2.wx_code);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With client_type=2 and the other two fields null, the hash is 2·37·37 = 2738. An
            // all-null request hashes to 0 and is recomputed on every call.
            result = client_type != null ? client_type.hashCode() : 0;
            result = result * 37 + (account_name != null ? account_name.hashCode() : 0);
            result = result * 37 + (wx_code != null ? wx_code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetUserWxTokenByCodeReq> {

        public Integer client_type;
        public AccountNameInfo account_name;
        public ByteString wx_code;

        public Builder() {
        }

        /**
         * The account_name reference is taken over from the given message as is, not rebuilt.
         */
        public Builder(GetUserWxTokenByCodeReq message) {
            super(message);
            if (message == null) return;
            this.client_type = message.client_type;
            this.account_name = message.account_name;
            this.wx_code = message.wx_code;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder account_name(AccountNameInfo account_name) {
            this.account_name = account_name;
            return this;
        }

        public Builder wx_code(ByteString wx_code) {
            this.wx_code = wx_code;
            return this;
        }

        @Override
        public GetUserWxTokenByCodeReq build() {
            // Fails when any of client_type, account_name or wx_code is still null.
            checkRequiredFields();
            return new GetUserWxTokenByCodeReq(this);
        }
    }

}
