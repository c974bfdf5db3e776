/*
 * Wire protobuf response to a profile update: a required uint32 result and a required string uuid,
 * plus an optional raw-bytes err_msg, a uint64 openAppID, and base and extended profile
 * sub-messages. It is assembled through the nested Builder, whose build() checks the required
 * fields before the private constructor copies the values and calls setBuilder. Equality covers
 * all six fields, and the hash is computed once and cached in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserProfileRsp extends Message {
	/**
	 * Defaults for absent fields. ByteString.EMPTY serves err_msg. The constructors never assign
	 * these, so an absent field reads as null.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final String DEFAULT_UUID = "";
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final Long DEFAULT_OPENAPPID = Long.valueOf(0L);

	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer result;
	@ProtoField(tag=2, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
    public final String uuid;
	/**
	 * err_msg is kept as raw bytes, not a String, so parsing does no character decoding and
	 * callers must decode the text themselves.
	 */
	@ProtoField(tag=3, type=Message.Datatype.BYTES)
    public final ByteString err_msg;
	@ProtoField(tag=4, type=Message.Datatype.UINT64)
    public final Long openAppID;
    @ProtoField(tag=5)
    public final UserProfileInfoBase user_profile;
    @ProtoField(tag=6)
    public final UserProfileInfoBaseEx user_profile_ex;

    public SetUserProfileRsp( Integer result, String uuid, ByteString err_msg, Long openAppID, UserProfileInfoBase user_profile, UserProfileInfoBaseEx user_profile_ex )
    {
        this.result = result;
        this.uuid = uuid;
        this.err_msg = err_msg;
        this.openAppID = openAppID;
        this.user_profile = user_profile;
        this.user_profile_ex = user_profile_ex;
    }

    private SetUserProfileRsp(Builder builder) {
        this( builder.result, builder.uuid, builder.err_msg, builder.openAppID, builder.user_profile, builder.user_profile_ex );
        setBuilder( builder );
    }

    @Override
    public boolean equals(Object o) {
		boolean result;

		if (o == this) {
		    result = true;
		} else {
		    if (!(o instanceof SetUserProfileRsp)) {
		        result = false;
		    } else {
				SetUserProfileRsp other = (SetUserProfileRsp)o;

				// The local boolean named result shadows the field, so the field has to be read as
				// this.result here. other.result is the compared message's field.
				result = equals( this.result, other.result )
						&& equals( uuid, other.uuid )
						&& equals( err_msg, other.err_msg )
						&& equals( openAppID, other.openAppID )
						&& equals( user_profile, other.user_profile )
						&& equals( user_profile_ex, other.user_profile_ex );
		    }
		}

		return result;
    }

    @Override
    public int hashCode() {
		int result = hashCode;

		if (result == 0) {
		    // this.result again names the field, because the local int result shadows it. With
		    // result = 2 and every other field null, the running value goes 2, 74, 2738, 101306,
		    // 3748322, 138687914.
		    result = ( this.result != null ? this.result.hashCode() : 0 );

		    result = result * 37 + ( uuid != null ? uuid.hashCode() : 0 );
		    result = result * 37 + ( err_msg != null ? err_msg.hashCode() : 0 );
		    result = result * 37 + ( openAppID != null ? openAppID.hashCode() : 0 );
		    result = result * 37 + ( user_profile != null ? user_profile.hashCode() : 0 );
		    result = result * 37 + ( user_profile_ex != null ? user_profile_ex.hashCode() : 0 );

		    hashCode = result;
		}

		return result;
    }

    public static final class Builder extends Message.Builder<SetUserProfileRsp> {
	   public Integer result;
	   public String uuid;
	   public ByteString err_msg;
	   public Long openAppID;
	   public UserProfileInfoBase user_profile;
	   public UserProfileInfoBaseEx user_profile_ex;

		public Builder() {
		}

		/**
		 * Builds an editable copy of an existing response. A null message gives an empty builder
		 * after super has received it.
		 */
		public Builder(SetUserProfileRsp message) {
		    super(message);
		    if (message == null)
		    	return;
		    this.result = message.result;
		    this.uuid = message.uuid;
		    this.err_msg = message.err_msg;
		    this.openAppID = message.openAppID;
		    this.user_profile = message.user_profile;
		    this.user_profile_ex = message.user_profile_ex;
		}

		public Builder result( Integer value ) {
			this.result = value;
			return this;
		}

		public Builder uuid( String value ) {
			this.uuid = value;
			return this;
		}

		public Builder err_msg( ByteString value ) {
			this.err_msg = value;
			return this;
		}

		public Builder openAppID( Long value ) {
			this.openAppID = value;
			return this;
		}

		public Builder user_profile( UserProfileInfoBase value ) {
			this.user_profile = value;
			return this;
		}

		public Builder user_profile_ex( UserProfileInfoBaseEx value ) {
			this.user_profile_ex = value;
			return this;
		}

		/**
		 * Throws unless both result and uuid are set. The other four fields may stay null.
		 */
		@Override
		public SetUserProfileRsp build() {
		    checkRequiredFields();
		    return new SetUserProfileRsp( this );
		}
    }
}
