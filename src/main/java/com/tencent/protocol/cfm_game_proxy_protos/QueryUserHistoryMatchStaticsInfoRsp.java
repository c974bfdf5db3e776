/*
 * Holds an immutable reply to a user history match statistics query as a Wire protobuf message: a
 * required numeric result, optional identity fields and a nested statistics message under tag 7.
 * Callers fill the nested Builder through chained setters and call build(), which checks required
 * fields before the private constructor hands every builder field to the final fields. equals and
 * hashCode use all seven fields, and the hash is cached in the inherited hashCode field once it is
 * computed as nonzero.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserHistoryMatchStaticsInfoRsp extends Message
{
    /**
     * These defaults are not applied by the constructors or the builder here, so an unset field
     * stays null.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    /**
     * Tag numbers and wire types fix the encoded form and must match the peer's definition; result
     * is the only field marked required.
     */
    @ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer result;
    @ProtoField(tag=2, type=Datatype.STRING)
    public final String uuid;
    @ProtoField(tag=3, type=Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(tag=4, type=Datatype.STRING)
    public final String game_openid;
    @ProtoField(tag=5, type=Datatype.UINT32)
    public final Integer area_id;
    @ProtoField(tag=6, type=Datatype.UINT32)
    public final Integer platId;
    /**
     * No type is given, so Wire treats this tag as a nested message field.
     */
    @ProtoField(tag=7)
    public final UserHistoryMatchStaticsInfo match_statics_info;
    
    /**
     * Assigns the arguments as given with no checks, so this public path can produce a message
     * whose required result is null, which build() would reject.
     */
    public QueryUserHistoryMatchStaticsInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, UserHistoryMatchStaticsInfo match_statics_info)
    {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.match_statics_info = match_statics_info;
    }
    
    /**
     * Delegates field assignment to the public constructor, then passes the builder to setBuilder
     * so the inherited message state is taken from it too.
     */
    private QueryUserHistoryMatchStaticsInfoRsp(Builder builder)
    {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.match_statics_info);
        setBuilder(builder);
    }
    
    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryUserHistoryMatchStaticsInfoRsp)) {
            return false;
        }
        QueryUserHistoryMatchStaticsInfoRsp o = (QueryUserHistoryMatchStaticsInfoRsp)other;
        // Uses the inherited null-safe equals helper per field, so two nulls match; the nested
        // message is compared through its own equals.
        return (equals(this.result, o.result)) && (equals(this.uuid, o.uuid)) && (equals(this.client_type, o.client_type)) && (equals(this.game_openid, o.game_openid)) && (equals(this.area_id, o.area_id)) && (equals(this.platId, o.platId)) && (equals(this.match_statics_info, o.match_statics_info));
    }
    
    public int hashCode()
    {
        int hashCode = this.hashCode;
        // Zero doubles as the not-yet-computed marker, so a message whose hash works out to zero,
        // such as result 0 with every other field null, recomputes on each call.
        if (hashCode == 0)
        {
            // Each step multiplies by 37 and adds the next field's hash, wrapping on overflow:
            // result 1 with the rest null gives 37, 1369, 50653, 1874161, 69343957, then
            // 2565726409, which wraps to -1729240887.
            hashCode = this.result != null ? this.result.hashCode() : 0;
            hashCode = hashCode * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
            hashCode = hashCode * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            hashCode = hashCode * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
            hashCode = hashCode * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            hashCode = hashCode * 37 + (this.platId != null ? this.platId.hashCode() : 0);
            hashCode = hashCode * 37 + (this.match_statics_info != null ? this.match_statics_info.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }
    
    public static final class Builder
            extends Message.Builder<QueryUserHistoryMatchStaticsInfoRsp>
    {
        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public UserHistoryMatchStaticsInfo match_statics_info;
        
        public Builder() {}
        
        /**
         * Takes each field reference from message so it can be edited and rebuilt; a null message
         * leaves every field null.
         */
        public Builder(QueryUserHistoryMatchStaticsInfoRsp message)
        {
            super(message);
            if (message != null)
            {
                this.result = message.result;
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                this.match_statics_info = message.match_statics_info;
            }
        }

        /**
         * Each setter overwrites its field, accepts null and returns this for chaining; setting
         * result to null makes build() fail.
         */
        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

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

        public Builder match_statics_info(UserHistoryMatchStaticsInfo match_statics_info)
        {
            this.match_statics_info = match_statics_info;
            return this;
        }
        
        public QueryUserHistoryMatchStaticsInfoRsp build()
        {
            // Throws if the required result is still null, so no message leaves build() without
            // it.
            checkRequiredFields();
            return new QueryUserHistoryMatchStaticsInfoRsp(this);
        }
        
    }
}
