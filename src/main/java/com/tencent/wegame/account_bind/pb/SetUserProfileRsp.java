/*
 * Defines the Wire protobuf reply to a profile update: a required numeric result and an optional
 * error message as raw bytes. build() makes sure result is set, while the public constructor
 * accepts nulls. equals and hashCode compare both fields, and the hash is cached in the inherited
 * hashCode field.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserProfileRsp extends Message {

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;

    /**
     * Here error_msg uses tag 2, whereas the other replies put it at tag 3 after another field.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString error_msg;

    @ProtoField(tag = 1, label = Label.REQUIRED, type = Datatype.UINT32)
    public final Integer result;

    public SetUserProfileRsp(Integer result, ByteString errorMsg) {
        this.result = result;
        this.error_msg = errorMsg;
    }

    private SetUserProfileRsp(Builder builder) {
        this(builder.result, builder.error_msg)
                ;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SetUserProfileRsp)) {
            return false;
        }
        SetUserProfileRsp o = (SetUserProfileRsp) other;
        return equals(this.result, o.result)
                && equals(this.error_msg, o.error_msg)
                ;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // With result 0 and error_msg null the hash is 0*37+0 = 0, and since 0 marks "not
            // cached", it is recomputed on every call.
            result = this.result != null ? this.result.hashCode() : 0;
                result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }


    public static final class Builder extends Message.Builder<SetUserProfileRsp> {

        public Integer result;
        public ByteString error_msg;

        public Builder() {
            super();
        }

        public Builder(SetUserProfileRsp message) {
            super(message);
            // A null message leaves both builder fields null.
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
        }
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }
        public Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }
        @Override
        public SetUserProfileRsp build() {
            // Throws when result is null, while error_msg is optional.
            checkRequiredFields();
            return new SetUserProfileRsp(this);
        }
    }
}
