/*
 * Response to the classified summary match-record query, holding a required numeric result, an
 * optional game_type and an optional nested HistoryClassifySummaryInfo. Wire takes the wire type
 * of that nested field from its declared class, since tag 3 names no Datatype. It is built the
 * same way as the request, through the public constructor or Builder.build(). equals and hashCode
 * cover all three fields, with summaryinfo compared through its own equals and hashCode.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询用户分类信息汇总战绩
 */
public final class QueryUserClassifySummaryMatchInfoRsp extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_GAME_TYPE = 0;
    /**
     * Only result is REQUIRED, so build() fails without it while game_type and summaryinfo may be
     * null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    /**
     * 游戏类型
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer game_type;

    @ProtoField(tag = 3)
    public final HistoryClassifySummaryInfo summaryinfo;
    
    public QueryUserClassifySummaryMatchInfoRsp(Integer result, Integer game_type, HistoryClassifySummaryInfo summaryinfo) {
        this.result = result;
        this.game_type = game_type;
        this.summaryinfo = summaryinfo;
    }
    
    private QueryUserClassifySummaryMatchInfoRsp(Builder builder) {
    	this(builder.result, builder.game_type, builder.summaryinfo);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserClassifySummaryMatchInfoRsp)) return false;
        QueryUserClassifySummaryMatchInfoRsp other = (QueryUserClassifySummaryMatchInfoRsp) o;
        return equals(result, other.result)
        	&& equals(game_type, other.game_type)
            && equals(summaryinfo, other.summaryinfo);
    }
    
    @Override
    public int hashCode() {
        // The local named result shadows the field, which is why the field is read as this.result
        // below; a cached 0 again means the hash is not yet computed.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (game_type != null ? game_type.hashCode() : 0);
            result = result * 37 + (summaryinfo != null ? summaryinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryUserClassifySummaryMatchInfoRsp> {
        public Integer result;
        public Integer game_type;

        public HistoryClassifySummaryInfo summaryinfo;
        
        public Builder() {
        }
        
        public Builder(QueryUserClassifySummaryMatchInfoRsp message) {
            super(message);
            // A null message leaves all three builder fields null.
            if (message == null) return;
            this.result = message.result;
            this.game_type = message.game_type;

            this.summaryinfo = message.summaryinfo;
        }
        
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }
        
        public Builder game_type(Integer game_type) {
            this.game_type = game_type;
            return this;
        }

        public Builder summaryinfo(HistoryClassifySummaryInfo summaryinfo) {
            this.summaryinfo = summaryinfo;
            return this;
        }
        
        @Override
        public QueryUserClassifySummaryMatchInfoRsp build() {
            // Checks the required result before the private constructor takes the builder's
            // values.
            checkRequiredFields();
            return new QueryUserClassifySummaryMatchInfoRsp(this);
        }
    }
}
