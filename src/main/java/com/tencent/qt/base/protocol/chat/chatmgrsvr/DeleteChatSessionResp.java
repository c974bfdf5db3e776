/*
 * Replies to a session-deletion request by echoing the user id, optional open id and session id
 * alongside a uint32 result code and an optional error message held as raw bytes. It is built
 * either through the public constructor or through Builder, whose build() checks the three
 * required fields before the private constructor copies the builder's values and unknown fields.
 * Once built, the message is immutable and compares and hashes by its five tagged fields.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DeleteChatSessionResp extends Message
{
    /**
     * These are fallbacks for absent fields; the constructors leave an unset field null, so
     * callers must apply these values themselves.
     */
    public static final String DEFAULT_CHAT_SESSION_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;

    /**
     * Stored in a signed Integer, so a uint32 such as 4294967295 reads back as -1.
     */
    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=1)
    public final Integer result;

    @ProtoField(type=Message.Datatype.BYTES, tag=2)
    public final ByteString error_msg;

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.STRING, tag=3)
    public final String user_id;

    @ProtoField(type=Message.Datatype.STRING, tag=4)
    public final String open_id;

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.STRING, tag=5)
    public final String chat_session_id;

    /**
     * Accepts nulls for the required fields too; only Builder.build() enforces them.
     */
    public DeleteChatSessionResp(Integer result, ByteString error_msg, String user_id, String open_id, String chat_session_id)
    {
        this.result = result;
        this.error_msg = error_msg;
        this.user_id = user_id;
        this.open_id = open_id;
        this.chat_session_id = chat_session_id;
    }

    private DeleteChatSessionResp(Builder builder)
    {
        this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.chat_session_id);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof DeleteChatSessionResp))
            return false;
        DeleteChatSessionResp o = (DeleteChatSessionResp)other;
        // Uses the null-safe helper, so two messages with the same null fields are equal.
        return (equals(this.result, o.result)) && 
            (equals(this.error_msg, o.error_msg)) && 
            (equals(this.user_id, o.user_id)) && 
            (equals(this.open_id, o.open_id)) && 
            (equals(this.chat_session_id, o.chat_session_id));
    }

    public int hashCode()
    {
        // Cached after the first call, with 0 marking the cache as empty, so a hash that happens
        // to be 0 is recomputed every time.
        int result = this.hashCode;
        if (result == 0)
        {
            // Each field is folded in as result*37 plus its hash, with null counting as 0; with
            // result 1 and every other field null, the total is 1*37^4 = 1874161.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            result = result * 37 + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DeleteChatSessionResp>
    {
        public Integer result;
        public ByteString error_msg;
        public String user_id;
        public String open_id;
        public String chat_session_id;

        public Builder()
        {
        }

        public Builder(DeleteChatSessionResp message)
        {
            // A null message yields an empty builder; otherwise every field is taken over as is.
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.chat_session_id = message.chat_session_id;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder error_msg(ByteString error_msg)
        {
            this.error_msg = error_msg;
            return this;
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

        public DeleteChatSessionResp build()
        {
            // Fails when result, user_id or chat_session_id is null.
            checkRequiredFields();
            return new DeleteChatSessionResp(this);
        }
    }
}
