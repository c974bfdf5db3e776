/*
 * Carries a required numeric result, a repeated list of nested UserProfileInfo messages and an
 * optional byte-string error message as a Wire protobuf response. The Builder gathers the values,
 * rejecting null list elements, and build() confirms that result is set. The constructor stores an
 * immutable copy of the list, and equality and hashing cover all three fields, with the hash
 * cached after first use.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserProfileListRsp extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final List<UserProfileInfo> DEFAULT_USERINFO = Collections.emptyList();
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    /**
     * Each list element is encoded as an embedded UserProfileInfo message under tag 2, and an
     * empty list is valid.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 2, messageType = UserProfileInfo.class)
    public final List<UserProfileInfo> userinfo;
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString error_msg;

    public GetUserProfileListRsp(Integer result, List<UserProfileInfo> userinfo, ByteString error_msg) {
        this.result = result;
        // Takes an unmodifiable copy of the list, so the caller's or the builder's list can change
        // later without affecting this message.
        this.userinfo = immutableCopyOf(userinfo);
        this.error_msg = error_msg;
    }

    private GetUserProfileListRsp(Builder builder) {
        this(builder.result, builder.userinfo, builder.error_msg);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean same = true;
        if (other != this) {
            if (!(other instanceof GetUserProfileListRsp)) {
                same = false;
            } else {
                GetUserProfileListRsp that = (GetUserProfileListRsp) other;
                // The lists are compared with List.equals, so the elements must match pairwise and
                // in order.
                if (!this.equals(this.result, that.result) || !this.equals(this.userinfo, that.userinfo) || !this.equals(this.error_msg, that.error_msg)) {
                    same = false;
                }
            }
        }

        return same;
    }

    /**
     * A null list counts as 1, which equals the hash of an empty list; for example result 0 with
     * userinfo and error_msg null gives (0*37+1)*37+0 = 37, and an empty list gives the same
     * value.
     */
    public int hashCode() {
        int hash = this.hashCode;
        if (hash == 0) {
            hash = (this.result != null ? this.result.hashCode() : 0) * 37;
            int listHash;
            if (this.userinfo != null) {
                listHash = this.userinfo.hashCode();
            } else {
                listHash = 1;
            }

            hash = (hash + listHash) * 37;
            int tail = 0;
            if (this.error_msg != null) {
                tail = this.error_msg.hashCode();
            }

            hash = hash + tail;
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends Message.Builder<GetUserProfileListRsp> {
        public Integer result;
        public List<UserProfileInfo> userinfo;
        public ByteString error_msg;

        public Builder() {
        }

        /**
         * Copies the list into a new mutable list so that builder changes do not alter the message
         * it came from.
         */
        public Builder(GetUserProfileListRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.userinfo = copyOf(message.userinfo);
                this.error_msg = message.error_msg;
            }
        }

        public GetUserProfileListRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public GetUserProfileListRsp.Builder userinfo(List<UserProfileInfo> userinfo) {
            // Refuses a list containing any null element before storing it.
            this.userinfo = checkForNulls(userinfo);
            return this;
        }

        public GetUserProfileListRsp.Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public GetUserProfileListRsp build() {
            // Only a null result stops the build; userinfo and error_msg may be left unset.
            this.checkRequiredFields();
            return new GetUserProfileListRsp(this);
        }
    }
}
