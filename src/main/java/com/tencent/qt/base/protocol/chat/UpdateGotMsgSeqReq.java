/*
 * Immutable Wire protocol-buffer message with six fields: user, optional open id, client type,
 * chat session, optional session type and a got-message sequence number. Callers fill the nested
 * Builder. Its build() checks the required fields and passes the builder to the private
 * constructor, which copies every field and hands the builder to the Message base class. The
 * public constructor does no check, so it accepts nulls even in required fields. equals compares
 * all six fields, and hashCode folds them in tag order, caching the result in the inherited
 * hashCode field.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateGotMsgSeqReq extends Message
{

    /**
     * Nothing in this class substitutes these defaults, so an unset field stays null and a reader
     * picks the matching constant when it needs a value.
     */
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final String DEFAULT_CHAT_SESSION_ID = "";
    public static final Integer DEFAULT_SESSION_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_GOT_MSG_SEQ = Integer.valueOf(0);

    /**
     * Passes the values to the field constructor in tag order. setBuilder then lets the Wire base
     * class take over builder-side state such as unknown fields kept from parsing.
     */
    private UpdateGotMsgSeqReq(Builder builder)
    {
        this(builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id, builder.session_type, builder.got_msg_seq);
        setBuilder(builder);
    }

    public UpdateGotMsgSeqReq(String user_id, String open_id, Integer client_type, String chat_session_id, Integer session_type,
         Integer got_msg_seq)
    {
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.chat_session_id = chat_session_id;
        this.session_type = session_type;
        this.got_msg_seq = got_msg_seq;
    }

    /**
     * The inherited two-argument equals treats two nulls as equal, so an unset field matches only
     * another unset field, never a default value such as 0 or "".
     */
    public final boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof UpdateGotMsgSeqReq))
        {
            return false;
        } else
        {
            UpdateGotMsgSeqReq updategotmsgseqreq = (UpdateGotMsgSeqReq)obj;
            return equals(user_id, updategotmsgseqreq.user_id) && equals(open_id, updategotmsgseqreq.open_id) && equals(client_type, updategotmsgseqreq.client_type) && equals(chat_session_id, updategotmsgseqreq.chat_session_id) && equals(session_type, updategotmsgseqreq.session_type) && equals(got_msg_seq, updategotmsgseqreq.got_msg_seq);
        }
    }

    /**
     * Starts from user_id's hash and, for each later field, adds the running total to that field's
     * hash and multiplies by 37, with null counting as 0; the last field is added unmultiplied.
     * Zero marks "not cached", so a message hashing to 0, such as one with every field null,
     * recomputes on each call. Example: only client_type = 1 gives ((1*37)*37)*37 = 50653.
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
            if(got_msg_seq != null)
                i = got_msg_seq.hashCode();
            else
                i = 0;
            i = j1 + i;
            hashCode = i;
        }
        return i;
    }

    /**
     * Fields are declared alphabetically, but the tag numbers fix the wire order. The fields
     * labelled REQUIRED are the ones build() checks; open_id and session_type may stay null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
    public final String chat_session_id;
    /**
     * UINT32 is held in a signed Integer, so a value above 2147483647 reads back negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.UINT32)
    public final Integer got_msg_seq;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String open_id;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer session_type;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String user_id;

    /**
     * Each setter stores its argument, null included, and returns this so calls chain before
     * build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateGotMsgSeqReq>
    {

        public Builder chat_session_id(String chat_session_id)
        {
            this.chat_session_id = chat_session_id;
            return this;
        }

        /**
         * checkRequiredFields throws if user_id, client_type, chat_session_id or got_msg_seq is
         * still null, so only messages with every required field set leave this method.
         */
        public UpdateGotMsgSeqReq build()
        {
            checkRequiredFields();
            return new UpdateGotMsgSeqReq(this);
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder got_msg_seq(Integer got_msg_seq)
        {
            this.got_msg_seq = got_msg_seq;
            return this;
        }

        public Builder open_id(String open_id)
        {
            this.open_id = open_id;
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
        public Integer got_msg_seq;
        public String open_id;
        public Integer session_type;
        public String user_id;

        public Builder()
        {
        }

        /**
         * Lets an existing message be edited: the base constructor copies its unknown fields, then
         * each field is copied over. A null message yields an empty builder.
         */
        public Builder(UpdateGotMsgSeqReq updategotmsgseqreq)
        {
            super(updategotmsgseqreq);
            if(updategotmsgseqreq != null)
            {
                user_id = updategotmsgseqreq.user_id;
                open_id = updategotmsgseqreq.open_id;
                client_type = updategotmsgseqreq.client_type;
                chat_session_id = updategotmsgseqreq.chat_session_id;
                session_type = updategotmsgseqreq.session_type;
                got_msg_seq = updategotmsgseqreq.got_msg_seq;
            }
        }
    }

}
