/*
 * Wire protocol-buffer response to a session status update, holding a required result code and an
 * optional byte-string session id. The nested Builder collects both values. build() verifies that
 * result is set before the private constructor copies them and any unknown fields. Equality uses
 * both fields, and the hash is computed once and cached.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetSessionStatusRsp extends Message {

    /**
     * Default values only; an unset field stays null on the built message.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_SESSIONID = ByteString.EMPTY;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    /**
     * Optional, so a response may omit the session id and this field is then null.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString sessionid;

    public SetSessionStatusRsp(Integer result, ByteString sessionid) {
        this.result = result;
        this.sessionid = sessionid;
    }

    private SetSessionStatusRsp(SetSessionStatusRsp.Builder builder) {
        this(builder.result, builder.sessionid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof SetSessionStatusRsp)) return false;
        SetSessionStatusRsp other = (SetSessionStatusRsp) o;
        return (equals(result, other.result))
                && (equals(sessionid, other.sessionid));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: result 2 with a null session id gives 2*37+0 = 74.
            result = ((((this.result != null) ? this.result.hashCode() : 0) * 37)
                    + ((sessionid != null) ? sessionid.hashCode() : 0));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetSessionStatusRsp> {

        public Integer result;
        public ByteString sessionid;

        public Builder() {

        }

        public Builder(SetSessionStatusRsp message) {
            super(message);
            // With a null message the builder starts empty.
            if (message == null) return;
            this.result = message.result;
            this.sessionid = message.sessionid;
        }

        public SetSessionStatusRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public SetSessionStatusRsp.Builder sessionid(ByteString sessionid) {
            this.sessionid = sessionid;
            return this;
        }

        @Override
        public SetSessionStatusRsp build() {
            // Throws if result is null; sessionid may be absent.
            checkRequiredFields();
            return new SetSessionStatusRsp(this);
        }
    }
}
