/*
 * Holds the response to the invite-info request: a required result code and an optional error
 * message as raw bytes. Responses are built through a Builder whose build() insists that result is
 * present. equals and hashCode compare and mix the two fields in tag order, and the hash is cached
 * in the inherited field.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetCfInviteInfoRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;

    /**
     * Optional, so it may be null even in a built message.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString err_msg;

    public SetCfInviteInfoRsp(Integer result, ByteString err_msg) {
        this.result = result;
        this.err_msg = err_msg;
    }

    private SetCfInviteInfoRsp(Builder builder) {
        this(builder.result, builder.err_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SetCfInviteInfoRsp)) return false;
        SetCfInviteInfoRsp o = (SetCfInviteInfoRsp) other;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local variable result shadows the field. With
            // result 1 and err_msg null, the hash is 1, then 1*37+0 = 37.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetCfInviteInfoRsp> {

        public Integer result;
        public ByteString err_msg;

        public Builder() {
        }

        public Builder(SetCfInviteInfoRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        @Override
        public SetCfInviteInfoRsp build() {
            // Rejects the build if result is null. err_msg may stay null.
            checkRequiredFields();
            return new SetCfInviteInfoRsp(this);
        }
    }

}
