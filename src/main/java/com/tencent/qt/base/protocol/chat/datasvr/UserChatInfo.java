/*
 * Describes a user's chat state as five required unsigned numbers: a 64-bit user id, a message
 * type, two message ids and a stamp value. Builder collects the values and build() refuses to
 * create the message while any field is null. The message is immutable, and equals and hashCode
 * walk all five fields in declaration order, caching the hash after the first call.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserChatInfo extends Message {

    /**
     * Schema defaults; the constructors do not use them, so unset fields are null rather than
     * zero.
     */
    public static final Long DEFAULT_USER_ID = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final Integer DEFAULT_CURR_MSG_ID = 0;
    public static final Integer DEFAULT_LAST_RECV_STAMP = 0;
    public static final Integer DEFAULT_GOT_MSG_ID = 0;

    /**
     * uint64 held in a signed Long, so ids of 2^63 and above read back as negative values.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long user_id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer msg_type;

    /**
     * This field, got_msg_id and last_recv_stamp are uint32 in an Integer; values from 2^31 upward
     * appear negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer curr_msg_id;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer last_recv_stamp;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer got_msg_id;

    /**
     * Stores the five values without the null check that build() applies.
     */
    public UserChatInfo(Long user_id,
                        Integer msg_type,
                        Integer curr_msg_id,
                        Integer last_recv_stamp,
                        Integer got_msg_id) {
        this.user_id = user_id;
        this.msg_type = msg_type;
        this.curr_msg_id = curr_msg_id;
        this.last_recv_stamp = last_recv_stamp;
        this.got_msg_id = got_msg_id;
    }

    private UserChatInfo(Builder builder) {
        this(builder.user_id, builder.msg_type, builder.curr_msg_id, builder.last_recv_stamp, builder.got_msg_id);
        // Moves unknown fields from the builder onto the message so they are written back out on
        // encoding.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserChatInfo)) return false;
        UserChatInfo other = (UserChatInfo) o;
        // All five fields must match, including last_recv_stamp, so two records differing only in
        // that value are not equal.
        return equals(user_id, other.user_id)
                && equals(msg_type, other.msg_type)
                && equals(curr_msg_id, other.curr_msg_id)
                && equals(last_recv_stamp, other.last_recv_stamp)
                && equals(got_msg_id, other.got_msg_id);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 37 in int arithmetic, which wraps silently on
        // overflow. Example: user_id 1L (Long hash 1), msg_type 2, curr_msg_id 3, last_recv_stamp
        // 0, got_msg_id 4 gives 39, 1446, 53502, then 1979578. The total is cached, and a total of
        // 0 is recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (curr_msg_id != null ? curr_msg_id.hashCode() : 0);
            result = result * 37 + (last_recv_stamp != null ? last_recv_stamp.hashCode() : 0);
            result = result * 37 + (got_msg_id != null ? got_msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserChatInfo> {

        public Long user_id;
        public Integer msg_type;
        public Integer curr_msg_id;
        public Integer last_recv_stamp;
        public Integer got_msg_id;

        public Builder() {
        }

        /**
         * Copies all five values from an existing message for editing; a null message leaves every
         * field null.
         */
        public Builder(UserChatInfo message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.msg_type = message.msg_type;
            this.curr_msg_id = message.curr_msg_id;
            this.last_recv_stamp = message.last_recv_stamp;
            this.got_msg_id = message.got_msg_id;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder curr_msg_id(Integer curr_msg_id) {
            this.curr_msg_id = curr_msg_id;
            return this;
        }

        /**
         * No range or ordering check happens here or in build(); any Integer, null included until
         * build(), is accepted.
         */
        public Builder last_recv_stamp(Integer last_recv_stamp) {
            this.last_recv_stamp = last_recv_stamp;
            return this;
        }

        public Builder got_msg_id(Integer got_msg_id) {
            this.got_msg_id = got_msg_id;
            return this;
        }

        @Override
        public UserChatInfo build() {
            // Throws if any of the five required fields is null, so a built record is always
            // complete.
            checkRequiredFields();
            return new UserChatInfo(this);
        }
    }
}
