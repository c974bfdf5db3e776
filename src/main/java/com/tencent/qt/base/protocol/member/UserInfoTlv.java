/*
 * Wire protobuf message pairing a required string uuid with a repeated list of Profile_attrInfo
 * entries. The Builder collects both values, and build() checks uuid before the constructor stores
 * an immutable copy of the list. Because of that copy, later changes to the caller's list never
 * reach the message.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserInfoTlv extends Message {
	public static final String DEFAULT_UUID = "";
    /**
     * Empty-list default for user_profile. The constructor does not substitute it for a null
     * argument.
     */
    public static final List<Profile_attrInfo> DEFAULT_USER_PROFILE = Collections.emptyList();

    @ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
    public final String uuid;
    @ProtoField(tag=2, label=Message.Label.REPEATED, messageType = Profile_attrInfo.class)
    public final List<Profile_attrInfo> user_profile;

    public UserInfoTlv( String uuid, List<Profile_attrInfo> user_profile )
    {
        this.uuid = uuid;
        // immutableCopyOf separates the stored list from the argument, so the message cannot be
        // changed through the caller's list.
        this.user_profile = immutableCopyOf( user_profile );
    }

    private UserInfoTlv(Builder builder) {
        this( builder.uuid, builder.user_profile );
        setBuilder( builder );
    }

    @Override
    public boolean equals(Object o) {
		boolean result;

		if (o == this) {
		    result = true;
		} else {
		    if (!(o instanceof UserInfoTlv)) {
		        result = false;
		    } else {
				UserInfoTlv other = (UserInfoTlv)o;

				result = equals( uuid, other.uuid )
						&& equals( user_profile, other.user_profile );
		    }
		}

		return result;
    }

    @Override
    public int hashCode() {
		int result = hashCode;
		if (result == 0) {
		    result = ( uuid != null ? uuid.hashCode() : 0 );
		    // A null list adds 1 rather than 0. With uuid and user_profile both null the result is
		    // 0*37+1 = 1, which is non-zero and so gets cached.
		    result = result * 37 + ( user_profile != null ? user_profile.hashCode() : 1 );

		    hashCode = result;
		}

		return result;
    }

    public static final class Builder extends Message.Builder<UserInfoTlv> {
    	public String uuid;
		public List<Profile_attrInfo> user_profile;

		public Builder() {
		}

		public Builder(UserInfoTlv message) {
				super(message);
				if (message == null)
					return;
				this.uuid = message.uuid;
				// copyOf gives the builder its own list, so editing it leaves the source message's
				// list unchanged.
				this.user_profile = copyOf(message.user_profile);
		}

		public Builder uuid( String value ) {
			this.uuid = value;
			return this;
		}

		public Builder user_profile( List<Profile_attrInfo> value ) {
			// checkForNulls rejects a list that contains null elements. The list is stored as
			// passed and only copied when build() runs the constructor.
			this.user_profile = checkForNulls(value);
			return this;
		}

		@Override
		public UserInfoTlv build() {
		    // Throws if uuid is null. A null or empty user_profile is allowed.
		    checkRequiredFields();
		    return new UserInfoTlv( this );
		}
    }
}
