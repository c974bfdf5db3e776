/*
 * Holds a Wire protobuf reply with a required unsigned result, optional error_msg and uuid, a
 * repeated list of KingInfoItem messages and an optional total. The list is handled apart from the
 * scalar fields at each step. The Builder's setter rejects null elements, the copy constructor
 * gives the builder its own copy, and the message constructor keeps an unmodifiable copy. As a
 * result, the caller's list can't change a built message. equals and hashCode compare the list
 * element by element.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryMostPowerfulKingRes extends Message {

    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    /**
     * Collections.emptyList() is immutable, so code reading this default must not try to add to
     * it.
     */
    public static final List<KingInfoItem> DEFAULT_KING_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL = 0;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString uuid;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = KingInfoItem.class)
    public final List<KingInfoItem> king_list;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer total;

    public QueryMostPowerfulKingRes(Integer result, String error_msg, ByteString uuid,
            List<KingInfoItem> king_list, Integer total) {
        this.result = result;
        this.error_msg = error_msg;
        this.uuid = uuid;
        // Copying here means later edits to the builder's or caller's list don't reach this
        // message.
        this.king_list = immutableCopyOf(king_list);
        this.total = total;
    }

    private QueryMostPowerfulKingRes(Builder builder) {
        this(builder.result, builder.error_msg, builder.uuid, builder.king_list, builder.total);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryMostPowerfulKingRes)) return false;
        QueryMostPowerfulKingRes o = (QueryMostPowerfulKingRes) obj;
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(uuid, o.uuid)
                && equals(king_list, o.king_list)
                && equals(total, o.total);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            // A null list adds 1, the same as the List hash of an empty list, so the two hash
            // alike. Example: result 0 with all other fields null gives 0, 0, 0, then 0*37+1 = 1,
            // then 1*37+0 = 37.
            result = result * 37 + (king_list != null ? king_list.hashCode() : 1);
            result = result * 37 + (total != null ? total.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryMostPowerfulKingRes> {

        public Integer result;
        public String error_msg;
        public ByteString uuid;
        public List<KingInfoItem> king_list;
        public Integer total;

        public Builder() {
            super();
        }

        public Builder(QueryMostPowerfulKingRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.uuid = message.uuid;
            // copyOf gives the builder a separate list, so edits made through the builder before
            // build() leave the source message untouched.
            this.king_list = copyOf(message.king_list);
            this.total = message.total;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder king_list(List<KingInfoItem> king_list) {
            // Throws on a list holding a null element, so every entry in a built message's
            // king_list is a real KingInfoItem.
            this.king_list = checkForNulls(king_list);
            return this;
        }

        public Builder total(Integer total) {
            this.total = total;
            return this;
        }

        @Override
        public QueryMostPowerfulKingRes build() {
            // Only result must be set; error_msg, uuid, king_list and total may be left unset.
            checkRequiredFields();
            return new QueryMostPowerfulKingRes(this);
        }
    }
}
