/*
 * Immutable Wire protocol buffer message holding a raw-bytes name (tag 1) and an unsigned 32-bit
 * id (tag 2), both REQUIRED. Builder.build() refuses to build until both are set, and the public
 * constructor performs no such check. equals and hashCode compare and hash the two fields in tag
 * order.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class HonorInfo extends Message
{
    /**
     * These are fallback values for absent fields, but neither constructor substitutes them, so a
     * field that was never set stays null.
     */
    public static final ByteString DEFAULT_HONOR_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_HONORID = Integer.valueOf(0);

    @ProtoField(tag=1, type=Datatype.BYTES, label=Label.REQUIRED)
    public final ByteString honor_name;

    @ProtoField(tag=2, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer honorid;

    public HonorInfo(ByteString honor_name, Integer honorid)
    {
        this.honor_name = honor_name;
        this.honorid = honorid;
    }

    private HonorInfo(Builder builder)
    {
        this(builder.honor_name, builder.honorid);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HonorInfo)) {
            return false;
        }
        HonorInfo o = (HonorInfo)other;
        return equals(this.honor_name, o.honor_name) && equals(this.honorid, o.honorid);
    }

    public int hashCode()
    {
        int result = this.hashCode;
        // A cached value of 0 means the hash has not been computed yet. For example, a null name
        // and honorid 5 give 0*37+5 = 5, which is stored after the first call. A hash that really
        // equals 0 is recomputed on each call.
        if (result == 0) {
            result = this.honor_name != null ? this.honor_name.hashCode() : 0;
            result = result * 37 + (this.honorid != null ? this.honorid.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<HonorInfo>
    {
        public ByteString honor_name;
        public Integer honorid;

        public Builder()
        {
        }

        public Builder(HonorInfo message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.honor_name = message.honor_name;
            this.honorid = message.honorid;
        }

        public Builder honor_name(ByteString honor_name)
        {
            this.honor_name = honor_name;
            return this;
        }

        public Builder honorid(Integer honorid)
        {
            this.honorid = honorid;
            return this;
        }

        public HonorInfo build()
        {
            // Throws if honor_name or honorid is still null.
            checkRequiredFields();
            return new HonorInfo(this);
        }
    }
}
