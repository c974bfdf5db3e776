/*
 * Reports the outcome of a server-side send: a required numeric result, optional error bytes, the
 * assigned message id and a send timestamp. Builder collects the four values, and build() checks
 * that result is present before the private constructor copies them into the immutable fields.
 * equals and hashCode cover all four fields.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendChatMsgByServerRsp extends Message {

	/**
	 * The constructor does not fill in these defaults, so an absent optional field is left null.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final ByteString DEFAULT_MSG_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_SEND_TIMESTAMP = Integer.valueOf(0);

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
	public final Integer result;

	@ProtoField(type = Message.Datatype.BYTES, tag = 2)
	public final ByteString err_msg;

	@ProtoField(type = Message.Datatype.BYTES, tag = 3)
	public final ByteString msg_id;

	@ProtoField(type = Message.Datatype.UINT32, tag = 4)
	public final Integer send_timestamp;

	public SendChatMsgByServerRsp(Integer result, ByteString err_msg, ByteString msg_id, Integer send_timestamp) {
		this.result = result;
		this.err_msg = err_msg;
		this.msg_id = msg_id;
		this.send_timestamp = send_timestamp;
	}

	private SendChatMsgByServerRsp(Builder builder) {
		this(builder.result, builder.err_msg, builder.msg_id, builder.send_timestamp);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof SendChatMsgByServerRsp))
			return false;
		SendChatMsgByServerRsp o = (SendChatMsgByServerRsp) obj;
		return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(msg_id, o.msg_id) && equals(send_timestamp, o.send_timestamp);
	}

	@Override
	public int hashCode() {
		// For example, result = 1 with the rest null gives 1, then 37, 1369 and 50653 after the
		// three remaining steps, and that value is cached in the inherited hashCode field.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = (result != null ? result.hashCode() : 0);
			hashCode = hashCode * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			hashCode = hashCode * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			hashCode = hashCode * 37 + (send_timestamp != null ? send_timestamp.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<SendChatMsgByServerRsp> {

		public Integer result;
		public ByteString err_msg;
		public ByteString msg_id;
		public Integer send_timestamp;

		public Builder() {
		}

		/**
		 * A null message returns early, leaving the builder as empty as one made with the
		 * no-argument constructor.
		 */
		public Builder(SendChatMsgByServerRsp message) {
			super(message);
			if (message == null) {
				return;
			}
			this.result = message.result;
			this.err_msg = message.err_msg;
			this.msg_id = message.msg_id;
			this.send_timestamp = message.send_timestamp;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder err_msg(ByteString err_msg) {
			this.err_msg = err_msg;
			return this;
		}

		public Builder msg_id(ByteString msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		public Builder send_timestamp(Integer send_timestamp) {
			this.send_timestamp = send_timestamp;
			return this;
		}

		public SendChatMsgByServerRsp build() {
			// result is the sole REQUIRED field, so build() fails here while it is null.
			checkRequiredFields();
			return new SendChatMsgByServerRsp(this);
		}
	}

}
