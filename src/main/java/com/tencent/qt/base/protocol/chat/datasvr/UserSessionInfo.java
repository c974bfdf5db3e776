/*
 * Immutable protobuf message pairing a byte-string session id with a flags word, both REQUIRED.
 * The builder path checks both fields before it constructs, while the public constructor accepts
 * nulls as given; equals and hashCode use the same two fields.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserSessionInfo extends Message
{
    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_SESSION_FLAGS = Integer.valueOf(0);
    @ProtoField(tag=1, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString session_id;
    /**
     * UINT32 is held in a signed Java Integer, so a flags word with the top bit set reads back as
     * negative.
     */
    @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer session_flags;

    public UserSessionInfo(ByteString session_id, Integer session_flags)
    {
        this.session_id = session_id;
        this.session_flags = session_flags;
    }

    private UserSessionInfo(Builder builder)
    {
        this(builder.session_id, builder.session_flags);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof UserSessionInfo))
            return false;
        UserSessionInfo info = (UserSessionInfo)other;
        return (equals(this.session_id, info.session_id)) && (equals(this.session_flags, info.session_flags));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        // Zero marks the cache as empty, so a message whose true hash is 0 recomputes it on every
        // call; with no session_id and flags 3 the result is 0*37+3=3.
        if (result == 0)
        {
            result = this.session_id != null ? this.session_id.hashCode() : 0;
            result = result * 37 + (this.session_flags != null ? this.session_flags.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSessionInfo>
    {
        public ByteString session_id;
        public Integer session_flags;

        public Builder()
        {
        }

        public Builder(UserSessionInfo message)
        {
            super(message);
            if (message != null)
            {
                this.session_id = message.session_id;
                this.session_flags = message.session_flags;
            }
        }

        public UserSessionInfo build()
        {
            // Rejects the builder if either REQUIRED field is still unset, before any message is
            // created.
            checkRequiredFields();
            return new UserSessionInfo(this);
        }

        public Builder session_flags(Integer session_flags)
        {
            this.session_flags = session_flags;
            return this;
        }

        public Builder session_id(ByteString session_id)
        {
            this.session_id = session_id;
            return this;
        }
    }
}
