/*
 * Immutable Wire message for a lottery request. It identifies the player by business type, uuid,
 * client type, area ID, area name and role name, and all six fields are REQUIRED. Callers fill the
 * Builder and call build(), which rejects any missing field before the private constructor assigns
 * the values; the public constructor skips that check. equals compares all six fields, and
 * hashCode folds them with a factor of 37 and caches the result.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 抽奖请求
 */
public final class LotteryReq extends Message
{

	public static final Integer DEFAULT_BIZ_TYPE = 0;

	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

	public static final Integer DEFAULT_CLIENT_TYPE = 0;

	public static final Integer DEFAULT_AREA_ID = 0;

	public static final String DEFAULT_AREA_NAME = "";

	public static final ByteString DEFAULT_ROLE_NAME = ByteString.EMPTY;

	/**
	 * 业务类型
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer biz_type;

	/**
	 * 玩家uuid
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
	public final ByteString uuid;

	/**
	 * 终端类型
	 */
	@ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer client_type;

	/**
	 * 区ID
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer area_id;

	/**
	 * 区名
	 */
	@ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
	public final String area_name;

	/**
	 * 角色名
	 */
	@ProtoField(tag = 6, type = Datatype.BYTES, label = Label.REQUIRED)
	public final ByteString role_name;

	/**
	 * No validation happens here: any argument may be null, even though all six fields are
	 * REQUIRED.
	 */
	public LotteryReq(Integer biz_type, ByteString uuid, Integer client_type, Integer area_id, String area_name, ByteString role_name)
	{
		this.biz_type = biz_type;
		this.uuid = uuid;
		this.client_type = client_type;
		this.area_id = area_id;
		// area_name is a STRING field held as a Java String, whereas role_name and uuid are BYTES
		// held as ByteString, so the two name fields arrive in different forms.
		this.area_name = area_name;
		this.role_name = role_name;
	}

	private LotteryReq(Builder builder)
	{
		this(builder.biz_type, builder.uuid, builder.client_type, builder.area_id, builder.area_name, builder.role_name);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof LotteryReq))
			return false;
		LotteryReq o = (LotteryReq) other;
		// Stops at the first differing field, checking biz_type first and role_name last.
		return equals(biz_type, o.biz_type) && equals(uuid, o.uuid) && equals(client_type, o.client_type) && equals(area_id, o.area_id) && equals(area_name, o.area_name) && equals(role_name, o.role_name);
	}

	@Override
	public int hashCode()
	{
		int hashCode = this.hashCode;
		// Zero doubles as "not yet computed". For biz_type=1, client_type=2, area_id=3 and the
		// other three fields null, the fold is ((((1*37+0)*37+2)*37+3)*37+0)*37+0 = 69449370.
		if (hashCode == 0)
		{
			hashCode = biz_type != null ? biz_type.hashCode() : 0;
			hashCode = hashCode * 37 + (uuid != null ? uuid.hashCode() : 0);
			hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
			hashCode = hashCode * 37 + (area_id != null ? area_id.hashCode() : 0);
			hashCode = hashCode * 37 + (area_name != null ? area_name.hashCode() : 0);
			hashCode = hashCode * 37 + (role_name != null ? role_name.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<LotteryReq>
	{

		public Integer biz_type;

		public ByteString uuid;

		public Integer client_type;

		public Integer area_id;

		public String area_name;

		public ByteString role_name;

		public Builder()
		{
		}

		/**
		 * Starts from an existing request so one field, such as area_id, can be changed without
		 * restating the rest; a null message gives an empty builder.
		 */
		public Builder(LotteryReq message)
		{
			super(message);
			if (message == null)
				return;
			this.biz_type = message.biz_type;
			this.uuid = message.uuid;
			this.client_type = message.client_type;
			this.area_id = message.area_id;
			this.area_name = message.area_name;
			this.role_name = message.role_name;
		}

		/**
		 * 业务类型
		 */
		public Builder biz_type(Integer biz_type)
		{
			this.biz_type = biz_type;
			return this;
		}

		/**
		 * 玩家uuid
		 */
		public Builder uuid(ByteString uuid)
		{
			this.uuid = uuid;
			return this;
		}

		/**
		 * 终端类型
		 */
		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
			return this;
		}

		/**
		 * 区ID
		 */
		public Builder area_id(Integer area_id)
		{
			this.area_id = area_id;
			return this;
		}

		/**
		 * 区名
		 */
		public Builder area_name(String area_name)
		{
			this.area_name = area_name;
			return this;
		}

		/**
		 * 角色名
		 */
		public Builder role_name(ByteString role_name)
		{
			this.role_name = role_name;
			return this;
		}

		@Override
		public LotteryReq build()
		{
			// Fails if any of the six fields is still null.
			checkRequiredFields();
			return new LotteryReq(this);
		}
	}

}
