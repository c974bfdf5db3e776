/*
 * Immutable Wire protobuf message holding one event record of eight optional fields, tagged 1 to
 * 8: three strings, four UINT32 values and one UINT64. Instances come either from the public
 * constructor or from Builder.build, which sends the builder's fields through that same
 * constructor. ReportEventReq carries a list of these records. equals and hashCode cover all eight
 * fields, and the hash is cached in the Message base field.
 */
package com.tencent.qt.base.protocol.report;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EventInfo
        extends Message
{
    /**
     * Proto default values; the constructors do not substitute them, so a field left unset stays
     * null on the message.
     */
    public static final String DEFAULT_USER_UUID = "";
    public static final String DEFAULT_USER_OPENID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_CLIENT_VER = Integer.valueOf(0);
    public static final Long DEFAULT_QQ = Long.valueOf(0L);
    public static final String DEFAULT_CFM_OPENID = "";
    public static final Integer DEFAULT_EVENT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_EVENT_NUM = Integer.valueOf(0);

    @ProtoField(tag=1, type=Message.Datatype.STRING)
    public final String user_uuid;

    @ProtoField(tag=2, type=Message.Datatype.STRING)
    public final String user_openid;

    /**
     * UINT32 held in a Java Integer: a wire value above 2147483647 shows up here as a negative
     * number.
     */
    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer client_ver;

    /**
     * UINT64 held in a Long, so values above Long.MAX_VALUE read as negative.
     */
    @ProtoField(tag=5, type=Message.Datatype.UINT64)
    public final Long qq;

    @ProtoField(tag=6, type=Message.Datatype.STRING)
    public final String cfm_openid;

    /**
     * Typed as a plain Integer, so nothing here restricts it to the numbers EventID declares.
     */
    @ProtoField(tag=7, type=Message.Datatype.UINT32)
    public final Integer event_id;

    @ProtoField(tag=8, type=Message.Datatype.UINT32)
    public final Integer event_num;

    /**
     * Stores each argument as given, nulls included; no field is required, so any combination is
     * accepted.
     */
    public EventInfo(String user_uuid, String user_openid, Integer client_type, Integer client_ver, Long qq, String cfm_openid, Integer event_id, Integer event_num)
    {
        this.user_uuid = user_uuid;
        this.user_openid = user_openid;
        this.client_type = client_type;
        this.client_ver = client_ver;
        this.qq = qq;
        this.cfm_openid = cfm_openid;
        this.event_id = event_id;
        this.event_num = event_num;
    }

    /**
     * Called only from Builder.build; the fields are assigned first, then setBuilder passes the
     * builder to the Message base.
     */
    private EventInfo(Builder builder)
    {
        this(builder.user_uuid, builder.user_openid, builder.client_type, builder.client_ver, builder.qq, builder.cfm_openid, builder.event_id, builder.event_num);
        setBuilder(builder);
    }

    /**
     * Equal when the other object is an EventInfo and all eight fields match pairwise through the
     * inherited two-argument equals helper; the identity check short-circuits self-comparison.
     */
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventInfo)) {
            return false;
        }
        EventInfo o = (EventInfo)obj;
        return (equals(this.user_uuid, o.user_uuid)) && (equals(this.user_openid, o.user_openid)) && (equals(this.client_type, o.client_type)) && (equals(this.client_ver, o.client_ver)) && (equals(this.qq, o.qq)) && (equals(this.cfm_openid, o.cfm_openid)) && (equals(this.event_id, o.event_id)) && (equals(this.event_num, o.event_num));
    }

    public int hashCode()
    {
        // The Message base keeps the cached hash in hashCode, where 0 means not yet computed; a
        // message whose hash really is 0 is recomputed on every call, which yields the same result
        // because the fields are final.
        int result = this.hashCode;
        if (result == 0)
        {
            // 37-multiplier fold that uses 0 for null fields. Example: with only event_id = 2 set,
            // the fold stays 0 through cfm_openid, becomes 0*37+2 = 2 at event_id, and ends at
            // 2*37+0 = 74 after event_num.
            result = this.user_uuid != null ? this.user_uuid.hashCode() : 0;
            result = result * 37 + (this.user_openid != null ? this.user_openid.hashCode() : 0);
            result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            result = result * 37 + (this.client_ver != null ? this.client_ver.hashCode() : 0);
            result = result * 37 + (this.qq != null ? this.qq.hashCode() : 0);
            result = result * 37 + (this.cfm_openid != null ? this.cfm_openid.hashCode() : 0);
            result = result * 37 + (this.event_id != null ? this.event_id.hashCode() : 0);
            result = result * 37 + (this.event_num != null ? this.event_num.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder with public fields; each setter returns this for chaining, and build creates
     * the immutable message.
     */
    public static final class Builder
            extends Message.Builder<EventInfo>
    {
        public String user_uuid;
        public String user_openid;
        public Integer client_type;
        public Integer client_ver;
        public Long qq;
        public String cfm_openid;
        public Integer event_id;
        public Integer event_num;

        public Builder() {}

        /**
         * Starts from an existing message for copy-and-modify; a null message leaves every field
         * null, as with the no-argument constructor.
         */
        public Builder(EventInfo message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.user_uuid = message.user_uuid;
            this.user_openid = message.user_openid;
            this.client_type = message.client_type;
            this.client_ver = message.client_ver;
            this.qq = message.qq;
            this.cfm_openid = message.cfm_openid;
            this.event_id = message.event_id;
            this.event_num = message.event_num;
        }

        public Builder user_uuid(String user_uuid)
        {
            this.user_uuid = user_uuid;
            return this;
        }

        public Builder user_openid(String user_openid)
        {
            this.user_openid = user_openid;
            return this;
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder client_ver(Integer client_ver)
        {
            this.client_ver = client_ver;
            return this;
        }

        public Builder qq(Long qq)
        {
            this.qq = qq;
            return this;
        }

        public Builder cfm_openid(String cfm_openid)
        {
            this.cfm_openid = cfm_openid;
            return this;
        }

        public Builder event_id(Integer event_id)
        {
            this.event_id = event_id;
            return this;
        }

        public Builder event_num(Integer event_num)
        {
            this.event_num = event_num;
            return this;
        }

        /**
         * There are no required fields here, so unlike the response and video-watch builders this
         * does not call checkRequiredFields and checks no field.
         */
        public EventInfo build()
        {
            return new EventInfo(this);
        }
    }
}
