/*
 * Wire protobuf response message with a numeric result, an error_msg and a repeated list of
 * UuidInfo messages. Unlike the scalar fields, the list passes through Wire helpers at every
 * hand-off: immutableCopyOf in the constructor, copyOf when a builder is seeded from a message,
 * and checkForNulls in the Builder setter. build() requires only result. equals compares the list
 * through List equality, element by element, and hashCode caches its value in the inherited field.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryCfappFriendRecommendRes extends Message {

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
    /**
     * An empty-list default for readers; the constructors do not substitute it for a null list.
     */
    public static final List<UuidInfo> DEFAULT_UUID_INFO_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString error_msg;

    /**
     * REPEATED with messageType set, so each element is a whole UuidInfo message.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = UuidInfo.class)
    public final List<UuidInfo> uuid_info_list;

    public QueryCfappFriendRecommendRes(Integer result, ByteString error_msg, List<UuidInfo> uuid_info_list) {
        this.result = result;
        this.error_msg = error_msg;
        // The list is not stored as given but passed through Wire's immutableCopyOf helper.
        this.uuid_info_list = immutableCopyOf(uuid_info_list);
    }

    private QueryCfappFriendRecommendRes(Builder builder) {
        this(builder.result, builder.error_msg, builder.uuid_info_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCfappFriendRecommendRes)) return false;
        QueryCfappFriendRecommendRes o2 = (QueryCfappFriendRecommendRes) o;
        return equals(result, o2.result)
                && equals(error_msg, o2.error_msg)
                && equals(uuid_info_list, o2.uuid_info_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            // A null list contributes 1 rather than 0. For example, result=3 with error_msg and
            // the list null gives (3·37+0)·37+1 = 4108.
            result = result * 37 + (uuid_info_list != null ? uuid_info_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCfappFriendRecommendRes> {

        public Integer result;
        public ByteString error_msg;
        public List<UuidInfo> uuid_info_list;

        public Builder() {
        }

        public Builder(QueryCfappFriendRecommendRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            // The list goes through copyOf here instead of being assigned directly like the scalar
            // fields.
            this.uuid_info_list = copyOf(message.uuid_info_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder uuid_info_list(List<UuidInfo> uuid_info_list) {
            // Passes the list through checkForNulls before storing it, unlike the other setters,
            // which store their argument as is.
            this.uuid_info_list = checkForNulls(uuid_info_list);
            return this;
        }

        @Override
        public QueryCfappFriendRecommendRes build() {
            // Only result is REQUIRED, so an empty or unset list still builds.
            checkRequiredFields();
            return new QueryCfappFriendRecommendRes(this);
        }
    }

}
