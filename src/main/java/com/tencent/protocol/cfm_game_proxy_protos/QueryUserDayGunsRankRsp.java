/*
 * Defines an immutable Wire protobuf message and its Builder. The message carries a required
 * result and optional echoes of the request's identity fields. It also holds a repeated
 * GunsRankInfo list, a ByteString next_start and a day_time string. The Builder collects values,
 * and build() checks that result is present. The private constructor then stores the list through
 * immutableCopyOf and hands the Builder to the Message base. equals compares all nine fields,
 * while hashCode combines them, counts a null list as 1 rather than 0, and stores the result in
 * the base class.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserDayGunsRankRsp extends Message
{
    /**
     * These defaults are not applied by the constructors, so unset fields stay null and readers
     * must substitute them. The static block supplies zero for the Integer defaults, an empty list
     * for DEFAULT_GUN_RANK_LIST and ByteString.EMPTY for DEFAULT_NEXT_START.
     */
    public static final Integer DEFAULT_RESULT;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_AREA_ID;
    public static final Integer DEFAULT_PLATID;
    public static final List<GunsRankInfo> DEFAULT_GUN_RANK_LIST;
    public static final ByteString DEFAULT_NEXT_START;
    public static final String DEFAULT_DAY_TIME = "";
    /**
     * result is the only required field. The fields shared with QueryUserDayGunsRankReq are
     * shifted one tag up here, so for example platId is tag 6 rather than 5.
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
    /**
     * Spelled platId like the request field, while its default constant is DEFAULT_PLATID.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer platId;
    /**
     * The element type of this repeated field comes from messageType, so no Datatype is given.
     */
    @ProtoField(tag = 7, label = Label.REPEATED, messageType = GunsRankInfo.class)
    public final List<GunsRankInfo> gun_rank_list;
    /**
     * An opaque ByteString that this class never inspects. Like day_time below it, the field is
     * optional here, although QueryUserDayGunsRankReq marks day_time required.
     */
    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString next_start;
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String day_time;
    
    /**
     * Only the list is routed through immutableCopyOf, and the other eight values are stored by
     * reference. No required-field check happens on this path, so result may be null.
     */
    public QueryUserDayGunsRankRsp(final Integer result, final String uuid, final Integer client_type, final String game_openid, final Integer area_id, final Integer platId, final List<GunsRankInfo> list, final ByteString next_start, final String day_time) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.gun_rank_list = immutableCopyOf(list);
        this.next_start = next_start;
        this.day_time = day_time;
    }
    
    /**
     * The Builder is handed to the base only after this(...) has set every final field.
     */
    private QueryUserDayGunsRankRsp(final Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.gun_rank_list, builder.next_start, builder.day_time);
        this.setBuilder(builder);
    }
    
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QueryUserDayGunsRankRsp)) {
            return false;
        }
        final QueryUserDayGunsRankRsp queryUserDayGunsRankRsp = (QueryUserDayGunsRankRsp)o;
        return this.equals(this.result, queryUserDayGunsRankRsp.result) && this.equals(this.uuid, queryUserDayGunsRankRsp.uuid) && this.equals(this.client_type, queryUserDayGunsRankRsp.client_type) && this.equals(this.game_openid, queryUserDayGunsRankRsp.game_openid) && this.equals(this.area_id, queryUserDayGunsRankRsp.area_id) && this.equals(this.platId, queryUserDayGunsRankRsp.platId) && this.equals(this.gun_rank_list, queryUserDayGunsRankRsp.gun_rank_list) && this.equals(this.next_start, queryUserDayGunsRankRsp.next_start) && this.equals(this.day_time, queryUserDayGunsRankRsp.day_time);
    }
    
    public int hashCode() {
        int calculatedHashCode = super.hashCode;
        if (calculatedHashCode == 0) {
            // Each of the nine steps multiplies by 37 and adds a field hash, using 0 for a null
            // scalar and 1 for a null list. With every field null, the value is 0 through platId,
            // becomes 1 at gun_rank_list, then 37 after next_start and 1369 after day_time. Int
            // overflow wraps silently, and a result of zero is recomputed on each call.
            calculatedHashCode = (((((((((this.result != null) ? this.result.hashCode() : 0) * 37 + ((this.uuid != null) ? this.uuid.hashCode() : 0)) * 37 + ((this.client_type != null) ? this.client_type.hashCode() : 0)) * 37 + ((this.game_openid != null) ? this.game_openid.hashCode() : 0)) * 37 + ((this.area_id != null) ? this.area_id.hashCode() : 0)) * 37 + ((this.platId != null) ? this.platId.hashCode() : 0)) * 37 + ((this.gun_rank_list != null) ? this.gun_rank_list.hashCode() : 1)) * 37 + ((this.next_start != null) ? this.next_start.hashCode() : 0)) * 37 + ((this.day_time != null) ? this.day_time.hashCode() : 0);
            super.hashCode = calculatedHashCode;
        }
        return calculatedHashCode;
    }
    
    static {
        DEFAULT_RESULT = 0;
        DEFAULT_CLIENT_TYPE = 0;
        DEFAULT_AREA_ID = 0;
        DEFAULT_PLATID = 0;
        DEFAULT_GUN_RANK_LIST = Collections.emptyList();
        DEFAULT_NEXT_START = ByteString.EMPTY;
    }
    
    public static final class Builder extends Message.Builder<QueryUserDayGunsRankRsp>
    {
        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public List<GunsRankInfo> gun_rank_list;
        public ByteString next_start;
        public String day_time;
        
        public Builder() {
        }
        
        /**
         * A null message leaves the Builder empty. Otherwise the list is passed through copyOf,
         * and every other value is taken over as a reference.
         */
        public Builder(final QueryUserDayGunsRankRsp queryUserDayGunsRankRsp) {
            super(queryUserDayGunsRankRsp);
            if (queryUserDayGunsRankRsp == null) {
                return;
            }
            this.result = queryUserDayGunsRankRsp.result;
            this.uuid = queryUserDayGunsRankRsp.uuid;
            this.client_type = queryUserDayGunsRankRsp.client_type;
            this.game_openid = queryUserDayGunsRankRsp.game_openid;
            this.area_id = queryUserDayGunsRankRsp.area_id;
            this.platId = queryUserDayGunsRankRsp.platId;
            this.gun_rank_list = copyOf(queryUserDayGunsRankRsp.gun_rank_list);
            this.next_start = queryUserDayGunsRankRsp.next_start;
            this.day_time = queryUserDayGunsRankRsp.day_time;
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
        
        public Builder platId(final Integer platId) {
            this.platId = platId;
            return this;
        }
        
        /**
         * checkForNulls vets the list before it is stored. The stored list is given to
         * immutableCopyOf when build() constructs the message.
         */
        public Builder gun_rank_list(final List<GunsRankInfo> list) {
            this.gun_rank_list = checkForNulls(list);
            return this;
        }
        
        public Builder next_start(final ByteString next_start) {
            this.next_start = next_start;
            return this;
        }
        
        public Builder day_time(final String day_time) {
            this.day_time = day_time;
            return this;
        }
        
        /**
         * Only result is checked, so a Builder with result set builds even if gun_rank_list,
         * next_start and day_time are all null.
         */
        public QueryUserDayGunsRankRsp build() {
            this.checkRequiredFields();
            return new QueryUserDayGunsRankRsp(this);
        }
    }
}
