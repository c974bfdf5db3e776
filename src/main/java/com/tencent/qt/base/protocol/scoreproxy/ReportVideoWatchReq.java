/*
 * Wire protobuf request with six fields: five are REQUIRED (biz_type, uuid, source, watch_time,
 * video_key) and client_type is optional. Builder.build refuses to construct while any required
 * field is null, but the public constructor assigns whatever it is given. The two BYTES fields use
 * okio ByteString, an immutable byte sequence. equals and the cached hashCode cover all six
 * fields.
 */
package com.tencent.qt.base.protocol.scoreproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ReportVideoWatchReq
        extends Message
{
    /**
     * Proto defaults only; neither constructor fills them in, so an unset field is null, which
     * build rejects for the required ones.
     */
    public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_SOURCE = Integer.valueOf(0);
    public static final Integer DEFAULT_WATCH_TIME = Integer.valueOf(0);
    public static final ByteString DEFAULT_VIDEO_KEY = ByteString.EMPTY;

    /**
     * UINT32 held in an Integer; values above 2147483647 read back negative, as with every UINT32
     * field in this message.
     */
    @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer biz_type;

    @ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString uuid;

    /**
     * The only optional field: build accepts a null client_type.
     */
    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer source;

    @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer watch_time;

    @ProtoField(tag=6, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString video_key;

    /**
     * No validation: nulls in required fields pass through, and only Builder.build applies the
     * required-field check.
     */
    public ReportVideoWatchReq(Integer biz_type, ByteString uuid, Integer client_type, Integer source, Integer watch_time, ByteString video_key)
    {
        this.biz_type = biz_type;
        this.uuid = uuid;
        this.client_type = client_type;
        this.source = source;
        this.watch_time = watch_time;
        this.video_key = video_key;
    }

    private ReportVideoWatchReq(Builder builder)
    {
        // Fields are assigned before setBuilder hands the builder to the Message base.
        this(builder.biz_type, builder.uuid, builder.client_type, builder.source, builder.watch_time, builder.video_key);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReportVideoWatchReq)) {
            return false;
        }
        ReportVideoWatchReq o = (ReportVideoWatchReq)obj;
        return (equals(this.biz_type, o.biz_type)) && (equals(this.uuid, o.uuid)) && (equals(this.client_type, o.client_type)) && (equals(this.source, o.source)) && (equals(this.watch_time, o.watch_time)) && (equals(this.video_key, o.video_key));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: with biz_type 1 and everything else null, the fold runs 1, then 37, 1369,
            // 50653, 1874161 and finally 69343957 after video_key.
            result = this.biz_type != null ? this.biz_type.hashCode() : 0;
            result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
            result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            result = result * 37 + (this.source != null ? this.source.hashCode() : 0);
            result = result * 37 + (this.watch_time != null ? this.watch_time.hashCode() : 0);
            result = result * 37 + (this.video_key != null ? this.video_key.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder
            extends Message.Builder<ReportVideoWatchReq>
    {
        public Integer biz_type;
        public ByteString uuid;
        public Integer client_type;
        public Integer source;
        public Integer watch_time;
        public ByteString video_key;

        public Builder() {}

        /**
         * Copies every field from an existing request; a null request leaves all six fields null,
         * so build would then throw.
         */
        public Builder(ReportVideoWatchReq message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.biz_type = message.biz_type;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.source = message.source;
            this.watch_time = message.watch_time;
            this.video_key = message.video_key;
        }

        public Builder biz_type(Integer biz_type)
        {
            this.biz_type = biz_type;
            return this;
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder source(Integer source)
        {
            this.source = source;
            return this;
        }

        public Builder watch_time(Integer watch_time)
        {
            this.watch_time = watch_time;
            return this;
        }

        public Builder video_key(ByteString video_key)
        {
            this.video_key = video_key;
            return this;
        }

        public ReportVideoWatchReq build()
        {
            // Throws if biz_type, uuid, source, watch_time or video_key is null; client_type is
            // not checked.
            checkRequiredFields();
            return new ReportVideoWatchReq(this);
        }
    }
}
