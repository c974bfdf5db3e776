/*
 * Defines a request made of two optional UINT32 fields, start and req_num. Neither field is
 * REQUIRED, so its Builder's build() has no required-field check, and a message with both fields
 * null is valid. The hash is start*37 + req_num, cached after the first call.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryMapCityUserNumReq extends Message
{

    /**
     * Neither default is read here; an unset field stays null.
     */
    public static final Integer DEFAULT_START = Integer.valueOf(0);
    public static final Integer DEFAULT_REQ_NUM = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer start;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer req_num;

    public QueryMapCityUserNumReq(Integer start, Integer req_num)
    {
        this.start = start;
        this.req_num = req_num;
    }

    private QueryMapCityUserNumReq(Builder builder)
    {
        this(builder.start, builder.req_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof QueryMapCityUserNumReq))
            return false;
        QueryMapCityUserNumReq o = (QueryMapCityUserNumReq)obj;
        return equals(start, o.start) && equals(req_num, o.req_num);
    }

    @Override
    public int hashCode()
    {
        int hash = hashCode;
        if(hash == 0)
        {
            int startHash;
            if(start != null)
                startHash = start.hashCode();
            else
                startHash = 0;
            // Example: start 1 and req_num 20 give 1*37 + 20 = 57; both null give 0, which is
            // never cached, so it is recomputed on each call.
            hash = startHash * 37;
            int reqNumHash;
            if(req_num != null)
            {
                reqNumHash = req_num.hashCode();
            } else
            {
                reqNumHash = 0;
            }
            hashCode = hash = hash + reqNumHash;
        }
        return hash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryMapCityUserNumReq>
    {

        public Integer start;
        public Integer req_num;

        public Builder start(Integer start)
        {
            this.start = start;
            return this;
        }

        public Builder req_num(Integer req_num)
        {
            this.req_num = req_num;
            return this;
        }

        public QueryMapCityUserNumReq build()
        {
            // There is no checkRequiredFields call because neither field is REQUIRED, so build()
            // here does not reject missing values.
            return new QueryMapCityUserNumReq(this);
        }

        public Builder()
        {
        }

        public Builder(QueryMapCityUserNumReq message)
        {
            super(message);
            // A null message leaves both fields null.
            if(message != null)
            {
                start = message.start;
                req_num = message.req_num;
            }
        }
    }

}
