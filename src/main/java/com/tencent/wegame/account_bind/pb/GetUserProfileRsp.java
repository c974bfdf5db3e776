/*
 * Holds the Wire protobuf reply to a profile lookup: a required numeric result, an optional nested
 * UserProfileInfo, and an optional error message kept as raw bytes. Instances come from the
 * Builder, whose build() makes sure result is set, or from the public constructor, which checks
 * nothing. equals and hashCode compare all three fields, and the nested message takes part through
 * its own equals and hashCode.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserProfileRsp extends Message {

    /**
     * A message-typed field needs no Datatype in the annotation, because Wire takes it from the
     * field's declared type.
     */
    @ProtoField(tag = 2)
    public final UserProfileInfo userinfo;

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    /**
     * An empty ByteString is the stated default for error_msg, but a missing error_msg is still
     * null in this class.
     */
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString error_msg;

    @ProtoField(tag = 1, label = Label.REQUIRED, type = Datatype.UINT32)
    public final Integer result;

    public GetUserProfileRsp(Integer result, UserProfileInfo userinfo, ByteString errorMsg) {
        this.result = result;
        this.userinfo = userinfo;
        this.error_msg = errorMsg;
    }

    private GetUserProfileRsp(Builder builder) {
        this(builder.result, builder.userinfo, builder.error_msg)
                ;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserProfileRsp)) {
            return false;
        }
        GetUserProfileRsp o = (GetUserProfileRsp) other;
        return equals(this.result, o.result)
                && equals(this.userinfo, o.userinfo)
                && equals(this.error_msg, o.error_msg)
                ;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // The this. qualifier is needed because the local accumulator shadows the result
            // field.
            result = this.result != null ? this.result.hashCode() : 0;
                result = result * 37 + (userinfo != null ? userinfo.hashCode() : 0);
                result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }


    public static final class Builder extends Message.Builder<GetUserProfileRsp> {

        public Integer result;
        public UserProfileInfo userinfo;
        public ByteString error_msg;

        public Builder() {
            super();
        }

        public Builder(GetUserProfileRsp message) {
            super(message);
            // A null message leaves the builder empty.
            if (message == null) return;
            this.result = message.result;
            this.userinfo = message.userinfo;
            this.error_msg = message.error_msg;
        }
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }
        public Builder userinfo(UserProfileInfo userinfo) {
            this.userinfo = userinfo;
            return this;
        }
        public Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }
        @Override
        public GetUserProfileRsp build() {
            // Rejects a builder whose result is null, while userinfo and error_msg may stay unset.
            checkRequiredFields();
            return new GetUserProfileRsp(this);
        }
    }
}
