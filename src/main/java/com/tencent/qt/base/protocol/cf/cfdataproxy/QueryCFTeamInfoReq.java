/*
 * Wire protobuf request with a required uuid and area_id. Builder.build() checks that both are
 * set, then the private constructor copies them and attaches the builder's unknown fields. equals
 * and hashCode compare both fields, and the hash is cached after its first nonzero computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFTeamInfoReq extends Message
{
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;
    @ProtoField(tag=1, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString uuid;
    /**
     * area_id is UINT32 held in an Integer, so wire values above 2147483647 appear negative.
     */
    @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer area_id;

    public QueryCFTeamInfoReq(ByteString uuid, Integer area_id)
    {
        this.uuid = uuid;
        this.area_id = area_id;
    }

    private QueryCFTeamInfoReq(Builder builder)
    {
        this(builder.uuid, builder.area_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof QueryCFTeamInfoReq))
            return false;
        QueryCFTeamInfoReq req = (QueryCFTeamInfoReq)other;
        return (equals(this.uuid, req.uuid)) && (equals(this.area_id, req.area_id));
    }

    @Override
    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: area_id 7 with uuid null hashes to 7; a non-null uuid adds 37 times its own
            // hash on top of that 7.
            result = (this.uuid != null ? this.uuid.hashCode() : 0) * 37;
            result += this.area_id != null ? this.area_id.hashCode() : 0;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFTeamInfoReq>
    {
        public Integer area_id;
        public ByteString uuid;

        public Builder()
        {
        }

        public Builder(QueryCFTeamInfoReq req)
        {
            super(req);
            // A null request leaves both fields null, so build() throws until both are set.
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
        public QueryCFTeamInfoReq build()
        {
            // checkRequiredFields throws IllegalStateException when uuid or area_id is null, so a
            // half-filled request is never built.
            checkRequiredFields();
            return new QueryCFTeamInfoReq(this);
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }
    }
}
