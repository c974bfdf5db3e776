/*
 * Carries a request for message-box entries: a required uuid plus five optional UINT32 values for
 * msg_timestamp, start_pos, get_type, max_num and sns_type. Builder collects the values, build()
 * checks that uuid is set, and the private constructor passes them to the public one before
 * calling setBuilder. Equality and the cached hash both cover all six fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMsgBoxMsgReq extends Message {

	/**
	 * Every DEFAULT_ constant is zero or empty. Fields left unset on the builder stay null rather
	 * than taking these values.
	 */
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_MSG_TIMESTAMP = Integer.valueOf( 0 );
	public static final Integer DEFAULT_START_POS = Integer.valueOf( 0 );
	public static final Integer DEFAULT_GET_TYPE = Integer.valueOf( 0 );
	public static final Integer DEFAULT_MAX_NUM = Integer.valueOf( 0 );
	public static final Integer DEFAULT_SNS_TYPE = Integer.valueOf( 0 );

	/**
	 * uuid, tag 1, is the only REQUIRED field, so a builder with just uuid set passes build().
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String uuid;
	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer msg_timestamp;
	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer start_pos;
	/**
	 * get_type is a plain UINT32 rather than an enum-typed field, so any integer is accepted here.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer get_type;
	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer max_num;
	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer sns_type;

	private GetMsgBoxMsgReq(Builder builder) {
		this( builder.uuid, builder.msg_timestamp, builder.start_pos,
				builder.get_type, builder.max_num, builder.sns_type );
		setBuilder( builder );
	}

	/**
	 * The public constructor assigns its arguments directly and does no required-field check,
	 * unlike the build() path.
	 */
	public GetMsgBoxMsgReq( String uuid, Integer msg_timestamp,
			Integer start_pos, Integer get_type, Integer max_num,
			Integer sns_type ) {
		this.uuid = uuid;
		this.msg_timestamp = msg_timestamp;
		this.start_pos = start_pos;
		this.get_type = get_type;
		this.max_num = max_num;
		this.sns_type = sns_type;
	}

	@Override
	public boolean equals( Object o ) {
		if ( o == this )
			return true;
		if ( !( o instanceof GetMsgBoxMsgReq ) )
			return false;
		GetMsgBoxMsgReq other = (GetMsgBoxMsgReq) o;
		return equals( uuid, other.uuid )
				&& equals( msg_timestamp, other.msg_timestamp )
				&& equals( start_pos, other.start_pos )
				&& equals( get_type, other.get_type )
				&& equals( max_num, other.max_num )
				&& equals( sns_type, other.sns_type );
	}

	@Override
	public int hashCode() {
		// With every field null, each step adds 0 and the hash stays 0, so it is never cached and
		// is recomputed on each call. With only uuid set, its String hash h becomes h*37^5,
		// wrapping on int overflow.
		int hashCode = this.hashCode;
		if ( hashCode == 0 ) {
			hashCode = ( ( uuid != null ) ? uuid.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( msg_timestamp != null ) ? msg_timestamp.hashCode()
							: 0 );
			hashCode = hashCode * 37
					+ ( ( start_pos != null ) ? start_pos.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( get_type != null ) ? get_type.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( max_num != null ) ? max_num.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( sns_type != null ) ? sns_type.hashCode() : 0 );
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetMsgBoxMsgReq> {

		public String uuid;
		public Integer msg_timestamp;
		public Integer start_pos;
		public Integer get_type;
		public Integer max_num;
		public Integer sns_type;

		public Builder() {
		}

		public Builder( GetMsgBoxMsgReq GetMsgBoxMsgReq ) {
			// A null source still initialises the base builder through super, then leaves all six
			// fields null.
			super( GetMsgBoxMsgReq );
			if ( GetMsgBoxMsgReq == null )
				return;
			this.uuid = GetMsgBoxMsgReq.uuid;
			this.msg_timestamp = GetMsgBoxMsgReq.msg_timestamp;
			this.start_pos = GetMsgBoxMsgReq.start_pos;
			this.get_type = GetMsgBoxMsgReq.get_type;
			this.max_num = GetMsgBoxMsgReq.max_num;
			this.sns_type = GetMsgBoxMsgReq.sns_type;
		}

		public Builder uuid( String uuid ) {
			this.uuid = uuid;
			return this;
		}

		public Builder msg_timestamp( Integer msg_timestamp ) {
			this.msg_timestamp = msg_timestamp;
			return this;
		}

		public Builder start_pos( Integer start_pos ) {
			this.start_pos = start_pos;
			return this;
		}

		public Builder get_type( Integer get_type ) {
			this.get_type = get_type;
			return this;
		}

		public Builder max_num( Integer max_num ) {
			this.max_num = max_num;
			return this;
		}

		public Builder sns_type( Integer sns_type ) {
			this.sns_type = sns_type;
			return this;
		}

		@Override
		public GetMsgBoxMsgReq build() {
			// A missing uuid fails here; the five optional fields may all remain null.
			checkRequiredFields();
			return new GetMsgBoxMsgReq( this );
		}
	}
}
