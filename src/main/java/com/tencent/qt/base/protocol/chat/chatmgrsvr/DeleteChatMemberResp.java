/*
 * Carries the reply to a request that removes a member from a chat session: a uint32 result code,
 * an optional raw-bytes error message, the user id and optional open id, the session id, and an
 * optional current member count. Instances are made either through the public constructor or
 * through Builder, whose build() rejects a missing required field before passing its values to the
 * private constructor. A built message is immutable, and equals and hashCode cover its six tagged
 * fields.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DeleteChatMemberResp extends Message
{
    /**
     * These are defaults for absent optional fields, but neither constructor applies them, so an
     * unset field stays null and readers must fall back to these values themselves.
     */
    public static final String DEFAULT_CHAT_SESSION_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;

    public static final Integer DEFAULT_CURR_MEMBERS = Integer.valueOf(0);

    /**
     * Wire maps uint32 onto a signed Integer, so a wire value above 2147483647 shows up as
     * negative; for example, 4294967295 reads as -1.
     */
    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=1)
    public final Integer result;

    /**
     * Kept as raw bytes and not decoded into text here.
     */
    @ProtoField(type=Message.Datatype.BYTES, tag=2)
    public final ByteString error_msg;

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.STRING, tag=3)
    public final String user_id;

    @ProtoField(type=Message.Datatype.STRING, tag=4)
    public final String open_id;

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.STRING, tag=5)
    public final String chat_session_id;

    @ProtoField(type=Message.Datatype.UINT32, tag=6)
    public final Integer curr_members;

    /**
     * Unlike Builder.build(), this constructor performs no required-field check, so null may reach
     * result, user_id or chat_session_id through this path.
     */
    public DeleteChatMemberResp(Integer result, ByteString error_msg, String user_id, String open_id, String chat_session_id, Integer curr_members)
    {
        this.result = result;
        this.error_msg = error_msg;
        this.user_id = user_id;
        this.open_id = open_id;
        this.chat_session_id = chat_session_id;
        this.curr_members = curr_members;
    }

    private DeleteChatMemberResp(Builder builder)
    {
        this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.chat_session_id, builder.curr_members);
        // Copies the unknown fields the builder collected onto this message.
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof DeleteChatMemberResp))
            return false;
        DeleteChatMemberResp o = (DeleteChatMemberResp)other;
        // Compares field by field with a null-safe helper; a message of any other class is never
        // equal.
        return (equals(this.result, o.result)) && 
            (equals(this.error_msg, o.error_msg)) && 
            (equals(this.user_id, o.user_id)) && 
            (equals(this.open_id, o.open_id)) && 
            (equals(this.chat_session_id, o.chat_session_id)) && 
            (equals(this.curr_members, o.curr_members));
    }

    public int hashCode()
    {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose fields hash to 0, such as one with every field null, recomputes on each
        // call.
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            result = result * 37 + (this.chat_session_id != null ? this.chat_session_id.hashCode() : 0);
            result = result * 37 + (this.curr_members != null ? this.curr_members.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DeleteChatMemberResp>
    {
        public Integer result;
        public ByteString error_msg;
        public String user_id;
        public String open_id;
        public String chat_session_id;
        public Integer curr_members;

        public Builder()
        {
        }

        public Builder(DeleteChatMemberResp message)
        {
            // super(message) carries over unknown fields, and a null message leaves every field
            // null.
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.chat_session_id = message.chat_session_id;
            this.curr_members = message.curr_members;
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

        public Builder curr_members(Integer curr_members)
        {
            this.curr_members = curr_members;
            return this;
        }

        public DeleteChatMemberResp build()
        {
            // Throws if result, user_id or chat_session_id is still null.
            checkRequiredFields();
            return new DeleteChatMemberResp(this);
        }
    }
}
