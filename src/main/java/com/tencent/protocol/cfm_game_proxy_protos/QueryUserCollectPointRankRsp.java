/*
 * Holds an immutable Wire protobuf response: a result code, the same uuid, client type, game
 * openid, area, platform and rank type fields that QueryUserCollectPointRankReq carries (all
 * optional here), a list of CollectPointRankElem entries, two uint32 values (over_percent and
 * selfrank_in_friends) and a single CollectPointRankElem. The public Builder collects values, and
 * build() requires only result before the private constructor assigns every field and stores
 * elem_list read-only. A Builder seeded from a message yields an editable copy. equals and
 * hashCode work over all eleven fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserCollectPointRankRsp extends Message {

    public static final String DEFAULT_UUID = "";
    public static final String DEFAULT_GAME_OPENID = "";

    /**
     * These are fallback values for readers; the constructors never substitute them, so an unset
     * field stays null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_RANK_TYPE = 0;
    /**
     * This shared empty-list default for elem_list is immutable, so code must not try to add to
     * it.
     */
    public static final List<CollectPointRankElem> DEFAULT_ELEM_LIST = Collections.emptyList();
    public static final Integer DEFAULT_OVER_PERCENT = 0;
    public static final Integer DEFAULT_SELFRANK_IN_FRIENDS = 0;

    /**
     * result is the only REQUIRED field, and build() fails while it is null. Every other field,
     * including the ones at tags 2 to 7, is optional here and may be null in a built message.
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

    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.UINT32, tag = 7)
    public final Integer rank_type;

    /**
     * This repeated field holds ranking entries and is stored read-only, so changing it means
     * building a new message through Builder.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 8, messageType = CollectPointRankElem.class)
    public final List<CollectPointRankElem> elem_list;

    /**
     * These uint32 values are held in a signed Integer: a wire value of 4294967295 reads as -1, so
     * treat these fields as unsigned if they may exceed 2147483647.
     */
    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.UINT32, tag = 9)
    public final Integer over_percent;

    @ProtoField(label = Message.Label.OPTIONAL, type = Message.Datatype.UINT32, tag = 10)
    public final Integer selfrank_in_friends;

    /**
     * This single CollectPointRankElem is the same type as each elem_list entry and is stored by
     * reference exactly as passed in.
     */
    @ProtoField(label = Message.Label.OPTIONAL, tag = 11)
    public final CollectPointRankElem self_collectpoint_info;

    /**
     * This public constructor has no required-field check, so a message made here can have a null
     * result.
     */
    public QueryUserCollectPointRankRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, Integer rank_type, List<CollectPointRankElem> elem_list, Integer over_percent, Integer selfrank_in_friends, CollectPointRankElem self_collectpoint_info) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.rank_type = rank_type;
        // immutableCopyOf stores elem_list as a read-only list, so the message cannot be changed
        // through it.
        this.elem_list = immutableCopyOf(elem_list);
        this.over_percent = over_percent;
        this.selfrank_in_friends = selfrank_in_friends;
        this.self_collectpoint_info = self_collectpoint_info;
    }

    private QueryUserCollectPointRankRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.rank_type, builder.elem_list, builder.over_percent, builder.selfrank_in_friends, builder.self_collectpoint_info);
        // Moves the builder's unknown fields onto the message once the declared fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof QueryUserCollectPointRankRsp)) {
            return false;
        }
        QueryUserCollectPointRankRsp other = (QueryUserCollectPointRankRsp) object;
        // Compares all eleven fields in tag order through Message's null-tolerant equals;
        // elem_list is compared element by element, in order, via List.equals.
        return equals(result, other.result)
                && equals(uuid, other.uuid)
                && equals(client_type, other.client_type)
                && equals(game_openid, other.game_openid)
                && equals(area_id, other.area_id)
                && equals(platid, other.platid)
                && equals(rank_type, other.rank_type)
                && equals(elem_list, other.elem_list)
                && equals(over_percent, other.over_percent)
                && equals(selfrank_in_friends, other.selfrank_in_friends)
                && equals(self_collectpoint_info, other.self_collectpoint_info);
    }

    @Override
    public int hashCode() {
        // The hash is cached after the first call, with 0 as the not-computed marker. elem_list
        // contributes List.hashCode, which depends on element order, or 1 if null; a null scalar
        // or message field contributes 0.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            result = result * 37 + (rank_type != null ? rank_type.hashCode() : 0);
            result = result * 37 + (elem_list != null ? elem_list.hashCode() : 1);
            result = result * 37 + (over_percent != null ? over_percent.hashCode() : 0);
            result = result * 37 + (selfrank_in_friends != null ? selfrank_in_friends.hashCode() : 0);
            result = result * 37 + (self_collectpoint_info != null ? self_collectpoint_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryUserCollectPointRankRsp> {

        /**
         * The builder fields are public and mutable; assigning elem_list directly bypasses the
         * checkForNulls call in its setter.
         */
        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public Integer rank_type;
        public List<CollectPointRankElem> elem_list;
        public Integer over_percent;
        public Integer selfrank_in_friends;
        public CollectPointRankElem self_collectpoint_info;

        public Builder() {
        }

        /**
         * Copies a response into a new builder. elem_list goes through copyOf so the builder gets
         * its own list, and a null message leaves every field null.
         */
        public Builder(QueryUserCollectPointRankRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            this.rank_type = message.rank_type;
            this.elem_list = copyOf(message.elem_list);
            this.over_percent = message.over_percent;
            this.selfrank_in_friends = message.selfrank_in_friends;
            this.self_collectpoint_info = message.self_collectpoint_info;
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
         * <p><code>optional uint32 rank_type = 7;</code></p>
         */
        public Builder rank_type(Integer rank_type) {
            this.rank_type = rank_type;
            return this;
        }

        /**
         * <p><code>repeated CollectPointRankElem elem_list = 8;</code></p>
         */
        public Builder elem_list(List<CollectPointRankElem> elem_list) {
            // checkForNulls rejects a list holding a null element here, at set time.
            this.elem_list = checkForNulls(elem_list);
            return this;
        }

        /**
         * <p><code>optional uint32 over_percent = 9;</code></p>
         */
        public Builder over_percent(Integer over_percent) {
            this.over_percent = over_percent;
            return this;
        }

        /**
         * <p><code>optional uint32 selfrank_in_friends = 10;</code></p>
         */
        public Builder selfrank_in_friends(Integer selfrank_in_friends) {
            this.selfrank_in_friends = selfrank_in_friends;
            return this;
        }

        /**
         * <p><code>optional CollectPointRankElem self_collectpoint_info = 11;</code></p>
         */
        public Builder self_collectpoint_info(CollectPointRankElem self_collectpoint_info) {
            this.self_collectpoint_info = self_collectpoint_info;
            return this;
        }

        @Override
        public QueryUserCollectPointRankRsp build() {
            // Throws when result is still null; otherwise it builds from the builder's current
            // values, so the builder can keep being changed and built again.
            checkRequiredFields();
            return new QueryUserCollectPointRankRsp(this);
        }
    }

}
