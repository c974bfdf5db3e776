/*
 * Holds an immutable request for a user's total match history of one game type as a Wire protobuf
 * message with six fields, every one marked required. Callers set fields through the chained
 * Builder and call build(), which validates them before the private constructor hands them to the
 * final fields. equals and hashCode cover all six fields, with the hash cached once it is computed
 * as nonzero.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserHistoryTotalMatchInfoByTypeReq extends Message
{
    /**
     * Not used by the constructors or builder here; unset fields stay null rather than taking
     * these values.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_GAME_TYPE = 0;
    /**
     * Every tag is required, so the encoded request must carry all six; tag numbers and wire types
     * must match the peer's definition.
     */
    @ProtoField(tag=1, type=Datatype.STRING, label=Label.REQUIRED)
    public final String uuid;
    @ProtoField(tag=2, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer client_type;
    @ProtoField(tag=3, type=Datatype.STRING, label=Label.REQUIRED)
    public final String game_openid;
    @ProtoField(tag=4, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer area_id;
    @ProtoField(tag=5, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer platId;
    @ProtoField(tag=6, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer game_type;
    
    /**
     * Skips the required-field check, so a message made here can hold nulls that build() would
     * refuse.
     */
    public QueryUserHistoryTotalMatchInfoByTypeReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer game_type)
    {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.game_type = game_type;
    }
    
    /**
     * Delegates field assignment to the public constructor, then passes the builder to setBuilder
     * so the inherited message state is taken from it too.
     */
    private QueryUserHistoryTotalMatchInfoByTypeReq(Builder builder)
    {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.game_type);
        setBuilder(builder);
    }
    
    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryUserHistoryTotalMatchInfoByTypeReq)) {
            return false;
        }
        QueryUserHistoryTotalMatchInfoByTypeReq o = (QueryUserHistoryTotalMatchInfoByTypeReq)other;
        // Compares field by field with the null-safe helper in declaration order; any differing
        // field makes the messages unequal, and two nulls count as equal.
        return (equals(this.uuid, o.uuid)) && (equals(this.client_type, o.client_type)) && (equals(this.game_openid, o.game_openid)) && (equals(this.area_id, o.area_id)) && (equals(this.platId, o.platId)) && (equals(this.game_type, o.game_type));
    }
    
    public int hashCode()
    {
        int hashCode = this.hashCode;
        // A computed hash of zero is never cached, so for example a request with every field null
        // recomputes on each call.
        if (hashCode == 0)
        {
            // The uuid hash is multiplied by 37 five times: with uuid hash h and every other field
            // null, the result is h * 69343957, wrapping on int overflow.
            hashCode = this.uuid != null ? this.uuid.hashCode() : 0;
            hashCode = hashCode * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            hashCode = hashCode * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
            hashCode = hashCode * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            hashCode = hashCode * 37 + (this.platId != null ? this.platId.hashCode() : 0);
            hashCode = hashCode * 37 + (this.game_type != null ? this.game_type.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }
    
    public static final class Builder
            extends Message.Builder<QueryUserHistoryTotalMatchInfoByTypeReq>
    {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer game_type;
        
        public Builder() {}
        
        /**
         * Takes each field reference from message for editing and rebuilding; a null message
         * leaves every field null.
         */
        public Builder(QueryUserHistoryTotalMatchInfoByTypeReq message)
        {
            super(message);
            if (message != null)
            {
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                this.game_type = message.game_type;
            }
        }

        /**
         * Each setter overwrites its field, accepts null and returns this for chaining; clearing
         * any field here makes build() fail.
         */
        public Builder uuid(String uuid)
        {
            this.uuid = uuid;
            return this;
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder game_openid(String game_openid)
        {
            this.game_openid = game_openid;
            return this;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        public Builder platId(Integer platId)
        {
            this.platId = platId;
            return this;
        }

        public Builder game_type(Integer game_type)
        {
            this.game_type = game_type;
            return this;
        }
        
        public QueryUserHistoryTotalMatchInfoByTypeReq build()
        {
            // Throws if any of the six fields is still null, for example a request whose game_type
            // was never set.
            checkRequiredFields();
            return new QueryUserHistoryTotalMatchInfoByTypeReq(this);
        }
        
    }
}
