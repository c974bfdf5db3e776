/*
 * Represents a reply holding a user's historical match totals as an immutable Wire protobuf
 * message with 21 tagged fields. These are a required result code, identity fields (uuid, client
 * type, openid, area, platform), counts, scores and float rates, raw byte fields, and a repeated
 * list of HistoryTotalMatchInfoByModeInfo entries. Values are set on the nested Builder through
 * chained setters. build() runs checkRequiredFields, then the private constructor copies every
 * builder field into a final field and hands the builder to setBuilder. Builder(message) goes the
 * other way, so an existing reply can be edited and rebuilt. equals and hashCode cover all 21
 * fields, and the hash is cached.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryUserHistoryTotalMatchInfoByTypeRsp extends Message {

    /**
     * Per-field default constants. Neither constructor applies them: a field the builder never set
     * is stored as null, so code reading the message must substitute these values itself.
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

    /**
     * Byte-valued fields default to ByteString.EMPTY and the repeated field to an empty list, not
     * null.
     */
    public static final ByteString DEFAULT_CURRENT_PASS_THROUGH = ByteString.EMPTY;
    public static final Integer DEFAULT_PASS_THROUGH_STARS = 0;
    public static final List<HistoryTotalMatchInfoByModeInfo> DEFAULT_HISTORY_TOTAL_MATCH_INFO_BY_MODE_INFO = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_KILL_NUM = 0;



    public static final Integer DEFAULT_TOP_SCORE = 0;
    public static final Integer DEFAULT_AVG_SCORE = 0;
    public static final Integer DEFAULT_TOTAL_WIN_NUM = 0;
    public static final ByteString DEFAULT_GAME_TYPE_TITLE = ByteString.EMPTY;


    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;


    /**
     * Tag numbers, not declaration order, identify each value on the wire, so renumbering or
     * reusing a tag breaks compatibility with peers using the existing schema. result is the only
     * REQUIRED field and is checked when build() runs. UINT32 values are held in a signed Integer,
     * so a wire value above 2147483647, such as 3000000000, reads as -1294967296.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String uuid;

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
     * FLOAT fields are 32-bit, so each rate keeps only about seven significant digits.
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
     * BYTES fields hold raw ByteString content with no charset attached; turning any of them into
     * text is left to the caller.
     */
    @ProtoField(tag = 13, type = Message.Datatype.BYTES)
    public final ByteString current_pass_through;

    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final Integer pass_through_stars;

    /**
     * Repeated field: each HistoryTotalMatchInfoByModeInfo element is encoded as its own tag-15
     * entry, and element order is kept.
     */
    @ProtoField(tag = 15, label = Message.Label.REPEATED, messageType = HistoryTotalMatchInfoByModeInfo.class)
    public final List<HistoryTotalMatchInfoByModeInfo> history_total_match_info_by_mode_info;

    @ProtoField(tag = 16, type = Message.Datatype.UINT32)
    public final Integer total_kill_num;

    @ProtoField(tag = 17, type = Message.Datatype.UINT32)
    public final Integer top_score;

    @ProtoField(tag = 18, type = Message.Datatype.UINT32)
    public final Integer avg_score;

    @ProtoField(tag = 19, type = Message.Datatype.UINT32)
    public final Integer total_win_num;
    @ProtoField(tag = 20, type = Message.Datatype.BYTES)
    public final ByteString game_type_title;


    /**
     * error_msg is bytes, unlike the string uuid, so comparing it with text needs an explicit
     * decode first.
     */
    @ProtoField(tag = 21, type = Message.Datatype.BYTES)
    public final ByteString error_msg;


    /**
     * Reached only from Builder.build(). this(...) must come first, so every field is assigned
     * before setBuilder passes the builder to the Message base.
     */
    private QueryUserHistoryTotalMatchInfoByTypeRsp(final Builder builder) {
        this(
                builder.result, builder.uuid, builder.client_type, builder.game_openid, builder.area_id,
                builder.platId, builder.total_match_num, builder.win_rate, builder.k_d, builder.head_shoot_rate,
                builder.grenade_kill_rate, builder.knife_kill_rate, builder.current_pass_through,
                builder.pass_through_stars, builder.history_total_match_info_by_mode_info,
                builder.total_kill_num, builder.top_score, builder.avg_score, builder.total_win_num,
                builder.game_type_title, builder.error_msg);
        setBuilder(builder);
    }

    /**
     * Public route that bypasses the builder and its required-field check, so a message with a
     * null result can be created here.
     */
    public QueryUserHistoryTotalMatchInfoByTypeRsp(
            final Integer result, final String uuid, final Integer client_type, final String game_openid,
            final Integer area_id, final Integer platId, final Integer total_match_num,
            final Float win_rate, final Float k_d, final Float head_shoot_rate, final Float grenade_kill_rate,
            final Float knife_kill_rate, final ByteString current_pass_through, final Integer pass_through_stars,
            final List<HistoryTotalMatchInfoByModeInfo> history_total_match_info_by_mode_info, Integer total_kill_num,
            Integer top_score,
            Integer avg_score, Integer total_win_num, ByteString game_type_title, ByteString error_msg
    ) {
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
        this.current_pass_through = current_pass_through;
        this.pass_through_stars = pass_through_stars;
        // The list is the only argument passed through immutableCopyOf. The other values are
        // Integer, Float, String or ByteString objects, which cannot be changed, so they are
        // stored directly.
        this.history_total_match_info_by_mode_info =
                immutableCopyOf(history_total_match_info_by_mode_info);
        this.total_kill_num = total_kill_num;
        this.top_score = top_score;
        this.avg_score = avg_score;
        this.total_win_num = total_win_num;
        this.game_type_title = game_type_title;
        this.error_msg = error_msg;
    }

    @Override
    public boolean equals(Object other) {
        // Short-circuits on identity first. Because the class is final, the instanceof test only
        // accepts this exact type.
        if (other == this) return true;
        if (!(other instanceof QueryUserHistoryTotalMatchInfoByTypeRsp)) return false;
        QueryUserHistoryTotalMatchInfoByTypeRsp o = (QueryUserHistoryTotalMatchInfoByTypeRsp) other;
        // Every one of the 21 fields must match, each compared with the inherited two-argument
        // equals helper.
        return equals(result, o.result)
                && equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platId, o.platId)
                && equals(total_match_num, o.total_match_num)
                && equals(win_rate, o.win_rate)
                && equals(k_d, o.k_d)
                && equals(head_shoot_rate, o.head_shoot_rate)
                && equals(grenade_kill_rate, o.grenade_kill_rate)
                && equals(knife_kill_rate, o.knife_kill_rate)
                && equals(current_pass_through, o.current_pass_through)
                && equals(pass_through_stars, o.pass_through_stars)
                && equals(history_total_match_info_by_mode_info, o.history_total_match_info_by_mode_info)
                && equals(total_kill_num, o.total_kill_num)
                && equals(top_score, o.top_score)
                && equals(avg_score, o.avg_score)
                && equals(total_win_num, o.total_win_num)
                && equals(game_type_title, o.game_type_title)

                && equals(error_msg, o.error_msg);
    }

    @Override
    public int hashCode() {
        // hashCode is the cached field inherited from Message, and 0 means not yet computed. A
        // message whose hash really comes out as 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Fields are folded in declaration order as hash*37 + next, with int overflow
            // wrapping. Example: result=1, uuid null and client_type=2 give 1, then 37, then
            // 37*37+2=1371, before the remaining fields fold in.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platId != null ? platId.hashCode() : 0);
            result = result * 37 + (total_match_num != null ? total_match_num.hashCode() : 0);
            result = result * 37 + (win_rate != null ? win_rate.hashCode() : 0);
            result = result * 37 + (k_d != null ? k_d.hashCode() : 0);
            result = result * 37 + (head_shoot_rate != null ? head_shoot_rate.hashCode() : 0);
            result = result * 37 + (grenade_kill_rate != null ? grenade_kill_rate.hashCode() : 0);
            result = result * 37 + (knife_kill_rate != null ? knife_kill_rate.hashCode() : 0);
            result = result * 37 + (current_pass_through != null ? current_pass_through.hashCode() : 0);
            result = result * 37 + (pass_through_stars != null ? pass_through_stars.hashCode() : 0);
            // A null list adds 1 instead of the 0 used for other null fields. An empty list also
            // hashes to 1, so null and empty contribute the same.
            result = result * 37 + (history_total_match_info_by_mode_info != null ? history_total_match_info_by_mode_info.hashCode() : 1);
            result = result * 37 + (total_kill_num != null ? total_kill_num.hashCode() : 0);
            result = result * 37 + (top_score != null ? top_score.hashCode() : 0);
            result = result * 37 + (avg_score != null ? avg_score.hashCode() : 0);
            result = result * 37 + (total_win_num != null ? total_win_num.hashCode() : 0);
            result = result * 37 + (game_type_title != null ? game_type_title.hashCode() : 0);
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            // Later calls return the stored value. The fields are final, so the cached value
            // cannot go stale.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area for the message. Its public fields start null, each setter returns this
     * so calls can chain, and nothing is checked until build().
     */
    public static final class Builder extends Message.Builder<QueryUserHistoryTotalMatchInfoByTypeRsp> {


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

        public ByteString current_pass_through;
        public Integer pass_through_stars;
        public List<HistoryTotalMatchInfoByModeInfo> history_total_match_info_by_mode_info;
        public Integer total_kill_num;
        public Integer top_score;
        public Integer avg_score;
        public Integer total_win_num;
        public ByteString game_type_title;
        public ByteString error_msg;

        public Builder() {
        }

        /**
         * Copy constructor for editing an existing reply. A null message leaves every field null,
         * the same as the no-arg constructor. The list goes through copyOf, while every other
         * field is assigned directly.
         */
        public Builder(QueryUserHistoryTotalMatchInfoByTypeRsp message) {
            super(message);
            if (message == null) return;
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
            this.current_pass_through = message.current_pass_through;
            this.pass_through_stars = message.pass_through_stars;
            this.history_total_match_info_by_mode_info = copyOf(message.history_total_match_info_by_mode_info);
            this.total_kill_num = message.total_kill_num;
            this.top_score = message.top_score;
            this.avg_score = message.avg_score;
            this.total_win_num = message.total_win_num;
            this.game_type_title = message.game_type_title;
            this.error_msg = message.error_msg;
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

        public Builder current_pass_through(ByteString current_pass_through) {
            this.current_pass_through = current_pass_through;
            return this;
        }

        public Builder pass_through_stars(Integer pass_through_stars) {
            this.pass_through_stars = pass_through_stars;
            return this;
        }

        public Builder history_total_match_info_by_mode_info(List<HistoryTotalMatchInfoByModeInfo> history_total_match_info_by_mode_info) {
            // This is the only setter that does more than assign: the list passes through
            // checkForNulls before it is stored.
            this.history_total_match_info_by_mode_info = checkForNulls(history_total_match_info_by_mode_info);
            return this;
        }

        public Builder total_kill_num(Integer total_kill_num) {
            this.total_kill_num = total_kill_num;
            return this;
        }

        public Builder top_score(Integer top_score) {
            this.top_score = top_score;
            return this;
        }

        public Builder avg_score(Integer avg_score) {
            this.avg_score = avg_score;
            return this;
        }

        public Builder total_win_num(Integer total_win_num) {
            this.total_win_num = total_win_num;
            return this;
        }

        public Builder game_type_title(ByteString game_type_title) {
            this.game_type_title = game_type_title;
            return this;
        }

        public Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        @Override
        public QueryUserHistoryTotalMatchInfoByTypeRsp build() {
            // checkRequiredFields runs before any message exists, so a missing result is caught
            // here. Each call to build() creates a new message from the current builder state.
            checkRequiredFields();
            return new QueryUserHistoryTotalMatchInfoByTypeRsp(this);
        }
    }
}
