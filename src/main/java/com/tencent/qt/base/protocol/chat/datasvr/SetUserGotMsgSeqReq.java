/*
 * Wire protocol-buffer request that records a got_msg_seq sequence number for a user within a
 * session. Here both ids are byte strings, not numbers. All three fields are required, so build()
 * accepts a builder only when each is set, then the private constructor copies them. Equality is
 * field by field, and the hash is computed once and cached.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserGotMsgSeqReq extends Message {

    /**
     * Default values only; an unset builder field stays null and then fails the required-field
     * check.
     */
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_GOT_MSG_SEQ = 0;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.BYTES)
    public final ByteString session_id;
    /**
     * UINT32 held in Integer, so sequence values above 2147483647 read back as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer got_msg_seq;

    public SetUserGotMsgSeqReq(ByteString user_id, ByteString session_id, Integer got_msg_seq) {
        this.user_id = user_id;
        this.session_id = session_id;
        this.got_msg_seq = got_msg_seq;
    }

    private SetUserGotMsgSeqReq(SetUserGotMsgSeqReq.Builder builder) {
        this(builder.user_id, builder.session_id, builder.got_msg_seq);
        // Carries over any unknown fields the builder collected.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof SetUserGotMsgSeqReq)) return false;
        SetUserGotMsgSeqReq other = (SetUserGotMsgSeqReq) o;
        return (equals(user_id, other.user_id))
                && (equals(session_id, other.session_id))
                && (equals(got_msg_seq, other.got_msg_seq));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: null user and session ids with got_msg_seq 10 gives (0*37+0)*37+10 = 10.
            result = (((((((user_id != null) ? user_id.hashCode() : 0) * 37)
                    + ((session_id != null) ? session_id.hashCode() : 0)) * 37)
                    + ((got_msg_seq != null) ? got_msg_seq.hashCode() : 0)));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserGotMsgSeqReq> {

        public ByteString user_id;
        public ByteString session_id;
        public Integer got_msg_seq;

        public Builder() {

        }

        public Builder(SetUserGotMsgSeqReq message) {
            super(message);
            // Given null, the builder starts with all three fields unset.
            if (message == null) return;
            this.user_id = message.user_id;
            this.session_id = message.session_id;
            this.got_msg_seq = message.got_msg_seq;
        }

        public SetUserGotMsgSeqReq.Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public SetUserGotMsgSeqReq.Builder session_id(ByteString session_id) {
            this.session_id = session_id;
            return this;
        }

        public SetUserGotMsgSeqReq.Builder got_msg_seq(Integer got_msg_seq) {
            this.got_msg_seq = got_msg_seq;
            return this;
        }

        @Override
        public SetUserGotMsgSeqReq build() {
            // Throws if user_id, session_id or got_msg_seq is still null.
            checkRequiredFields();
            return new SetUserGotMsgSeqReq(this);
        }
    }
}
