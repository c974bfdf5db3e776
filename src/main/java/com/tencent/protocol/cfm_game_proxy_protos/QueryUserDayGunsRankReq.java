/*
 * Defines an immutable Wire protobuf message with nine fields, together with its Builder. Eight
 * fields are required, and the byte field start is the only optional one. Values set through the
 * chained setters reach the final fields only after build() has passed checkRequiredFields. The
 * private constructor then copies them and hands the Builder to the Message base. equals compares
 * every field, and hashCode folds all nine into one value that is stored in the base class.
 * day_time is carried as a plain string, and no format is checked anywhere in this class.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserDayGunsRankReq extends Message
{
    /**
     * The constructors never apply these defaults, so unset fields remain null. The static block
     * gives the five Integer defaults the value zero and sets DEFAULT_START to ByteString.EMPTY.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE;
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_AREA_ID;
    public static final Integer DEFAULT_PLATID;
    public static final Integer DEFAULT_GUN_TYPE;
    public static final Integer DEFAULT_DATA_DIMENSIONS;
    public static final String DEFAULT_DAY_TIME = "";
    public static final ByteString DEFAULT_START;
    /**
     * Every field from tag 1 through tag 8 is labelled required, so each must be set on the
     * Builder before build() succeeds.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String uuid;
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String game_openid;
    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;
    /**
     * The field and its setter are spelled platId, while the default constant is DEFAULT_PLATID.
     * Only tag 5 reaches the wire, so renaming the Java field leaves the encoding unchanged.
     */
    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer platId;
    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer gun_type;
    @ProtoField(tag = 7, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer data_dimensions;
    /**
     * Required string with no format rule enforced here. Any non-null value, even an empty one,
     * passes checkRequiredFields.
     */
    @ProtoField(tag = 8, type = Datatype.STRING, label = Label.REQUIRED)
    public final String day_time;
    /**
     * start is an okio ByteString, an immutable byte sequence, and nothing in this class looks at
     * its content. It is the one field build() lets stay null.
     */
    @ProtoField(tag = 9, type = Datatype.BYTES)
    public final ByteString start;
    
    /**
     * Assigns all nine values directly with no required-field check. Only build() enforces the
     * labels above.
     */
    public QueryUserDayGunsRankReq(final String uuid, final Integer client_type, final String game_openid, final Integer area_id, final Integer platId, final Integer gun_type, final Integer data_dimensions, final String day_time, final ByteString start) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.gun_type = gun_type;
        this.data_dimensions = data_dimensions;
        this.day_time = day_time;
        this.start = start;
    }
    
    /**
     * setBuilder follows this(...), so the base sees the Builder only once every final field holds
     * its value.
     */
    private QueryUserDayGunsRankReq(final Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.gun_type, builder.data_dimensions, builder.day_time, builder.start);
        this.setBuilder(builder);
    }
    
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QueryUserDayGunsRankReq)) {
            return false;
        }
        final QueryUserDayGunsRankReq queryUserDayGunsRankReq = (QueryUserDayGunsRankReq)o;
        return this.equals(this.uuid, queryUserDayGunsRankReq.uuid) && this.equals(this.client_type, queryUserDayGunsRankReq.client_type) && this.equals(this.game_openid, queryUserDayGunsRankReq.game_openid) && this.equals(this.area_id, queryUserDayGunsRankReq.area_id) && this.equals(this.platId, queryUserDayGunsRankReq.platId) && this.equals(this.gun_type, queryUserDayGunsRankReq.gun_type) && this.equals(this.data_dimensions, queryUserDayGunsRankReq.data_dimensions) && this.equals(this.day_time, queryUserDayGunsRankReq.day_time) && this.equals(this.start, queryUserDayGunsRankReq.start);
    }
    
    public int hashCode() {
        int calculatedHashCode = super.hashCode;
        if (calculatedHashCode == 0) {
            // The fields are folded in declaration order, nine steps in all, each multiplying by
            // 37 and adding the field's hash or 0 for null. With only data_dimensions set to 1,
            // the value is 0 through gun_type, becomes 1 after data_dimensions, then 37 after
            // day_time and 1369 after start. A result of exactly zero is not cached and is
            // recomputed each call.
            calculatedHashCode = (((((((((this.uuid != null) ? this.uuid.hashCode() : 0) * 37 + ((this.client_type != null) ? this.client_type.hashCode() : 0)) * 37 + ((this.game_openid != null) ? this.game_openid.hashCode() : 0)) * 37 + ((this.area_id != null) ? this.area_id.hashCode() : 0)) * 37 + ((this.platId != null) ? this.platId.hashCode() : 0)) * 37 + ((this.gun_type != null) ? this.gun_type.hashCode() : 0)) * 37 + ((this.data_dimensions != null) ? this.data_dimensions.hashCode() : 0)) * 37 + ((this.day_time != null) ? this.day_time.hashCode() : 0)) * 37 + ((this.start != null) ? this.start.hashCode() : 0);
            super.hashCode = calculatedHashCode;
        }
        return calculatedHashCode;
    }
    
    static {
        DEFAULT_CLIENT_TYPE = 0;
        DEFAULT_AREA_ID = 0;
        DEFAULT_PLATID = 0;
        DEFAULT_GUN_TYPE = 0;
        DEFAULT_DATA_DIMENSIONS = 0;
        DEFAULT_START = ByteString.EMPTY;
    }
    
    public static final class Builder extends Message.Builder<QueryUserDayGunsRankReq>
    {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer gun_type;
        public Integer data_dimensions;
        public String day_time;
        public ByteString start;
        
        public Builder() {
        }
        
        /**
         * With a null message every Builder field stays null. Otherwise each of the nine values,
         * including the ByteString, is taken over as a reference.
         */
        public Builder(final QueryUserDayGunsRankReq queryUserDayGunsRankReq) {
            super(queryUserDayGunsRankReq);
            if (queryUserDayGunsRankReq == null) {
                return;
            }
            this.uuid = queryUserDayGunsRankReq.uuid;
            this.client_type = queryUserDayGunsRankReq.client_type;
            this.game_openid = queryUserDayGunsRankReq.game_openid;
            this.area_id = queryUserDayGunsRankReq.area_id;
            this.platId = queryUserDayGunsRankReq.platId;
            this.gun_type = queryUserDayGunsRankReq.gun_type;
            this.data_dimensions = queryUserDayGunsRankReq.data_dimensions;
            this.day_time = queryUserDayGunsRankReq.day_time;
            this.start = queryUserDayGunsRankReq.start;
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
        
        public Builder gun_type(final Integer gun_type) {
            this.gun_type = gun_type;
            return this;
        }
        
        public Builder data_dimensions(final Integer data_dimensions) {
            this.data_dimensions = data_dimensions;
            return this;
        }
        
        public Builder day_time(final String day_time) {
            this.day_time = day_time;
            return this;
        }
        
        public Builder start(final ByteString start) {
            this.start = start;
            return this;
        }
        
        /**
         * checkRequiredFields runs first, so a Builder missing any of the eight required fields is
         * rejected before the private constructor runs. A missing start is allowed.
         */
        public QueryUserDayGunsRankReq build() {
            this.checkRequiredFields();
            return new QueryUserDayGunsRankReq(this);
        }
    }
}
