/*
 * Requests deletion of one chat session on behalf of a user, identified by the required user id
 * and session id plus an optional open id. Builder collects the three strings, and build() refuses
 * to produce a message while either required one is null; the message itself is immutable.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DeleteChatSessionReq extends Message
{
    /**
     * Not applied by the constructors, so an absent field stays null.
     */
    public static final String DEFAULT_CHAT_SESSION_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.STRING, tag=1)
    public final String user_id;

    @ProtoField(type=Message.Datatype.STRING, tag=2)
    public final String open_id;

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.STRING, tag=3)
    public final String chat_session_id;

    /**
     * No required-field check happens here, only in Builder.build().
     */
    public DeleteChatSessionReq(String user_id, String open_id, String chat_session_id)
    {
        this.user_id = user_id;
        this.open_id = open_id;
        this.chat_session_id = chat_session_id;
    }

    private DeleteChatSessionReq(Builder builder)
    {
        this(builder.user_id, builder.open_id, builder.chat_session_id);
        // Attaches the builder's unknown fields to the new message.
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof DeleteChatSessionReq))
            return false;
        DeleteChatSessionReq o = (DeleteChatSessionReq)other;
        return (equals(this.user_id, o.user_id)) && 
            (equals(this.open_id, o.open_id)) && 
            (equals(this.chat_session_id, o.chat_session_id));
    }

    /**
     * For example, user_id "a" (hash 97) with the other two fields null gives 97, then 3589, then
     * 132793; a result of 0 is not cached and is recomputed on each call.
     */
    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.user_id != null ? this.user_id.hashCode() : 0;
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            result = result * 37 + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DeleteChatSessionReq>
    {
        public String user_id;
        public String open_id;
        public String chat_session_id;

        public Builder()
        {
        }

        /**
         * A null message gives an empty builder instead of failing.
         */
        public Builder(DeleteChatSessionReq message)
        {
            super(message);
            if (message == null)
                return;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.chat_session_id = message.chat_session_id;
        }

        public Builder user_id(String user_id)
        {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id)
        {
            this.open_id = open_id;
            return this;
        }

        public Builder chat_session_id(String chat_session_id)
        {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public DeleteChatSessionReq build()
        {
            // Throws when user_id or chat_session_id is null; open_id may stay unset.
            checkRequiredFields();
            return new DeleteChatSessionReq(this);
        }
    }
}
