/*
 * Immutable paging request for a map city leaderboard, where start is the rank position to begin
 * at and req_num is the number of entries wanted. Both fields are optional, so build never rejects
 * a builder and either field may be null.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryMapCityLeaderBoardReq extends Message
{
    
    /**
     * A reader sees null for an unset field and should substitute these defaults, 0 and 0, where
     * needed.
     */
    public static final Integer DEFAULT_START = 0;
    
    public static final Integer DEFAULT_REQ_NUM = 0;
    
    /**
     * 请求排名位置
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer start;
    
    /**
     * 请求个数
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer req_num;
    
    private QueryMapCityLeaderBoardReq(Builder builder)
    {
        this(builder.start, builder.req_num);
        this.setBuilder(builder);
    }
    
    /**
     * Stores both values as given, with no range or null check.
     */
    public QueryMapCityLeaderBoardReq(Integer start, Integer req_num)
    {
        this.start = start;
        this.req_num = req_num;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof QueryMapCityLeaderBoardReq))
        {
            return false;
        }
        QueryMapCityLeaderBoardReq other = (QueryMapCityLeaderBoardReq) obj;
        return (equals(start, other.start)) 
        		&& (equals(req_num, other.req_num)) 
        		;
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0)
        {
            // For example, start 10 and req_num 20 hash to 10*37 + 20 = 390, while start 0 with
            // req_num null hashes to 0 and is recomputed on each call.
            result = this.start != null ? this.start.hashCode() : 0;
            result = result * 37 + (this.req_num != null ? this.req_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryMapCityLeaderBoardReq>
    {
        public Integer start;
        public Integer req_num;

        public Builder()
        {
        }

        public Builder(QueryMapCityLeaderBoardReq message)
        {
            // Copies unknown fields too; a null message leaves both fields null.
            super(message);
            if (message == null)
            {
                return;
            }
            start = message.start;
            req_num = message.req_num;
        }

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

        @Override 
        public QueryMapCityLeaderBoardReq build()
        {
            // There is no checkRequiredFields call, since the message has no required field.
            return new QueryMapCityLeaderBoardReq(this);
        }
    }
}
