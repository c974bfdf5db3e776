/*
 * Carries a request made of a uin, a binary p_skey, a max_req and a start_index, as an immutable
 * Wire protobuf message assembled through its nested Builder. All four fields are REQUIRED, so
 * build() runs checkRequiredFields(), and a builder that leaves any of them null cannot produce a
 * message. The public constructor accepts nulls without checking.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetQQFriendListReqV2 extends Message {

    public static final Long DEFAULT_UIN = 0L;
    public static final ByteString DEFAULT_P_SKEY = ByteString.EMPTY;
    public static final Integer DEFAULT_MAX_REQ = 0;
    /**
     * Unlike GetPhoneQQFriendListReq, where max_req is optional, max_req and start_index are both
     * REQUIRED here, so these defaults never stand in for a missing value at build time.
     */
    public static final Integer DEFAULT_START_INDEX = 0;

    /**
     * uin is unsigned 64-bit on the wire but held in a signed Long, so values above Long.MAX_VALUE
     * read as negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long uin;

    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString p_skey;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer max_req;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer start_index;

    public GetQQFriendListReqV2(Long uin, ByteString p_skey, Integer max_req, Integer start_index) {
        this.uin = uin;
        this.p_skey = p_skey;
        this.max_req = max_req;
        this.start_index = start_index;
    }

    private GetQQFriendListReqV2(Builder builder) {
        this(builder.uin, builder.p_skey, builder.max_req, builder.start_index);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetQQFriendListReqV2)) return false;
        GetQQFriendListReqV2 o = (GetQQFriendListReqV2) other;
        return equals(uin, o.uin)
                && equals(p_skey, o.p_skey)
                && equals(max_req, o.max_req)
                && equals(start_index, o.start_index);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: uin 5, p_skey null, max_req 20 and start_index 0 give 5, then 185, then
            // 185*37+20=6865, then 6865*37+0=254005.
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (p_skey != null ? p_skey.hashCode() : 0);
            result = result * 37 + (max_req != null ? max_req.hashCode() : 0);
            result = result * 37 + (start_index != null ? start_index.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetQQFriendListReqV2> {

        public Long uin;
        public ByteString p_skey;
        public Integer max_req;
        public Integer start_index;

        public Builder() {
        }

        public Builder(GetQQFriendListReqV2 message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.p_skey = message.p_skey;
            this.max_req = message.max_req;
            this.start_index = message.start_index;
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

        public Builder start_index(Integer start_index) {
            this.start_index = start_index;
            return this;
        }

        @Override
        public GetQQFriendListReqV2 build() {
            // This throws when any of the four fields is null, so callers must set start_index
            // even when it is 0 rather than rely on DEFAULT_START_INDEX.
            checkRequiredFields();
            return new GetQQFriendListReqV2(this);
        }
    }

}
