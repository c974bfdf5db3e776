/*
 * Defines an immutable Wire protobuf message with five fields, together with its mutable Builder.
 * Callers fill the Builder through chained setters. build() then checks the required fields and
 * passes the Builder to a private constructor, which copies each value into a final field and
 * hands the Builder to the Message base. Four fields are marked required and uuid alone is
 * optional. equals compares all five fields, and hashCode combines them and stores the result in
 * the base class's hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserCollectTitleReq extends Message
{
    /**
     * The constructors never apply these defaults, so an unset field stays null and readers must
     * fall back to these constants themselves. The Integer defaults are set to zero in the static
     * block.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_AREA_ID;
    public static final Integer DEFAULT_PLATID;
    /**
     * The tag numbers, not the Java names, decide the encoding. QueryUserCollectTitleRsp gives the
     * same-named fields different tags, so uuid is tag 1 here but tag 2 there.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String uuid;
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String game_openid;
    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;
    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer platid;
    
    /**
     * Stores the arguments as given and skips the required-field check that build() runs, so an
     * instance made here can hold null in required fields.
     */
    public QueryUserCollectTitleReq(final String uuid, final Integer client_type, final String game_openid, final Integer area_id, final Integer platid) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
    }
    
    /**
     * setBuilder runs only after this(...) has assigned every final field.
     */
    private QueryUserCollectTitleReq(final Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid);
        this.setBuilder(builder);
    }
    
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QueryUserCollectTitleReq)) {
            return false;
        }
        final QueryUserCollectTitleReq queryUserCollectTitleReq = (QueryUserCollectTitleReq)o;
        return this.equals(this.uuid, queryUserCollectTitleReq.uuid) && this.equals(this.client_type, queryUserCollectTitleReq.client_type) && this.equals(this.game_openid, queryUserCollectTitleReq.game_openid) && this.equals(this.area_id, queryUserCollectTitleReq.area_id) && this.equals(this.platid, queryUserCollectTitleReq.platid);
    }
    
    public int hashCode() {
        // A zero in the base field means the hash is not yet computed. A hash that really comes
        // out as zero, as when all five fields are null, is recomputed on every call. Each step
        // multiplies the running value by 37 and adds the next field's hash, or 0 for null, and
        // int overflow wraps silently.
        int calculatedHashCode = super.hashCode;
        if (calculatedHashCode == 0) {
            calculatedHashCode = (((((this.uuid != null) ? this.uuid.hashCode() : 0) * 37 + ((this.client_type != null) ? this.client_type.hashCode() : 0)) * 37 + ((this.game_openid != null) ? this.game_openid.hashCode() : 0)) * 37 + ((this.area_id != null) ? this.area_id.hashCode() : 0)) * 37 + ((this.platid != null) ? this.platid.hashCode() : 0);
            super.hashCode = calculatedHashCode;
        }
        return calculatedHashCode;
    }
    
    static {
        DEFAULT_CLIENT_TYPE = 0;
        DEFAULT_AREA_ID = 0;
        DEFAULT_PLATID = 0;
    }
    
    public static final class Builder extends Message.Builder<QueryUserCollectTitleReq>
    {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        
        public Builder() {
        }
        
        /**
         * A null message leaves every field null. Otherwise each value is taken over as a
         * reference.
         */
        public Builder(final QueryUserCollectTitleReq queryUserCollectTitleReq) {
            super(queryUserCollectTitleReq);
            if (queryUserCollectTitleReq == null) {
                return;
            }
            this.uuid = queryUserCollectTitleReq.uuid;
            this.client_type = queryUserCollectTitleReq.client_type;
            this.game_openid = queryUserCollectTitleReq.game_openid;
            this.area_id = queryUserCollectTitleReq.area_id;
            this.platid = queryUserCollectTitleReq.platid;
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
        
        public QueryUserCollectTitleReq build() {
            // Runs before construction, so a Builder missing client_type, game_openid, area_id or
            // platid is rejected here and never yields a message. uuid may stay null.
            this.checkRequiredFields();
            return new QueryUserCollectTitleReq(this);
        }
    }
}
