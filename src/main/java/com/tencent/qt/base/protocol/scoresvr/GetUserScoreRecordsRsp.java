/*
 * Response to the score-records query. It carries a result code, an optional error message as raw
 * bytes, a repeated list of UserScoreRecord entries and an optional next_start_timestamp. Values
 * flow from a Builder through build(), which checks that result is set, into the private
 * constructor. Unlike the scalar fields, the list passes through immutableCopyOf instead of being
 * assigned directly. equals compares the list with List.equals, element by element.
 */
package com.tencent.qt.base.protocol.scoresvr;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserScoreRecordsRsp extends Message
{

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final List<UserScoreRecord> DEFAULT_RECORD_LIST = Collections.emptyList();
	/**
	 * unix时间戳
	 */
	public static final Integer DEFAULT_NEXT_START_TIMESTAMP = Integer.valueOf(0);
	/**
	 * result is the only REQUIRED field here. err_msg is BYTES rather than text, so the reader of
	 * the message must decode it and pick a charset.
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer result;
	@ProtoField(tag = 2, type = BYTES)
	public final ByteString err_msg;
	@ProtoField(tag = 3, label = REPEATED, messageType = UserScoreRecord.class)
	public final List<UserScoreRecord> record_list;
	/**
	 * unix时间戳
	 */
	@ProtoField(tag = 4, type = UINT32)
	public final Integer next_start_timestamp;

	public GetUserScoreRecordsRsp(Integer result, ByteString err_msg,
			List<UserScoreRecord> record_list, Integer next_start_timestamp)
	{
		this.result = result;
		this.err_msg = err_msg;
		// Only the list is routed through a Message helper rather than stored as given. The three
		// scalar fields are kept exactly as passed.
		this.record_list = immutableCopyOf(record_list);
		this.next_start_timestamp = next_start_timestamp;
	}

	private GetUserScoreRecordsRsp(Builder builder)
	{
		this(builder.result, builder.err_msg, builder.record_list, builder.next_start_timestamp);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof GetUserScoreRecordsRsp))
			return false;
		GetUserScoreRecordsRsp o = (GetUserScoreRecordsRsp) other;
		return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(record_list, o.record_list) && equals(next_start_timestamp, o.next_start_timestamp);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			// A null list contributes 1 instead of the 0 used for null scalars. Because an empty
			// List also hashes to 1, a null list and an empty list give the same hash.
			result = result * 37 + (record_list != null ? record_list.hashCode() : 1);
			result = result * 37 + (next_start_timestamp != null ? next_start_timestamp.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserScoreRecordsRsp>
	{

		public Integer result;
		public ByteString err_msg;
		public List<UserScoreRecord> record_list;
		public Integer next_start_timestamp;

		public Builder()
		{
		}

		public Builder(GetUserScoreRecordsRsp message)
		{
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.err_msg = message.err_msg;
			// The list is taken through copyOf while the other fields are assigned directly, so
			// the builder does not share the message's list reference for later edits.
			this.record_list = copyOf(message.record_list);
			this.next_start_timestamp = message.next_start_timestamp;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder err_msg(ByteString err_msg)
		{
			this.err_msg = err_msg;
			return this;
		}

		public Builder record_list(List<UserScoreRecord> record_list)
		{
			// checkForNulls screens the list for null elements before the builder keeps it, so
			// every record must be non-null.
			this.record_list = checkForNulls(record_list);
			return this;
		}

		/**
		 * unix时间戳
		 */
		public Builder next_start_timestamp(Integer next_start_timestamp)
		{
			this.next_start_timestamp = next_start_timestamp;
			return this;
		}

		@Override
		public GetUserScoreRecordsRsp build()
		{
			// Only result must be set. err_msg, record_list and next_start_timestamp may all stay
			// unset.
			checkRequiredFields();
			return new GetUserScoreRecordsRsp(this);
		}
	}

}
