/*
 * Holds one chat message as an immutable Wire protobuf message: sender id, body bytes, send time,
 * message id, and sender name, level, job and icon. Instances come either from the public
 * constructor or from Builder. Builder's build() first checks that the two REQUIRED fields are
 * set, then hands itself to the private constructor. equals and hashCode cover all eight fields,
 * and the hash is cached in the inherited hashCode field after it is first computed.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 消息格式
 */
public final class ChatMsgInfo extends Message
{

    /**
     * Defaults for readers of absent fields. Neither constructor applies them, so an unset field
     * stays null in the message.
     */
    public static final String DEFAULT_SEND_ID    = "";
    public static final ByteString DEFAULT_MSG_BODY    = ByteString.EMPTY;
    public static final Integer DEFAULT_SEND_TIME  = Integer.valueOf( 0 );
    public static final Long DEFAULT_MSG_ID       = Long.valueOf( 0L );
    public static final ByteString DEFAULT_SEND_NAME   = ByteString.EMPTY;
    public static final Integer DEFAULT_SEND_LEVEL = Integer.valueOf( 0 );
    public static final ByteString DEFAULT_SEND_JOB    = ByteString.EMPTY;
    public static final ByteString DEFAULT_SEND_ICON   = ByteString.EMPTY;

    /**
     * Tag numbers fix each field's identity on the wire. send_id and msg_body are REQUIRED, so
     * Builder.build throws while either is null.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String    send_id;
    @ProtoField(tag = 2, type = BYTES, label = REQUIRED)
    public final ByteString    msg_body;
    /**
     * UINT32 and UINT64 values are held in signed Integer and Long, so values above the signed
     * maximum read back as negative.
     */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer  send_time;
    @ProtoField(tag = 4, type = UINT64)
    public final Long       msg_id;
    @ProtoField(tag = 5, type = BYTES)
    public final ByteString    send_name;
    @ProtoField(tag = 6, type = UINT32)
    public final Integer  send_level;
    @ProtoField(tag = 7, type = BYTES)
    public final ByteString    send_job;
    @ProtoField(tag = 8, type = BYTES)
    public final ByteString    send_icon;

    /**
     * Used only by Builder.build. Calling setBuilder after the field copy carries the builder's
     * unknown fields into the message.
     */
    private ChatMsgInfo( Builder builder)
    {
        this(
                builder.send_id,
                builder.msg_body,
                builder.send_time,
                builder.msg_id,
                builder.send_name,
                builder.send_level,
                builder.send_job,
                builder.send_icon);
        setBuilder( builder );
    }

    /**
     * Stores the arguments as given and runs no required-field check, so this path can produce a
     * message without send_id or msg_body.
     */
    public ChatMsgInfo( String send_id, ByteString msg_body, Integer send_time, Long msg_id,
                        ByteString send_name, Integer send_level, ByteString send_job, ByteString send_icon)
    {
        this.send_id = send_id;
        this.msg_body = msg_body;
        this.send_time = send_time;
        this.msg_id = msg_id;
        this.send_name = send_name;
        this.send_level = send_level;
        this.send_job = send_job;
        this.send_icon = send_icon;
    }

    @Override
    public boolean equals( Object o)
    {
        if ( o == this)
        {
            return true;
        }
        if ( ! ( o instanceof ChatMsgInfo))
        {
            return false;
        }
        ChatMsgInfo o2 = (ChatMsgInfo) o;
        // Fields are compared in declaration order with Message's two-argument equals, stopping at
        // the first mismatch. Null matches only null.
        return equals( send_id, o2.send_id)
                && equals( msg_body, o2.msg_body)
                && equals( send_time, o2.send_time)
                && equals( msg_id, o2.msg_id)
                && equals( send_name, o2.send_name)
                && equals( send_level, o2.send_level)
                && equals( send_job, o2.send_job)
                && equals( send_icon, o2.send_icon);
    }

    @Override
    public int hashCode()
    {
        // Zero marks the cached hash as not yet computed, so a message whose hash really is zero
        // recomputes it on every call. The fields are final, so a cached value never goes stale.
        int result = hashCode;
        if ( result == 0)
        {
            result = ( send_id != null ? send_id.hashCode() : 0);
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // With only send_id set, the result is send_id.hashCode() times 37 to the seventh
            // power, wrapping on int overflow.
            result = result * 37 + ( msg_body != null ? msg_body.hashCode() : 0);
            result = result * 37 + ( send_time != null ? send_time.hashCode() : 0);
            result = result * 37 + ( msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + ( send_name != null ? send_name.hashCode() : 0);
            result = result * 37 + ( send_level != null ? send_level.hashCode() : 0);
            result = result * 37 + ( send_job != null ? send_job.hashCode() : 0);
            result = result * 37 + ( send_icon != null ? send_icon.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector. Its public fields may be set directly or through the chained setters,
     * each of which returns this.
     */
    public static final class Builder extends Message.Builder<ChatMsgInfo>
    {

        public String    send_id;
        public ByteString    msg_body;
        public Integer  send_time;
        public Long       msg_id;
        public ByteString    send_name;
        public Integer  send_level;
        public ByteString    send_job;
        public ByteString    send_icon;

        public Builder()
        {
        }

        public Builder( ChatMsgInfo message)
        {
            // super(message) runs before the null check. For a null message the fields simply stay
            // unset.
            super( message);
            if ( message == null) return;
            this.send_id = message.send_id;
            this.msg_body = message.msg_body;
            this.send_time = message.send_time;
            this.msg_id = message.msg_id;
            this.send_name = message.send_name;
            this.send_level = message.send_level;
            this.send_job = message.send_job;
            this.send_icon = message.send_icon;
        }

        public Builder send_id( String send_id)
        {
            this.send_id = send_id;
            return this;
        }

        public Builder msg_body( ByteString msg_body)
        {
            this.msg_body = msg_body;
            return this;
        }

        public Builder send_time( Integer send_time)
        {
            this.send_time = send_time;
            return this;
        }

        public Builder msg_id( Long msg_id)
        {
            this.msg_id = msg_id;
            return this;
        }

        public Builder send_name( ByteString send_name)
        {
            this.send_name = send_name;
            return this;
        }

        public Builder send_level( Integer send_level)
        {
            this.send_level = send_level;
            return this;
        }

        public Builder send_job( ByteString send_job)
        {
            this.send_job = send_job;
            return this;
        }

        public Builder send_icon( ByteString send_icon)
        {
            this.send_icon = send_icon;
            return this;
        }

        @Override
        public ChatMsgInfo build()
        {
            // Throws if send_id or msg_body is still null, before any message object is created.
            checkRequiredFields();
            return new ChatMsgInfo( this);
        }
    }
}
