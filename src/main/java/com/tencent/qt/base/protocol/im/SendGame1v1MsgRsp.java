/*
 * Holds a result code with optional error bytes, game, area and platform ids, a send time, a
 * 64-bit message id and three identifier strings as an immutable Wire protobuf message. Callers
 * fill a Builder through chained setters. build() checks that the one required field is set, then
 * the private constructor copies every builder field into the final fields. equals and hashCode
 * use all ten fields, and the hash is cached in the field inherited from Message.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendGame1v1MsgRsp extends Message
{

    /**
     * A field left unset stays null in the built message rather than taking one of these
     * constants. The constants are the empty-string, empty-bytes and zero values that a reader can
     * fall back to for each optional field.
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
     * result is the only required field, so build() fails while it is null. Because a UINT32 is
     * held in a signed Integer, wire values of 2^31 or more read back as negative numbers.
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
     * A UINT64 is held in a signed Long, so values of 2^63 or more come back negative.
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
     * The public constructor stores its arguments as given and runs no required-field check, so
     * unlike build() it can produce a message whose result is null.
     */
    public SendGame1v1MsgRsp(Integer result, ByteString err_msg, Integer game_id, Integer area_id, Integer plat_id, Integer send_time, Long msg_id, String user_id, String open_id, String sessionid)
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

    private SendGame1v1MsgRsp(Builder builder)
    {
        this(builder.result, builder.err_msg, builder.game_id, builder.area_id, builder.plat_id, builder.send_time, builder.msg_id, builder.user_id, builder.open_id, builder.sessionid);
        // setBuilder runs after all fields are assigned and carries any unknown fields gathered by
        // the builder into this message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        // The identity check short-circuits. instanceof also rejects null, and the inherited
        // two-argument equals treats two nulls as equal. Unknown fields take no part in the
        // comparison.
        if (obj == this) { return true; }
        if (!(obj instanceof SendGame1v1MsgRsp)) { return false; }
        SendGame1v1MsgRsp o = (SendGame1v1MsgRsp) obj;
        return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(game_id, o.game_id) && equals(area_id, o.area_id)
                && equals(plat_id, o.plat_id) && equals(send_time, o.send_time) && equals(msg_id, o.msg_id) && equals(user_id, o.user_id)
                && equals(open_id, o.open_id) && equals(sessionid, o.sessionid);
    }

    @Override
    public int hashCode()
    {
        // A cached value of 0 means "not computed yet". Each field folds in as hash*37 plus its
        // own hash, with null counting as 0. For example, if only open_id is set, to "a" (hash
        // 97), the running value is 0 up to open_id, then 97, then 97*37 = 3589 after sessionid. A
        // message whose hash truly is 0 is recomputed on every call.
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
     * The builder is mutable with public fields, each setter returns this for chaining, and
     * build() makes the immutable message.
     */
    public static final class Builder extends Message.Builder<SendGame1v1MsgRsp>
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

        public Builder(SendGame1v1MsgRsp message)
        {
            super(message);
            // Passing null yields an empty builder, so every field stays null.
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
        public SendGame1v1MsgRsp build()
        {
            // This throws an IllegalStateException if result is still null, before any message
            // object is created.
            checkRequiredFields();
            return new SendGame1v1MsgRsp(this);
        }
    }

}
