/*
 * Defines an immutable response message with a required result, optional echoed identity fields, a
 * repeated list of GunsRankInfo entries at tag 7 and an optional byte field next_start. A Builder
 * gathers the values: its list setter rejects null elements, build() checks that result is set,
 * and the constructor freezes the list in an immutable copy. Creating a builder from a message
 * copies the list back into a separate mutable list. equals and hashCode include the list
 * alongside the other seven fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserGunsRankRsp extends Message {
    /**
     * DEFAULT_GUN_RANK_LIST is a shared empty list from Collections.emptyList, so adding to it
     * throws.
     */
    public static final List<GunsRankInfo> DEFAULT_GUN_RANK_LIST = Collections.emptyList();
    public static final String DEFAULT_GAME_OPENID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final ByteString DEFAULT_NEXT_START = ByteString.EMPTY;

    /**
     * result is the only REQUIRED field; build() throws when it is null.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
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
    public final Integer platId;

    /**
     * The element class is named in messageType because the generic List type does not expose
     * GunsRankInfo at run time.
     */
    @ProtoField(label = Label.REPEATED, tag = 7, messageType = GunsRankInfo.class)
    public final List<GunsRankInfo> gun_rank_list;

    /**
     * next_start is raw bytes that this class stores and compares but never parses.
     */
    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString next_start;

    public QueryUserGunsRankRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, List<GunsRankInfo> gun_rank_list, ByteString next_start) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        // immutableCopyOf takes a snapshot, so later changes to the caller's or the builder's list
        // do not reach this message, and the message's list cannot be modified.
        this.gun_rank_list = immutableCopyOf(gun_rank_list);
        this.next_start = next_start;
    }

    /**
     * Runs after the constructor so the snapshot of the list and the builder's unknown fields are
     * both in place on the new message.
     */
    private QueryUserGunsRankRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.gun_rank_list, builder.next_start);
        setBuilder(builder);
    }

    /**
     * The list is compared element by element through GunsRankInfo.equals, and order matters.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryUserGunsRankRsp)) {
            return false;
        }
        QueryUserGunsRankRsp o = (QueryUserGunsRankRsp) obj;
        if (equals(this.result, o.result) && equals(this.uuid, o.uuid) && equals(this.client_type, o.client_type) && equals(this.game_openid, o.game_openid) && equals(this.area_id, o.area_id) && equals(this.platId, o.platId) && equals(this.gun_rank_list, o.gun_rank_list) && equals(this.next_start, o.next_start)) {
            return true;
        }
        return false;
    }

    /**
     * Folds eight hashes as h(result)*37^7 + ... + h(gun_rank_list)*37 + h(next_start) in wrapping
     * int arithmetic, then caches the value in the inherited field.
     */
    public int hashCode() {
        int hashCode;
        int i = 0;
        // A cached 0 means not yet computed, so a message whose hash really is 0 recomputes it on
        // each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        if (this.result != null) {
            hashCode = this.result.hashCode();
        } else {
            hashCode = 0;
        }
        result = hashCode * 37;
        if (this.uuid != null) {
            hashCode = this.uuid.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.client_type != null) {
            hashCode = this.client_type.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.game_openid != null) {
            hashCode = this.game_openid.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.area_id != null) {
            hashCode = this.area_id.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.platId != null) {
            hashCode = this.platId.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 37;
        if (this.gun_rank_list != null) {
            hashCode = this.gun_rank_list.hashCode();
        } else {
            // A null list adds 1 instead of 0, which is the value List.hashCode gives for an empty
            // list, so null and empty lists hash alike. With every field null, the hash is
            // therefore (0 + 1) * 37 = 37.
            hashCode = 1;
        }
        // For the final field the running total moves into hashCode, and i takes next_start's
        // hash, staying 0 when next_start is null.
        hashCode = (result + hashCode) * 37;
        if (this.next_start != null) {
            i = this.next_start.hashCode();
        }
        result = hashCode + i;
        this.hashCode = result;
        return result;
    }

    /**
     * A mutable builder with public fields. Setters return this for chaining, and the list setter
     * is the only one that checks its argument.
     */
    public static final class Builder extends Message.Builder<QueryUserGunsRankRsp> {
        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public List<GunsRankInfo> gun_rank_list;
        public ByteString next_start;

        public Builder() {
        }

        public Builder(QueryUserGunsRankRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                // copyOf gives the builder its own list copy, so editing it cannot alter the
                // source message's list.
                this.gun_rank_list = QueryUserGunsRankRsp.copyOf(message.gun_rank_list);
                this.next_start = message.next_start;
            }
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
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

        public Builder platId(Integer platId) {
            this.platId = platId;
            return this;
        }

        public Builder gun_rank_list(List<GunsRankInfo> gun_rank_list) {
            // checkForNulls throws when the list contains a null element. The list is stored
            // without copying until build() hands it to the constructor, which snapshots it.
            this.gun_rank_list = checkForNulls(gun_rank_list);
            return this;
        }

        public Builder next_start(ByteString next_start) {
            this.next_start = next_start;
            return this;
        }

        /**
         * checkRequiredFields throws if result is null. Otherwise the private constructor
         * snapshots the builder's list and fields into a new message.
         */
        public QueryUserGunsRankRsp build() {
            checkRequiredFields();
            return new QueryUserGunsRankRsp(this);
        }
    }
}
