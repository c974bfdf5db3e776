/*
 * Wire protobuf request carrying a uuid and an area_id, both marked REQUIRED. Its Builder collects
 * the two values, and build() checks that both are set before passing them to the private
 * constructor, which also attaches unknown fields. equals and hashCode compare both fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryBattleModeStatReq extends Message
{
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    /**
     * REQUIRED is enforced only in Builder.build(); the public constructor accepts nulls.
     */
    @ProtoField(tag=1, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString uuid;
    @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer area_id;

    public QueryBattleModeStatReq(ByteString uuid, Integer area_id)
    {
        this.uuid = uuid;
        this.area_id = area_id;
    }

    private QueryBattleModeStatReq(Builder builder)
    {
        this(builder.uuid, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof QueryBattleModeStatReq))
            return false;
        QueryBattleModeStatReq req = (QueryBattleModeStatReq)other;
        return (equals(this.uuid, req.uuid)) && (equals(this.area_id, req.area_id));
    }

    @Override
    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            result = (this.uuid != null ? this.uuid.hashCode() : 0) * 37;
            // Example: uuid null and area_id 5 give 0·37 + 5 = 5.
            result += this.area_id != null ? this.area_id.hashCode() : 0;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryBattleModeStatReq>
    {
        public Integer area_id;
        public ByteString uuid;

        public Builder()
        {
        }

        public Builder(QueryBattleModeStatReq req)
        {
            super(req);
            // A null request leaves both fields null, so build() then fails until both are set.
            if (req == null)
                return;
            this.uuid = req.uuid;
            this.area_id = req.area_id;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        @Override
        public QueryBattleModeStatReq build()
        {
            // checkRequiredFields throws IllegalStateException naming any unset required field, so
            // a builder with only uuid set fails here.
            checkRequiredFields();
            return new QueryBattleModeStatReq(this);
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }
    }
}
