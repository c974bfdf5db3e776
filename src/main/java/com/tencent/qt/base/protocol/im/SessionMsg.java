/*
 * Carries the messages of one session as an immutable Wire protobuf message. It holds the required
 * session type and ID, the two sequence numbers, a repeated list of ChatMsgInfo entries and a
 * has_more flag. A Builder collects the values, build() rejects a missing required field, and the
 * constructor stores an unmodifiable copy of the list. That copy keeps later edits to the
 * builder's list from reaching the built message. Builder(SessionMsg) takes its own copy in the
 * other direction.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SessionMsg extends Message {

    public static final String DEFAULT_SESSION_ID = "";
    public static final Integer DEFAULT_SESSION_TYPE = 0;
    public static final Integer DEFAULT_GOT_MSG_SEQ = 0;
    public static final Integer DEFAULT_READ_MSG_SEQ = 0;
    /**
     * The default for the repeated field is an empty, unmodifiable list, not null.
     */
    public static final List<ChatMsgInfo> DEFAULT_MSG_LIST = Collections.emptyList();
    public static final Integer DEFAULT_HAS_MORE = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer session_type;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String session_id;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer got_msg_seq;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer read_msg_seq;

    /**
     * Elements are nested ChatMsgInfo messages, so the annotation names messageType instead of a
     * scalar type; list order is kept.
     */
    @ProtoField(tag = 5, label = Label.REPEATED, messageType = ChatMsgInfo.class)
    public final List<ChatMsgInfo> msg_list;

    /**
     * The flag is a nullable Integer, so null (absent on the wire) is distinct from an explicit 0.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer has_more;

    public SessionMsg(Integer session_type, String session_id, Integer got_msg_seq, Integer read_msg_seq, List<ChatMsgInfo> msg_list, Integer has_more) {
        this.session_type = session_type;
        this.session_id = session_id;
        this.got_msg_seq = got_msg_seq;
        this.read_msg_seq = read_msg_seq;
        // Copying here means clearing or appending to the builder's list after build() leaves this
        // message unchanged.
        this.msg_list = immutableCopyOf(msg_list);
        this.has_more = has_more;
    }

    private SessionMsg(Builder builder) {
        this(builder.session_type, builder.session_id, builder.got_msg_seq, builder.read_msg_seq, builder.msg_list, builder.has_more);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SessionMsg)) return false;
        SessionMsg o = (SessionMsg) obj;
        return equals(session_type, o.session_type)
                && equals(session_id, o.session_id)
                && equals(got_msg_seq, o.got_msg_seq)
                && equals(read_msg_seq, o.read_msg_seq)
                && equals(msg_list, o.msg_list)
                && equals(has_more, o.has_more);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = session_type != null ? session_type.hashCode() : 0;
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (got_msg_seq != null ? got_msg_seq.hashCode() : 0);
            result = result * 37 + (read_msg_seq != null ? read_msg_seq.hashCode() : 0);
            // A null list adds 1, the same value an empty List hashes to, so null and empty lists
            // give equal hashes.
            result = result * 37 + (msg_list != null ? msg_list.hashCode() : 1);
            result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SessionMsg> {

        public Integer session_type;
        public String session_id;
        public Integer got_msg_seq;
        public Integer read_msg_seq;
        public List<ChatMsgInfo> msg_list;
        public Integer has_more;

        public Builder() {
        }

        public Builder(SessionMsg message) {
            super(message);
            if (message == null) return;
            this.session_type = message.session_type;
            this.session_id = message.session_id;
            this.got_msg_seq = message.got_msg_seq;
            this.read_msg_seq = message.read_msg_seq;
            // The builder gets its own list, so editing it cannot alter the source message's
            // msg_list.
            this.msg_list = copyOf(message.msg_list);
            this.has_more = message.has_more;
        }
        /**

        * @see SessionMsg#session_type
        */
        public Builder session_type(Integer session_type) {
            this.session_type = session_type;
            return this;
        }

        /**

        * @see SessionMsg#session_id
        */
        public Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }

        /**

        * @see SessionMsg#got_msg_seq
        */
        public Builder got_msg_seq(Integer got_msg_seq) {
            this.got_msg_seq = got_msg_seq;
            return this;
        }

        /**

        * @see SessionMsg#read_msg_seq
        */
        public Builder read_msg_seq(Integer read_msg_seq) {
            this.read_msg_seq = read_msg_seq;
            return this;
        }

        /**

        * @see SessionMsg#msg_list
        */
        public Builder msg_list(List<ChatMsgInfo> msg_list) {
            // Rejects a list with null elements at set time; assigning the public msg_list field
            // directly skips this check.
            this.msg_list = checkForNulls(msg_list);
            return this;
        }

        /**

        * @see SessionMsg#has_more
        */
        public Builder has_more(Integer has_more) {
            this.has_more = has_more;
            return this;
        }

        @Override
        public SessionMsg build() {
            // Requires session_type and session_id; msg_list and has_more may stay unset.
            checkRequiredFields();
            return new SessionMsg(this);
        }
    }
}
