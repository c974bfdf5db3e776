/*
 * Immutable Wire message describing one prize record with six required fields: two strings for the
 * record id and uuid, and four uint32 values. Callers fill the nested Builder through its
 * chainable setters, and build() checks that every field is set before the private constructor
 * passes the values to the public one. Equality compares all six fields in declaration order and
 * stops at the first mismatch. The hash is cached after first use.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GamePrizeInfo extends Message
{
	public static final String DEFAULT_RECORD_ID = "";
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_ITEM_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);
	public static final Integer DEFAULT_UIN = Integer.valueOf(0);

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 1)
	public final String record_id;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 2)
	public final String uuid;

	/**
	 * Wire holds uint32 in a Java Integer, so values above 2147483647 appear here as negative
	 * numbers; the same applies to item_id, timestamp and uin.
	 */
	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 3)
	public final Integer area_id;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 4)
	public final Integer item_id;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 5)
	public final Integer timestamp;

	@ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 6)
	public final Integer uin;

	public GamePrizeInfo(String record_id, String uuid, Integer area_id, Integer item_id, Integer timestamp, Integer uin)
	{
		this.record_id = record_id;
		this.uuid = uuid;
		this.area_id = area_id;
		this.item_id = item_id;
		this.timestamp = timestamp;
		this.uin = uin;
	}

	private GamePrizeInfo(Builder builder)
	{
		this(builder.record_id, builder.uuid, builder.area_id, builder.item_id, builder.timestamp, builder.uin);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof GamePrizeInfo))
			return false;
		GamePrizeInfo info = (GamePrizeInfo)other;
		return (equals(this.record_id, info.record_id)) && (equals(this.uuid, info.uuid)) && (equals(this.area_id, info.area_id)) && (equals(this.item_id, info.item_id)) && (equals(this.timestamp, info.timestamp)) && (equals(this.uin, info.uin));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		// Each field's hash is added and the sum multiplied by 37, except the last, which is only
		// added; int arithmetic wraps silently on overflow. For null record_id and uuid, area_id
		// 2, item_id 5, timestamp 0 and uin 3 the steps are 0, 0, 74, (74+5)*37 = 2923, 2923*37 =
		// 108151, then +3 = 108154.
		if (hash == 0)
		{
			hash = (this.record_id != null ? this.record_id.hashCode() : 0) * 37;
			hash = (hash + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37;
			hash = (hash + (this.area_id != null ? this.area_id.hashCode() : 0)) * 37;
			hash = (hash + (this.item_id != null ? this.item_id.hashCode() : 0)) * 37;
			hash = (hash + (this.timestamp != null ? this.timestamp.hashCode() : 0)) * 37;
			hash += (this.uin != null ? this.uin.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<GamePrizeInfo>
	{
		public String record_id;
		public String uuid;
		public Integer area_id;
		public Integer item_id;
		public Integer timestamp;
		public Integer uin;

		public Builder()
		{
		}

		/**
		 * Copies each field reference from the source; a null source yields an empty builder,
		 * which build() would reject.
		 */
		public Builder(GamePrizeInfo info)
		{
			super(info);
			if (info == null)
				return;
			this.record_id = info.record_id;
			this.uuid = info.uuid;
			this.area_id = info.area_id;
			this.item_id = info.item_id;
			this.timestamp = info.timestamp;
			this.uin = info.uin;
		}

		public Builder area_id(Integer area_id)
		{
			this.area_id = area_id;
			return this;
		}

		/**
		 * All six fields are required, so leaving any setter uncalled makes this fail rather than
		 * fill in a DEFAULT_ constant.
		 */
		public GamePrizeInfo build()
		{
			checkRequiredFields();
			return new GamePrizeInfo(this);
		}

		public Builder item_id(Integer item_id)
		{
			this.item_id = item_id;
			return this;
		}

		public Builder record_id(String record_id)
		{
			this.record_id = record_id;
			return this;
		}

		public Builder timestamp(Integer timestamp)
		{
			this.timestamp = timestamp;
			return this;
		}

		public Builder uin(Integer uin)
		{
			this.uin = uin;
			return this;
		}

		public Builder uuid(String uuid)
		{
			this.uuid = uuid;
			return this;
		}
	}
}
