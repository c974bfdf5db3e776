/*
 * Wraps a single required uint64 uin as a request message. The Builder path enforces the required
 * label at build() time, while the public constructor does not check it.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCFFriendListReq extends Message {

    public static final Long DEFAULT_UIN = 0L;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT64)
    public final Long uin;

    public GetCFFriendListReq(Long uin) {
        this.uin = uin;
    }

    private GetCFFriendListReq(Builder builder) {
        this(builder.uin);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof GetCFFriendListReq) && equals(this.uin, ((GetCFFriendListReq) obj).uin));
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // With one field the hash is just the uin's Long hash, so uin 5 gives 5. A null uin gives
        // 0, which the cache treats as not yet computed.
        int result = this.uin != null ? this.uin.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCFFriendListReq> {
        public Long uin;

        public Builder() {
        }

        public Builder(GetCFFriendListReq message) {
            super(message);
            if (message != null) {
                this.uin = message.uin;
            }
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public GetCFFriendListReq build() {
            // checkRequiredFields throws when uin is still null, so build() never returns a
            // request without it.
            checkRequiredFields();
            return new GetCFFriendListReq(this);
        }
    }
}
