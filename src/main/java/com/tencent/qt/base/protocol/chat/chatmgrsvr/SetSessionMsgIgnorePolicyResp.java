/*
 * Defines the response message for the ignore-policy request: a numeric result, optional error
 * text, and echoed user id, open id, session id, client type, session type and operation code. It
 * carries none of the three ignore values. Callers decode it or assemble it through the nested
 * Builder, whose build requires every field except error_msg and open_id. Equality covers all
 * eight fields, and the hash code is cached after the first call.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetSessionMsgIgnorePolicyResp extends Message {

    /**
     * The constructors do not apply these defaults, so an unset error_msg or open_id reads as
     * null.
     */
    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_SESSION_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_OP_TYPE = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String error_msg;

    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String open_id;

    @ProtoField(tag = 5, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString session_id;

    /**
     * Tag order differs from the request: here client_type is 6, session_type is 7 and op_type is
     * 8, while the request places op_type at 4. Code that maps one message onto the other must
     * therefore match fields by name, not by tag.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    @ProtoField(tag = 7, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer session_type;

    @ProtoField(tag = 8, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer op_type;

    /**
     * Parameters follow this message's tag order, with op_type last, which differs from the
     * request constructor's order. This constructor runs no required-field check.
     */
    public SetSessionMsgIgnorePolicyResp(Integer result, String error_msg, String user_id, String open_id, ByteString session_id, Integer client_type, Integer session_type, Integer op_type) {
        this.result = result;
        this.error_msg = error_msg;
        this.user_id = user_id;
        this.open_id = open_id;
        this.session_id = session_id;
        this.client_type = client_type;
        this.session_type = session_type;
        this.op_type = op_type;
    }

    private SetSessionMsgIgnorePolicyResp(Builder builder) {
        this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.session_id, builder.client_type, builder.session_type, builder.op_type);
        // Passes the builder to the Wire base class so its unknown fields stay with the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetSessionMsgIgnorePolicyResp)) return false;
        SetSessionMsgIgnorePolicyResp o2 = (SetSessionMsgIgnorePolicyResp) o;
        // Compares all eight fields with the base class's null-safe helper, in tag order.
        return equals(result, o2.result)
                && equals(error_msg, o2.error_msg)
                && equals(user_id, o2.user_id)
                && equals(open_id, o2.open_id)
                && equals(session_id, o2.session_id)
                && equals(client_type, o2.client_type)
                && equals(session_type, o2.session_type)
                && equals(op_type, o2.op_type);
    }

    @Override
    public int hashCode() {
        // The local named result shadows the result field, so the field is read as this.result. A
        // computed hash of 0 is never cached and is recalculated on each call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (session_type != null ? session_type.hashCode() : 0);
            result = result * 37 + (op_type != null ? op_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetSessionMsgIgnorePolicyResp> {

        public Integer result;
        public String error_msg;
        public String user_id;
        public String open_id;
        public ByteString session_id;
        public Integer client_type;
        public Integer session_type;
        public Integer op_type;

        public Builder() {
        }

        public Builder(SetSessionMsgIgnorePolicyResp message) {
            super(message);
            // A null source gives an empty builder rather than an exception.
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.session_id = message.session_id;
            this.client_type = message.client_type;
            this.session_type = message.session_type;
            this.op_type = message.op_type;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public Builder session_id(ByteString session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder session_type(Integer session_type) {
            this.session_type = session_type;
            return this;
        }

        public Builder op_type(Integer op_type) {
            this.op_type = op_type;
            return this;
        }

        @Override
        public SetSessionMsgIgnorePolicyResp build() {
            // Throws when result, user_id, session_id, client_type, session_type or op_type is
            // null; only error_msg and open_id may be unset.
            checkRequiredFields();
            return new SetSessionMsgIgnorePolicyResp(this);
        }
    }
}
