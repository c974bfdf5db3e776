/*
 * Immutable protobuf message for one ranking entry: a rank, a string id, two counts, an update
 * time and two byte fields. The nested Builder gathers values through chained setters, and build()
 * passes them to the private constructor. No field is checked or defaulted here, so absent values
 * stay null.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 
 * 收集点排行
 * 
 */
public final class CollectPointRankElem extends Message
{
	public static final String DEFAULT_GAME_OPENID = ""; // S
	public static final Integer DEFAULT_RANK = Integer.valueOf(0); // I4
	public static final Integer DEFAULT_COLLECT_NUM = Integer.valueOf(0); // I4
	public static final Integer DEFAULT_COLLECT_POINT_NUM = Integer.valueOf(0); // I4
	public static final Integer DEFAULT_LAST_UPDATE_TIME = Integer.valueOf(0); // I4
	/**
	 * The two byte fields take ByteString.EMPTY as their default because they are declared BYTES,
	 * not STRING. This class never decodes any text they hold.
	 */
	public static final ByteString DEFAULT_HEAD_URL = ByteString.EMPTY; // S
	public static final ByteString DEFAULT_NICK_NAME = ByteString.EMPTY; // S

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer rank; // I4

	/**
	 * Only game_openid is a STRING field, which protobuf carries as UTF-8. head_url and nick_name
	 * below keep their raw bytes.
	 */
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String game_openid; // S

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer collect_num; // I4

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer collect_point_num; // I4

	/**
	 * last_update_time is a UINT32 held in an Integer, so values beyond Integer.MAX_VALUE read as
	 * negative numbers in Java.
	 */
	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer last_update_time; // I4

	@ProtoField(tag = 6, type = Datatype.BYTES)
	public final ByteString head_url; // S

	@ProtoField(tag = 7, type = Datatype.BYTES)
	public final ByteString nick_name; // S

	public CollectPointRankElem(Integer rank, String game_openid, Integer collect_num, Integer collect_point_num, Integer last_update_time, ByteString head_url, ByteString nick_name)
	{
		this.rank = rank;
		this.game_openid = game_openid;
		this.collect_num = collect_num;
		this.collect_point_num = collect_point_num;
		this.last_update_time = last_update_time;
		this.head_url = head_url;
		this.nick_name = nick_name;
	}

	private CollectPointRankElem(Builder builder)
	{
		// The arguments must stay in the public constructor's order, with rank first. Swapping two
		// Integer arguments still compiles but silently moves values between fields.
		this(builder.rank, builder.game_openid, builder.collect_num, builder.collect_point_num, builder.last_update_time, builder.head_url, builder.nick_name);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof CollectPointRankElem))
		{
			return false;
		}
		CollectPointRankElem other = (CollectPointRankElem) obj;
		// All seven fields must match, and two nulls count as equal. ByteString fields compare by
		// content, so two messages built from equal bytes in different buffers are equal.
		return (equals(rank, other.rank))
				&& (equals(game_openid, other.game_openid))
				&& (equals(collect_num, other.collect_num))
				&& (equals(collect_point_num, other.collect_point_num))
				&& (equals(last_update_time, other.last_update_time))
				&& (equals(head_url, other.head_url))
				&& (equals(nick_name, other.nick_name));
	}

	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			// Fields fold in tag order: each step multiplies the running result by 37 and adds the
			// next field's hash, or 0 for null. With seven fields the product wraps on int
			// overflow. Example: rank 1 and collect_num 5 reach (1*37+0)*37+5 = 1374 after three
			// steps. As elsewhere, a stored 0 counts as not yet computed.
			result = rank != null ? rank.hashCode() : 0;
			result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
			result = result * 37 + (collect_num != null ? collect_num.hashCode() : 0);
			result = result * 37 + (collect_point_num != null ? collect_point_num
					.hashCode() : 0);
			result = result * 37 + (last_update_time != null ? last_update_time
					.hashCode() : 0);
			result = result * 37 + (head_url != null ? head_url.hashCode() : 0);
			result = result * 37 + (nick_name != null ? nick_name.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CollectPointRankElem>
	{
		public Integer rank; // I4
		public String game_openid; // S
		public Integer collect_num; // I4
		public Integer collect_point_num; // I4
		public Integer last_update_time; // I4
		public ByteString head_url; // S
		public ByteString nick_name; // S

		public Builder()
		{
		}

		public Builder(CollectPointRankElem message)
		{
			// A null message leaves every field null.
			super(message);
			if (message == null)
			{
				return;
			}
			this.rank = message.rank;
			this.game_openid = message.game_openid;
			this.collect_num = message.collect_num;
			this.collect_point_num = message.collect_point_num;
			this.last_update_time = message.last_update_time;
			this.head_url = message.head_url;
			this.nick_name = message.nick_name;
		}

		public Builder rank(Integer rank)
		{
			this.rank = rank;
			return this;
		}

		public Builder game_openid(String game_openid)
		{
			this.game_openid = game_openid;
			return this;
		}

		public Builder collect_num(Integer collect_num)
		{
			this.collect_num = collect_num;
			return this;
		}

		public Builder collect_point_num(Integer collect_point_num)
		{
			this.collect_point_num = collect_point_num;
			return this;
		}

		public Builder last_update_time(Integer last_update_time)
		{
			this.last_update_time = last_update_time;
			return this;
		}

		public Builder head_url(ByteString head_url)
		{
			this.head_url = head_url;
			return this;
		}

		public Builder nick_name(ByteString nick_name)
		{
			this.nick_name = nick_name;
			return this;
		}

		/**
		 * build() applies no checks, so any of the seven fields may be null in the result.
		 */
		public CollectPointRankElem build()
		{
			return new CollectPointRankElem(this);
		}
	}
}
