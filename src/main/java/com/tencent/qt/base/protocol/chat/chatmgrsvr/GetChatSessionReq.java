/*
 * Asks for the chat sessions of one user, using a required user id held as raw bytes and a
 * repeated list of session ids, also raw bytes. The constructor freezes the list into an immutable
 * copy, while Builder keeps its own mutable copy, so edits to the builder cannot reach an already
 * built message.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetChatSessionReq extends Message
{
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    /**
     * Default for the list field, an empty immutable list, which the constructors do not apply.
     */
    public static final List<ByteString> DEFAULT_CHAT_SESSION_ID_LIST = Collections.emptyList();

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.BYTES, tag=1)
    public final ByteString user_id;

    @ProtoField(label=Message.Label.REPEATED, type=Message.Datatype.BYTES, tag=2)
    public final List<ByteString> chat_session_id_list;

    public GetChatSessionReq(ByteString user_id, List<ByteString> chat_session_id_list)
    {
        this.user_id = user_id;
        // Copied into an immutable list, so later changes to the caller's list do not show
        // through.
        this.chat_session_id_list = immutableCopyOf(chat_session_id_list);
    }

    private GetChatSessionReq(Builder builder)
    {
        this(builder.user_id, builder.chat_session_id_list);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof GetChatSessionReq))
            return false;
        GetChatSessionReq o = (GetChatSessionReq)other;
        return (equals(this.user_id, o.user_id)) && 
            (equals(this.chat_session_id_list, o.chat_session_id_list));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.user_id != null ? this.user_id.hashCode() : 0;
            // A null list adds 1 instead of 0, so with user_id also null the hash is 0*37+1 = 1.
            result = result * 37 + (this.chat_session_id_list != null ? this.chat_session_id_list.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChatSessionReq>
    {
        public ByteString user_id;
        public List<ByteString> chat_session_id_list;

        public Builder()
        {
        }

        public Builder(GetChatSessionReq message)
        {
            super(message);
            if (message == null)
                return;
            this.user_id = message.user_id;
            this.chat_session_id_list = GetChatSessionReq.copyOf(message.chat_session_id_list);
        }

        public Builder user_id(ByteString user_id)
        {
            this.user_id = user_id;
            return this;
        }

        public Builder chat_session_id_list(List<ByteString> chat_session_id_list)
        {
            // Wire's checkForNulls throws if any element of the list is null.
            this.chat_session_id_list = checkForNulls(chat_session_id_list);
            return this;
        }

        public GetChatSessionReq build()
        {
            // Only user_id is required, so an unset list passes the check.
            checkRequiredFields();
            return new GetChatSessionReq(this);
        }
    }
}
