/*
 * Wire protobuf request that carries a user profile update: a required string uuid and a required
 * uint32 client_type, plus optional base and extended profile sub-messages, a uint64 openAppID and
 * a uint32 is_wx_user. Callers fill the nested Builder through its chained setters and call
 * build(). build() checks the two required fields, then the private constructor copies the
 * builder's values and passes the builder to setBuilder. Instances are immutable. equals compares
 * all six fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUserProfileReq extends Message {
	/**
	 * These defaults are never applied by the constructors, so an unset field stays null and a
	 * reader that wants the default must substitute it.
	 */
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Long DEFAULT_OPENAPPID = Long.valueOf(0L);
	public static final Integer DEFAULT_IS_WX_USER = Integer.valueOf(0);

	/**
	 * Tags and datatypes fix the wire encoding, so changing a tag number breaks agreement with the
	 * peer's schema. Tags 1 and 2 are REQUIRED and are checked by checkRequiredFields in build().
	 */
	@ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
    public final String uuid;
	@ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer client_type;
    @ProtoField(tag=3)
    public final UserProfileInfoBase user_profile;
    @ProtoField(tag=4, type=Message.Datatype.UINT64)
    public final Long openAppID;
    @ProtoField(tag=5)
    public final UserProfileInfoBaseEx user_profile_ex;
    @ProtoField(tag=6, type=Message.Datatype.UINT32)
    public final Integer is_wx_user;

    /**
     * Stores each argument as given and skips the required-field check, so this public constructor
     * can produce a message whose uuid or client_type is null.
     */
    public SetUserProfileReq( String uuid, Integer client_type, UserProfileInfoBase user_profile, Long openAppID, UserProfileInfoBaseEx user_profile_ex, Integer is_wx_user )
    {
        this.uuid = uuid;
        this.client_type = client_type;
        this.user_profile = user_profile;
        this.openAppID = openAppID;
        this.user_profile_ex = user_profile_ex;
        this.is_wx_user = is_wx_user;
    }

    /**
     * Reached through Builder.build() after the required fields pass, so messages made this way
     * always have uuid and client_type set.
     */
    private SetUserProfileReq(Builder builder) {
        this( builder.uuid, builder.client_type, builder.user_profile, builder.openAppID, builder.user_profile_ex, builder.is_wx_user );
        setBuilder( builder );
    }

    @Override
    public boolean equals(Object o) {
		boolean result;

		if (o == this) {
		    result = true;
		} else {
		    if (!(o instanceof SetUserProfileReq)) {
		        result = false;
		    } else {
				SetUserProfileReq other = (SetUserProfileReq)o;

				// The base class's null-safe two-argument equals is applied field by field in
				// declaration order and stops at the first mismatch. Nested profile messages are
				// compared by their own equals.
				result = equals( uuid, other.uuid )
						&& equals( client_type, other.client_type )
						&& equals( user_profile, other.user_profile )
						&& equals( openAppID, other.openAppID )
						&& equals( user_profile_ex, other.user_profile_ex )
						&& equals( is_wx_user, other.is_wx_user );
		    }
		}

		return result;
    }

    @Override
    public int hashCode() {
		// A stored 0 means not yet computed. With only client_type = 1 set, the running value goes
		// 0, 1, 37, 1369, 50653, 1874161 and is then cached. With every field null the result is
		// 0, so it is recomputed on each call.
		int result = hashCode;

		if (result == 0) {
		    result = ( uuid != null ? uuid.hashCode() : 0 );

		    result = result * 37 + ( client_type != null ? client_type.hashCode() : 0 );
		    result = result * 37 + ( user_profile != null ? user_profile.hashCode() : 0 );
		    result = result * 37 + ( openAppID != null ? openAppID.hashCode() : 0 );
		    result = result * 37 + ( user_profile_ex != null ? user_profile_ex.hashCode() : 0 );
		    result = result * 37 + ( is_wx_user != null ? is_wx_user.hashCode() : 0 );

		    hashCode = result;
		}

		return result;
    }

    public static final class Builder extends Message.Builder<SetUserProfileReq> {
	   public String uuid;
	   public Integer client_type;
	   public UserProfileInfoBase user_profile;
	   public Long openAppID;
	   public UserProfileInfoBaseEx user_profile_ex;
	   public Integer is_wx_user;

		public Builder() {
		}

		/**
		 * Copies the message's fields into a new builder for editing. A null message still goes to
		 * super first and then leaves the builder empty.
		 */
		public Builder(SetUserProfileReq message) {
		    super(message);
		    if (message == null)
		    	return;
		    this.uuid = message.uuid;
		    this.client_type = message.client_type;
		    this.user_profile = message.user_profile;
		    this.openAppID = message.openAppID;
		    this.user_profile_ex = message.user_profile_ex;
		    this.is_wx_user = message.is_wx_user;
		}

		public Builder uuid( String value ) {
			this.uuid = value;
			return this;
		}

		public Builder client_type( Integer value ) {
			this.client_type = value;
			return this;
		}

		public Builder user_profile( UserProfileInfoBase value ) {
			this.user_profile = value;
			return this;
		}

		public Builder openAppID( Long value ) {
			this.openAppID = value;
			return this;
		}

		public Builder user_profile_ex( UserProfileInfoBaseEx value ) {
			this.user_profile_ex = value;
			return this;
		}

		public Builder is_wx_user( Integer value ) {
			this.is_wx_user = value;
			return this;
		}

		/**
		 * checkRequiredFields throws if uuid or client_type is still null, so a message is never
		 * built without them.
		 */
		@Override
		public SetUserProfileReq build() {
		    checkRequiredFields();
		    return new SetUserProfileReq( this );
		}
    }
}
