/*
 * Holds the reply to a rank history query as a Wire protocol buffer message with four fields: a
 * signed result code, a byte-string uuid, an unsigned area id and a repeated list of
 * RankInfoSubItem entries. A message is made either through the public constructor or through
 * Builder. Builder.build first checks the REQUIRED fields and then passes the builder's fields to
 * the private constructor, which also records the builder with setBuilder. Equality compares all
 * four fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryCFUserHistoryRankInfoRes extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<RankInfoSubItem> DEFAULT_ITEM_LIST = Collections.emptyList();
    /**
     * Tag 1 is encoded as signed INT32, while the result of the other reply messages in this
     * package is UINT32, so a negative result code keeps its sign here.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString uuid;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;
    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = RankInfoSubItem.class)
    public final List<RankInfoSubItem> item_list;

    public QueryCFUserHistoryRankInfoRes(Integer result, ByteString uuid, Integer area_id,
            List<RankInfoSubItem> item_list) {
        this.result = result;
        this.uuid = uuid;
        this.area_id = area_id;
        // Only the list goes through the inherited immutableCopyOf; the three scalar fields are
        // stored exactly as passed in.
        this.item_list = immutableCopyOf(item_list);
    }

    private QueryCFUserHistoryRankInfoRes(Builder builder) {
        this(builder.result, builder.uuid, builder.area_id, builder.item_list);
        // setBuilder runs only on the builder path, so messages made through the public
        // constructor skip it.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryCFUserHistoryRankInfoRes)) {
            return false;
        }
        QueryCFUserHistoryRankInfoRes o = (QueryCFUserHistoryRankInfoRes) other;
        return equals(result, o.result)
                && equals(uuid, o.uuid)
                && equals(area_id, o.area_id)
                && equals(item_list, o.item_list);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field doubles as a cache where 0 means not yet computed, so a
        // message whose hash really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // A null list adds 1 where a null scalar adds 0. For example, result 2 and area_id 7
            // with a null uuid and a null list give ((2*37+0)*37+7)*37+1 = 101566.
            result = result * 37 + (item_list != null ? item_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserHistoryRankInfoRes> {
        public Integer result;
        public ByteString uuid;
        public Integer area_id;
        public List<RankInfoSubItem> item_list;

        public Builder() {
        }

        public Builder(QueryCFUserHistoryRankInfoRes message) {
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            // Only the list is passed through copyOf. The other fields share references with the
            // source message, which is harmless because Integer and ByteString cannot be changed.
            this.item_list = copyOf(message.item_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder item_list(List<RankInfoSubItem> item_list) {
            // checkForNulls is applied only in this setter, so assigning the public item_list
            // field directly bypasses it.
            this.item_list = checkForNulls(item_list);
            return this;
        }

        @Override
        public QueryCFUserHistoryRankInfoRes build() {
            // This runs before construction. It covers the REQUIRED fields result, uuid and
            // area_id; item_list is REPEATED and is not among them.
            checkRequiredFields();
            return new QueryCFUserHistoryRankInfoRes(this);
        }
    }
}
