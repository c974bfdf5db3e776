/*
 * Holds a reply carrying a result code, a user id and one entry per session with received and read
 * message sequence numbers, as Wire protobuf messages. Callers fill a Builder through its chained
 * setters and call build, which checks the required fields and then runs the private constructor.
 * UserGotMsgSeq and its own Builder follow the same path for each list entry. A built message is
 * immutable, so equals compares field by field and hashCode is computed once and cached in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserSessionCurMsgSeqRsp extends Message
{
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
	public static final List<UserGotMsgSeq> DEFAULT_USER_GOT_MSG_SEQ_LIST = Collections.emptyList();

	/**
	 * Required tag 1, an unsigned 32-bit value on the wire held in a signed Integer, so wire
	 * values above Integer.MAX_VALUE read back as negative numbers.
	 */
	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
	public final ByteString user_id;

	/**
	 * Repeated tag 3, where each element is encoded as a nested UserGotMsgSeq message.
	 */
	@ProtoField(tag=3, label=Message.Label.REPEATED, messageType = UserGotMsgSeq.class)
	public final List<UserGotMsgSeq> user_got_msg_seq_list;

	public GetUserSessionCurMsgSeqRsp(Integer result, ByteString user_id, List<UserGotMsgSeq> list)
	{
		this.result = result;
		this.user_id = user_id;
		// The list is stored through immutableCopyOf, so the list the message holds cannot be
		// modified afterwards.
		this.user_got_msg_seq_list = immutableCopyOf(list);
	}

	private GetUserSessionCurMsgSeqRsp(Builder builder)
	{
		this(builder.result, builder.user_id, builder.user_got_msg_seq_list);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean isEqual = true;
		// The same reference short-circuits to true; otherwise the type must match and all three
		// fields must match through the base equals helper, with the list compared element by
		// element in order.
		if (other != this)
			if (!(other instanceof GetUserSessionCurMsgSeqRsp))
			{
				isEqual = false;
			}
			else
			{
				GetUserSessionCurMsgSeqRsp rsp = (GetUserSessionCurMsgSeqRsp)other;
				if ((!equals(this.result, rsp.result)) || (!equals(this.user_id, rsp.user_id)) || (!equals(this.user_got_msg_seq_list, rsp.user_got_msg_seq_list)))
					isEqual = false;
			}
		return isEqual;
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		// Zero marks the cache as empty, so a message whose fields really hash to 0 is rehashed on
		// every call; the result never changes because the fields are final.
		if (hash == 0)
		{
			// Each earlier field is multiplied by 37 before the next one is added, and a null list
			// adds 1 while the other nulls add 0. Example: result 2, user_id hash 5 and list hash
			// 7 give 37 * (37 * 2 + 5) + 7 = 37 * 79 + 7 = 2930.
			int partial = 37 * (37 * (this.result != null ? this.result.hashCode() : 0) + (this.user_id != null ? this.user_id.hashCode() : 0));
			hash = partial + (this.user_got_msg_seq_list != null ? this.user_got_msg_seq_list.hashCode() : 1);
			this.hashCode = hash;
		}
		return hash;
	}

	/**
	 * One per-session entry in which session_id is required and the two sequence counts are
	 * optional and may be null.
	 */
	public static final class UserGotMsgSeq extends Message
	{
		public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
		public static final Integer DEFAULT_GOT_MSG_SEQ = Integer.valueOf(0);
		public static final Integer DEFAULT_READED_MSG_SEQ = Integer.valueOf(0);

		@ProtoField(tag=1, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
		public final ByteString session_id;

		@ProtoField(tag=2, type=Message.Datatype.UINT32)
		public final Integer got_msg_seq;

		@ProtoField(tag=3, type=Message.Datatype.UINT32)
		public final Integer readed_msg_seq;

		public UserGotMsgSeq(ByteString session_id, Integer got_msg_seq, Integer readed_msg_seq)
		{
			this.session_id = session_id;
			this.got_msg_seq = got_msg_seq;
			this.readed_msg_seq = readed_msg_seq;
		}

		private UserGotMsgSeq(Builder builder)
		{
			this(builder.session_id, builder.got_msg_seq, builder.readed_msg_seq);
			setBuilder(builder);
		}

		public boolean equals(Object other)
		{
			boolean isEqual = true;
			if (other != this)
				if (!(other instanceof UserGotMsgSeq))
				{
					isEqual = false;
				}
				else
				{
					UserGotMsgSeq seq = (UserGotMsgSeq)other;
					if ((!equals(this.session_id, seq.session_id)) || (!equals(this.got_msg_seq, seq.got_msg_seq)) || (!equals(this.readed_msg_seq, seq.readed_msg_seq)))
						isEqual = false;
				}
			return isEqual;
		}

		public int hashCode()
		{
			int hash = this.hashCode;
			if (hash == 0)
			{
				// This uses the same 37-multiplier chain as the outer message, but every null
				// field adds 0. Example: session_id hash 4, got_msg_seq 10 and readed_msg_seq 3
				// give 37 * (37 * 4 + 10) + 3 = 37 * 158 + 3 = 5849.
				int partial = 37 * (37 * (this.session_id != null ? this.session_id.hashCode() : 0) + (this.got_msg_seq != null ? this.got_msg_seq.hashCode() : 0));
				hash = partial + (this.readed_msg_seq != null ? this.readed_msg_seq.hashCode() : 0);
				this.hashCode = hash;
			}
			return hash;
		}

		public static final class Builder extends Message.Builder<GetUserSessionCurMsgSeqRsp.UserGotMsgSeq>
		{
			public ByteString session_id;
			public Integer got_msg_seq;
			public Integer readed_msg_seq;

			public Builder()
			{
			}

			/**
			 * With a null argument the builder starts empty; otherwise it takes the three field
			 * values of the given entry.
			 */
			public Builder(GetUserSessionCurMsgSeqRsp.UserGotMsgSeq seq)
			{
				super(seq);
				if (seq != null)
				{
					this.session_id = seq.session_id;
					this.got_msg_seq = seq.got_msg_seq;
					this.readed_msg_seq = seq.readed_msg_seq;
				}
			}

			public GetUserSessionCurMsgSeqRsp.UserGotMsgSeq build()
			{
				// checkRequiredFields rejects a builder that has no session_id before any entry is
				// constructed.
				checkRequiredFields();
				return new GetUserSessionCurMsgSeqRsp.UserGotMsgSeq(this);
			}

			public Builder got_msg_seq(Integer got_msg_seq)
			{
				this.got_msg_seq = got_msg_seq;
				return this;
			}

			public Builder readed_msg_seq(Integer readed_msg_seq)
			{
				this.readed_msg_seq = readed_msg_seq;
				return this;
			}

			public Builder session_id(ByteString session_id)
			{
				this.session_id = session_id;
				return this;
			}
		}
	}

	public static final class Builder extends Message.Builder<GetUserSessionCurMsgSeqRsp>
	{
		public Integer result;
		public ByteString user_id;
		public List<GetUserSessionCurMsgSeqRsp.UserGotMsgSeq> user_got_msg_seq_list;

		public Builder()
		{
		}

		/**
		 * With a null argument the builder starts empty; otherwise the list is taken through
		 * copyOf so the builder holds a list of its own.
		 */
		public Builder(GetUserSessionCurMsgSeqRsp rsp)
		{
			super(rsp);
			if (rsp != null)
			{
				this.result = rsp.result;
				this.user_id = rsp.user_id;
				this.user_got_msg_seq_list = GetUserSessionCurMsgSeqRsp.copyOf(rsp.user_got_msg_seq_list);
			}
		}

		public GetUserSessionCurMsgSeqRsp build()
		{
			// result and user_id are REQUIRED, so build fails when either is unset; the list is
			// not a required field.
			checkRequiredFields();
			return new GetUserSessionCurMsgSeqRsp(this);
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder user_got_msg_seq_list(List<GetUserSessionCurMsgSeqRsp.UserGotMsgSeq> list)
		{
			// checkForNulls screens the list for null elements before it is kept.
			this.user_got_msg_seq_list = checkForNulls(list);
			return this;
		}

		public Builder user_id(ByteString user_id)
		{
			this.user_id = user_id;
			return this;
		}
	}
}
