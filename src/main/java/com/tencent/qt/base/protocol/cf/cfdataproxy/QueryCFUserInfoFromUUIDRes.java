/*
 * Holds the reply to a user info lookup by uuid. It echoes the area id and uuid and carries a
 * result code, an optional error message and an optional nested HistoryGameInfo. Builder collects
 * the fields, and build checks the three REQUIRED ones (result, area_id, uuid) before the private
 * constructor copies all five and calls setBuilder. equals compares all five fields, and hashCode
 * folds them in declaration order into a value cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFUserInfoFromUUIDRes extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    /**
     * result is UINT32 on the wire but is held in a signed Integer, so a code above
     * Integer.MAX_VALUE reads as negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;
    /**
     * Tag 2 has no label, so it is optional and stays null when absent. DEFAULT_ERROR_MSG is
     * declared for it but is not applied anywhere in this class.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;
    @ProtoField(tag = 4, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString uuid;
    /**
     * Tag 5 names no datatype, so it is a nested message of type HistoryGameInfo. It is optional,
     * has no DEFAULT_ constant and may be null.
     */
    @ProtoField(tag = 5)
    public final HistoryGameInfo history_game_info;

    public QueryCFUserInfoFromUUIDRes(Integer result, String error_msg, Integer area_id, ByteString uuid,
            HistoryGameInfo history_game_info) {
        this.result = result;
        this.error_msg = error_msg;
        this.area_id = area_id;
        this.uuid = uuid;
        this.history_game_info = history_game_info;
    }

    private QueryCFUserInfoFromUUIDRes(Builder builder) {
        this(builder.result, builder.error_msg, builder.area_id, builder.uuid, builder.history_game_info);
        // setBuilder is reached only through build, so messages made with the public constructor
        // skip it.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryCFUserInfoFromUUIDRes)) {
            return false;
        }
        QueryCFUserInfoFromUUIDRes o = (QueryCFUserInfoFromUUIDRes) other;
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(area_id, o.area_id)
                && equals(uuid, o.uuid)
                && equals(history_game_info, o.history_game_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each null field adds 0. For example, result 1 and area_id 2 with every other field
            // null give (((1*37+0)*37+2)*37+0)*37+0 = 1876899.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (history_game_info != null ? history_game_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserInfoFromUUIDRes> {
        public Integer result;
        public String error_msg;
        public Integer area_id;
        public ByteString uuid;
        public HistoryGameInfo history_game_info;

        public Builder() {
        }

        public Builder(QueryCFUserInfoFromUUIDRes message) {
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.area_id = message.area_id;
            this.uuid = message.uuid;
            // The nested history_game_info is shared by reference with the source message and is
            // not rebuilt.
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

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder history_game_info(HistoryGameInfo history_game_info) {
            this.history_game_info = history_game_info;
            return this;
        }

        @Override
        public QueryCFUserInfoFromUUIDRes build() {
            // build throws here if result, area_id or uuid is null. error_msg and
            // history_game_info may be left unset.
            checkRequiredFields();
            return new QueryCFUserInfoFromUUIDRes(this);
        }
    }
}
