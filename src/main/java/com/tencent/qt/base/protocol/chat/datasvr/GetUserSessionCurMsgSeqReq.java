/*
 * Immutable protobuf request carrying a REQUIRED byte-string user id and a repeated list of
 * byte-string chat session ids, built through its nested Builder. The list setter runs
 * checkForNulls on what it receives, build() checks user_id, and the constructor passes the list
 * through immutableCopyOf before storing it. equals and hashCode compare and combine both fields.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserSessionCurMsgSeqReq extends Message
{
	public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
	public static final List<ByteString> DEFAULT_CHAT_SESSION_ID_LIST = Collections.emptyList();

	@ProtoField(tag=1, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString user_id;

	/**
	 * This field is REPEATED, so order matters: List equality compares element by element, so the
	 * same ids in a different order make two messages unequal.
	 */
	@ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REPEATED)
	public final List<ByteString> chat_session_id_list;

	public GetUserSessionCurMsgSeqReq(ByteString user_id, List<ByteString> chat_session_id_list)
	{
		this.user_id = user_id;
		this.chat_session_id_list = immutableCopyOf(chat_session_id_list);
	}

	private GetUserSessionCurMsgSeqReq(Builder builder)
	{
		this(builder.user_id, builder.chat_session_id_list);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof GetUserSessionCurMsgSeqReq)) return false;
		GetUserSessionCurMsgSeqReq o = (GetUserSessionCurMsgSeqReq)obj;
		return (equals(this.user_id, o.user_id)) && (equals(this.chat_session_id_list, o.chat_session_id_list));
	}

	public int hashCode()
	{
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = this.user_id != null ? this.user_id.hashCode() : 0;
			// A null list adds 1, where a null user_id adds 0. Example: user_id null with an empty
			// list gives 0, then 0*37+1 = 1, because an empty List also hashes to 1.
			hashCode = hashCode * 37 + (this.chat_session_id_list != null ? this.chat_session_id_list.hashCode() : 1);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetUserSessionCurMsgSeqReq>
	{
		public ByteString user_id;
		public List<ByteString> chat_session_id_list;

		public Builder()
		{
		}

		public Builder(GetUserSessionCurMsgSeqReq message)
		{
			super(message);
			if (message == null) return;
			this.user_id = message.user_id;
			// The builder takes its list through copyOf instead of holding the message's field
			// reference directly.
			this.chat_session_id_list = GetUserSessionCurMsgSeqReq.copyOf(message.chat_session_id_list);
		}

		public Builder user_id(ByteString user_id)
		{
			this.user_id = user_id;
			return this;
		}

		public Builder chat_session_id_list(List<ByteString> chat_session_id_list)
		{
			// List elements go through checkForNulls here, while the user_id setter stores its
			// argument unchecked.
			this.chat_session_id_list = checkForNulls(chat_session_id_list);
			return this;
		}

		public GetUserSessionCurMsgSeqReq build()
		{
			// user_id is REQUIRED; an empty or unset session list does not stop the build.
			checkRequiredFields();
			return new GetUserSessionCurMsgSeqReq(this);
		}
	}
}
