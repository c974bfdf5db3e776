/*
 * Immutable protobuf message holding a byte-string uuid, a uint64 uin, a uint32 timestamp and a
 * repeated list of nested OnlineInfo messages, each with six optional numeric fields. The outer
 * message and OnlineInfo each have their own Builder: OnlineInfo elements are built first, their
 * list is handed to UuidStatusInfo.Builder.online_list, and build() on the outer builder then
 * creates the message. No field at either level is REQUIRED, so neither build() calls
 * checkRequiredFields and unset fields stay null.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class UuidStatusInfo extends Message
{
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Long DEFAULT_UIN = Long.valueOf(0L);
    public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);
    /**
     * Declared default for the repeated field; the constructor does not substitute it for a null
     * list.
     */
    public static final List<OnlineInfo> DEFAULT_ONLINE_LIST = Collections.emptyList();
    @ProtoField(tag=1, type=Message.Datatype.BYTES)
    public final ByteString uuid;
    /**
     * UINT64 is held in a signed Java Long, so values above Long.MAX_VALUE read back as negative.
     */
    @ProtoField(tag=2, type=Message.Datatype.UINT64)
    public final Long uin;
    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer timestamp;
    @ProtoField(tag=4, label=Message.Label.REPEATED, messageType = OnlineInfo.class)
    public final List<OnlineInfo> online_list;

    /**
     * Unlike the three scalar fields, the list argument goes through immutableCopyOf instead of
     * being stored directly.
     */
    public UuidStatusInfo(ByteString uuid, Long uin, Integer timestamp, List<OnlineInfo> list)
    {
        this.uuid = uuid;
        this.uin = uin;
        this.timestamp = timestamp;
        this.online_list = immutableCopyOf(list);
    }

    private UuidStatusInfo(Builder builder)
    {
        this(builder.uuid, builder.uin, builder.timestamp, builder.online_list);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof UuidStatusInfo))
            return false;
        UuidStatusInfo info = (UuidStatusInfo)other;
        return (equals(this.uuid, info.uuid)) && (equals(this.uin, info.uin)) && (equals(this.timestamp, info.timestamp)) && (equals(this.online_list, info.online_list));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Fields fold in declaration order with multiplier 37 and the list last; with no uuid,
            // uin 7, timestamp 0 and an empty online_list (List.hashCode 1) the steps run 0, 7,
            // 7*37+0=259, then 259*37+1=9584.
            result = this.uuid != null ? this.uuid.hashCode() : 0;
            result = result * 37 + (this.uin != null ? this.uin.hashCode() : 0);
            result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            // a missing repeated field hashes as 1
            result = result * 37 + (this.online_list != null ? this.online_list.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UuidStatusInfo>
    {
        public List<UuidStatusInfo.OnlineInfo> online_list;
        public Integer timestamp;
        public Long uin;
        public ByteString uuid;

        public Builder()
        {
        }

        /**
         * Scalar fields are taken from the message as they are, while the list goes through
         * copyOf; a null message leaves the builder empty.
         */
        public Builder(UuidStatusInfo message)
        {
            super(message);
            if (message != null)
            {
                this.uuid = message.uuid;
                this.uin = message.uin;
                this.timestamp = message.timestamp;
                this.online_list = UuidStatusInfo.copyOf(message.online_list);
            }
        }

        public UuidStatusInfo build()
        {
            // Builds even when every field is unset.
            return new UuidStatusInfo(this);
        }

        public Builder online_list(List<UuidStatusInfo.OnlineInfo> list)
        {
            // The list is passed through checkForNulls here, when it is set, rather than in
            // build().
            this.online_list = checkForNulls(list);
            return this;
        }

        public Builder timestamp(Integer timestamp)
        {
            this.timestamp = timestamp;
            return this;
        }

        public Builder uin(Long uin)
        {
            this.uin = uin;
            return this;
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }
    }

    /**
     * Nested message used as the element type of online_list, encoded inside the parent; it has
     * its own Builder and all six of its fields are optional.
     */
    public static final class OnlineInfo extends Message
    {
        public static final Integer DEFAULT_IP = Integer.valueOf(0);
        public static final Integer DEFAULT_PORT = Integer.valueOf(0);
        public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
        public static final Integer DEFAULT_ONLINE_FLAG = Integer.valueOf(0);
        public static final Long DEFAULT_OPEN_APPID = Long.valueOf(0L);
        public static final Integer DEFAULT_AREAID = Integer.valueOf(0);
        /**
         * ip is a UINT32 held in a signed Integer, so a value with the high bit set reads as
         * negative, and this class chooses no byte order for it.
         */
        @ProtoField(tag=1, type=Message.Datatype.UINT32)
        public final Integer ip;
        @ProtoField(tag=2, type=Message.Datatype.UINT32)
        public final Integer port;
        @ProtoField(tag=3, type=Message.Datatype.UINT32)
        public final Integer clienttype;
        @ProtoField(tag=4, type=Message.Datatype.UINT32)
        public final Integer online_flag;
        @ProtoField(tag=5, type=Message.Datatype.UINT64)
        public final Long open_appid;
        @ProtoField(tag=6, type=Message.Datatype.UINT32)
        public final Integer areaid;

        /**
         * Arguments are stored as given, including nulls; the DEFAULT_ constants above are not
         * applied.
         */
        public OnlineInfo(Integer ip, Integer port, Integer clienttype, Integer online_flag, Long open_appid, Integer areaid)
        {
            this.ip = ip;
            this.port = port;
            this.clienttype = clienttype;
            this.online_flag = online_flag;
            this.open_appid = open_appid;
            this.areaid = areaid;
        }

        /**
         * Reached only through Builder.build(); setBuilder then carries the builder base's own
         * state over to the message.
         */
        private OnlineInfo(Builder builder)
        {
            this(builder.ip, builder.port, builder.clienttype, builder.online_flag, builder.open_appid, builder.areaid);
            setBuilder(builder);
        }

        public boolean equals(Object other)
        {
            if (other == this)
                return true;
            if (!(other instanceof OnlineInfo))
                return false;
            OnlineInfo info = (OnlineInfo)other;
            return (equals(this.ip, info.ip)) && (equals(this.port, info.port)) && (equals(this.clienttype, info.clienttype)) && (equals(this.online_flag, info.online_flag)) && (equals(this.open_appid, info.open_appid)) && (equals(this.areaid, info.areaid));
        }

        public int hashCode()
        {
            // Uses the same cache as the outer hashCode; with only port 80 set, the steps run 0,
            // 80, 2960, 109520, 4052240, 149932880, staying inside int range.
            int result = this.hashCode;
            if (result == 0)
            {
                result = this.ip != null ? this.ip.hashCode() : 0;
                result = result * 37 + (this.port != null ? this.port.hashCode() : 0);
                result = result * 37 + (this.clienttype != null ? this.clienttype.hashCode() : 0);
                result = result * 37 + (this.online_flag != null ? this.online_flag.hashCode() : 0);
                result = result * 37 + (this.open_appid != null ? this.open_appid.hashCode() : 0);
                result = result * 37 + (this.areaid != null ? this.areaid.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<UuidStatusInfo.OnlineInfo>
        {
            public Integer areaid;
            public Integer clienttype;
            public Integer ip;
            public Integer online_flag;
            public Long open_appid;
            public Integer port;

            public Builder()
            {
            }

            /**
             * Takes all six fields from the message so a changed copy can be built; a null message
             * leaves every field null.
             */
            public Builder(UuidStatusInfo.OnlineInfo message)
            {
                super(message);
                if (message != null)
                {
                    this.ip = message.ip;
                    this.port = message.port;
                    this.clienttype = message.clienttype;
                    this.online_flag = message.online_flag;
                    this.open_appid = message.open_appid;
                    this.areaid = message.areaid;
                }
            }

            /**
             * Returns a new OnlineInfo even if every field is unset.
             */
            public UuidStatusInfo.OnlineInfo build()
            {
                return new UuidStatusInfo.OnlineInfo(this);
            }

            public Builder areaid(Integer areaid)
            {
                this.areaid = areaid;
                return this;
            }

            public Builder clienttype(Integer clienttype)
            {
                this.clienttype = clienttype;
                return this;
            }

            public Builder ip(Integer ip)
            {
                this.ip = ip;
                return this;
            }

            public Builder online_flag(Integer online_flag)
            {
                this.online_flag = online_flag;
                return this;
            }

            public Builder open_appid(Long open_appid)
            {
                this.open_appid = open_appid;
                return this;
            }

            public Builder port(Integer port)
            {
                this.port = port;
                return this;
            }
        }
    }
}
