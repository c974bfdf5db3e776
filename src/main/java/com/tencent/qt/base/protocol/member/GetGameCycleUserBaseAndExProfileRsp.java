/*
 * Holds one immutable response message for a profile query: a result code, the caller's op_uuid,
 * clienttype, openAppID, bussiness_context_id, a list of UserInfoTlv records and an optional raw
 * err_msg. Builder gathers the field values. build() checks the REQUIRED-labelled fields, then
 * hands the builder to the private constructor, which delegates to the public all-fields
 * constructor and then calls setBuilder. Instances compare and hash by all seven fields, and the
 * hash is cached after the first non-zero result.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGameCycleUserBaseAndExProfileRsp extends Message {

	/**
	 * The DEFAULT_ constants describe the value to assume for an absent field. The constructors
	 * never substitute them, so an unset optional field stays null on the message.
	 */
	public static final String DEFAULT_OP_UUID = "";
	public static final Integer DEFAULT_RESULT = Integer.valueOf( 0 );
	public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf( 0 );
	public static final Long DEFAULT_OPENAPPID = Long.valueOf( 0L );
	public static final Integer DEFAULT_BUSSINESS_CONTEXT_ID = Integer.valueOf( 0 );
	public static final List<UserInfoTlv> DEFAULT_USER_INFO_LIST = Collections.emptyList();
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

	/**
	 * Tags 1 to 5 are REQUIRED, which build() enforces. The tag numbers, not the field names,
	 * identify each value on the wire. UINT32 travels in a signed Integer, so a wire value of
	 * 3000000000 reads back as -1294967296.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer result;
	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String op_uuid;
	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer clienttype;
	@ProtoField(tag = 4, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
	public final Long openAppID;
	@ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer bussiness_context_id;
	/**
	 * The repeated field carries no Datatype because its element type is given by messageType
	 * instead.
	 */
	@ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = UserInfoTlv.class)
	public final List<UserInfoTlv> user_info_list;
	/**
	 * err_msg is raw BYTES rather than text, so any character decoding is left to whoever reads
	 * it.
	 */
	@ProtoField(tag = 7, type = Message.Datatype.BYTES)
	public final ByteString err_msg;

	private GetGameCycleUserBaseAndExProfileRsp(Builder builder) {
		this( builder.result, builder.op_uuid, builder.clienttype,
				builder.openAppID, builder.bussiness_context_id,
				builder.user_info_list, builder.err_msg );
		// setBuilder is called only after every field has been assigned, passing the builder on to
		// the Message base class.
		setBuilder( builder );
	}

	public GetGameCycleUserBaseAndExProfileRsp( Integer result, String op_uuid,
			Integer clienttype, Long openAppID, Integer bussiness_context_id,
			List<UserInfoTlv> user_info_list, ByteString err_msg ) {
		this.result = result;
		this.op_uuid = op_uuid;
		this.clienttype = clienttype;
		this.openAppID = openAppID;
		this.bussiness_context_id = bussiness_context_id;
		// Only the list goes through immutableCopyOf; every other argument is stored as given. The
		// public constructor also skips the required-field check that build() performs.
		this.user_info_list = immutableCopyOf( user_info_list );
		this.err_msg = err_msg;
	}

	@Override
	public boolean equals( Object o ) {
		if ( o == this )
			return true;
		// The class is final, so instanceof here means exactly this type, and a null argument
		// falls through to false.
		if ( !( o instanceof GetGameCycleUserBaseAndExProfileRsp ) )
			return false;
		GetGameCycleUserBaseAndExProfileRsp other = (GetGameCycleUserBaseAndExProfileRsp) o;
		return equals( result, other.result )
				&& equals( op_uuid, other.op_uuid )
				&& equals( clienttype, other.clienttype )
				&& equals( openAppID, other.openAppID )
				&& equals( bussiness_context_id, other.bussiness_context_id )
				&& equals( user_info_list, other.user_info_list )
				&& equals( err_msg, other.err_msg );
	}

	@Override
	public int hashCode() {
		// The inherited hashCode field doubles as a cache in which 0 means not yet computed, so a
		// message whose hash really is 0 recomputes on every call. A null list adds 1, the same as
		// an empty List's hash, so null and empty hash alike at that position.
		int hashCode = this.hashCode;
		if ( hashCode == 0 ) {
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37
					+ ( ( op_uuid != null ) ? op_uuid.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( clienttype != null ) ? clienttype.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( openAppID != null ) ? openAppID.hashCode() : 0 );
			hashCode = hashCode
					* 37
					+ ( ( bussiness_context_id != null ) ? bussiness_context_id
							.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( user_info_list != null ) ? user_info_list.hashCode()
							: 1 );
			hashCode = hashCode * 37
					+ ( ( err_msg != null ) ? err_msg.hashCode() : 0 );
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends
			Message.Builder<GetGameCycleUserBaseAndExProfileRsp> {

		public Integer result;
		public String op_uuid;
		public Integer clienttype;
		public Long openAppID;
		public Integer bussiness_context_id;
		public List<UserInfoTlv> user_info_list;
		public ByteString err_msg;

		public Builder() {
		}

		public Builder(
				GetGameCycleUserBaseAndExProfileRsp GetGameCycleUserBaseAndExProfileRsp ) {
			// super runs before the null check, so a null source still reaches the base builder
			// and then leaves every field null. The list is passed through copyOf instead of being
			// shared like the scalar fields.
			super( GetGameCycleUserBaseAndExProfileRsp );
			if ( GetGameCycleUserBaseAndExProfileRsp == null )
				return;
			this.result = GetGameCycleUserBaseAndExProfileRsp.result;
			this.op_uuid = GetGameCycleUserBaseAndExProfileRsp.op_uuid;
			this.clienttype = GetGameCycleUserBaseAndExProfileRsp.clienttype;
			this.openAppID = GetGameCycleUserBaseAndExProfileRsp.openAppID;
			this.bussiness_context_id = GetGameCycleUserBaseAndExProfileRsp.bussiness_context_id;
			this.user_info_list = copyOf( GetGameCycleUserBaseAndExProfileRsp.user_info_list );
			this.err_msg = GetGameCycleUserBaseAndExProfileRsp.err_msg;
		}

		public Builder result( Integer result ) {
			this.result = result;
			return this;
		}

		public Builder op_uuid( String op_uuid ) {
			this.op_uuid = op_uuid;
			return this;
		}

		public Builder clienttype( Integer clienttype ) {
			this.clienttype = clienttype;
			return this;
		}

		public Builder openAppID( Long openAppID ) {
			this.openAppID = openAppID;
			return this;
		}

		public Builder bussiness_context_id( Integer bussiness_context_id ) {
			this.bussiness_context_id = bussiness_context_id;
			return this;
		}

		public Builder user_info_list( List<UserInfoTlv> user_info_list ) {
			// The list setter is the only one that checks its argument, through checkForNulls; the
			// others assign whatever they are given.
			this.user_info_list = checkForNulls( user_info_list );
			return this;
		}

		public Builder err_msg( ByteString err_msg ) {
			this.err_msg = err_msg;
			return this;
		}

		@Override
		public GetGameCycleUserBaseAndExProfileRsp build() {
			// Validation happens here rather than in the setters, so fields may be set in any
			// order and stay incomplete until build().
			checkRequiredFields();
			return new GetGameCycleUserBaseAndExProfileRsp( this );
		}
	}
}
