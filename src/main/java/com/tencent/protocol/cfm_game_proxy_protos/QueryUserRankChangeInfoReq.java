/*
 * Defines a Wire protobuf request message made of five REQUIRED scalar fields (string and UINT32
 * identifiers) and an optional repeated list of strings. A message is made either directly through
 * the public constructor or through the nested Builder, whose build() checks the required fields
 * before delegating to the same constructor. The fields are final, so hashCode computes its value
 * once and caches it in the inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserRankChangeInfoReq extends Message {

    /**
     * These defaults are never filled in by either constructor, so an unset field stays null.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final List<String> DEFAULT_WEEK_SEQ_LIST = Collections.emptyList();
    /**
     * All five scalar fields are REQUIRED, so build() checks that each one is set; week_seq_list
     * is repeated and may be left out.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String uuid;
    /**
     * This UINT32 is held in a signed Integer, so wire values above 2147483647 read back as
     * negative; the same applies to area_id and platId.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String game_openid;
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer platId;
    @ProtoField(label = Message.Label.REPEATED, tag = 6, type = Message.Datatype.STRING)
    public final List<String> week_seq_list;

    /**
     * Stores the arguments as given, with no required-field check; only the list goes through
     * immutableCopyOf.
     */
    public QueryUserRankChangeInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, List<String> week_seq_list) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.week_seq_list = immutableCopyOf(week_seq_list);
    }

    /**
     * This constructor is used only by build(), after checkRequiredFields has run, and it hands
     * the builder to setBuilder once the fields are set.
     */
    private QueryUserRankChangeInfoReq(Builder builder) {
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.week_seq_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryUserRankChangeInfoReq)) {
            return false;
        }
        QueryUserRankChangeInfoReq o = (QueryUserRankChangeInfoReq) obj;
        if (equals(this.uuid, o.uuid) && equals(this.client_type, o.client_type) && equals(this.game_openid, o.game_openid) && equals(this.area_id, o.area_id) && equals(this.platId, o.platId) && equals(this.week_seq_list, o.week_seq_list)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // This is the same fold as h = h * 37 + fieldHash in field order, just grouped so that
        // each line ends with a *37 that the next line adds into; reordering the terms changes
        // every hash. With every field null the value stays 0 up to the last term, where a null
        // list gives 0 * 37 + 1 = 1.
        result = (this.uuid != null ? this.uuid.hashCode() : 0) * 37;
        result = (((result + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37) + (this.game_openid != null ? this.game_openid.hashCode() : 0)) * 37;
        result = (((((result + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37) + (this.platId != null ? this.platId.hashCode() : 0)) * 37)
                + (this.week_seq_list != null ? this.week_seq_list.hashCode() : 1));
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QueryUserRankChangeInfoReq> {
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public List<String> week_seq_list;

        /**
         * Copies an existing message into the builder for editing; a null message leaves every
         * field null. The list goes through copyOf while the scalars are assigned directly.
         */
        public Builder(QueryUserRankChangeInfoReq message) {
            super(message);
            if (message != null) {
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                this.week_seq_list = QueryUserRankChangeInfoReq.copyOf(message.week_seq_list);
            }
        }

        public Builder() {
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

        /**
         * Unlike the scalar setters, this setter passes the list through checkForNulls before
         * storing it.
         */
        public Builder week_seq_list(List<String> week_seq_list) {
            this.week_seq_list = checkForNulls(week_seq_list);
            return this;
        }

        @Override
        public QueryUserRankChangeInfoReq build() {
            // Checks all five REQUIRED fields before constructing the message; the public
            // constructor skips this check.
            checkRequiredFields();
            return new QueryUserRankChangeInfoReq(this);
        }
    }
}
