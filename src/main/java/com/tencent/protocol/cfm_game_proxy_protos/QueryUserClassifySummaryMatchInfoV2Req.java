/*
 * Second version of the classified summary query request, with the same five identity fields as
 * the first version on tags 1 to 5. The single game type is replaced by main_game_type on tag 6
 * and sub_game_type on tag 7. Values reach the final fields either through the public
 * seven-argument constructor or through Builder.build(), which runs the required-field check first
 * and then delegates to the private constructor. equals and hashCode walk the seven fields in
 * declaration order, and the hash is cached in the Message base's hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询用户分类信息汇总战绩v2
 */
public final class QueryUserClassifySummaryMatchInfoV2Req extends Message {
    /**
     * None of these defaults is applied in this class; unset fields stay null.
     */
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_MAIN_GAME_TYPE = 0;
    public static final Integer DEFAULT_SUB_GAME_TYPE = 0;
    /**
     * Tags 1 to 6 are REQUIRED, main_game_type included, so build() fails when it is unset; only
     * sub_game_type at tag 7 may stay null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String uuid;
    /**
     * 客户端类型
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;
    /**
     * openid
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String game_openid;
    /**
     * 区ID
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;
    /**
     * 平台
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer platid;
    /**
     * 主游戏种类，默认是0
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.UINT32)
    public final Integer main_game_type;
    /**
     * 子游戏种类，默认是0
     */
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer sub_game_type;
    
    /**
     * Stores the seven values unchecked, so unlike build() it accepts nulls in required fields.
     */
    public QueryUserClassifySummaryMatchInfoV2Req(String uuid, Integer client_type, String game_openid, Integer area_id, 
    		Integer platid, Integer main_game_type, Integer sub_game_type) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.main_game_type = main_game_type;
        this.sub_game_type = sub_game_type;
    }
    
    private QueryUserClassifySummaryMatchInfoV2Req(Builder builder) {
    	// The argument order here must match the constructor's parameters; both game types are
    	// Integer, so swapping main and sub would still compile.
    	this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.main_game_type, builder.sub_game_type);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object o) {
        // Identity comes first, then a type check that also rejects null, then a field-by-field
        // comparison through the base class's equals helper.
        if (o == this) return true;
        if (!(o instanceof QueryUserClassifySummaryMatchInfoV2Req)) return false;
        QueryUserClassifySummaryMatchInfoV2Req other = (QueryUserClassifySummaryMatchInfoV2Req) o;
        return equals(uuid, other.uuid)
        	&& equals(client_type, other.client_type)
            && equals(game_openid, other.game_openid)
            && equals(area_id, other.area_id)
            && equals(platid, other.platid)
            && equals(main_game_type, other.main_game_type)
            && equals(sub_game_type, other.sub_game_type);
    }
    
    @Override
    public int hashCode() {
        // Example: all seven fields null leaves result at 0 at every step, so the hash is 0,
        // nothing is cached and each call repeats the work.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (main_game_type != null ? main_game_type.hashCode() : 0);
            result = result * 37 + (sub_game_type != null ? sub_game_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryUserClassifySummaryMatchInfoV2Req> {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public Integer main_game_type;
        public Integer sub_game_type;
        
        public Builder() {
        }
        
        public Builder(QueryUserClassifySummaryMatchInfoV2Req message) {
            super(message);
            // With a null message the builder starts empty; otherwise each field reference is
            // taken from the message.
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            this.main_game_type = message.main_game_type;
            this.sub_game_type = message.sub_game_type;
        }
        
        /**
         * Setters only assign and return this for chaining; none checks its value, so all checks
         * wait until build().
         */
        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
        
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }
        
        public Builder game_openid(String game_openid) {
            this.game_openid = game_openid;
            return this;
        }
        
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder platid(Integer platid) {
            this.platid = platid;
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
        
        @Override
        public QueryUserClassifySummaryMatchInfoV2Req build() {
            // Fails when any of the six required fields is null, before the private constructor
            // runs.
            checkRequiredFields();
            return new QueryUserClassifySummaryMatchInfoV2Req(this);
        }
    }
}
