/*
 * Defines a Wire protobuf message with fourteen tagged fields: a status code, identifiers,
 * aggregate counts, float rates and a repeated list of HistoryTotalMatchByTypeInfo sub-messages. A
 * message is made either through the public all-fields constructor or through the nested Builder.
 * The Builder's build() checks required fields and then reaches that same constructor through a
 * private one. All fields are final, which lets hashCode cache its result in the inherited
 * hashCode field. Only result is marked REQUIRED, so every other field may be null in a built
 * message.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryUserHistoryTotalMatchInfoRsp extends Message {

    /**
     * The DEFAULT_ constants hold per-field defaults, but neither constructor substitutes them, so
     * a field that was never set stays null rather than reading as "" or 0.
     */
    public static final String DEFAULT_GAME_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_PLATID = 0;
    public static final Integer DEFAULT_TOTAL_MATCH_NUM = 0;
    public static final Float DEFAULT_WIN_RATE = 0.0f;
    public static final Float DEFAULT_K_D = 0.0f;
    public static final Float DEFAULT_HEAD_SHOOT_RATE = 0.0f;
    public static final Float DEFAULT_GRENADE_KILL_RATE = 0.0f;
    public static final Float DEFAULT_KNIFE_KILL_RATE = 0.0f;
    public static final List<HistoryTotalMatchByTypeInfo> DEFAULT_HISTORY_TOTAL_MATCH_BY_TYPE_INFO = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_KILL_NUM = 0;
    /**
     * Tag numbers identify fields on the wire, so renumbering one breaks compatibility with peers
     * using the current numbering. result is the only REQUIRED field, and it is checked only on
     * the Builder path.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String uuid;
    /**
     * UINT32 values are held in a signed Integer, so a wire value above 2147483647 reads back as
     * negative; this applies to every UINT32 field in the class.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String game_openid;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer area_id;
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer platId;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer total_match_num;
    /**
     * The rate fields are boxed Float, so null (never set) stays distinct from 0.0f.
     */
    @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
    public final Float win_rate;
    @ProtoField(tag = 9, type = Message.Datatype.FLOAT)
    public final Float k_d;
    @ProtoField(tag = 10, type = Message.Datatype.FLOAT)
    public final Float head_shoot_rate;
    @ProtoField(tag = 11, type = Message.Datatype.FLOAT)
    public final Float grenade_kill_rate;
    @ProtoField(tag = 12, type = Message.Datatype.FLOAT)
    public final Float knife_kill_rate;
    /**
     * This is a repeated sub-message field; messageType rather than type names the class each
     * element is decoded into.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 13, messageType = HistoryTotalMatchByTypeInfo.class)
    public final List<HistoryTotalMatchByTypeInfo> history_total_match_by_type_info;
    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final Integer total_kill_num;

    /**
     * Each argument is stored as given, and checkRequiredFields is not called here, so a message
     * made this way can have a null result.
     */
    public QueryUserHistoryTotalMatchInfoRsp(Integer result, String uuid, Integer client_type, String game_openid, Integer area_id, Integer platId, Integer total_match_num, Float win_rate, Float k_d, Float head_shoot_rate, Float grenade_kill_rate, Float knife_kill_rate, List<HistoryTotalMatchByTypeInfo> history_total_match_by_type_info, Integer total_kill_num) {
        this.result = result;
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platId = platId;
        this.total_match_num = total_match_num;
        this.win_rate = win_rate;
        this.k_d = k_d;
        this.head_shoot_rate = head_shoot_rate;
        this.grenade_kill_rate = grenade_kill_rate;
        this.knife_kill_rate = knife_kill_rate;
        // Only the list goes through immutableCopyOf; the scalar fields are boxed immutable values
        // and are assigned directly.
        this.history_total_match_by_type_info = immutableCopyOf(history_total_match_by_type_info);
        this.total_kill_num = total_kill_num;
    }

    /**
     * This constructor is reached only from build(), after the required-field check has run. It
     * delegates to the public constructor and then passes the builder to setBuilder.
     */
    private QueryUserHistoryTotalMatchInfoRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId, builder.total_match_num, builder.win_rate, builder.k_d, builder.head_shoot_rate, builder.grenade_kill_rate, builder.knife_kill_rate, builder.history_total_match_by_type_info, builder.total_kill_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryUserHistoryTotalMatchInfoRsp)) {
            return false;
        }
        QueryUserHistoryTotalMatchInfoRsp o = (QueryUserHistoryTotalMatchInfoRsp) obj;
        // Every field, including the list, takes part in the comparison; the && chain stops at the
        // first field that differs.
        if (equals(this.result, o.result) && equals(this.uuid, o.uuid) && equals(this.client_type, o.client_type) && equals(this.game_openid, o.game_openid) && equals(this.area_id, o.area_id) && equals(this.platId, o.platId) && equals(this.total_match_num, o.total_match_num) && equals(this.win_rate, o.win_rate) && equals(this.k_d, o.k_d) && equals(this.head_shoot_rate, o.head_shoot_rate) && equals(this.grenade_kill_rate, o.grenade_kill_rate) && equals(this.knife_kill_rate, o.knife_kill_rate) && equals(this.history_total_match_by_type_info, o.history_total_match_by_type_info) && equals(this.total_kill_num, o.total_kill_num)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field is a lazy cache in which 0 means "not yet computed". A
        // message whose real hash is 0 is recomputed on each call, which gives the same answer
        // because the fields are final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Fields are folded in declaration order as h = h * 37 + fieldHash, with a null scalar
        // adding 0; int overflow simply wraps around.
        result = this.result != null ? this.result.hashCode() : 0;
        result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
        result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
        result = result * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
        result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
        result = result * 37 + (this.platId != null ? this.platId.hashCode() : 0);
        result = result * 37 + (this.total_match_num != null ? this.total_match_num.hashCode() : 0);
        // Float.hashCode hashes the bit pattern, so 0.0f and -0.0f contribute different values.
        result = result * 37 + (this.win_rate != null ? this.win_rate.hashCode() : 0);
        result = result * 37 + (this.k_d != null ? this.k_d.hashCode() : 0);
        result = result * 37 + (this.head_shoot_rate != null ? this.head_shoot_rate.hashCode() : 0);
        result = result * 37 + (this.grenade_kill_rate != null ? this.grenade_kill_rate.hashCode() : 0);
        result = result * 37 + (this.knife_kill_rate != null ? this.knife_kill_rate.hashCode() : 0);
        // A null list adds 1 where a null scalar adds 0. With every field null, the fold stays at
        // 0 until this step makes it 1, and the last field then gives 1 * 37 + 0 = 37.
        result = result * 37 + (this.history_total_match_by_type_info != null ? this.history_total_match_by_type_info.hashCode() : 1);
        result = result * 37 + (this.total_kill_num != null ? this.total_kill_num.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    /**
     * This is the mutable counterpart of the message: its public fields start null, each setter
     * returns this for chaining, and build() turns them into a message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<QueryUserHistoryTotalMatchInfoRsp> {
        public Integer result;
        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platId;
        public Integer total_match_num;
        public Float win_rate;
        public Float k_d;
        public Float head_shoot_rate;
        public Float grenade_kill_rate;
        public Float knife_kill_rate;
        public List<HistoryTotalMatchByTypeInfo> history_total_match_by_type_info;
        public Integer total_kill_num;

        /**
         * Seeds the builder from an existing message so it can be changed and rebuilt. A null
         * message leaves every field null, the same as the no-arg constructor. The list goes
         * through copyOf while the scalars are assigned directly.
         */
        public Builder(QueryUserHistoryTotalMatchInfoRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.uuid = message.uuid;
                this.client_type = message.client_type;
                this.game_openid = message.game_openid;
                this.area_id = message.area_id;
                this.platId = message.platId;
                this.total_match_num = message.total_match_num;
                this.win_rate = message.win_rate;
                this.k_d = message.k_d;
                this.head_shoot_rate = message.head_shoot_rate;
                this.grenade_kill_rate = message.grenade_kill_rate;
                this.knife_kill_rate = message.knife_kill_rate;
                this.history_total_match_by_type_info = QueryUserHistoryTotalMatchInfoRsp.copyOf(message.history_total_match_by_type_info);
                this.total_kill_num = message.total_kill_num;
            }
        }

        public Builder() {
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

        public Builder total_match_num(Integer total_match_num) {
            this.total_match_num = total_match_num;
            return this;
        }

        public Builder win_rate(Float win_rate) {
            this.win_rate = win_rate;
            return this;
        }

        public Builder k_d(Float k_d) {
            this.k_d = k_d;
            return this;
        }

        public Builder head_shoot_rate(Float head_shoot_rate) {
            this.head_shoot_rate = head_shoot_rate;
            return this;
        }

        public Builder grenade_kill_rate(Float grenade_kill_rate) {
            this.grenade_kill_rate = grenade_kill_rate;
            return this;
        }

        public Builder knife_kill_rate(Float knife_kill_rate) {
            this.knife_kill_rate = knife_kill_rate;
            return this;
        }

        /**
         * Unlike the scalar setters, this setter passes the list through checkForNulls before
         * storing it.
         */
        public Builder history_total_match_by_type_info(List<HistoryTotalMatchByTypeInfo> history_total_match_by_type_info) {
            this.history_total_match_by_type_info = checkForNulls(history_total_match_by_type_info);
            return this;
        }

        public Builder total_kill_num(Integer total_kill_num) {
            this.total_kill_num = total_kill_num;
            return this;
        }

        @Override
        public QueryUserHistoryTotalMatchInfoRsp build() {
            // Checks the REQUIRED field (here only result) before constructing the message. The
            // public message constructor has no such check, so go through build() when that check
            // matters.
            checkRequiredFields();
            return new QueryUserHistoryTotalMatchInfoRsp(this);
        }
    }
}
