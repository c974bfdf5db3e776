/*
 * Wire protobuf message pairing a required session id string with an optional sender id. Builder
 * fills both, build() enforces the session id, and equals and hashCode compare and hash the two
 * fields, caching the hash.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SNSNotifyRecvedMsg extends Message {

    public static final String DEFAULT_MSG_SESSION_ID = "";
    public static final String DEFAULT_SENDER_USER_ID = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String msg_session_id;

    /**
     * Optional, so this may be null even on a message returned by build(). Callers must null-check
     * it before use.
     */
    @ProtoField(tag = 2, type = STRING)
    public final String sender_user_id;

    public SNSNotifyRecvedMsg(String msg_session_id, String sender_user_id) {
        this.msg_session_id = msg_session_id;
        this.sender_user_id = sender_user_id;
    }

    private SNSNotifyRecvedMsg(Builder builder) {
        this(builder.msg_session_id, builder.sender_user_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object == this) {
            equals = true;
        } else if (object instanceof SNSNotifyRecvedMsg) {
            SNSNotifyRecvedMsg that = (SNSNotifyRecvedMsg) object;
            equals = (equals(this.msg_session_id, that.msg_session_id)
                    && equals(this.sender_user_id, that.sender_user_id));
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // The hash is hash(session)*37 + hash(sender), with null counting as 0. If both fields are
        // null the result is 0, which matches the unset marker, so nothing is cached and the hash
        // is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = msg_session_id != null ? msg_session_id.hashCode() : 0;
            result = result * 37 + (sender_user_id != null ? sender_user_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SNSNotifyRecvedMsg> {

        public String msg_session_id;

        public String sender_user_id;

        public Builder() {
        }

        /**
         * A null message yields an empty builder, and its build() fails until msg_session_id is
         * set.
         */
        public Builder(SNSNotifyRecvedMsg message) {
            super(message);
            if (message == null) return;
            this.msg_session_id = message.msg_session_id;
            this.sender_user_id = message.sender_user_id;
        }

        public Builder msg_session_id(String msg_session_id) {
            this.msg_session_id = msg_session_id;
            return this;
        }

        public Builder sender_user_id(String sender_user_id) {
            this.sender_user_id = sender_user_id;
            return this;
        }

        @Override
        public SNSNotifyRecvedMsg build() {
            // Throws when msg_session_id is null. sender_user_id is never checked.
            checkRequiredFields();
            return new SNSNotifyRecvedMsg(this);
        }
    }
}
