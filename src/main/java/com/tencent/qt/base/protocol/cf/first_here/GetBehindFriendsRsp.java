/*
 * Immutable Wire protobuf response with a required unsigned result code at tag 1 and an optional
 * nested BehindFriends message at tag 2. The Builder collects both, build verifies only that
 * result is present, and the private constructor forwards them. equals compares both fields, and
 * hashCode folds them together once and caches the value.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetBehindFriendsRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    /**
     * This field is optional, so it may be null on a built message, and hashCode then counts it as
     * 0.
     */
    @ProtoField(tag = 2)
    public final BehindFriends bfs;

    public GetBehindFriendsRsp(Integer result, BehindFriends bfs) {
        this.result = result;
        this.bfs = bfs;
    }

    private GetBehindFriendsRsp(Builder builder) {
        this(builder.result, builder.bfs);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetBehindFriendsRsp)) return false;
        GetBehindFriendsRsp o = (GetBehindFriendsRsp) obj;
        return equals(result, o.result) &&
                equals(bfs, o.bfs);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: result 3 with bfs null gives 3*37+0 = 111, which is cached.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (bfs != null ? bfs.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetBehindFriendsRsp> {

        public Integer result;
        public BehindFriends bfs;

        public Builder() {
        }

        public Builder(GetBehindFriendsRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            // The nested message is shared by reference, not copied.
            this.bfs = message.bfs;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder bfs(BehindFriends bfs) {
            this.bfs = bfs;
            return this;
        }

        @Override
        public GetBehindFriendsRsp build() {
            checkRequiredFields();
            return new GetBehindFriendsRsp(this);
        }
    }
}
