/*
 * Request message for the classified summary match-record query, read and written through Wire's
 * annotation-driven protobuf support, where each public final field maps to the protobuf tag on
 * its @ProtoField. Callers either pass all six values to the public constructor or fill the nested
 * Builder and call build(). build() checks the REQUIRED fields before handing the builder to the
 * private constructor. The fields are final, so equals compares all six and hashCode caches its
 * result in the base class's hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询用户分类信息汇总战绩
 */
public final class QueryUserClassifySummaryMatchInfoReq extends Message {
    /**
     * These defaults are for readers of absent fields; the constructors below never apply them, so
     * a field left unset stays null rather than becoming 0 or an empty string.
     */
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_GAME_TYPE = 0;
    /**
     * Tags 1 to 5 carry the REQUIRED label and are the ones build() enforces; game_type at tag 6
     * is optional and may stay null.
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
     * 游戏种类，默认是0
     */
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer game_type;
    
    /**
     * Assigns the arguments as given with no required-field check, so this path can produce a
     * message with null required fields that build() would refuse.
     */
    public QueryUserClassifySummaryMatchInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, 
    		Integer platid, Integer game_type) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.game_type = game_type;
    }
    
    private QueryUserClassifySummaryMatchInfoReq(Builder builder) {
    	// Java requires the this(...) call to come first, so the declared fields are set before
    	// setBuilder passes the builder to the Message base.
    	this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.game_type);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserClassifySummaryMatchInfoReq)) return false;
        QueryUserClassifySummaryMatchInfoReq other = (QueryUserClassifySummaryMatchInfoReq) o;
        return equals(uuid, other.uuid)
        	&& equals(client_type, other.client_type)
            && equals(game_openid, other.game_openid)
            && equals(area_id, other.area_id)
            && equals(platid, other.platid)
            && equals(game_type, other.game_type);
    }
    
    @Override
    public int hashCode() {
        // A cached value of 0 means the hash is not yet computed, so a message whose hash really
        // is 0 is recomputed on each call. Example: uuid null, client_type 1 and the other four
        // fields 0 gives 0, 1, 37, 1369, 50653, then 1874161.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (game_type != null ? game_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryUserClassifySummaryMatchInfoReq> {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public Integer game_type;
        
        public Builder() {
        }
        
        public Builder(QueryUserClassifySummaryMatchInfoReq message) {
            super(message);
            // A null message yields an empty builder, but only after super(message) has run.
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            this.game_type = message.game_type;
        }
        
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
        
        public Builder game_type(Integer game_type) {
            this.game_type = game_type;
            return this;
        }
        
        @Override
        public QueryUserClassifySummaryMatchInfoReq build() {
            // Runs before construction, so a builder missing any of the five required fields fails
            // here instead of yielding a half-filled message.
            checkRequiredFields();
            return new QueryUserClassifySummaryMatchInfoReq(this);
        }
    }
}
