/*
 * Holds a required uint64 user id and a uint32 message type, the same two values and tags as the
 * first two fields of UserChatInfo. Builder collects them and build() rejects a null in either
 * before the private constructor stores them. Equality and the cached hash depend only on the
 * pair, so equal pairs give equal, interchangeable objects.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserChatInfoKey extends Message {

    public static final Long DEFAULT_USER_ID = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;

    /**
     * Unsigned 64-bit stored in a signed Long, so very large ids appear negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long user_id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer msg_type;

    /**
     * Assigns both values directly and does not reject nulls.
     */
    public UserChatInfoKey(Long user_id, Integer msg_type) {
        this.user_id = user_id;
        this.msg_type = msg_type;
    }

    private UserChatInfoKey(Builder builder) {
        this(builder.user_id, builder.msg_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserChatInfoKey)) return false;
        UserChatInfoKey other = (UserChatInfoKey) o;
        return equals(user_id, other.user_id)
                && equals(msg_type, other.msg_type);
    }

    @Override
    public int hashCode() {
        // Hash is user_id's Long hash * 37 + msg_type, cached once computed. Example: user_id 5L
        // and msg_type 2 give 5*37+2 = 187.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserChatInfoKey> {

        public Long user_id;
        public Integer msg_type;

        public Builder() {
        }

        public Builder(UserChatInfoKey message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.msg_type = message.msg_type;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        @Override
        public UserChatInfoKey build() {
            // Throws if user_id or msg_type is still null.
            checkRequiredFields();
            return new UserChatInfoKey(this);
        }
    }
}
