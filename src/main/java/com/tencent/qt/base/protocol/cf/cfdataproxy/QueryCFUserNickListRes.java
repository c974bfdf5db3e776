/*
 * Holds the reply to a nickname list request: an unsigned result code, the area id and a repeated
 * list of CFUserInfo entries. It is made through the public constructor or through Builder.
 * Builder.build checks result and area_id, then the private constructor stores the list through
 * immutableCopyOf and calls setBuilder. equals compares all three fields, and hashCode caches its
 * value in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryCFUserNickListRes extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<CFUserInfo> DEFAULT_USER_INFO_LIST = Collections.emptyList();
    /**
     * result is UINT32 on the wire but is held in a signed Integer, so a code above
     * Integer.MAX_VALUE reads as negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;
    /**
     * The element type comes from messageType, so each entry is decoded as a nested CFUserInfo
     * message.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = CFUserInfo.class)
    public final List<CFUserInfo> user_info_list;

    public QueryCFUserNickListRes(Integer result, Integer area_id, List<CFUserInfo> user_info_list) {
        this.result = result;
        this.area_id = area_id;
        // Only the list is passed through immutableCopyOf; the two Integer fields are stored as
        // given.
        this.user_info_list = immutableCopyOf(user_info_list);
    }

    private QueryCFUserNickListRes(Builder builder) {
        this(builder.result, builder.area_id, builder.user_info_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryCFUserNickListRes)) {
            return false;
        }
        QueryCFUserNickListRes o = (QueryCFUserNickListRes) other;
        return equals(result, o.result)
                && equals(area_id, o.area_id)
                && equals(user_info_list, o.user_info_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // A null list adds 1 where a null scalar adds 0. For example, result 1 and area_id 2
            // with a null list give (1*37+2)*37+1 = 1444.
            result = result * 37 + (user_info_list != null ? user_info_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserNickListRes> {
        public Integer result;
        public Integer area_id;
        public List<CFUserInfo> user_info_list;

        public Builder() {
        }

        public Builder(QueryCFUserNickListRes message) {
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.area_id = message.area_id;
            // copyOf is applied to the list only; result and area_id are Integers and cannot be
            // changed.
            this.user_info_list = copyOf(message.user_info_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder user_info_list(List<CFUserInfo> user_info_list) {
            // checkForNulls runs only in this setter, so assigning the public user_info_list field
            // directly bypasses it.
            this.user_info_list = checkForNulls(user_info_list);
            return this;
        }

        @Override
        public QueryCFUserNickListRes build() {
            // build throws here if result or area_id is null. user_info_list is REPEATED and is
            // not checked.
            checkRequiredFields();
            return new QueryCFUserNickListRes(this);
        }
    }
}
