/*
 * A Wire protobuf reply that pairs a required UINT32 result code with a repeated list of
 * LegionBindSession entries. A caller sets fields on the nested Builder. build() runs
 * checkRequiredFields, and then the private constructor passes the builder's values to the public
 * constructor and calls setBuilder. The list is stored through immutableCopyOf rather than kept as
 * passed in. hashCode is computed once and kept in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetLegionBindSessionRsp extends Message {

	/**
	 * These are schema defaults for readers of the message. Neither constructor substitutes them,
	 * so an unset result stays null on the built object.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final List<LegionBindSession> DEFAULT_LEGION_BIND_SESSION_LIST = Collections.emptyList();

	/**
	 * Tag 1 is required, so build() refuses a builder where it is unset. The UINT32 value is held
	 * in a signed Integer, so wire values above 2147483647 read back as negative numbers.
	 */
	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = LegionBindSession.class)
	public final List<LegionBindSession> legion_bind_session_list;

	public GetLegionBindSessionRsp(Integer result, List<LegionBindSession> legion_bind_session_list) {
		this.result = result;
		this.legion_bind_session_list = immutableCopyOf(legion_bind_session_list);
	}

	private GetLegionBindSessionRsp(Builder builder) {
		this(builder.result, builder.legion_bind_session_list);
		// setBuilder can only follow this(...), because Java requires the constructor call to come
		// first.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetLegionBindSessionRsp)) return false;
		GetLegionBindSessionRsp o = (GetLegionBindSessionRsp) other;
		return equals(result, o.result)
				&& equals(legion_bind_session_list, o.legion_bind_session_list);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		// A cached value of 0 means not yet computed. Example: result 3 with an empty list gives
		// 3*37 + 1 = 112, because an empty List hashes to 1. A null list also adds 1, so the null
		// and empty cases hash alike.
		if (hashCode == 0) {
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (legion_bind_session_list != null ? legion_bind_session_list.hashCode() : 1);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetLegionBindSessionRsp> {

		public Integer result;
		public List<LegionBindSession> legion_bind_session_list;

		public Builder() {
		}

		public Builder(GetLegionBindSessionRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			// The list goes through copyOf instead of sharing the message's field directly.
			this.legion_bind_session_list = copyOf(message.legion_bind_session_list);
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder legion_bind_session_list(List<LegionBindSession> legion_bind_session_list) {
			// checkForNulls screens the list for null elements before it is stored in the builder.
			this.legion_bind_session_list = checkForNulls(legion_bind_session_list);
			return this;
		}

		@Override
		public GetLegionBindSessionRsp build() {
			// This check must run before construction so that a missing result stops the build.
			checkRequiredFields();
			return new GetLegionBindSessionRsp(this);
		}
	}
}
