/*
 * Second version of the classified summary query response, with a required result, optional main
 * and sub game types and an optional nested HistoryClassifySummaryInfo. A repeated list of
 * EscapeModeSeasonMatchInfo entries sits on tag 5. The public constructor stores the list as
 * returned by immutableCopyOf, and the Builder's list setter passes its input through
 * checkForNulls, so list handling goes through Wire helpers on both paths. equals and hashCode
 * span all five fields, with the list compared and hashed as a List.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 查询用户分类信息汇总战绩v2
 */
public final class QueryUserClassifySummaryMatchInfoV2Rsp extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_MAIN_GAME_TYPE = 0;
    public static final Integer DEFAULT_SUB_GAME_TYPE = 0;
    /**
     * An empty-list constant for readers of the repeated field; the constructor does not use it.
     */
    public static final List<EscapeModeSeasonMatchInfo> DEFAULT_SEASONMATCH_LIST = Collections.emptyList();
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    /**
     * 主游戏种类
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer main_game_type;
    /**
     * 子游戏种类
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer sub_game_type;

    @ProtoField(tag = 4)
    public final HistoryClassifySummaryInfo summaryinfo;

    /**
     * The annotation is REPEATED with messageType set, because the element class cannot be read
     * from the erased List type at runtime.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 5, messageType = EscapeModeSeasonMatchInfo.class)
    public final List<EscapeModeSeasonMatchInfo> seasonmatch_list;
    
    public QueryUserClassifySummaryMatchInfoV2Rsp(Integer result, Integer main_game_type, Integer sub_game_type, HistoryClassifySummaryInfo summaryinfo, List<EscapeModeSeasonMatchInfo> seasonmatch_list) {
        this.result = result;
        this.main_game_type = main_game_type;
        this.sub_game_type = sub_game_type;
        this.summaryinfo = summaryinfo;
        // Unlike the other fields, the list goes through immutableCopyOf rather than being stored
        // as passed.
        this.seasonmatch_list = immutableCopyOf(seasonmatch_list);
    }
    
    private QueryUserClassifySummaryMatchInfoV2Rsp(Builder builder) {
    	this(builder.result, builder.main_game_type, builder.sub_game_type, builder.summaryinfo, builder.seasonmatch_list);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserClassifySummaryMatchInfoV2Rsp)) return false;
        QueryUserClassifySummaryMatchInfoV2Rsp other = (QueryUserClassifySummaryMatchInfoV2Rsp) o;
        return equals(result, other.result)
        	&& equals(main_game_type, other.main_game_type)
        	&& equals(sub_game_type, other.sub_game_type)
            && equals(summaryinfo, other.summaryinfo)
            && equals(seasonmatch_list, other.seasonmatch_list);
    }
    
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local result shadows the field.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (main_game_type != null ? main_game_type.hashCode() : 0);
            result = result * 37 + (sub_game_type != null ? sub_game_type.hashCode() : 0);
            result = result * 37 + (summaryinfo != null ? summaryinfo.hashCode() : 0);
            // A null list adds 1, not 0 like the other fields. Example: all five fields null gives
            // 0, 0, 0, 0 and then 0*37+1 = 1, so the hash is 1 and it gets cached.
            result = result * 37 + (seasonmatch_list != null ? seasonmatch_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryUserClassifySummaryMatchInfoV2Rsp> {
        public Integer result;
        public Integer main_game_type;
        public Integer sub_game_type;
        public HistoryClassifySummaryInfo summaryinfo;
        public List<EscapeModeSeasonMatchInfo> seasonmatch_list;
        
        public Builder() {
        }
        
        public Builder(QueryUserClassifySummaryMatchInfoV2Rsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.main_game_type = message.main_game_type;
            this.sub_game_type = message.sub_game_type;
            this.summaryinfo = message.summaryinfo;
            // The list goes through copyOf, while the other four fields are assigned as
            // references.
            this.seasonmatch_list = copyOf(message.seasonmatch_list);
        }
        
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }
        
        public Builder main_game_type(Integer main_game_type) {
            this.main_game_type = main_game_type;
            return this;
        }
        
        public Builder sub_game_type(Integer sub_game_type) {
            this.sub_game_type = sub_game_type;
            return this;
        }

        public Builder summaryinfo(HistoryClassifySummaryInfo summaryinfo) {
            this.summaryinfo = summaryinfo;
            return this;
        }

        public Builder seasonmatch_list(List<EscapeModeSeasonMatchInfo> seasonmatch_list) {
            // The list is stored only after checkForNulls has run over it.
            this.seasonmatch_list = checkForNulls(seasonmatch_list);
            return this;
        }
        
        @Override
        public QueryUserClassifySummaryMatchInfoV2Rsp build() {
            // Only result is required, so a response with an empty list or no summary still
            // builds.
            checkRequiredFields();
            return new QueryUserClassifySummaryMatchInfoV2Rsp(this);
        }
    }
}
