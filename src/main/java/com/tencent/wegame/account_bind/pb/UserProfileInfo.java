/*
 * Protobuf message that pairs a UserPorfileBase (tag 1) with a UserProfileExInfo (tag 2) as one
 * user profile record. Builder collects both parts, and build() passes it to the private
 * constructor. equals and hashCode are defined over the two parts only.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserProfileInfo extends Message {

    @ProtoField(tag = 1)
    public final UserPorfileBase baseinfo;

    @ProtoField(tag = 2)
    public final UserProfileExInfo exinfo;

    /**
     * Either part may be null, and nothing is defaulted.
     */
    public UserProfileInfo(UserPorfileBase baseinfo, UserProfileExInfo exinfo) {
        this.baseinfo = baseinfo;
        this.exinfo = exinfo;
    }

    private UserProfileInfo(Builder builder) {
        this(builder.baseinfo, builder.exinfo);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserProfileInfo)) {
            return false;
        }
        UserProfileInfo o = (UserProfileInfo) obj;
        if (equals(this.baseinfo, o.baseinfo) && equals(this.exinfo, o.exinfo)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        // Computed once and cached in the inherited hashCode field as baseHash * 37 + exHash, with
        // a null part counting as 0. If both parts are null the hash is 0, so it is recomputed on
        // every call.
        if (hashCode == 0) {
            int result = this.baseinfo != null ? this.baseinfo.hashCode() : 0;
            int i2 = result * 37;
            int i = this.exinfo != null ? this.exinfo.hashCode() : 0;
            hashCode = i2 + i;
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UserProfileInfo> {
        public UserPorfileBase baseinfo;
        public UserProfileExInfo exinfo;

        public Builder() {
        }

        /**
         * Copies both part references from an existing message. If the message is null, both stay
         * null.
         */
        public Builder(UserProfileInfo message) {
            super(message);
            if (message != null) {
                this.baseinfo = message.baseinfo;
                this.exinfo = message.exinfo;
            }
        }

        public Builder baseinfo(UserPorfileBase baseinfo) {
            this.baseinfo = baseinfo;
            return this;
        }

        public Builder exinfo(UserProfileExInfo exinfo) {
            this.exinfo = exinfo;
            return this;
        }

        public UserProfileInfo build() {
            return new UserProfileInfo(this);
        }
    }
}
