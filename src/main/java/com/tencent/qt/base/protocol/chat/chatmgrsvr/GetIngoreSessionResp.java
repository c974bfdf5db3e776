/*
 * Replies with the ignored sessions of a user: a uint32 result code, the required user id, an
 * optional open id, and a repeated list of session entries held as raw bytes. The constructor
 * stores the list as an immutable copy, while Builder works on its own mutable copy and, through
 * build(), insists that result and user_id are set. Equality and hashing run over all four fields
 * in declaration order.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetIngoreSessionResp extends Message
{
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    /**
     * Defaults for absent fields, with an empty list for the repeated one; the constructors do not
     * apply them.
     */
    public static final List<ByteString> DEFAULT_IGNORE_MSG_SESSION_LIST = Collections.emptyList();

    /**
     * A signed Integer holds this uint32, so values past 2147483647 come back as negative.
     */
    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=1)
    public final Integer result;

    @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.STRING, tag=2)
    public final String user_id;

    @ProtoField(type=Message.Datatype.STRING, tag=3)
    public final String open_id;

    @ProtoField(label=Message.Label.REPEATED, type=Message.Datatype.BYTES, tag=4)
    public final List<ByteString> ignore_msg_session_list;

    public GetIngoreSessionResp(Integer result, String user_id, String open_id, List<ByteString> ignore_msg_session_list)
    {
        this.result = result;
        this.user_id = user_id;
        this.open_id = open_id;
        // Freezes the list, so the message does not change when the caller later edits the
        // original.
        this.ignore_msg_session_list = immutableCopyOf(ignore_msg_session_list);
    }

    private GetIngoreSessionResp(Builder builder)
    {
        this(builder.result, builder.user_id, builder.open_id, builder.ignore_msg_session_list);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof GetIngoreSessionResp))
            return false;
        GetIngoreSessionResp o = (GetIngoreSessionResp)other;
        return (equals(this.result, o.result)) && 
            (equals(this.user_id, o.user_id)) && 
            (equals(this.open_id, o.open_id)) && 
            (equals(this.ignore_msg_session_list, o.ignore_msg_session_list));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            // The list contributes 1 when null rather than 0; with result 7 and every other field
            // null this gives 7*37^3 + 1 = 354572.
            result = result * 37 + (this.ignore_msg_session_list != null ? this.ignore_msg_session_list.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetIngoreSessionResp>
    {
        public Integer result;
        public String user_id;
        public String open_id;
        public List<ByteString> ignore_msg_session_list;

        public Builder()
        {
        }

        public Builder(GetIngoreSessionResp message)
        {
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            // Takes a fresh copy, so adding to this builder's list leaves the source message
            // untouched.
            this.ignore_msg_session_list = GetIngoreSessionResp.copyOf(message.ignore_msg_session_list);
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

        public Builder open_id(String open_id)
        {
            this.open_id = open_id;
            return this;
        }

        public Builder ignore_msg_session_list(List<ByteString> ignore_msg_session_list)
        {
            // Throws through checkForNulls if any entry is null.
            this.ignore_msg_session_list = checkForNulls(ignore_msg_session_list);
            return this;
        }

        public GetIngoreSessionResp build()
        {
            // Fails when result or user_id is null; an empty or unset list is allowed.
            checkRequiredFields();
            return new GetIngoreSessionResp(this);
        }
    }
}
