/*
 * Immutable protobuf message naming one chat message by user id, message type and message id, all
 * three marked REQUIRED. Messages come either from the public constructor, which stores its
 * arguments as given, including nulls, or from the nested Builder, whose build() calls
 * checkRequiredFields first so that an unset field fails there. equals and hashCode use the same
 * three fields, so equal messages always hash alike.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserChatMsgID extends Message
{
    /**
     * The DEFAULT_ constants are not applied anywhere in this class; a field that is never set
     * stays null.
     */
    public static final Long DEFAULT_USER_ID = 0L;
    public static final Integer DEFAULT_CHAT_MSG_TYPE = 0;
    public static final Integer DEFAULT_CHAT_MSG_ID = 0;
    @ProtoField(tag=1, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
    public final Long user_id;
    @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer chat_msg_type;
    @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer chat_msg_id;

    public UserChatMsgID(Long user_id, Integer chat_msg_type, Integer chat_msg_id)
    {
        this.user_id = user_id;
        this.chat_msg_type = chat_msg_type;
        this.chat_msg_id = chat_msg_id;
    }

    /**
     * Reached only through Builder.build(); setBuilder then carries state held by the
     * Message.Builder base over to the new message.
     */
    private UserChatMsgID(Builder builder)
    {
        this(builder.user_id, builder.chat_msg_type, builder.chat_msg_id);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof UserChatMsgID))
            return false;
        UserChatMsgID id = (UserChatMsgID)other;
        return (equals(this.user_id, id.user_id)) && (equals(this.chat_msg_type, id.chat_msg_type)) && (equals(this.chat_msg_id, id.chat_msg_id));
    }

    public int hashCode()
    {
        // The result is cached in the base class's hashCode field, with 0 meaning not yet
        // computed; for user_id 5, type 1 and id 2 it runs 5, then 5*37+1=186, then 186*37+2=6884.
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.user_id != null ? this.user_id.hashCode() : 0;
            result = result * 37 + (this.chat_msg_type != null ? this.chat_msg_type.hashCode() : 0);
            result = result * 37 + (this.chat_msg_id != null ? this.chat_msg_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserChatMsgID>
    {
        public Integer chat_msg_id;
        public Integer chat_msg_type;
        public Long user_id;

        public Builder()
        {
        }

        public Builder(UserChatMsgID message)
        {
            super(message);
            // A null message yields an empty builder with every field null.
            if (message != null)
            {
                this.user_id = message.user_id;
                this.chat_msg_type = message.chat_msg_type;
                this.chat_msg_id = message.chat_msg_id;
            }
        }

        public UserChatMsgID build()
        {
            checkRequiredFields();
            return new UserChatMsgID(this);
        }

        public Builder chat_msg_id(Integer chat_msg_id)
        {
            this.chat_msg_id = chat_msg_id;
            return this;
        }

        public Builder chat_msg_type(Integer chat_msg_type)
        {
            this.chat_msg_type = chat_msg_type;
            return this;
        }

        public Builder user_id(Long user_id)
        {
            this.user_id = user_id;
            return this;
        }
    }
}
