/*
 * Describes a request for the base profiles of many users at once: the requesting op_uuid, a
 * repeated list of target uuid strings, clienttype, openAppID, bussiness_context_id and an
 * optional areaid. Builder gathers the values, build() checks the four REQUIRED fields, and the
 * private constructor passes them to the public one, which wraps uuid_list with immutableCopyOf,
 * before setBuilder runs. Instances compare and hash by all six fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetUserBaseProfileReq extends Message {

	/**
	 * Defaults are zero or empty and are never copied into fields, so unset optional values stay
	 * null.
	 */
	public static final String DEFAULT_OP_UUID = "";
	public static final List<String> DEFAULT_UUID_LIST = Collections
			.emptyList();
	public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf( 0 );
	public static final Long DEFAULT_OPENAPPID = Long.valueOf( 0L );
	public static final Integer DEFAULT_BUSSINESS_CONTEXT_ID = Integer
			.valueOf( 0 );
	public static final Integer DEFAULT_AREAID = Integer.valueOf( 0 );

	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String op_uuid;
	/**
	 * uuid_list is REPEATED rather than REQUIRED, so build() does not demand it.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
	public final List<String> uuid_list;
	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer clienttype;
	/**
	 * openAppID is UINT64 held in a signed Long, so wire values above Long.MAX_VALUE read back
	 * negative.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
	public final Long openAppID;
	@ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer bussiness_context_id;
	/**
	 * areaid is the only optional scalar; the other scalar fields must be set before build().
	 */
	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer areaid;

	private GetUserBaseProfileReq(Builder builder) {
		this( builder.op_uuid, builder.uuid_list, builder.clienttype,
				builder.openAppID, builder.bussiness_context_id,
				builder.areaid );
		setBuilder( builder );
	}

	/**
	 * The public constructor stores the scalars as given and does no required-field check.
	 */
	public GetUserBaseProfileReq( String op_uuid, List<String> uuid_list,
			Integer clienttype, Long openAppID, Integer bussiness_context_id,
			Integer areaid ) {
		this.op_uuid = op_uuid;
		this.uuid_list = immutableCopyOf( uuid_list );
		this.clienttype = clienttype;
		this.openAppID = openAppID;
		this.bussiness_context_id = bussiness_context_id;
		this.areaid = areaid;
	}

	@Override
	public boolean equals( Object o ) {
		if ( o == this )
			return true;
		if ( !( o instanceof GetUserBaseProfileReq ) )
			return false;
		GetUserBaseProfileReq other = (GetUserBaseProfileReq) o;
		return equals( op_uuid, other.op_uuid )
				&& equals( uuid_list, other.uuid_list )
				&& equals( clienttype, other.clienttype )
				&& equals( openAppID, other.openAppID )
				&& equals( bussiness_context_id, other.bussiness_context_id )
				&& equals( areaid, other.areaid );
	}

	@Override
	public int hashCode() {
		// If every field were null, the null list would still add 1, giving 1, 37, 1369, 50653 and
		// finally 1874161 rather than 0, so that hash would be cached.
		int hashCode = this.hashCode;
		if ( hashCode == 0 ) {
			hashCode = ( ( op_uuid != null ) ? op_uuid.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( uuid_list != null ) ? uuid_list.hashCode() : 1 );
			hashCode = hashCode * 37
					+ ( ( clienttype != null ) ? clienttype.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( openAppID != null ) ? openAppID.hashCode() : 0 );
			hashCode = hashCode
					* 37
					+ ( ( bussiness_context_id != null ) ? bussiness_context_id
							.hashCode() : 0 );
			hashCode = hashCode * 37
					+ ( ( areaid != null ) ? areaid.hashCode() : 0 );
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetUserBaseProfileReq> {

		public String op_uuid;
		public List<String> uuid_list;
		public Integer clienttype;
		public Long openAppID;
		public Integer bussiness_context_id;
		public Integer areaid;

		public Builder() {
		}

		public Builder( GetUserBaseProfileReq GetUserBaseProfileReq ) {
			// A null source still initialises the base builder through super, then returns with
			// all fields null.
			super( GetUserBaseProfileReq );
			if ( GetUserBaseProfileReq == null )
				return;
			this.op_uuid = GetUserBaseProfileReq.op_uuid;
			// The uuid list goes through copyOf instead of being shared, unlike the scalar fields
			// copied beside it.
			this.uuid_list = copyOf( GetUserBaseProfileReq.uuid_list );
			this.clienttype = GetUserBaseProfileReq.clienttype;
			this.openAppID = GetUserBaseProfileReq.openAppID;
			this.bussiness_context_id = GetUserBaseProfileReq.bussiness_context_id;
			this.areaid = GetUserBaseProfileReq.areaid;
		}

		public Builder op_uuid( String op_uuid ) {
			this.op_uuid = op_uuid;
			return this;
		}

		public Builder uuid_list( List<String> uuid_list ) {
			// The list setter alone checks its argument, through checkForNulls; the other setters
			// assign without checks.
			this.uuid_list = checkForNulls( uuid_list );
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

		public Builder areaid( Integer areaid ) {
			this.areaid = areaid;
			return this;
		}

		@Override
		public GetUserBaseProfileReq build() {
			// All four REQUIRED fields are checked here together, so they may be set in any order
			// beforehand.
			checkRequiredFields();
			return new GetUserBaseProfileReq( this );
		}
	}
}
