/*
 * Defines an immutable Wire protobuf message and its Builder. The message holds a required result,
 * five optional scalar fields and a repeated list of UserCollectInfo messages. Values are gathered
 * on the Builder, and build() checks that result is set. The private constructor then copies the
 * values into final fields, routing the list through immutableCopyOf, and hands the Builder to the
 * Message base. equals compares all seven fields. hashCode folds them into one value and stores it
 * in the base class, where a list that is null counts differently from a null scalar.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserCollectTitleRsp extends Message
{
    /**
     * None of these defaults is applied by the constructors, so unset fields stay null. The static
     * block sets the Integer defaults to zero and DEFAULT_TITLE_LIST to an empty list.
     */
    public static final Integer DEFAULT_RESULT;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_AREA_ID;
    public static final Integer DEFAULT_PLATID;
    public static final List<UserCollectInfo> DEFAULT_TITLE_LIST;
    /**
     * Only result, tag 1, is required. The fields shared with QueryUserCollectTitleReq each sit
     * one tag higher here, so uuid is tag 2 rather than tag 1.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String uuid;
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String game_openid;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer area_id;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer platid;
    /**
     * For a repeated field of nested messages, the element type comes from messageType rather than
     * from a Datatype.
     */
    @ProtoField(tag = 7, label = Label.REPEATED, messageType = UserCollectInfo.class)
    public final List<UserCollectInfo> title_list;
    
    /**
     * Unlike the scalars, the list is stored through immutableCopyOf rather than by reference.
     * This constructor performs no required-field check, so result can be null on this path.
     */
    public QueryUserCollectTitleRsp(final Integer result, final String uuid, final Integer client_type, final String game_openid, final Integer area_id, final Integer platid, final List<UserCollectInfo> list) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.title_list = immutableCopyOf(list);
    }
    
    /**
     * this(...) must finish assigning every field before setBuilder passes the Builder to the
     * base.
     */
    private QueryUserCollectTitleRsp(final Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.title_list);
        this.setBuilder(builder);
    }
    
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QueryUserCollectTitleRsp)) {
            return false;
        }
        final QueryUserCollectTitleRsp queryUserCollectTitleRsp = (QueryUserCollectTitleRsp)o;
        return this.equals(this.result, queryUserCollectTitleRsp.result) && this.equals(this.uuid, queryUserCollectTitleRsp.uuid) && this.equals(this.client_type, queryUserCollectTitleRsp.client_type) && this.equals(this.game_openid, queryUserCollectTitleRsp.game_openid) && this.equals(this.area_id, queryUserCollectTitleRsp.area_id) && this.equals(this.platid, queryUserCollectTitleRsp.platid) && this.equals(this.title_list, queryUserCollectTitleRsp.title_list);
    }
    
    public int hashCode() {
        int calculatedHashCode = super.hashCode;
        if (calculatedHashCode == 0) {
            // A null title_list adds 1 where a null scalar adds 0. With all seven fields null, the
            // running value stays 0 until the last step, which gives 0 * 37 + 1 = 1. Only a true
            // zero result leaves the cache empty and forces recomputation.
            calculatedHashCode = (((((((this.result != null) ? this.result.hashCode() : 0) * 37 + ((this.uuid != null) ? this.uuid.hashCode() : 0)) * 37 + ((this.client_type != null) ? this.client_type.hashCode() : 0)) * 37 + ((this.game_openid != null) ? this.game_openid.hashCode() : 0)) * 37 + ((this.area_id != null) ? this.area_id.hashCode() : 0)) * 37 + ((this.platid != null) ? this.platid.hashCode() : 0)) * 37 + ((this.title_list != null) ? this.title_list.hashCode() : 1);
            super.hashCode = calculatedHashCode;
        }
        return calculatedHashCode;
    }
    
    static {
        DEFAULT_RESULT = 0;
        DEFAULT_CLIENT_TYPE = 0;
        DEFAULT_AREA_ID = 0;
        DEFAULT_PLATID = 0;
        DEFAULT_TITLE_LIST = Collections.emptyList();
    }
    
    public static final class Builder extends Message.Builder<QueryUserCollectTitleRsp>
    {
        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public List<UserCollectInfo> title_list;
        
        public Builder() {
        }
        
        /**
         * A null message leaves the Builder empty. Otherwise the scalars are taken over as
         * references, and only the list passes through copyOf.
         */
        public Builder(final QueryUserCollectTitleRsp queryUserCollectTitleRsp) {
            super(queryUserCollectTitleRsp);
            if (queryUserCollectTitleRsp == null) {
                return;
            }
            this.result = queryUserCollectTitleRsp.result;
            this.uuid = queryUserCollectTitleRsp.uuid;
            this.client_type = queryUserCollectTitleRsp.client_type;
            this.game_openid = queryUserCollectTitleRsp.game_openid;
            this.area_id = queryUserCollectTitleRsp.area_id;
            this.platid = queryUserCollectTitleRsp.platid;
            this.title_list = copyOf(queryUserCollectTitleRsp.title_list);
        }
        
        public Builder result(final Integer result) {
            this.result = result;
            return this;
        }
        
        public Builder uuid(final String uuid) {
            this.uuid = uuid;
            return this;
        }
        
        public Builder client_type(final Integer client_type) {
            this.client_type = client_type;
            return this;
        }
        
        public Builder game_openid(final String game_openid) {
            this.game_openid = game_openid;
            return this;
        }
        
        public Builder area_id(final Integer area_id) {
            this.area_id = area_id;
            return this;
        }
        
        public Builder platid(final Integer platid) {
            this.platid = platid;
            return this;
        }
        
        /**
         * The list is vetted by checkForNulls before it is stored. build() later hands it to
         * immutableCopyOf through the constructor.
         */
        public Builder title_list(final List<UserCollectInfo> list) {
            this.title_list = checkForNulls(list);
            return this;
        }
        
        public QueryUserCollectTitleRsp build() {
            // Only result is required here, so a Builder with just result set builds successfully,
            // with every other field null.
            this.checkRequiredFields();
            return new QueryUserCollectTitleRsp(this);
        }
    }
}
