/*
 * Defines the request message that carries a user id, an optional open id, a session id as raw
 * bytes and an operation code, each mapped to a protobuf tag that the Wire runtime uses to encode
 * and decode it. Callers fill the nested Builder through chained setters and then call build,
 * which rejects the message if any required field is still null. The resulting object is immutable
 * and caches its hash code after the first call.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetSessionMsgIgnoreFlagReq extends Message {

    /**
     * These defaults exist for readers of unset fields; neither constructor applies them, so an
     * open_id that is never set stays null on the built message.
     */
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_OP_TYPE = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String open_id;

    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString session_id;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer op_type;

    /**
     * Assigns the arguments exactly as given and skips the required-field check, so this path can
     * create a message whose required fields are null, unlike Builder.build.
     */
    public SetSessionMsgIgnoreFlagReq(String user_id, String open_id, ByteString session_id, Integer op_type) {
        this.user_id = user_id;
        this.open_id = open_id;
        this.session_id = session_id;
        this.op_type = op_type;
    }

    private SetSessionMsgIgnoreFlagReq(Builder builder) {
        this(builder.user_id, builder.open_id, builder.session_id, builder.op_type);
        // Passes the builder to the Wire base class so that any unknown fields it carries are
        // attached to the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetSessionMsgIgnoreFlagReq)) return false;
        SetSessionMsgIgnoreFlagReq o2 = (SetSessionMsgIgnoreFlagReq) o;
        // Uses the base class's null-safe equals helper, so two messages that both leave open_id
        // unset compare equal.
        return equals(user_id, o2.user_id)
                && equals(open_id, o2.open_id)
                && equals(session_id, o2.session_id)
                && equals(op_type, o2.op_type);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 37, counting null as 0, and stores
        // the result in the inherited cache; a result of 0 looks like "not yet computed" and is
        // recalculated on every call. Example: with only op_type = 1 set, the steps give 0, 0, 0,
        // then 0*37+1 = 1.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (op_type != null ? op_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetSessionMsgIgnoreFlagReq> {

        public String user_id;
        public String open_id;
        public ByteString session_id;
        public Integer op_type;

        public Builder() {
        }

        public Builder(SetSessionMsgIgnoreFlagReq message) {
            super(message);
            // A null source leaves every field null and gives an empty builder instead of
            // throwing.
            if (message == null) return;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.session_id = message.session_id;
            this.op_type = message.op_type;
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
        public SetSessionMsgIgnoreFlagReq build() {
            // Throws if user_id, session_id or op_type is null; open_id is the only field that may
            // be left unset.
            checkRequiredFields();
            return new SetSessionMsgIgnoreFlagReq(this);
        }
    }
}
