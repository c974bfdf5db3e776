/*
 * Requests the sessions a user has set to be ignored, carrying the required user id and an
 * optional open id, both as strings. Builder gathers the two values, and build() rejects a null
 * user id before the private constructor copies them into the immutable message.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetIngoreSessionReq extends Message
{
    /**
     * Defaults for absent fields, which the constructors here never apply.
     */
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.STRING, tag=1)
    public final String user_id;

    @ProtoField(type=Message.Datatype.STRING, tag=2)
    public final String open_id;

    /**
     * Skips the required-field check, so user_id may be null on this path.
     */
    public GetIngoreSessionReq(String user_id, String open_id)
    {
        this.user_id = user_id;
        this.open_id = open_id;
    }

    private GetIngoreSessionReq(Builder builder)
    {
        this(builder.user_id, builder.open_id);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof GetIngoreSessionReq))
            return false;
        GetIngoreSessionReq o = (GetIngoreSessionReq)other;
        return (equals(this.user_id, o.user_id)) && 
            (equals(this.open_id, o.open_id));
    }

    public int hashCode()
    {
        // Cached in the inherited field; with both ids null the hash is 0, so it is never cached.
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.user_id != null ? this.user_id.hashCode() : 0;
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetIngoreSessionReq>
    {
        public String user_id;
        public String open_id;

        public Builder()
        {
        }

        public Builder(GetIngoreSessionReq message)
        {
            // super(message) takes over unknown fields, and a null message gives an empty builder.
            super(message);
            if (message == null)
                return;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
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

        public GetIngoreSessionReq build()
        {
            // Throws if user_id is null.
            checkRequiredFields();
            return new GetIngoreSessionReq(this);
        }
    }
}
