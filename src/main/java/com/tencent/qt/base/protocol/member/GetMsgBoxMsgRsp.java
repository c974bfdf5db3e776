/*
 * Holds the reply to a message-box fetch: a required result code, optional raw rsp_wording bytes,
 * a list of SNSMsgBoxNotify entries and three optional UINT32 values (finish_flag, get_type,
 * chg_msg_num). The builder fills the fields, build() enforces result, and the private constructor
 * delegates to the public one before setBuilder. The list is the only field wrapped through
 * immutableCopyOf, and equality and hashing cover all six fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetMsgBoxMsgRsp extends Message {

	/**
	 * None of these defaults is applied by the constructors, so absent optional fields remain null
	 * on the message.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf( 0 );
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;
	public static final List<SNSMsgBoxNotify> DEFAULT_MSG_LIST = Collections.emptyList();
	public static final Integer DEFAULT_FINISH_FLAG = Integer.valueOf( 0 );
	public static final Integer DEFAULT_GET_TYPE = Integer.valueOf( 0 );
	public static final Integer DEFAULT_CHG_MSG_NUM = Integer.valueOf( 0 );

	/**
	 * result is the sole REQUIRED field; every later tag is optional and may be null.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer result;
	/**
	 * rsp_wording is BYTES held as a ByteString, not a String, so turning it into text is left to
	 * the caller.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString rsp_wording;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = SNSMsgBoxNotify.class)
	public final List<SNSMsgBoxNotify> msg_list;
	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer finish_flag;
	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer get_type;
	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer chg_msg_num;

	private GetMsgBoxMsgRsp(Builder builder) {
		this( builder.result, builder.rsp_wording, builder.msg_list,
				builder.finish_flag, builder.get_type, builder.chg_msg_num );
		setBuilder( builder );
	}

	public GetMsgBoxMsgRsp( Integer result, ByteString rsp_wording,
			List<SNSMsgBoxNotify> msg_list, Integer finish_flag,
			Integer get_type, Integer chg_msg_num ) {
		this.result = result;
		this.rsp_wording = rsp_wording;
		// The list is wrapped by immutableCopyOf while the scalar arguments are stored as passed
		// in.
		this.msg_list = immutableCopyOf( msg_list );
		this.finish_flag = finish_flag;
		this.get_type = get_type;
		this.chg_msg_num = chg_msg_num;
	}

	@Override
	public boolean equals( Object o ) {
		if ( o == this )
			return true;
		if ( !( o instanceof GetMsgBoxMsgRsp ) )
			return false;
		GetMsgBoxMsgRsp other = (GetMsgBoxMsgRsp) o;
		return equals( result, other.result )
				&& equals( rsp_wording, other.rsp_wording )
				&& equals( msg_list, other.msg_list )
				&& equals( finish_flag, other.finish_flag )
				&& equals( get_type, other.get_type )
				&& equals( chg_msg_num, other.chg_msg_num );
	}

	@Override
	public int hashCode() {
		// Worked example: result 1, an empty msg_list and all other fields null give 1, then 37,
		// then 37*37+1 = 1370 for the empty list, then 50690, 1875530 and finally 69394610, which
		// is cached in the inherited field. A null list would also add 1, matching the empty case.
		int hashCode = this.hashCode;
		if ( hashCode == 0 ) {
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37
					+ ( ( rsp_wording != null ) ? rsp_wording.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( msg_list != null ) ? msg_list.hashCode() : 1 );
			hashCode = hashCode * 37
					+ ( ( finish_flag != null ) ? finish_flag.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( get_type != null ) ? get_type.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( chg_msg_num != null ) ? chg_msg_num.hashCode() : 0 );
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetMsgBoxMsgRsp> {

		public Integer result;
		public ByteString rsp_wording;
		public List<SNSMsgBoxNotify> msg_list;
		public Integer finish_flag;
		public Integer get_type;
		public Integer chg_msg_num;

		public Builder() {
		}

		public Builder( GetMsgBoxMsgRsp GetMsgBoxMsgRsp ) {
			// super runs before the null check, so a null source yields a builder with all fields
			// null.
			super( GetMsgBoxMsgRsp );
			if ( GetMsgBoxMsgRsp == null )
				return;
			this.result = GetMsgBoxMsgRsp.result;
			this.rsp_wording = GetMsgBoxMsgRsp.rsp_wording;
			// Unlike the scalar fields, the list is passed through copyOf rather than shared with
			// the source message.
			this.msg_list = copyOf( GetMsgBoxMsgRsp.msg_list );
			this.finish_flag = GetMsgBoxMsgRsp.finish_flag;
			this.get_type = GetMsgBoxMsgRsp.get_type;
			this.chg_msg_num = GetMsgBoxMsgRsp.chg_msg_num;
		}

		public Builder result( Integer result ) {
			this.result = result;
			return this;
		}

		public Builder rsp_wording( ByteString rsp_wording ) {
			this.rsp_wording = rsp_wording;
			return this;
		}

		public Builder msg_list( List<SNSMsgBoxNotify> msg_list ) {
			// The list setter alone routes its argument through checkForNulls; the other setters
			// accept any value, including null.
			this.msg_list = checkForNulls( msg_list );
			return this;
		}

		public Builder finish_flag( Integer finish_flag ) {
			this.finish_flag = finish_flag;
			return this;
		}

		public Builder get_type( Integer get_type ) {
			this.get_type = get_type;
			return this;
		}

		public Builder chg_msg_num( Integer chg_msg_num ) {
			this.chg_msg_num = chg_msg_num;
			return this;
		}

		@Override
		public GetMsgBoxMsgRsp build() {
			// A missing result fails here; the optional fields may stay null.
			checkRequiredFields();
			return new GetMsgBoxMsgRsp( this );
		}
	}
}
