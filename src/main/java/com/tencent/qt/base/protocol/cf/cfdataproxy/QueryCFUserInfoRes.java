/*
 * Holds the reply to a user info lookup by uin. It echoes the area id and uin and carries a result
 * code, an optional error message and an optional nested HistoryGameInfo. Builder collects the
 * fields, and build checks result, area_id and uin before the private constructor copies all five
 * and calls setBuilder. equals compares every field, and hashCode folds them in declaration order
 * into a value cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserInfoRes extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Long DEFAULT_UIN = 0L;
    /**
     * result is UINT32 on the wire but is held in a signed Integer, so a code above
     * Integer.MAX_VALUE reads as negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;
    /**
     * error_msg is optional, since it has no label. It stays null when unset, and
     * DEFAULT_ERROR_MSG is not substituted by this class.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;
    @ProtoField(tag = 4, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long uin;
    /**
     * Tag 5 is a nested HistoryGameInfo message, inferred from the field type. It is optional and
     * may be null.
     */
    @ProtoField(tag = 5)
    public final HistoryGameInfo history_game_info;

    public QueryCFUserInfoRes(Integer result, String error_msg, Integer area_id, Long uin,
            HistoryGameInfo history_game_info) {
        this.result = result;
        this.error_msg = error_msg;
        this.area_id = area_id;
        this.uin = uin;
        this.history_game_info = history_game_info;
    }

    private QueryCFUserInfoRes(Builder builder) {
        this(builder.result, builder.error_msg, builder.area_id, builder.uin, builder.history_game_info);
        // setBuilder is reached only through build, so messages made with the public constructor
        // skip it.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryCFUserInfoRes)) {
            return false;
        }
        QueryCFUserInfoRes o = (QueryCFUserInfoRes) other;
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(area_id, o.area_id)
                && equals(uin, o.uin)
                && equals(history_game_info, o.history_game_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Null fields add 0. For example, result 0, area_id 1 and uin 9 with a null error_msg
            // and a null history_game_info give ((((0*37+0)*37+1)*37+9)*37+0) = 1702.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (history_game_info != null ? history_game_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserInfoRes> {
        public Integer result;
        public String error_msg;
        public Integer area_id;
        public Long uin;
        public HistoryGameInfo history_game_info;

        public Builder() {
        }

        public Builder(QueryCFUserInfoRes message) {
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.area_id = message.area_id;
            this.uin = message.uin;
            // history_game_info is shared by reference with the source message and is not rebuilt.
            this.history_game_info = message.history_game_info;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder history_game_info(HistoryGameInfo history_game_info) {
            this.history_game_info = history_game_info;
            return this;
        }

        @Override
        public QueryCFUserInfoRes build() {
            // build throws here if result, area_id or uin is null; the two optional fields may
            // stay unset.
            checkRequiredFields();
            return new QueryCFUserInfoRes(this);
        }
    }
}
