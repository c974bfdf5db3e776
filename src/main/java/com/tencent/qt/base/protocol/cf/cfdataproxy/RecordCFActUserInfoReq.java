/*
 * Immutable Wire request message with two REQUIRED fields, area_id (UINT32) and uuid (BYTES), and
 * an optional act_type (UINT32). Builder.build() rejects a missing area_id or uuid but lets
 * act_type stay null; the public constructor checks nothing. equals and hashCode cover all three
 * fields, and the hash is cached in the inherited field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RecordCFActUserInfoReq extends Message
{
    public static final Integer    DEFAULT_AREA_ID  = Integer.valueOf(0);
    public static final ByteString DEFAULT_UUID     = ByteString.EMPTY;
    public static final Integer    DEFAULT_ACT_TYPE = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;

    /**
     * Raw bytes in an okio ByteString; equals compares them by content, not by reference.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString uuid;

    /**
     * Optional, so null is allowed and leaves the field out of the encoded message.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer act_type;

    public RecordCFActUserInfoReq(Integer area_id, ByteString uuid, Integer act_type)
    {
        this.area_id = area_id;
        this.uuid = uuid;
        this.act_type = act_type;
    }

    private RecordCFActUserInfoReq(RecordCFActUserInfoReq.Builder builder)
    {
        this(builder.area_id, builder.uuid, builder.act_type);
        // setBuilder keeps any unknown fields the builder collected.
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean result = true;
        if (other == this)
            return result;
        if ((other instanceof RecordCFActUserInfoReq))
        {
            RecordCFActUserInfoReq req = (RecordCFActUserInfoReq)other;
            // The request is equal only when area_id, uuid and act_type all match, with nulls
            // matching nulls.
            if (!((equals(this.area_id, req.area_id)) && (equals(this.uuid, req.uuid)) && (equals(this.act_type, req.act_type))))
                result = false;
        }
        else
        {
            result = false;
        }
        return result;
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: area_id 3, a null uuid and act_type 1 give 3, then 3*37+0 = 111, then
            // 111*37+1 = 4108.
            result = this.area_id != null ? this.area_id.hashCode() : 0;
            result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
            result = result * 37 + (this.act_type != null ? this.act_type.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RecordCFActUserInfoReq>
    {
        public Integer area_id;
        public ByteString uuid;
        public Integer act_type;

        public Builder()
        {
        }

        /**
         * A null source gives an empty builder; otherwise the three fields and any unknown fields
         * are copied so the request can be changed and rebuilt.
         */
        public Builder(RecordCFActUserInfoReq req)
        {
            super(req);
            if (req == null)
                return;
            this.area_id = req.area_id;
            this.uuid = req.uuid;
            this.act_type = req.act_type;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }

        public Builder act_type(Integer act_type)
        {
            this.act_type = act_type;
            return this;
        }

        public RecordCFActUserInfoReq build()
        {
            // Throws IllegalStateException if area_id or uuid is null; a null act_type passes.
            checkRequiredFields();
            return new RecordCFActUserInfoReq(this);
        }
    }
}
