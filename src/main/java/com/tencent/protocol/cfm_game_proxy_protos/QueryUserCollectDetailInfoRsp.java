/*
 * Holds an immutable Wire protobuf response made of eleven fields: a result code, uuid, client
 * type, game openid, area and platform values, a list of CollectDetailInfo entries, a
 * UserCollectInfo, an update time, a list of UpdateTitleInfo entries and one CollectPointRankElem.
 * Callers fill the public Builder through its chained setters. build() then checks that the one
 * required field, result, is set and hands the builder to the private constructor. That
 * constructor assigns every value to a final field and stores the two lists read-only. A Builder
 * can also be seeded from an existing message to derive an edited copy, while equals and hashCode
 * work over all eleven fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserCollectDetailInfoRsp extends Message {

    /**
     * These are fallback values for readers. The constructors never apply them, so a field that
     * was never set stays null and the caller falls back to the matching DEFAULT_ constant.
     */
    public static final String DEFAULT_UUID = "";
    public static final String DEFAULT_GAME_OPENID = "";

    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    /**
     * This shared Collections.emptyList() default for the repeated field at tag 7 is immutable, so
     * adding to it throws.
     */
    public static final List<CollectDetailInfo> DEFAULT_COLLECTDETAILINFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_LAST_UPDATE_TIME = 0;
    public static final List<UpdateTitleInfo> DEFAULT_GLOBAL_TITLEINFO_USERDIS_LIST = Collections.emptyList();

    /**
     * Tag 1 is the only REQUIRED field in this message, so build() rejects a builder whose result
     * is null. Tag numbers identify fields on the wire and must match the peer's schema. As a
     * uint32 held in a signed Integer, a wire value above 2147483647 reads as negative; for
     * example, 4294967295 reads as -1.
     */
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
    public final Integer result;

    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.STRING, tag = 2)
    public final String uuid;

    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.UINT32, tag = 3)
    public final Integer client_type;

    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.STRING, tag = 4)
    public final String game_openid;

    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.UINT32, tag = 5)
    public final Integer area_id;

    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.UINT32, tag = 6)
    public final Integer platid;

    @ProtoField(label = Message.Label.REPEATED, tag = 7, messageType = CollectDetailInfo.class)
    public final List<CollectDetailInfo> collectdetailinfo_list;

    @ProtoField(label = Message.Label.OPTIONAL, tag = 8)
    public final UserCollectInfo maincollectinfo;

    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.UINT32, tag = 9)
    public final Integer last_update_time;

    @ProtoField(label = Message.Label.REPEATED, tag = 10, messageType = UpdateTitleInfo.class)
    public final List<UpdateTitleInfo> global_titleinfo_userdis_list;

    @ProtoField(label = Message.Label.OPTIONAL, tag = 11)
    public final CollectPointRankElem self_total_collectpointinfo;

    /**
     * This public constructor skips the required-field check that build() performs, so it can
     * produce a message whose result is null.
     */
    public QueryUserCollectDetailInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, List<CollectDetailInfo> collectdetailinfo_list, UserCollectInfo maincollectinfo, Integer last_update_time, List<UpdateTitleInfo> global_titleinfo_userdis_list, CollectPointRankElem self_total_collectpointinfo) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        // Both repeated fields go through immutableCopyOf, so the message holds them as read-only
        // lists that cannot be changed through it.
        this.collectdetailinfo_list = immutableCopyOf(collectdetailinfo_list);
        this.maincollectinfo = maincollectinfo;
        this.last_update_time = last_update_time;
        this.global_titleinfo_userdis_list = immutableCopyOf(global_titleinfo_userdis_list);
        this.self_total_collectpointinfo = self_total_collectpointinfo;
    }

    private QueryUserCollectDetailInfoRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.collectdetailinfo_list, builder.maincollectinfo, builder.last_update_time, builder.global_titleinfo_userdis_list, builder.self_total_collectpointinfo);
        // setBuilder runs after every declared field is assigned and carries the builder's unknown
        // fields into this message, so tags this class does not declare survive a decode and
        // re-encode.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        // This is an identity short-circuit; the instanceof test below also returns false for
        // null.
        if (object == this) {
            return true;
        }
        if (!(object instanceof QueryUserCollectDetailInfoRsp)) {
            return false;
        }
        QueryUserCollectDetailInfoRsp other = (QueryUserCollectDetailInfoRsp) object;
        // Compares the eleven declared fields in tag order with Message's null-tolerant equals
        // helper; unknown fields take no part in the comparison.
        return equals(result, other.result)
                && equals(uuid, other.uuid)
                && equals(client_type, other.client_type)
                && equals(game_openid, other.game_openid)
                && equals(area_id, other.area_id)
                && equals(platid, other.platid)
                && equals(collectdetailinfo_list, other.collectdetailinfo_list)
                && equals(maincollectinfo, other.maincollectinfo)
                && equals(last_update_time, other.last_update_time)
                && equals(global_titleinfo_userdis_list, other.global_titleinfo_userdis_list)
                && equals(self_total_collectpointinfo, other.self_total_collectpointinfo);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose fields combine to exactly 0 recomputes on every call. Fields fold in tag
        // order as result*37 + next, wrapping on int overflow; a null scalar or message adds 0 and
        // a null list adds 1.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (collectdetailinfo_list != null ? collectdetailinfo_list.hashCode() : 1);
            result = result * 37 + (maincollectinfo != null ? maincollectinfo.hashCode() : 0);
            result = result * 37 + (last_update_time != null ? last_update_time.hashCode() : 0);
            result = result * 37 + (global_titleinfo_userdis_list != null ? global_titleinfo_userdis_list.hashCode() : 1);
            result = result * 37 + (self_total_collectpointinfo != null ? self_total_collectpointinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable holder for the fields whose setters return this for chaining; build() reads its
     * current values and leaves it usable for further changes.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<QueryUserCollectDetailInfoRsp> {

        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public List<CollectDetailInfo> collectdetailinfo_list;
        public UserCollectInfo maincollectinfo;
        public Integer last_update_time;
        public List<UpdateTitleInfo> global_titleinfo_userdis_list;
        public CollectPointRankElem self_total_collectpointinfo;

        public Builder() {
        }

        public Builder(QueryUserCollectDetailInfoRsp message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor.
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            // copyOf gives the builder its own list, so editing it does not touch the source
            // message's read-only list.
            this.collectdetailinfo_list = copyOf(message.collectdetailinfo_list);
            this.maincollectinfo = message.maincollectinfo;
            this.last_update_time = message.last_update_time;
            this.global_titleinfo_userdis_list = copyOf(message.global_titleinfo_userdis_list);
            this.self_total_collectpointinfo = message.self_total_collectpointinfo;
        }

        /**
         * <p><code>required uint32 result = 1;</code></p>
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * <p><code>optional string uuid = 2;</code></p>
         */
        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * <p><code>optional uint32 client_type = 3;</code></p>
         */
        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        /**
         * <p><code>optional string game_openid = 4;</code></p>
         */
        public Builder game_openid(String game_openid) {
            this.game_openid = game_openid;
            return this;
        }

        /**
         * <p><code>optional uint32 area_id = 5;</code></p>
         */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**
         * <p><code>optional uint32 platid = 6;</code></p>
         */
        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        /**
         * <p><code>repeated CollectDetailInfo collectdetailinfo_list = 7;</code></p>
         */
        public Builder collectdetailinfo_list(List<CollectDetailInfo> collectdetailinfo_list) {
            // checkForNulls rejects a list holding a null element here, at set time, rather than
            // later at build().
            this.collectdetailinfo_list = checkForNulls(collectdetailinfo_list);
            return this;
        }

        /**
         * <p><code>optional UserCollectInfo maincollectinfo = 8;</code></p>
         */
        public Builder maincollectinfo(UserCollectInfo maincollectinfo) {
            this.maincollectinfo = maincollectinfo;
            return this;
        }

        /**
         * <p><code>optional uint32 last_update_time = 9;</code></p>
         */
        public Builder last_update_time(Integer last_update_time) {
            this.last_update_time = last_update_time;
            return this;
        }

        /**
         * <p><code>repeated UpdateTitleInfo global_titleinfo_userdis_list = 10;</code></p>
         */
        public Builder global_titleinfo_userdis_list(List<UpdateTitleInfo> global_titleinfo_userdis_list) {
            this.global_titleinfo_userdis_list = checkForNulls(global_titleinfo_userdis_list);
            return this;
        }

        /**
         * <p><code>optional CollectPointRankElem self_total_collectpointinfo = 11;</code></p>
         */
        public Builder self_total_collectpointinfo(CollectPointRankElem self_total_collectpointinfo) {
            this.self_total_collectpointinfo = self_total_collectpointinfo;
            return this;
        }

        @Override
        public QueryUserCollectDetailInfoRsp build() {
            // Fails while result, the only REQUIRED field, is still null; otherwise the private
            // constructor takes the builder's current values.
            checkRequiredFields();
            return new QueryUserCollectDetailInfoRsp(this);
        }
    }

}
