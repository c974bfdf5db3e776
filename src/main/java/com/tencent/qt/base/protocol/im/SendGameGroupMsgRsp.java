/*
 * Stores a required result code, optional error bytes, game, area and platform ids, a send time, a
 * 64-bit message id and user, open and session id strings in an immutable Wire protobuf message.
 * Its fields, tags and types match SendGame1v1MsgRsp one for one. Values enter through a Builder's
 * chained setters, and build() confirms the required result before the private constructor copies
 * the builder into final fields. equals and hashCode read all ten fields, and the hash is computed
 * once and cached.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendGameGroupMsgRsp extends Message
{

    /**
     * These constants are fallbacks for optional fields only. A field the builder never sets is
     * null in the message, not one of these values.
     */
    public static final String DEFAULT_OPEN_ID = "";

    public static final String DEFAULT_SESSIONID = "";

    public static final String DEFAULT_USER_ID = "";

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_SEND_TIME = Integer.valueOf(0);

    public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);

    /**
     * result is required, and build() throws when it is missing. Held as a signed Integer, a
     * UINT32 of 2^31 or more is read back negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString err_msg;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer plat_id;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer send_time;

    /**
     * A UINT64 in a signed Long shows values from 2^63 upward as negative numbers.
     */
    @ProtoField(tag = 8, type = Datatype.UINT64)
    public final Long msg_id;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String user_id;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String open_id;

    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String sessionid;

    /**
     * The public constructor skips the required-field check, so it accepts a null result that
     * build() would reject.
     */
    public SendGameGroupMsgRsp(Integer result, ByteString err_msg, Integer game_id, Integer area_id, Integer plat_id, Integer send_time, Long msg_id, String user_id, String open_id, String sessionid)
    {

        this.result = result;
        this.err_msg = err_msg;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.send_time = send_time;
        this.msg_id = msg_id;
        this.user_id = user_id;
        this.open_id = open_id;
        this.sessionid = sessionid;
    }

    private SendGameGroupMsgRsp(Builder builder)
    {
        this(builder.result, builder.err_msg, builder.game_id, builder.area_id, builder.plat_id, builder.send_time, builder.msg_id, builder.user_id, builder.open_id, builder.sessionid);
        // Unknown fields collected by the builder are attached to the message once the declared
        // fields are assigned.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) { return true; }
        // The instanceof test means a SendGame1v1MsgRsp with identical field values is still not
        // equal to this message. The per-field helper treats two nulls as equal.
        if (!(obj instanceof SendGameGroupMsgRsp)) { return false; }
        SendGameGroupMsgRsp o = (SendGameGroupMsgRsp) obj;
        return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(game_id, o.game_id) && equals(area_id, o.area_id)
                && equals(plat_id, o.plat_id) && equals(send_time, o.send_time) && equals(msg_id, o.msg_id) && equals(user_id, o.user_id)
                && equals(open_id, o.open_id) && equals(sessionid, o.sessionid);
    }

    @Override
    public int hashCode()
    {
        // 0 is the "not yet computed" marker. With only result = 1 set, the 1 is multiplied by 37
        // nine times as the later null fields add 0. The int arithmetic wraps on overflow, which
        // is harmless for hashing. A real total of 0 is simply recomputed on each call.
        int hashCode = this.hashCode;
        if (hashCode == 0)
        {
            hashCode = result != null ? result.hashCode() : 0;
            hashCode = hashCode * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            hashCode = hashCode * 37 + (game_id != null ? game_id.hashCode() : 0);
            hashCode = hashCode * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = hashCode * 37 + (plat_id != null ? plat_id.hashCode() : 0);
            hashCode = hashCode * 37 + (send_time != null ? send_time.hashCode() : 0);
            hashCode = hashCode * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = hashCode * 37 + (user_id != null ? user_id.hashCode() : 0);
            hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
            hashCode = hashCode * 37 + (sessionid != null ? sessionid.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * The builder is a mutable holder whose setters return this for chaining. It is checked only
     * when build() runs.
     */
    public static final class Builder extends Message.Builder<SendGameGroupMsgRsp>
    {

        public Integer result;

        public ByteString err_msg;

        public Integer game_id;

        public Integer area_id;

        public Integer plat_id;

        public Integer send_time;

        public Long msg_id;

        public String user_id;

        public String open_id;

        public String sessionid;

        public Builder()
        {
        }

        public Builder(SendGameGroupMsgRsp message)
        {
            super(message);
            // A null source message leaves the builder empty.
            if (message == null) { return; }
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.send_time = message.send_time;
            this.msg_id = message.msg_id;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.sessionid = message.sessionid;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg)
        {
            this.err_msg = err_msg;
            return this;
        }

        public Builder game_id(Integer game_id)
        {
            this.game_id = game_id;
            return this;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        public Builder plat_id(Integer plat_id)
        {
            this.plat_id = plat_id;
            return this;
        }

        public Builder send_time(Integer send_time)
        {
            this.send_time = send_time;
            return this;
        }

        public Builder msg_id(Long msg_id)
        {
            this.msg_id = msg_id;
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

        public Builder sessionid(String sessionid)
        {
            this.sessionid = sessionid;
            return this;
        }

        @Override
        public SendGameGroupMsgRsp build()
        {
            // This throws an IllegalStateException when result is null, so build() never returns a
            // response without a result code.
            checkRequiredFields();
            return new SendGameGroupMsgRsp(this);
        }
    }

}
