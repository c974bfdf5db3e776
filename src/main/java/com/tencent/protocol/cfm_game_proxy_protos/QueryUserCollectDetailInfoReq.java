/*
 * Request for a user's collection detail, carrying the identity fields shared by the classified
 * summary requests but no game type. It follows the same Wire message pattern, with final tagged
 * fields filled either by the five-argument public constructor or by Builder.build(), which checks
 * the REQUIRED fields first. equals and hashCode cover all five fields, and the hash is cached in
 * the Message base's hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询用户收集详细信息
 */
public final class QueryUserCollectDetailInfoReq extends Message {
    /**
     * The class itself never applies these defaults; fields left unset remain null.
     */
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final String DEFAULT_UUID = "";
    /**
     * Here uuid at tag 1 is optional, unlike in the summary requests, so build() accepts a null
     * uuid; tags 2 to 5 are REQUIRED.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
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
     * No checks run on this path, so required fields may be null.
     */
    public QueryUserCollectDetailInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
    }
    
    private QueryUserCollectDetailInfoReq(Builder builder) {
    	this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryUserCollectDetailInfoReq)) return false;
        QueryUserCollectDetailInfoReq other = (QueryUserCollectDetailInfoReq) o;
        return equals(uuid, other.uuid)
        	&& equals(client_type, other.client_type)
            && equals(game_openid, other.game_openid)
            && equals(area_id, other.area_id)
            && equals(platid, other.platid);
    }
    
    @Override
    public int hashCode() {
        // Example: uuid null, client_type 2, game_openid null, area_id 3 and platid 0 gives 0, 2,
        // 74, 2741, then 101417, which is stored in hashCode so later calls return it directly.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryUserCollectDetailInfoReq> {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        
        public Builder() {
        }
        
        public Builder(QueryUserCollectDetailInfoReq message) {
            super(message);
            // A null message gives an empty builder once super(message) has run.
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
        }
        
        /**
         * Setters store the value and return this; nothing is checked until build().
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
        
        @Override
        public QueryUserCollectDetailInfoReq build() {
            // With uuid optional, this fails only when client_type, game_openid, area_id or platid
            // is null.
            checkRequiredFields();
            return new QueryUserCollectDetailInfoReq(this);
        }
    }
}
