/*
 * Defines an immutable Wire protobuf request that names a user by a required user_id and an
 * optional open_id, gives a required uint32 client_type, and lists zero or more raw byte-string
 * session ids. Callers set values on the nested Builder; build() checks the required fields and
 * passes the builder to the private constructor. That constructor delegates to the public one and
 * then records the builder with setBuilder. equals compares the four declared fields, and hashCode
 * computes a value from them once and caches it in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetSessionMsgIgnorePolicyReq extends Message
{
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	/**
	 * The constructors do not use this constant; an unset session_id is handed to immutableCopyOf
	 * as null rather than replaced with this list.
	 */
	public static final List<ByteString> DEFAULT_SESSION_ID = Collections.emptyList();

	@ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
	public final String user_id;

	@ProtoField(tag=2, type=Message.Datatype.STRING)
	public final String open_id;

	/**
	 * uint32 on the wire is held in a signed Java Integer, so a wire value of 4294967295 reads
	 * back as -1.
	 */
	@ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
	public final Integer client_type;

	@ProtoField(label=Message.Label.REPEATED, tag=4, type=Message.Datatype.BYTES)
	public final List<ByteString> session_id;

	public GetSessionMsgIgnorePolicyReq(String user_id, String open_id, Integer client_type, List<ByteString> session_id)
	{
		this.user_id = user_id;
		this.open_id = open_id;
		this.client_type = client_type;
		// Only the repeated field goes through immutableCopyOf; the three scalar fields are stored
		// exactly as passed.
		this.session_id = immutableCopyOf(session_id);
	}

	private GetSessionMsgIgnorePolicyReq(Builder builder)
	{
		this(builder.user_id, builder.open_id, builder.client_type, builder.session_id);
		// setBuilder has to come after this(...), because Java requires the delegating constructor
		// call to be the first statement.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean result = true;
		if (other == this) {
			return true;
		}
		if (!(other instanceof GetSessionMsgIgnorePolicyReq)) {
			return false;
		}
		GetSessionMsgIgnorePolicyReq req = (GetSessionMsgIgnorePolicyReq)other;
		if ((!equals(this.user_id, req.user_id)) || (!equals(this.open_id, req.open_id)) || (!equals(this.client_type, req.client_type)) || (!equals(this.session_id, req.session_id))) {
			result = false;
		}
		return result;
	}

	public int hashCode()
	{
		// A cached 0 means "not computed yet". With every field null the steps give 0*37, 0*37 and
		// 0*37, then +1, so the result is 1. An empty list also hashes to 1 under the List
		// contract, so null and empty session_id give the same hash.
		int i = this.hashCode;
		if (i == 0) {
			i = (this.user_id != null ? this.user_id.hashCode() : 0) * 37;
			i = (i + (this.open_id != null ? this.open_id.hashCode() : 0)) * 37;
			i = (i + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37;
			// repeated fields hash to 1 when absent
			i += (this.session_id != null ? this.session_id.hashCode() : 1);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<GetSessionMsgIgnorePolicyReq>
	{
		public String user_id;
		public String open_id;
		public Integer client_type;
		public List<ByteString> session_id;

		public Builder()
		{
		}

		public Builder(GetSessionMsgIgnorePolicyReq message)
		{
			super(message);
			if (message == null) {
				return;
			}
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.client_type = message.client_type;
			this.session_id = GetSessionMsgIgnorePolicyReq.copyOf(message.session_id);
		}

		public Builder user_id(String user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder open_id(String open_id)
		{
			this.open_id = open_id;
			return this;
		}

		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
			return this;
		}

		public Builder session_id(List<ByteString> session_id)
		{
			// checkForNulls screens the list for null elements before it is stored.
			this.session_id = checkForNulls(session_id);
			return this;
		}

		public GetSessionMsgIgnorePolicyReq build()
		{
			// user_id and client_type are the REQUIRED fields checked here; open_id and session_id
			// may stay unset.
			checkRequiredFields();
			return new GetSessionMsgIgnorePolicyReq(this);
		}
	}
}
