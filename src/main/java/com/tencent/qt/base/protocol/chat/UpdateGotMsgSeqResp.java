/*
 * Immutable Wire protocol-buffer message carrying a required result code, optional error bytes,
 * and the user, open id, client type and chat session they relate to. Values are gathered in the
 * nested Builder. build() rejects a missing required field, then calls the private constructor,
 * which copies the fields and passes the builder to the Message base class. The public constructor
 * skips that check. equals and hashCode both cover all six fields in tag order, and the hash is
 * cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UpdateGotMsgSeqResp extends Message
{

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    /**
     * Set to ByteString.EMPTY in the static block below; the other defaults are inline. None is
     * applied automatically, so unset fields remain null.
     */
    public static final ByteString DEFAULT_ERROR_MSG;
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final String DEFAULT_CHAT_SESSION_ID = "";

    /**
     * Field constructor first, then setBuilder so the Wire base class can take over builder state
     * such as unknown fields.
     */
    private UpdateGotMsgSeqResp(Builder builder)
    {
        this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id);
        setBuilder(builder);
    }

    public UpdateGotMsgSeqResp(Integer result, ByteString error_msg, String user_id, String open_id, Integer client_type,
         String chat_session_id)
    {
        this.result = result;
        this.error_msg = error_msg;
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.chat_session_id = chat_session_id;
    }

    /**
     * ByteString compares by content, so error bytes held in two distinct ByteString objects still
     * count as equal; a null field equals only another null.
     */
    public final boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof UpdateGotMsgSeqResp))
        {
            return false;
        } else
        {
            UpdateGotMsgSeqResp updategotmsgseqresp = (UpdateGotMsgSeqResp)obj;
            return equals(result, updategotmsgseqresp.result) && equals(error_msg, updategotmsgseqresp.error_msg) && equals(user_id, updategotmsgseqresp.user_id) && equals(open_id, updategotmsgseqresp.open_id) && equals(client_type, updategotmsgseqresp.client_type) && equals(chat_session_id, updategotmsgseqresp.chat_session_id);
        }
    }

    /**
     * Same 37-based fold in tag order, null counting as 0, with the cache skipped whenever the
     * result is 0. Example: only result = 1 set gives 1*37^5 = 69343957. ByteString's hash depends
     * on its bytes, which keeps this consistent with equals.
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
            if(result != null)
                i = result.hashCode();
            else
                i = 0;
            j = i * 37;
            if(error_msg != null)
                i = error_msg.hashCode();
            else
                i = 0;
            k = (i + j) * 37;
            if(user_id != null)
                i = user_id.hashCode();
            else
                i = 0;
            l = (i + k) * 37;
            if(open_id != null)
                i = open_id.hashCode();
            else
                i = 0;
            i1 = (i + l) * 37;
            if(client_type != null)
                i = client_type.hashCode();
            else
                i = 0;
            j1 = (i + i1) * 37;
            if(chat_session_id != null)
                i = chat_session_id.hashCode();
            else
                i = 0;
            i = j1 + i;
            hashCode = i;
        }
        return i;
    }

    /**
     * Declaration order is alphabetical; tags set the wire order. result, user_id, client_type and
     * chat_session_id are required by build(). error_msg and open_id are optional.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.STRING)
    public final String chat_session_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer client_type;
    /**
     * Kept as raw bytes, not a String, so any text decoding is left to whoever reads it.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString error_msg;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String open_id;
    /**
     * UINT32 in a signed Integer: values above 2147483647 appear negative in Java.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String user_id;

    static 
    {
        DEFAULT_ERROR_MSG = ByteString.EMPTY;
    }

    /**
     * Setters accept null and return this for chaining. Fields are public, so they can also be
     * assigned directly before build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateGotMsgSeqResp>
    {

        public Builder chat_session_id(String chat_session_id)
        {
            this.chat_session_id = chat_session_id;
            return this;
        }

        /**
         * checkRequiredFields throws when result, user_id, client_type or chat_session_id is null,
         * before any message is created.
         */
        public UpdateGotMsgSeqResp build()
        {
            checkRequiredFields();
            return new UpdateGotMsgSeqResp(this);
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder error_msg(ByteString error_msg)
        {
            this.error_msg = error_msg;
            return this;
        }

        public Builder open_id(String open_id)
        {
            this.open_id = open_id;
            return this;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder user_id(String user_id)
        {
            this.user_id = user_id;
            return this;
        }

        public String chat_session_id;
        public Integer client_type;
        public ByteString error_msg;
        public String open_id;
        public Integer result;
        public String user_id;

        public Builder()
        {
        }

        /**
         * The base constructor carries over unknown fields, then each of the six fields is copied.
         * Passing null leaves every field unset.
         */
        public Builder(UpdateGotMsgSeqResp updategotmsgseqresp)
        {
            super(updategotmsgseqresp);
            if(updategotmsgseqresp != null)
            {
                result = updategotmsgseqresp.result;
                error_msg = updategotmsgseqresp.error_msg;
                user_id = updategotmsgseqresp.user_id;
                open_id = updategotmsgseqresp.open_id;
                client_type = updategotmsgseqresp.client_type;
                chat_session_id = updategotmsgseqresp.chat_session_id;
            }
        }
    }

}
