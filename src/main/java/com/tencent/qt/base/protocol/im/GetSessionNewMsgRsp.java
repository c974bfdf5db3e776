/*
 * Carries the reply to a new-session-messages request as an immutable Wire protobuf message: a
 * required numeric result, optional error bytes, game, area and platform ids, the user, open and
 * role ids, and a repeated list of SessionMsg entries. The nested Builder gathers values, build()
 * checks that result is set, and the private constructor copies them, freezing the list into an
 * unmodifiable copy. Builder(message) goes the other way, giving an editable copy of a received
 * reply. equals compares all nine fields, and hashCode caches its first non-zero result.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetSessionNewMsgRsp extends Message
{
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_ROLE_ID = "";
	public static final String DEFAULT_USER_ID = "";
	/**
	 * Defaults for readers; no constructor substitutes them, so an absent optional field is null
	 * in the message.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

	public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
	public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);
	public static final List<SessionMsg> DEFAULT_SESSION_MSG_LIST = Collections.emptyList();

	/**
	 * REQUIRED, so build() fails while this is null; declared UINT32 but held as a signed Integer,
	 * so values past Integer.MAX_VALUE come back negative.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	/**
	 * 
	 * 错误信息
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString err_msg;

	/**
	 * 
	 * 游戏ID
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer game_id;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer area_id;

	/**
	 * 
	 * 平台
	 */
	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer plat_id;

	/**
	 * 
	 * 会话消息列表
	 */
	@ProtoField(label = Label.REPEATED, tag = 7, messageType = SessionMsg.class)
	public final List<SessionMsg> session_msg_list;

	/**
	 * 
	 * 用户ID
	 */
	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String user_id;

	/**
	 * 
	 * openid
	 */
	@ProtoField(tag = 9, type = Datatype.STRING)
	public final String open_id;

	/**
	 * 
	 * 角色id
	 */
	@ProtoField(tag = 10, type = Datatype.STRING)
	public final String role_id;

	/**
	 * Performs no required-field check, unlike build(); only the list is copied, and the other
	 * arguments are stored as given.
	 */
	public GetSessionNewMsgRsp(Integer result, ByteString err_msg, Integer game_id, Integer area_id, Integer plat_id,
			List<SessionMsg> session_msg_list, String user_id, String open_id, String role_id)
	{
		this.result = result;
		this.err_msg = err_msg;
		this.game_id = game_id;
		this.area_id = area_id;
		this.plat_id = plat_id;
		// Unmodifiable copy: later edits to the caller's list are not seen, and any attempt to
		// change session_msg_list fails.
		this.session_msg_list = immutableCopyOf(session_msg_list);
		this.user_id = user_id;
		this.open_id = open_id;
		this.role_id = role_id;
	}

	private GetSessionNewMsgRsp(Builder builder)
	{
		this(builder.result, builder.err_msg, builder.game_id, builder.area_id, builder.plat_id,
				builder.session_msg_list, builder.user_id, builder.open_id, builder.role_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof GetSessionNewMsgRsp))
			return false;
		GetSessionNewMsgRsp o = (GetSessionNewMsgRsp) obj;
		return equals(result, o.result) && equals(err_msg, o.err_msg) && equals(game_id, o.game_id)
				&& equals(area_id, o.area_id) && equals(plat_id, o.plat_id)
				&& equals(session_msg_list, o.session_msg_list) && equals(user_id, o.user_id)
				&& equals(open_id, o.open_id) && equals(role_id, o.role_id);
	}

	@Override
	public int hashCode()
	{
		int hashCode = this.hashCode;
		if (hashCode == 0)
		{
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			hashCode = hashCode * 37 + (game_id != null ? game_id.hashCode() : 0);
			hashCode = hashCode * 37 + (area_id != null ? area_id.hashCode() : 0);
			hashCode = hashCode * 37 + (plat_id != null ? plat_id.hashCode() : 0);
			// A null list adds 1, matching the hash of an empty list, so a null and an empty
			// session_msg_list hash alike; with every field null the total is 50653, because the
			// list's 1 is then multiplied by 37 three times, once each for user_id, open_id and
			// role_id.
			hashCode = hashCode * 37 + (session_msg_list != null ? session_msg_list.hashCode() : 1);
			hashCode = hashCode * 37 + (user_id != null ? user_id.hashCode() : 0);
			hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
			hashCode = hashCode * 37 + (role_id != null ? role_id.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetSessionNewMsgRsp>
	{
		public Integer result;
		public ByteString err_msg;
		public Integer game_id;
		public Integer area_id;
		public Integer plat_id;
		public List<SessionMsg> session_msg_list;
		public String user_id;
		public String open_id;
		public String role_id;

		public Builder()
		{

		}

		public Builder(GetSessionNewMsgRsp message)
		{
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.err_msg = message.err_msg;
			this.game_id = message.game_id;
			this.area_id = message.area_id;
			this.plat_id = message.plat_id;
			// Gives the builder a separate mutable list (null if the message had none), so
			// appending to it leaves the original reply unchanged.
			this.session_msg_list = GetSessionNewMsgRsp.copyOf(message.session_msg_list);
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.role_id = message.role_id;
		}

		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}

		/**
		 * 
		 * 错误信息
		 */
		public Builder err_msg(ByteString err_msg)
		{
			this.err_msg = err_msg;
			return this;
		}

		/**
		 * 
		 * 游戏ID
		 */
		public Builder game_id(Integer game_id)
		{
			this.game_id = game_id;
			return this;
		}

		public Builder area_id(Integer area_id)
		{
			this.area_id = area_id;
			return this;
		}

		/**
		 * 
		 * 平台
		 */
		public Builder plat_id(Integer plat_id)
		{
			this.plat_id = plat_id;
			return this;
		}

		/**
		 * 
		 * 会话消息列表
		 */
		public Builder session_msg_list(List<SessionMsg> session_msg_list)
		{
			// Throws at once if any element is null; the caller's list is kept as is until build()
			// copies it.
			this.session_msg_list = checkForNulls(session_msg_list);
			return this;
		}

		/**
		 * 
		 * 用户ID
		 */
		public Builder user_id(String user_id)
		{
			this.user_id = user_id;
			return this;
		}

		/**
		 * 
		 * openid
		 */
		public Builder open_id(String open_id)
		{
			this.open_id = open_id;
			return this;
		}

		/**
		 * 
		 * 角色id
		 */
		public Builder role_id(String role_id)
		{
			this.role_id = role_id;
			return this;
		}

		@Override
		public GetSessionNewMsgRsp build()
		{
			// Fails with an exception while result is still null, before any message exists.
			checkRequiredFields();
			return new GetSessionNewMsgRsp(this);
		}
	}
}
