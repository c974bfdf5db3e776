/*
 * Wire protocol-buffer request carrying a byte-string session id, a new message sequence number
 * and an optional new_seq_cas value. Callers fill the nested Builder, whose build() rejects a
 * missing tag 1 or tag 2 field before the private constructor copies the values. The public
 * constructor takes the same values without that check. Instances are immutable, compare field by
 * field, and compute their hash once and cache it in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetSessionNewMsgSeqReq extends Message {

    /**
     * Default values for these fields; neither constructor substitutes them, so a field left unset
     * stays null on the message.
     */
    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_NEW_MSG_SEQ = 0;
    public static final Integer DEFAULT_NEW_SEQ_CAS = 0;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString chat_session_id;
    /**
     * UINT32 is held in a Java Integer, so wire values above 2147483647 read back as negative
     * numbers.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer new_msg_seq;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer new_seq_cas;

    public SetSessionNewMsgSeqReq(ByteString chat_session_id, Integer new_msg_seq, Integer new_seq_cas) {
        this.chat_session_id = chat_session_id;
        this.new_msg_seq = new_msg_seq;
        this.new_seq_cas = new_seq_cas;
    }

    /**
     * setBuilder carries over any unknown fields the builder collected, alongside the three
     * declared values.
     */
    private SetSessionNewMsgSeqReq(SetSessionNewMsgSeqReq.Builder builder) {
        this(builder.chat_session_id, builder.new_msg_seq, builder.new_seq_cas);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof SetSessionNewMsgSeqReq)) return false;
        SetSessionNewMsgSeqReq other = (SetSessionNewMsgSeqReq) o;
        // Message's static equals helper is null-safe, so two null fields count as equal.
        return (equals(chat_session_id, other.chat_session_id))
                && (equals(new_msg_seq, other.new_msg_seq))
                && (equals(new_seq_cas, other.new_seq_cas));
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed"; a message whose hash really is 0, such as one with all
        // fields null, simply recomputes it on each call.
        int result = hashCode;
        if (result == 0) {
            // Integer hashes to its own value; e.g. null session id, new_msg_seq 5, new_seq_cas 2
            // gives (0*37+5)*37+2 = 187.
            result = (((((((chat_session_id != null) ? chat_session_id.hashCode() : 0) * 37)
                    + ((new_msg_seq != null) ? new_msg_seq.hashCode() : 0)) * 37)
                    + ((new_seq_cas != null) ? new_seq_cas.hashCode() : 0)));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetSessionNewMsgSeqReq> {

        public ByteString chat_session_id;
        public Integer new_msg_seq;
        public Integer new_seq_cas;

        public Builder() {

        }

        public Builder(SetSessionNewMsgSeqReq message) {
            super(message);
            // A null message leaves every builder field null.
            if (message == null) return;
            this.chat_session_id = message.chat_session_id;
            this.new_msg_seq = message.new_msg_seq;
            this.new_seq_cas = message.new_seq_cas;
        }

        public SetSessionNewMsgSeqReq.Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public SetSessionNewMsgSeqReq.Builder new_msg_seq(Integer new_msg_seq) {
            this.new_msg_seq = new_msg_seq;
            return this;
        }

        public SetSessionNewMsgSeqReq.Builder new_seq_cas(Integer new_seq_cas) {
            this.new_seq_cas = new_seq_cas;
            return this;
        }

        @Override
        public SetSessionNewMsgSeqReq build() {
            // Throws if chat_session_id or new_msg_seq is still null; new_seq_cas may stay unset.
            checkRequiredFields();
            return new SetSessionNewMsgSeqReq(this);
        }
    }
}
