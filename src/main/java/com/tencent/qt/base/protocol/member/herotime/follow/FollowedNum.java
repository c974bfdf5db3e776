/*
 * Immutable Wire message that pairs a byte-string user_id with an unsigned 32-bit followed_num. It
 * is the element type of GetFollowedNumRsp.followed_num_list. Fields are set directly or through
 * the Builder, whose build() hands itself to the private constructor, and equals and hashCode use
 * both fields.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class FollowedNum extends Message {

    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_FOLLOWED_NUM = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString user_id;

    /**
     * The field is declared UINT32 but held in a Java Integer, so a wire value above 2147483647
     * reads back as a negative number.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer followed_num;

    public FollowedNum(ByteString user_id, Integer followed_num) {
        this.user_id = user_id;
        this.followed_num = followed_num;
    }

    private FollowedNum(Builder builder) {
        this(builder.user_id, builder.followed_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof FollowedNum)) return false;
        FollowedNum o = (FollowedNum) obj;
        return equals(user_id, o.user_id)
                && equals(followed_num, o.followed_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            // Example: a null user_id with followed_num 5 gives 0*37+5 = 5. With both fields null
            // the result is 0, which is never cached.
            result = result * 37 + (followed_num != null ? followed_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FollowedNum> {

        public ByteString user_id;
        public Integer followed_num;

        public Builder() {
        }

        /**
         * Both field types are immutable, so later setter calls on this builder never change the
         * source message.
         */
        public Builder(FollowedNum message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.followed_num = message.followed_num;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder followed_num(Integer followed_num) {
            this.followed_num = followed_num;
            return this;
        }

        @Override
        public FollowedNum build() {
            return new FollowedNum(this);
        }
    }
}
