/*
 * Defines the request for one city's rank, holding a single required city name; it is built
 * directly or through its Builder, whose build() runs the required-field check first, and its hash
 * is simply the name's hash, cached after first use.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryMapCityRankReq extends Message
{

    public static final String DEFAULT_CITY_NAME = "";

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String city_name;

    public QueryMapCityRankReq(String city_name)
    {
        this.city_name = city_name;
    }

    private QueryMapCityRankReq(Builder builder)
    {
        this(builder.city_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        // One field, so equality comes down to the instanceof test plus a single comparison of
        // city_name.
        return obj == this || (obj instanceof QueryMapCityRankReq) && equals(city_name, ((QueryMapCityRankReq)obj).city_name);
    }

    @Override
    public int hashCode()
    {
        int hash = hashCode;
        if(hash == 0)
        {
            int nameHash;
            if(city_name != null)
                nameHash = city_name.hashCode();
            else
                nameHash = 0;
            // With one field no multiplier is applied; a null name gives 0, which is never treated
            // as cached, so it is recomputed on each call.
            hashCode = hash = nameHash;
        }
        return hash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryMapCityRankReq>
    {

        public String city_name;

        public Builder city_name(String city_name)
        {
            this.city_name = city_name;
            return this;
        }

        public QueryMapCityRankReq build()
        {
            // city_name is REQUIRED, so it is checked here before the private constructor runs.
            checkRequiredFields();
            return new QueryMapCityRankReq(this);
        }

        public Builder()
        {
        }

        public Builder(QueryMapCityRankReq message)
        {
            super(message);
            if(message != null)
                city_name = message.city_name;
        }
    }

}
