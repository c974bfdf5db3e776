/*
 * Wire protobuf response with a required numeric result and optional error message, uuid and
 * openid strings. A Builder collects the values, and build() rejects a missing result. The private
 * constructor then copies the values and any unknown fields into an immutable message. equals and
 * hashCode cover all four fields, and hashCode is cached after its first nonzero computation.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LoginAndReconnectRsp extends Message {

    /**
     * The constructors never apply these defaults, so unset optional strings stay null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_ERRMSG = "";
    public static final String DEFAULT_UUID = "";
    public static final String DEFAULT_OPENID = "";
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer result;
    @ProtoField(type = Datatype.STRING, tag = 2)
    public final String errMsg;
    @ProtoField(type = Datatype.STRING, tag = 3)
    public final String uuid;
    @ProtoField(type = Datatype.STRING, tag = 4)
    public final String openid;

    /**
     * Stores the values with no required check, so result may be null on this path.
     */
    public LoginAndReconnectRsp(Integer result,String errMsg,String uuid,String openid) {
        this.result = result;
        this.errMsg = errMsg;
        this.uuid = uuid;
        this.openid = openid;
    }
    private LoginAndReconnectRsp(Builder builder) {
        this(builder.result, builder.errMsg, builder.uuid, builder.openid);
        setBuilder(builder);
    }
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginAndReconnectRsp)) return false;
        LoginAndReconnectRsp other = (LoginAndReconnectRsp) o;
        return equals(result, other.result)
            && equals(errMsg, other.errMsg)
            && equals(uuid, other.uuid)
            && equals(openid, other.openid);
    }
    /**
     * The local named result shadows the field, so the field is reached as this.result. Example:
     * result 0 and all strings null give 0 at every step. The cache therefore never fills, and the
     * sum is redone on each call.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (errMsg != null ? errMsg.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (openid != null ? openid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    public static final class Builder extends com.squareup.wire.Message.Builder<LoginAndReconnectRsp> {
        public Integer result;
        public String errMsg;
        public String uuid;
        public String openid;
        public Builder() {
        }
        /**
         * A null message leaves an empty builder; otherwise all four fields are copied for
         * editing.
         */
        public Builder(LoginAndReconnectRsp message) {
            super(message);
            if(message==null)
                return;

            result = message.result;
            errMsg = message.errMsg;
            uuid = message.uuid;
            openid = message.openid;
        }
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder errMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder openid(String openid) {
            this.openid = openid;
            return this;
        }

        /**
         * Fails when result is null; errMsg, uuid and openid are optional.
         */
        public LoginAndReconnectRsp build() {
            checkRequiredFields();
            return new LoginAndReconnectRsp(this);
        }
    }

}
