/*
 * Immutable Wire protobuf message holding two byte-string user ids and an unsigned 32-bit
 * follow_flag. Callers set fields with the nested Builder's chained setters, and build() passes
 * the builder to the private constructor, which copies each field through the public constructor
 * and then registers the builder with the Message base. equals and hashCode read the same three
 * fields, so messages with equal fields hash alike.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class FollowInfo extends Message {

    /**
     * The constructors don't apply these DEFAULT_ constants, so a field left unset stays null in
     * the message.
     */
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_DST_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_FOLLOW_FLAG = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString dst_user_id;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer follow_flag;

    public FollowInfo(ByteString user_id, ByteString dst_user_id, Integer follow_flag) {
        this.user_id = user_id;
        this.dst_user_id = dst_user_id;
        this.follow_flag = follow_flag;
    }

    private FollowInfo(Builder builder) {
        this(builder.user_id, builder.dst_user_id, builder.follow_flag);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof FollowInfo)) return false;
        FollowInfo o = (FollowInfo) obj;
        return equals(user_id, o.user_id)
                && equals(dst_user_id, o.dst_user_id)
                && equals(follow_flag, o.follow_flag);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache inherited from Message in which 0 means not yet computed. A message
        // whose fields are all null hashes to 0, so its hash is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (dst_user_id != null ? dst_user_id.hashCode() : 0);
            // Example: with user_id and dst_user_id null and follow_flag 1, the steps give 0, then
            // 0*37+0 = 0, then 0*37+1 = 1.
            result = result * 37 + (follow_flag != null ? follow_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FollowInfo> {

        public ByteString user_id;
        public ByteString dst_user_id;
        public Integer follow_flag;

        public Builder() {
        }

        public Builder(FollowInfo message) {
            super(message);
            // A null message leaves every builder field null, the same state as the no-argument
            // constructor.
            if (message == null) return;
            this.user_id = message.user_id;
            this.dst_user_id = message.dst_user_id;
            this.follow_flag = message.follow_flag;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder dst_user_id(ByteString dst_user_id) {
            this.dst_user_id = dst_user_id;
            return this;
        }

        public Builder follow_flag(Integer follow_flag) {
            this.follow_flag = follow_flag;
            return this;
        }

        @Override
        public FollowInfo build() {
            return new FollowInfo(this);
        }
    }
}
