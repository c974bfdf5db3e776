/*
 * A Wire protobuf reply holding a required UINT32 result, a required chat session ID in raw bytes,
 * and three optional UINT32 values: curr_msg_seq, curr_seq_cas and update_time. Values move from
 * the Builder's setters through build(), which checks the two required fields. They then pass into
 * the private constructor and on to the five-argument public one. Equality compares all five
 * fields. hashCode folds the fields together in declaration order using multiplier 37 and caches
 * the total.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetSessionCurMsgSeqRsp extends Message {

	/**
	 * None of these defaults is applied by the constructors. Any unset field stays null on the
	 * built message.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_CURR_MSG_SEQ = Integer.valueOf(0);
	public static final Integer DEFAULT_CURR_SEQ_CAS = Integer.valueOf(0);
	public static final Integer DEFAULT_UPDATE_TIME = Integer.valueOf(0);

	/**
	 * Tags 1 and 2 are required, so build() fails if either one is unset.
	 */
	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
	public final ByteString chat_session_id;

	/**
	 * Optional tags 3 to 5 may be null on a built message. As UINT32 values held in Integer,
	 * anything above 2147483647 reads back as negative.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer curr_msg_seq;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer curr_seq_cas;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer update_time;

	public GetSessionCurMsgSeqRsp(Integer result, ByteString chat_session_id, Integer curr_msg_seq, Integer curr_seq_cas, Integer update_time) {
		this.result = result;
		this.chat_session_id = chat_session_id;
		this.curr_msg_seq = curr_msg_seq;
		this.curr_seq_cas = curr_seq_cas;
		this.update_time = update_time;
	}

	private GetSessionCurMsgSeqRsp(Builder builder) {
		// The arguments must keep the constructor's order. Four of the five values are Integer, so
		// a swap between any two of them would still compile.
		this(builder.result, builder.chat_session_id, builder.curr_msg_seq, builder.curr_seq_cas, builder.update_time);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetSessionCurMsgSeqRsp)) return false;
		GetSessionCurMsgSeqRsp o = (GetSessionCurMsgSeqRsp) other;
		return equals(result, o.result)
				&& equals(chat_session_id, o.chat_session_id)
				&& equals(curr_msg_seq, o.curr_msg_seq)
				&& equals(curr_seq_cas, o.curr_seq_cas)
				&& equals(update_time, o.update_time);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			// The cached value is 0 until computed. Example: result 1 with all other fields null
			// gives 1*37*37*37*37 = 1874161. Each later field multiplies the running total by 37,
			// so moving fields changes every hash.
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
			hashCode = hashCode * 37 + (curr_msg_seq != null ? curr_msg_seq.hashCode() : 0);
			hashCode = hashCode * 37 + (curr_seq_cas != null ? curr_seq_cas.hashCode() : 0);
			hashCode = hashCode * 37 + (update_time != null ? update_time.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetSessionCurMsgSeqRsp> {

		public Integer result;
		public ByteString chat_session_id;
		public Integer curr_msg_seq;
		public Integer curr_seq_cas;
		public Integer update_time;

		public Builder() {
		}

		public Builder(GetSessionCurMsgSeqRsp message) {
			super(message);
			if (message == null) return;
			// All five values are immutable Integer or ByteString objects, so plain assignment
			// shares them safely with the new builder.
			this.result = message.result;
			this.chat_session_id = message.chat_session_id;
			this.curr_msg_seq = message.curr_msg_seq;
			this.curr_seq_cas = message.curr_seq_cas;
			this.update_time = message.update_time;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder chat_session_id(ByteString chat_session_id) {
			this.chat_session_id = chat_session_id;
			return this;
		}

		public Builder curr_msg_seq(Integer curr_msg_seq) {
			this.curr_msg_seq = curr_msg_seq;
			return this;
		}

		public Builder curr_seq_cas(Integer curr_seq_cas) {
			this.curr_seq_cas = curr_seq_cas;
			return this;
		}

		public Builder update_time(Integer update_time) {
			this.update_time = update_time;
			return this;
		}

		@Override
		public GetSessionCurMsgSeqRsp build() {
			// The two required fields are checked here. The optional sequence, curr_seq_cas and
			// time values may remain null.
			checkRequiredFields();
			return new GetSessionCurMsgSeqRsp(this);
		}
	}
}
