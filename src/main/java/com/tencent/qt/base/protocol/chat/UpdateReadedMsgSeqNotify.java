/*
 * Immutable Wire protocol-buffer message naming a user, optional open id, client type, chat
 * session, optional session type and a required read sequence number. It is built through the
 * nested Builder: build() verifies the required fields and then calls the private constructor,
 * which copies each value and registers the builder with the Message base class. The public
 * constructor copies its arguments without any check. equals compares all six fields and hashCode
 * folds them in tag order, storing the result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateReadedMsgSeqNotify extends Message
{

    /**
     * Fallback values a reader may use for unset fields; the class itself never fills them in, so
     * unset fields are null.
     */
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final String DEFAULT_CHAT_SESSION_ID = "";
    public static final Integer DEFAULT_SESSION_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_READED_MSG_SEQ = Integer.valueOf(0);

    /**
     * Arguments follow tag order; setBuilder afterwards lets the base class keep builder-side
     * state such as unknown fields.
     */
    private UpdateReadedMsgSeqNotify(Builder builder)
    {
        this(builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id, builder.session_type, builder.readed_msg_seq);
        setBuilder(builder);
    }

    public UpdateReadedMsgSeqNotify(String user_id, String open_id, Integer client_type, String chat_session_id, Integer session_type,
         Integer readed_msg_seq)
    {
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.chat_session_id = chat_session_id;
        this.session_type = session_type;
        this.readed_msg_seq = readed_msg_seq;
    }

    /**
     * All six fields must match for equality. The inherited helper handles nulls, so a null field
     * equals only another null.
     */
    public final boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof UpdateReadedMsgSeqNotify))
        {
            return false;
        } else
        {
            UpdateReadedMsgSeqNotify updatereadedmsgseqnotify = (UpdateReadedMsgSeqNotify)obj;
            return equals(user_id, updatereadedmsgseqnotify.user_id) && equals(open_id, updatereadedmsgseqnotify.open_id) && equals(client_type, updatereadedmsgseqnotify.client_type) && equals(chat_session_id, updatereadedmsgseqnotify.chat_session_id) && equals(session_type, updatereadedmsgseqnotify.session_type) && equals(readed_msg_seq, updatereadedmsgseqnotify.readed_msg_seq);
        }
    }

    /**
     * Each step adds the next field's hash, or 0 for null, to the running total times 37; the
     * final field is added unmultiplied. Examples: only readed_msg_seq = 5 gives 5, only
     * session_type = 2 gives 2*37 = 74. A result of 0 is never cached, so an all-null message
     * recomputes each time.
     */
    public final int hashCode()
    {
        int i = hashCode;
        if(i == 0)
        {
            int j;
            int k;
            int l;
            int i1;
            int j1;
            if(user_id != null)
                i = user_id.hashCode();
            else
                i = 0;
            j = i * 37;
            if(open_id != null)
                i = open_id.hashCode();
            else
                i = 0;
            k = (i + j) * 37;
            if(client_type != null)
                i = client_type.hashCode();
            else
                i = 0;
            l = (i + k) * 37;
            if(chat_session_id != null)
                i = chat_session_id.hashCode();
            else
                i = 0;
            i1 = (i + l) * 37;
            if(session_type != null)
                i = session_type.hashCode();
            else
                i = 0;
            j1 = (i + i1) * 37;
            if(readed_msg_seq != null)
                i = readed_msg_seq.hashCode();
            else
                i = 0;
            i = j1 + i;
            hashCode = i;
        }
        return i;
    }

    /**
     * Alphabetical declaration, tag-defined wire order. user_id, client_type, chat_session_id and
     * readed_msg_seq are REQUIRED and checked by build(); open_id and session_type are optional.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
    public final String chat_session_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String open_id;
    /**
     * Unsigned 32-bit on the wire but a signed Integer here, so sequence numbers past 2147483647
     * read as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.UINT32)
    public final Integer readed_msg_seq;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer session_type;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String user_id;

    /**
     * Mutable counterpart of the message. Each setter overwrites one field, accepting null, and
     * returns this for chaining.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateReadedMsgSeqNotify>
    {

        public Builder chat_session_id(String chat_session_id)
        {
            this.chat_session_id = chat_session_id;
            return this;
        }

        /**
         * Throws from checkRequiredFields if any of the four required fields is null; otherwise it
         * creates the message from the builder's current values.
         */
        public UpdateReadedMsgSeqNotify build()
        {
            checkRequiredFields();
            return new UpdateReadedMsgSeqNotify(this);
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder open_id(String open_id)
        {
            this.open_id = open_id;
            return this;
        }

        public Builder readed_msg_seq(Integer readed_msg_seq)
        {
            this.readed_msg_seq = readed_msg_seq;
            return this;
        }

        public Builder session_type(Integer session_type)
        {
            this.session_type = session_type;
            return this;
        }

        public Builder user_id(String user_id)
        {
            this.user_id = user_id;
            return this;
        }

        public String chat_session_id;
        public Integer client_type;
        public String open_id;
        public Integer readed_msg_seq;
        public Integer session_type;
        public String user_id;

        public Builder()
        {
        }

        /**
         * Starts from an existing notify: the base constructor copies unknown fields, then every
         * field is copied. A null argument gives a blank builder.
         */
        public Builder(UpdateReadedMsgSeqNotify updatereadedmsgseqnotify)
        {
            super(updatereadedmsgseqnotify);
            if(updatereadedmsgseqnotify != null)
            {
                user_id = updatereadedmsgseqnotify.user_id;
                open_id = updatereadedmsgseqnotify.open_id;
                client_type = updatereadedmsgseqnotify.client_type;
                chat_session_id = updatereadedmsgseqnotify.chat_session_id;
                session_type = updatereadedmsgseqnotify.session_type;
                readed_msg_seq = updatereadedmsgseqnotify.readed_msg_seq;
            }
        }
    }

}
