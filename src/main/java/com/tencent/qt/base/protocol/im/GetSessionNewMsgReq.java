/*
 * Describes a client request for new messages in a set of sessions as an immutable Wire protobuf
 * message: a required user id, optional open id, client type, game, area and platform ids, a role
 * id, and a repeated list of SessionID values. Callers fill the nested Builder. build() insists on
 * user_id, and then the private constructor copies the builder's fields, turning the list into an
 * unmodifiable copy. equals and hashCode cover all eight fields, with hashCode cached after its
 * first non-zero result.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetSessionNewMsgReq extends Message
{
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_ROLE_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);
	/**
	 * Default for the repeated field; Collections.emptyList() cannot be modified.
	 */
	public static final List<SessionID> DEFAULT_SESSION_ID_LIST = Collections.emptyList();

	/**
	 * 
	 * 用户id
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
	public final String user_id;

	/**
	 * 
	 * openid
	 */
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String open_id;

	/**
	 * 
	 * 客户端类型
	 */
	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer client_type;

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
	 * 会话ID列表
	 */
	@ProtoField(label = Label.REPEATED, tag = 7, messageType = SessionID.class)
	public final List<SessionID> session_id_list;

	/**
	 * 
	 * 角色id
	 */
	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String role_id;

	public GetSessionNewMsgReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id,
			Integer plat_id, List<SessionID> session_id_list, String role_id)
	{
		this.user_id = user_id;
		this.open_id = open_id;
		this.client_type = client_type;
		this.game_id = game_id;
		this.area_id = area_id;
		this.plat_id = plat_id;
		// Stores an unmodifiable copy, so later changes to the caller's or builder's list do not
		// show in the message, and the message's own list cannot be edited.
		this.session_id_list = immutableCopyOf(session_id_list);
		this.role_id = role_id;
	}

	private GetSessionNewMsgReq(Builder builder)
	{
		this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id, builder.plat_id,
				builder.session_id_list, builder.role_id);
		// Carries any unknown fields the builder holds into the message once all declared fields
		// are set.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (!(obj instanceof GetSessionNewMsgReq))
			return false;
		GetSessionNewMsgReq o = (GetSessionNewMsgReq) obj;
		return equals(user_id, o.user_id) && equals(open_id, o.open_id) && equals(client_type, o.client_type)
				&& equals(game_id, o.game_id) && equals(area_id, o.area_id) && equals(plat_id, o.plat_id)
				&& equals(session_id_list, o.session_id_list) && equals(role_id, o.role_id);
	}

	@Override
	public int hashCode()
	{
		int hashCode = this.hashCode;
		if (hashCode == 0)
		{
			hashCode = user_id != null ? user_id.hashCode() : 0;
			hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
			hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
			hashCode = hashCode * 37 + (game_id != null ? game_id.hashCode() : 0);
			hashCode = hashCode * 37 + (area_id != null ? area_id.hashCode() : 0);
			hashCode = hashCode * 37 + (plat_id != null ? plat_id.hashCode() : 0);
			// A null list adds 1, the same as an empty list's List.hashCode(), so null and empty
			// hash alike; with every field null the total is 37 (0 through plat_id, then 1 for the
			// list, then 1 * 37 + 0 for role_id).
			hashCode = hashCode * 37 + (session_id_list != null ? session_id_list.hashCode() : 1);
			hashCode = hashCode * 37 + (role_id != null ? role_id.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<GetSessionNewMsgReq>
	{
		public String user_id;
		public String open_id;
		public Integer client_type;
		public Integer game_id;
		public Integer area_id;
		public Integer plat_id;
		public List<SessionID> session_id_list;
		public String role_id;

		public Builder()
		{

		}

		public Builder(GetSessionNewMsgReq message)
		{
			super(message);
			if (message == null)
				return;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.client_type = message.client_type;
			this.game_id = message.game_id;
			this.area_id = message.area_id;
			this.plat_id = message.plat_id;
			// copyOf gives the builder its own mutable list, or null if the message had none, so
			// the builder can be edited without touching the built message.
			this.session_id_list = GetSessionNewMsgReq.copyOf(message.session_id_list);
			this.role_id = message.role_id;
		}

		/**
		 * 
		 * 用户id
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
		 * 客户端类型
		 */
		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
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
		 * 会话ID列表
		 */
		public Builder session_id_list(List<SessionID> session_id_list)
		{
			// checkForNulls throws here, at set time, if any element is null; the list itself is
			// kept as passed until build() copies it.
			this.session_id_list = checkForNulls(session_id_list);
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
		public GetSessionNewMsgReq build()
		{
			// Throws if user_id, the only required field, is null.
			checkRequiredFields();
			return new GetSessionNewMsgReq(this);
		}
	}
}
