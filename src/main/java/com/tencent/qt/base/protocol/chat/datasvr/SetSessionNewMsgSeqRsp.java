/*
 * Wire protocol-buffer response giving a result code, the byte-string session id it concerns and,
 * optionally, the current message sequence. Values flow from the nested Builder through build(),
 * which checks the two required fields, into the private constructor. The public constructor
 * accepts them unchecked. Equality compares all three fields, and the hash is computed on first
 * use and cached.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetSessionNewMsgSeqRsp extends Message {

    /**
     * Default values only; fields left unset on the builder remain null rather than taking these.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_CURR_MSG_SEQ = 0;
    /**
     * result and chat_session_id are required; curr_msg_seq may be null when the sender omits it.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
    public final ByteString chat_session_id;
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer curr_msg_seq;

    public SetSessionNewMsgSeqRsp(Integer result, ByteString chat_session_id, Integer curr_msg_seq) {
        this.result = result;
        this.chat_session_id = chat_session_id;
        this.curr_msg_seq = curr_msg_seq;
    }

    private SetSessionNewMsgSeqRsp(SetSessionNewMsgSeqRsp.Builder builder) {
        this(builder.result, builder.chat_session_id, builder.curr_msg_seq);
        // setBuilder brings along unknown fields gathered by the builder.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof SetSessionNewMsgSeqRsp)) return false;
        SetSessionNewMsgSeqRsp other = (SetSessionNewMsgSeqRsp) o;
        return (equals(result, other.result))
                && (equals(chat_session_id, other.chat_session_id))
                && (equals(curr_msg_seq, other.curr_msg_seq));
    }

    @Override
    public int hashCode() {
        // The local named result shadows the field, which is why the field is read as this.result
        // below.
        int result = hashCode;
        if (result == 0) {
            // Example: result 1, null session id, curr_msg_seq 9 gives (1*37+0)*37+9 = 1378,
            // cached for later calls.
            result = (((((((this.result != null) ? this.result.hashCode() : 0) * 37)
                    + ((chat_session_id != null) ? chat_session_id.hashCode() : 0)) * 37)
                    + ((curr_msg_seq != null) ? curr_msg_seq.hashCode() : 0)));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetSessionNewMsgSeqRsp> {

        public Integer result;
        public ByteString chat_session_id;
        public Integer curr_msg_seq;

        public Builder() {

        }

        public Builder(SetSessionNewMsgSeqRsp message) {
            super(message);
            // Passing null yields a builder with all fields null.
            if (message == null) return;
            this.result = message.result;
            this.chat_session_id = message.chat_session_id;
            this.curr_msg_seq = message.curr_msg_seq;
        }

        public SetSessionNewMsgSeqRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public SetSessionNewMsgSeqRsp.Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public SetSessionNewMsgSeqRsp.Builder curr_msg_seq(Integer curr_msg_seq) {
            this.curr_msg_seq = curr_msg_seq;
            return this;
        }

        @Override
        public SetSessionNewMsgSeqRsp build() {
            // Throws when result or chat_session_id is null.
            checkRequiredFields();
            return new SetSessionNewMsgSeqRsp(this);
        }
    }
}
