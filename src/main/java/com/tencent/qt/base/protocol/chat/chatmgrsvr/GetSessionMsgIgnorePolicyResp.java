/*
 * Defines the immutable Wire reply to the ignore-policy query. Tags 1 to 3 (user_id, optional
 * open_id, client_type) use the same layout as GetSessionMsgIgnorePolicyReq. Tag 4 is a repeated
 * list of nested SessionIgnorePolicy messages. To assemble a reply, build each SessionIgnorePolicy
 * through its own Builder first, then pass the list to sessions_policys(...) on the outer Builder.
 * Both build() methods check required fields before their private constructors copy the builder's
 * values and call setBuilder. Each class's equals compares only its declared fields, and each hash
 * is computed once and cached.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetSessionMsgIgnorePolicyResp extends Message
{
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	/**
	 * The constructors do not apply this default; an unset sessions_policys reaches
	 * immutableCopyOf as null.
	 */
	public static final List<SessionIgnorePolicy> DEFAULT_SESSIONS_POLICYS = Collections.emptyList();

	@ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
	public final String user_id;

	@ProtoField(tag=2, type=Message.Datatype.STRING)
	public final String open_id;

	/**
	 * Signed Integer holding a uint32, so wire values above 2147483647 appear negative.
	 */
	@ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
	public final Integer client_type;

	/**
	 * Each element is encoded as a whole SessionIgnorePolicy sub-message under tag 4, not as raw
	 * bytes.
	 */
	@ProtoField(label=Message.Label.REPEATED, tag=4, messageType = SessionIgnorePolicy.class)
	public final List<SessionIgnorePolicy> sessions_policys;

	public GetSessionMsgIgnorePolicyResp(String user_id, String open_id, Integer client_type, List<SessionIgnorePolicy> sessions_policys)
	{
		this.user_id = user_id;
		this.open_id = open_id;
		this.client_type = client_type;
		// The repeated policy list is routed through immutableCopyOf; the scalar fields are
		// assigned directly.
		this.sessions_policys = immutableCopyOf(sessions_policys);
	}

	private GetSessionMsgIgnorePolicyResp(Builder builder)
	{
		this(builder.user_id, builder.open_id, builder.client_type, builder.sessions_policys);
		// setBuilder runs only after the delegating this(...) call, which Java requires to be the
		// first statement.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean result = true;
		if (other == this) {
			return true;
		}
		if (!(other instanceof GetSessionMsgIgnorePolicyResp)) {
			return false;
		}
		GetSessionMsgIgnorePolicyResp resp = (GetSessionMsgIgnorePolicyResp)other;
		// The policy lists are compared as whole List objects, so the same policies in a different
		// order make two replies unequal.
		if ((!equals(this.user_id, resp.user_id)) || (!equals(this.open_id, resp.open_id)) || (!equals(this.client_type, resp.client_type)) || (!equals(this.sessions_policys, resp.sessions_policys))) {
			result = false;
		}
		return result;
	}

	public int hashCode()
	{
		// If only sessions_policys is null, the three scalar terms are folded with *37 and the
		// final term adds 1. An empty list also contributes 1 by the List hashCode contract.
		int i = this.hashCode;
		if (i == 0) {
			i = (this.user_id != null ? this.user_id.hashCode() : 0) * 37;
			i = (i + (this.open_id != null ? this.open_id.hashCode() : 0)) * 37;
			i = (i + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37;
			// repeated fields hash to 1 when absent
			i += (this.sessions_policys != null ? this.sessions_policys.hashCode() : 1);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<GetSessionMsgIgnorePolicyResp>
	{
		public String user_id;
		public String open_id;
		public Integer client_type;
		public List<GetSessionMsgIgnorePolicyResp.SessionIgnorePolicy> sessions_policys;

		public Builder()
		{
		}

		public Builder(GetSessionMsgIgnorePolicyResp message)
		{
			super(message);
			if (message == null) {
				return;
			}
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.client_type = message.client_type;
			// The list is taken through copyOf, while the scalar fields are shared with the source
			// message.
			this.sessions_policys = GetSessionMsgIgnorePolicyResp.copyOf(message.sessions_policys);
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

		public Builder sessions_policys(List<GetSessionMsgIgnorePolicyResp.SessionIgnorePolicy> sessions_policys)
		{
			// checkForNulls screens for null elements before the list is stored on the builder.
			this.sessions_policys = checkForNulls(sessions_policys);
			return this;
		}

		public GetSessionMsgIgnorePolicyResp build()
		{
			// Only user_id and client_type are REQUIRED, so a reply with no policies still builds.
			checkRequiredFields();
			return new GetSessionMsgIgnorePolicyResp(this);
		}
	}

	/**
	 * Holds one session's entry: a required byte-string session_id and three optional uint32
	 * values. Instances are built through the nested Builder below, like the outer message.
	 */
	public static final class SessionIgnorePolicy extends Message
	{
		/**
		 * None of these defaults are applied by the constructors; an unset online_pc_ignore, for
		 * example, stays null rather than 0.
		 */
		public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
		public static final Integer DEFAULT_ONLINE_MOBILE_IGNORE = Integer.valueOf(0);
		public static final Integer DEFAULT_ONLINE_PC_IGNORE = Integer.valueOf(0);
		public static final Integer DEFAULT_OFFLINE_MSG_NOTIFY_IGNORE = Integer.valueOf(0);

		@ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.BYTES)
		public final ByteString session_id;

		@ProtoField(tag=2, type=Message.Datatype.UINT32)
		public final Integer online_mobile_ignore;

		@ProtoField(tag=3, type=Message.Datatype.UINT32)
		public final Integer online_pc_ignore;

		@ProtoField(tag=4, type=Message.Datatype.UINT32)
		public final Integer offline_msg_notify_ignore;

		public SessionIgnorePolicy(ByteString session_id, Integer online_mobile_ignore, Integer online_pc_ignore, Integer offline_msg_notify_ignore)
		{
			this.session_id = session_id;
			this.online_mobile_ignore = online_mobile_ignore;
			this.online_pc_ignore = online_pc_ignore;
			this.offline_msg_notify_ignore = offline_msg_notify_ignore;
		}

		private SessionIgnorePolicy(Builder builder)
		{
			this(builder.session_id, builder.online_mobile_ignore, builder.online_pc_ignore, builder.offline_msg_notify_ignore);
			// setBuilder follows the delegating constructor call for the same Java ordering rule
			// as the outer class.
			setBuilder(builder);
		}

		public boolean equals(Object other)
		{
			boolean result = true;
			if (other == this) {
				return true;
			}
			if (!(other instanceof SessionIgnorePolicy)) {
				return false;
			}
			SessionIgnorePolicy policy = (SessionIgnorePolicy)other;
			// The comparison uses all four fields, so two entries with the same session_id but
			// different ignore values are unequal.
			if ((!equals(this.session_id, policy.session_id)) || (!equals(this.online_mobile_ignore, policy.online_mobile_ignore)) || (!equals(this.online_pc_ignore, policy.online_pc_ignore)) || (!equals(this.offline_msg_notify_ignore, policy.offline_msg_notify_ignore))) {
				result = false;
			}
			return result;
		}

		public int hashCode()
		{
			// Unlike the outer message, every field here adds 0 when null. An all-null entry
			// therefore hashes to 0, which is indistinguishable from "not cached", so it is
			// recomputed on each call.
			int i = this.hashCode;
			if (i == 0) {
				i = (this.session_id != null ? this.session_id.hashCode() : 0) * 37;
				i = (i + (this.online_mobile_ignore != null ? this.online_mobile_ignore.hashCode() : 0)) * 37;
				i = (i + (this.online_pc_ignore != null ? this.online_pc_ignore.hashCode() : 0)) * 37;
				i += (this.offline_msg_notify_ignore != null ? this.offline_msg_notify_ignore.hashCode() : 0);
				this.hashCode = i;
			}
			return i;
		}

		public static final class Builder extends Message.Builder<GetSessionMsgIgnorePolicyResp.SessionIgnorePolicy>
		{
			public ByteString session_id;
			public Integer online_mobile_ignore;
			public Integer online_pc_ignore;
			public Integer offline_msg_notify_ignore;

			public Builder()
			{
			}

			public Builder(GetSessionMsgIgnorePolicyResp.SessionIgnorePolicy message)
			{
				super(message);
				if (message == null) {
					return;
				}
				this.session_id = message.session_id;
				this.online_mobile_ignore = message.online_mobile_ignore;
				this.online_pc_ignore = message.online_pc_ignore;
				this.offline_msg_notify_ignore = message.offline_msg_notify_ignore;
			}

			public Builder session_id(ByteString session_id)
			{
				this.session_id = session_id;
				return this;
			}

			public Builder online_mobile_ignore(Integer online_mobile_ignore)
			{
				this.online_mobile_ignore = online_mobile_ignore;
				return this;
			}

			public Builder online_pc_ignore(Integer online_pc_ignore)
			{
				this.online_pc_ignore = online_pc_ignore;
				return this;
			}

			public Builder offline_msg_notify_ignore(Integer offline_msg_notify_ignore)
			{
				this.offline_msg_notify_ignore = offline_msg_notify_ignore;
				return this;
			}

			public GetSessionMsgIgnorePolicyResp.SessionIgnorePolicy build()
			{
				// Only session_id is REQUIRED; the three ignore values may be left null.
				checkRequiredFields();
				return new GetSessionMsgIgnorePolicyResp.SessionIgnorePolicy(this);
			}
		}
	}
}
