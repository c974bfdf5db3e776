/*
 * Defines the response carrying one city's rank: a required status code, optional error text, a
 * required city name and rank, and an optional count, each bound to a protobuf tag. Messages are
 * immutable and come either from the public constructor or from a Builder whose build() runs the
 * required-field check before the private constructor copies the values in. Builder(message) works
 * the other way, loading a message's fields back into a builder for editing. Equality compares all
 * five fields, and the hash folds them with a multiplier of 37 and caches the result.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryMapCityRankRes extends Message
{

    /**
     * None of these defaults is read here; absent fields stay null on the message.
     */
    public static final String DEFAULT_CITY_NAME = "";
    public static final String DEFAULT_ERR_MSG = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Integer DEFAULT_RANK = Integer.valueOf(0);
    public static final Integer DEFAULT_COUNT = Integer.valueOf(0);

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String err_msg;

    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
    public final String city_name;

    /**
     * result, city_name and rank are the REQUIRED fields that checkRequiredFields looks at; rank,
     * like result, is UINT32 held in a signed Integer.
     */
    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.UINT32)
    public final Integer rank;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer count;

    public QueryMapCityRankRes(Integer result, String err_msg, String city_name, Integer rank, Integer count)
    {
        this.result = result;
        this.err_msg = err_msg;
        this.city_name = city_name;
        this.rank = rank;
        this.count = count;
    }

    private QueryMapCityRankRes(Builder builder)
    {
        this(builder.result, builder.err_msg, builder.city_name, builder.rank, builder.count);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof QueryMapCityRankRes))
            return false;
        QueryMapCityRankRes o = (QueryMapCityRankRes)obj;
        return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(city_name, o.city_name) && equals(rank, o.rank) && equals(count, o.count);
    }

    @Override
    public int hashCode()
    {
        int hash = hashCode;
        if(hash == 0)
        {
            int resultHash;
            if(result != null)
                resultHash = result.hashCode();
            else
                resultHash = 0;
            // The steps, split across statements, give (((result*37 + err_msg)*37 + city_name)*37
            // + rank)*37 + count. Example: result 0, no err_msg or city_name, rank 4 and count 10
            // give 0, 0, 0, then 4, then 4*37 + 10 = 158.
            hash = resultHash * 37;
            int errMsgHash;
            if(err_msg != null)
                errMsgHash = err_msg.hashCode();
            else
                errMsgHash = 0;
            hash += errMsgHash;
            int nameHash;
            if(city_name != null)
            {
                nameHash = city_name.hashCode();
            } else
            {
                nameHash = 0;
            }
            hash = (hash * 37 + nameHash) * 37;
            int rankHash;
            if(rank != null)
            {
                rankHash = rank.hashCode();
            } else
            {
                rankHash = 0;
            }
            hash = hash + rankHash;
            int countHash;
            if(count != null)
            {
                countHash = count.hashCode();
            } else
            {
                countHash = 0;
            }
            hash = hash * 37 + countHash;
            // Stored in the inherited cache; a total of 0, as for an all-null message, is never
            // treated as cached.
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryMapCityRankRes>
    {

        public Integer result;
        public String err_msg;
        public String city_name;
        public Integer rank;
        public Integer count;

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder err_msg(String err_msg)
        {
            this.err_msg = err_msg;
            return this;
        }

        public Builder city_name(String city_name)
        {
            this.city_name = city_name;
            return this;
        }

        public Builder rank(Integer rank)
        {
            this.rank = rank;
            return this;
        }

        public Builder count(Integer count)
        {
            this.count = count;
            return this;
        }

        public QueryMapCityRankRes build()
        {
            // The required-field check comes first; the private constructor then reads each
            // builder field once.
            checkRequiredFields();
            return new QueryMapCityRankRes(this);
        }

        public Builder()
        {
        }

        public Builder(QueryMapCityRankRes message)
        {
            super(message);
            // A null message leaves every builder field null.
            if(message != null)
            {
                result = message.result;
                err_msg = message.err_msg;
                city_name = message.city_name;
                rank = message.rank;
                count = message.count;
            }
        }
    }

}
