/*
 * A Wire protobuf request carrying a repeated list of session IDs as raw byte strings. Callers
 * fill the Builder, whose setter screens the list with checkForNulls. build() has no
 * required-field check, because the only field is repeated. The list reaches the message through
 * immutableCopyOf.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetSessionBindLegionReq extends Message {

	/**
	 * This empty-list default is not substituted by the constructor.
	 */
	public static final List<ByteString> DEFAULT_SESSION_ID_LIST = Collections.emptyList();

	@ProtoField(tag = 1, label = Message.Label.REPEATED, type = Message.Datatype.BYTES)
	public final List<ByteString> session_id_list;

	public GetSessionBindLegionReq(List<ByteString> session_id_list) {
		this.session_id_list = immutableCopyOf(session_id_list);
	}

	private GetSessionBindLegionReq(Builder builder) {
		this(builder.session_id_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetSessionBindLegionReq)) return false;
		GetSessionBindLegionReq o = (GetSessionBindLegionReq) other;
		return equals(session_id_list, o.session_id_list);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			// A null list hashes to 1, the same as an empty List. The result is then cached, with
			// 0 meaning not computed.
			hashCode = session_id_list != null ? session_id_list.hashCode() : 1;
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetSessionBindLegionReq> {

		public List<ByteString> session_id_list;

		public Builder() {
		}

		public Builder(GetSessionBindLegionReq message) {
			super(message);
			if (message == null) return;
			// The list goes through copyOf instead of being shared with the source message.
			this.session_id_list = copyOf(message.session_id_list);
		}

		public Builder session_id_list(List<ByteString> session_id_list) {
			// Null elements are screened out here by checkForNulls, before they can reach the
			// message.
			this.session_id_list = checkForNulls(session_id_list);
			return this;
		}

		@Override
		public GetSessionBindLegionReq build() {
			return new GetSessionBindLegionReq(this);
		}
	}
}
