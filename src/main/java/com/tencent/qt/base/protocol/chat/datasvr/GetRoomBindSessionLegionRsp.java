/*
 * A Wire protobuf reply that pairs a required UINT32 result code with a repeated list of
 * LegionBindSession entries. Values set on the Builder flow through build(), which first runs
 * checkRequiredFields. The private constructor then calls the public two-argument constructor and
 * afterwards setBuilder. The list is stored through immutableCopyOf, and hashCode is worked out
 * once and cached in the inherited field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetRoomBindSessionLegionRsp extends Message {

	/**
	 * These schema defaults are not applied by the constructors. An unset result stays null.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final List<LegionBindSession> DEFAULT_LEGION_BIND_SESSION_LIST = Collections.emptyList();

	/**
	 * Tag 1 is required, so build() fails while it is unset. UINT32 values above 2147483647 appear
	 * negative in this Integer.
	 */
	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = LegionBindSession.class)
	public final List<LegionBindSession> legion_bind_session_list;

	public GetRoomBindSessionLegionRsp(Integer result, List<LegionBindSession> legion_bind_session_list) {
		this.result = result;
		this.legion_bind_session_list = immutableCopyOf(legion_bind_session_list);
	}

	private GetRoomBindSessionLegionRsp(Builder builder) {
		this(builder.result, builder.legion_bind_session_list);
		// setBuilder has to follow this(...), since the delegating constructor call must come
		// first.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetRoomBindSessionLegionRsp)) return false;
		GetRoomBindSessionLegionRsp o = (GetRoomBindSessionLegionRsp) other;
		return equals(result, o.result)
				&& equals(legion_bind_session_list, o.legion_bind_session_list);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		// A value of 0 means not yet computed. Example: result 7 with an empty list gives 7*37 + 1
		// = 260, because an empty List hashes to 1. A null list also contributes 1.
		if (hashCode == 0) {
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (legion_bind_session_list != null ? legion_bind_session_list.hashCode() : 1);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetRoomBindSessionLegionRsp> {

		public Integer result;
		public List<LegionBindSession> legion_bind_session_list;

		public Builder() {
		}

		public Builder(GetRoomBindSessionLegionRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			// The list passes through copyOf rather than being shared with the message.
			this.legion_bind_session_list = copyOf(message.legion_bind_session_list);
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder legion_bind_session_list(List<LegionBindSession> legion_bind_session_list) {
			// checkForNulls screens the list for null elements before it is kept.
			this.legion_bind_session_list = checkForNulls(legion_bind_session_list);
			return this;
		}

		@Override
		public GetRoomBindSessionLegionRsp build() {
			// The required result must be checked before the message is constructed.
			checkRequiredFields();
			return new GetRoomBindSessionLegionRsp(this);
		}
	}
}
