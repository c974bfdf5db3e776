/*
 * Defines the response message for the flag request: a numeric result, optional error text, and
 * echoed copies of the user id, open id, session id and operation code. Callers decode it or
 * assemble it through the nested Builder, whose build requires result, user_id, session_id and
 * op_type to be non-null before it creates the immutable message. Equality and hashing cover all
 * six fields, and the hash is cached after the first computation.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetSessionMsgIgnoreFlagResp extends Message {

    /**
     * The constants are declared in a different order from the tags, and the constructors never
     * apply them, so an unset field reads as null.
     */
    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_OP_TYPE = Integer.valueOf(0);

    /**
     * Protobuf uint32 is held in a Java Integer, so a wire value above Integer.MAX_VALUE appears
     * negative in Java.
     */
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

    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer op_type;

    /**
     * Parameters follow tag order, result first; this constructor does not check required fields,
     * so only Builder.build enforces them.
     */
    public SetSessionMsgIgnoreFlagResp(Integer result, String error_msg, String user_id, String open_id, ByteString session_id, Integer op_type) {
        this.result = result;
        this.error_msg = error_msg;
        this.user_id = user_id;
        this.open_id = open_id;
        this.session_id = session_id;
        this.op_type = op_type;
    }

    private SetSessionMsgIgnoreFlagResp(Builder builder) {
        this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.session_id, builder.op_type);
        // Carries the builder's unknown fields into the message through the Wire base class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetSessionMsgIgnoreFlagResp)) return false;
        SetSessionMsgIgnoreFlagResp o2 = (SetSessionMsgIgnoreFlagResp) o;
        // Compares all six fields with the base class's null-safe helper, so two unset error_msg
        // values count as equal.
        return equals(result, o2.result)
                && equals(error_msg, o2.error_msg)
                && equals(user_id, o2.user_id)
                && equals(open_id, o2.open_id)
                && equals(session_id, o2.session_id)
                && equals(op_type, o2.op_type);
    }

    @Override
    public int hashCode() {
        // The local named result shadows the result field, which is why the next line reads the
        // field through this.result. Because 0 is the "not cached" marker, a message whose fields
        // hash to 0 is rehashed on every call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (op_type != null ? op_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetSessionMsgIgnoreFlagResp> {

        public Integer result;
        public String error_msg;
        public String user_id;
        public String open_id;
        public ByteString session_id;
        public Integer op_type;

        public Builder() {
        }

        public Builder(SetSessionMsgIgnoreFlagResp message) {
            super(message);
            // A null source gives an empty builder rather than an exception.
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.session_id = message.session_id;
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

        public Builder op_type(Integer op_type) {
            this.op_type = op_type;
            return this;
        }

        @Override
        public SetSessionMsgIgnoreFlagResp build() {
            // Throws when result, user_id, session_id or op_type is null; error_msg and open_id
            // are optional.
            checkRequiredFields();
            return new SetSessionMsgIgnoreFlagResp(this);
        }
    }
}
