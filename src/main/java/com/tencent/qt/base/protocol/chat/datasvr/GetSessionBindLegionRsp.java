/*
 * A Wire protobuf reply that pairs a required UINT32 result with a repeated list of
 * LegionBindSession entries. The Builder collects both values, and build() checks the required
 * result. The private constructor then hands the values to the public constructor and calls
 * setBuilder. The list is stored via immutableCopyOf. Equality compares both fields, and the hash
 * is cached after its first computation.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetSessionBindLegionRsp extends Message {

	/**
	 * These defaults are not applied when the message is built, so an unset result remains null.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final List<LegionBindSession> DEFAULT_LEGION_BIND_SESSION_LIST = Collections.emptyList();

	/**
	 * Tag 1 is required, so build() refuses a builder without it. UINT32 values above 2147483647
	 * read back as negative.
	 */
	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = LegionBindSession.class)
	public final List<LegionBindSession> legion_bind_session_list;

	public GetSessionBindLegionRsp(Integer result, List<LegionBindSession> legion_bind_session_list) {
		this.result = result;
		this.legion_bind_session_list = immutableCopyOf(legion_bind_session_list);
	}

	private GetSessionBindLegionRsp(Builder builder) {
		this(builder.result, builder.legion_bind_session_list);
		// setBuilder follows the delegating this(...) call, which Java requires to come first.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetSessionBindLegionRsp)) return false;
		GetSessionBindLegionRsp o = (GetSessionBindLegionRsp) other;
		return equals(result, o.result)
				&& equals(legion_bind_session_list, o.legion_bind_session_list);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		// A value of 0 means not yet computed. Example: result 2 with an empty list gives 2*37 + 1
		// = 75, because an empty List hashes to 1. A null list also adds 1.
		if (hashCode == 0) {
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (legion_bind_session_list != null ? legion_bind_session_list.hashCode() : 1);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetSessionBindLegionRsp> {

		public Integer result;
		public List<LegionBindSession> legion_bind_session_list;

		public Builder() {
		}

		public Builder(GetSessionBindLegionRsp message) {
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
			// checkForNulls screens the list for null elements before it is stored.
			this.legion_bind_session_list = checkForNulls(legion_bind_session_list);
			return this;
		}

		@Override
		public GetSessionBindLegionRsp build() {
			// The required result is checked before construction so a missing value stops the
			// build.
			checkRequiredFields();
			return new GetSessionBindLegionRsp(this);
		}
	}
}
