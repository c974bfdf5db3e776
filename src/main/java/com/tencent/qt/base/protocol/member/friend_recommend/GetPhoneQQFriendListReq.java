/*
 * Carries a request made of a uin, a binary p_skey and an optional max_req, as an immutable Wire
 * protobuf message assembled through its nested Builder. uin and p_skey are REQUIRED, and build()
 * enforces that with checkRequiredFields(), while max_req may stay null.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPhoneQQFriendListReq extends Message {

    public static final Long DEFAULT_UIN = 0L;
    public static final ByteString DEFAULT_P_SKEY = ByteString.EMPTY;
    public static final Integer DEFAULT_MAX_REQ = 0;

    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long uin;

    /**
     * This BYTES field is held as an okio ByteString, which is immutable, so the builder and the
     * message can share one instance.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString p_skey;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer max_req;

    public GetPhoneQQFriendListReq(Long uin, ByteString p_skey, Integer max_req) {
        this.uin = uin;
        this.p_skey = p_skey;
        this.max_req = max_req;
    }

    private GetPhoneQQFriendListReq(Builder builder) {
        this(builder.uin, builder.p_skey, builder.max_req);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetPhoneQQFriendListReq)) return false;
        GetPhoneQQFriendListReq o = (GetPhoneQQFriendListReq) other;
        // ByteString.equals compares bytes, not identity, so separately decoded copies of the same
        // key compare equal.
        return equals(uin, o.uin)
                && equals(p_skey, o.p_skey)
                && equals(max_req, o.max_req);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uin != null ? uin.hashCode() : 0;
            // ByteString hashes by content, so two requests with equal key bytes hash alike.
            // Example: uin 1, p_skey null and max_req null give 1, then 37, then 1369.
            result = result * 37 + (p_skey != null ? p_skey.hashCode() : 0);
            result = result * 37 + (max_req != null ? max_req.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPhoneQQFriendListReq> {

        public Long uin;
        public ByteString p_skey;
        public Integer max_req;

        public Builder() {
        }

        public Builder(GetPhoneQQFriendListReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.p_skey = message.p_skey;
            this.max_req = message.max_req;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder p_skey(ByteString p_skey) {
            this.p_skey = p_skey;
            return this;
        }

        public Builder max_req(Integer max_req) {
            this.max_req = max_req;
            return this;
        }

        @Override
        public GetPhoneQQFriendListReq build() {
            // A missing uin or p_skey makes this throw before any message exists.
            checkRequiredFields();
            return new GetPhoneQQFriendListReq(this);
        }
    }

}
