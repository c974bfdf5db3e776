/*
 * Wire protobuf message holding one user's profile as two nested messages: a required base profile
 * (tag 1) and an optional extended profile (tag 2). Callers fill the nested Builder and call
 * build(), which rejects a missing base_profile before the private constructor copies both
 * references and takes over the builder's unknown fields. The public constructor stores whatever
 * it is given and skips that check.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserProfile extends Message {

    /**
     * Only Builder.build() enforces REQUIRED, so an instance made with the public constructor can
     * still hold null here.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final UserProfileInfoBase base_profile;

    @ProtoField(tag = 2)
    public final UserProfileInfoEx profile_ex;

    public UserProfile(UserProfileInfoBase base_profile, UserProfileInfoEx profile_ex) {
        this.base_profile = base_profile;
        this.profile_ex = profile_ex;
    }

    /**
     * setBuilder hands this message the builder's unknown fields, so tags this class does not
     * declare survive a decode and re-encode.
     */
    private UserProfile(Builder builder) {
        this(builder.base_profile, builder.profile_ex);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserProfile)) return false;
        UserProfile o = (UserProfile) other;
        return equals(base_profile, o.base_profile)
                && equals(profile_ex, o.profile_ex);
    }

    @Override
    public int hashCode() {
        // The hash is h(base_profile) * 37 + h(profile_ex), with null counting as 0; hashes 5 and
        // 2 give 187. A result of 0, as when both fields are null, is indistinguishable from "not
        // yet computed", so it is recalculated on every call.
        int result = hashCode;
        if (result == 0) {
            result = base_profile != null ? base_profile.hashCode() : 0;
            result = result * 37 + (profile_ex != null ? profile_ex.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserProfile> {

        public UserProfileInfoBase base_profile;
        public UserProfileInfoEx profile_ex;

        public Builder() {
        }

        public Builder(UserProfile message) {
            super(message);
            if (message == null) return;
            this.base_profile = message.base_profile;
            this.profile_ex = message.profile_ex;
        }

        public Builder base_profile(UserProfileInfoBase base_profile) {
            this.base_profile = base_profile;
            return this;
        }

        public Builder profile_ex(UserProfileInfoEx profile_ex) {
            this.profile_ex = profile_ex;
            return this;
        }

        @Override
        public UserProfile build() {
            // checkRequiredFields throws IllegalStateException while base_profile is null, so
            // every built UserProfile carries one.
            checkRequiredFields();
            return new UserProfile(this);
        }
    }
}
