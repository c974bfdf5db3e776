/*
 * Carries the answer to a search as an immutable Wire protobuf message, with a required result
 * code, a repeated list of SearchUserInfo entries and optional failure bytes. The constructor
 * stores the list through Wire's immutableCopyOf, so the message holds an unmodifiable list. The
 * Builder copy constructor takes it back with copyOf, so the builder can edit its own list. Build
 * checks the required result before the private constructor runs.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SearchUserInfoRsp extends Message
{
	public static final ByteString DEFAULT_FAILED_MSG = ByteString.EMPTY;
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final List<SearchUserInfo> DEFAULT_USER_INFO_LIST = Collections.emptyList();

	@ProtoField(tag = 3, type = Datatype.BYTES)
	public final ByteString failed_msg;

	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	/**
	 * REPEATED: the list may be empty, and each element is a SearchUserInfo with its own required
	 * base profile.
	 */
	@ProtoField(label = Label.REPEATED, tag = 2, messageType = SearchUserInfo.class)
	public final List<SearchUserInfo> user_info_list;

	public SearchUserInfoRsp(Integer result, List<SearchUserInfo> user_info_list, ByteString failed_msg)
	{
		this.result = result;
		this.user_info_list = immutableCopyOf(user_info_list);
		this.failed_msg = failed_msg;
	}

	private SearchUserInfoRsp(Builder builder)
	{
		this(builder.result, builder.user_info_list, builder.failed_msg);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof SearchUserInfoRsp))
			return false;
		SearchUserInfoRsp that = (SearchUserInfoRsp)other;
		return (equals(this.result, that.result)) && (equals(this.user_info_list, that.user_info_list)) && (equals(this.failed_msg, that.failed_msg));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.result != null ? this.result.hashCode() : 0);
			// a missing repeated field hashes as 1
			hash = hash * 37 + (this.user_info_list != null ? this.user_info_list.hashCode() : 1);
			// Example: result 2 with an empty list (List hashCode 1) and no failed_msg gives
			// (2*37+1)*37+0 = 2775.
			hash = hash * 37 + (this.failed_msg != null ? this.failed_msg.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<SearchUserInfoRsp>
	{
		public ByteString failed_msg;
		public Integer result;
		public List<SearchUserInfo> user_info_list;

		public Builder()
		{
		}

		public Builder(SearchUserInfoRsp message)
		{
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.user_info_list = SearchUserInfoRsp.copyOf(message.user_info_list);
			this.failed_msg = message.failed_msg;
		}

		public SearchUserInfoRsp build()
		{
			checkRequiredFields();
			return new SearchUserInfoRsp(this);
		}

		public Builder failed_msg(ByteString failed_msg)
		{
			this.failed_msg = failed_msg;
			return this;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		public Builder user_info_list(List<SearchUserInfo> user_info_list)
		{
			// checkForNulls rejects a list holding null elements here, when the list is set,
			// rather than at build.
			this.user_info_list = checkForNulls(user_info_list);
			return this;
		}
	}
}
