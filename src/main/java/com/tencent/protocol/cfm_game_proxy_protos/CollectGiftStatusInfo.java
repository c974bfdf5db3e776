/*
 * Immutable protobuf message carrying three unsigned 32-bit numbers: a series, a gift and a gift
 * status. It is built either through the public constructor or through the nested Builder, whose
 * setters chain and whose build() hands every field to the private constructor. Values are stored
 * exactly as given, so an unset field stays null, and the DEFAULT_ constants are not applied
 * anywhere in this class.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 * 收集礼包状态
 * 
 */
public final class CollectGiftStatusInfo extends Message
{
	public static final Integer DEFAULT_SERIE_ID = Integer.valueOf(0); // I4
	public static final Integer DEFAULT_GIFT_ID = Integer.valueOf(0); // I4
	public static final Integer DEFAULT_GIFT_STATUS = Integer.valueOf(0); // I4

	/**
	 * Tag numbers fix each field's identity on the wire, so renumbering one breaks reading of
	 * already encoded data. A UINT32 held in an Integer shows values above Integer.MAX_VALUE as
	 * negative numbers.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer serie_id; // I4

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer gift_id; // I4

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer gift_status; // I4

	public CollectGiftStatusInfo(Integer serie_id, Integer gift_id, Integer gift_status)
	{
		this.serie_id = serie_id;
		this.gift_id = gift_id;
		this.gift_status = gift_status;
	}

	private CollectGiftStatusInfo(Builder builder)
	{
		this(builder.serie_id, builder.gift_id, builder.gift_status);
		setBuilder(builder);
	}

	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof CollectGiftStatusInfo))
		{
			return false;
		}
		CollectGiftStatusInfo other = (CollectGiftStatusInfo) obj;
		return (equals(serie_id, other.serie_id))
				&& (equals(gift_id, other.gift_id))
				&& (equals(gift_status, other.gift_status));
	}

	public int hashCode()
	{
		// A cached value of 0 means the hash has not been computed yet, so a message whose fields
		// hash to 0 is recomputed on every call. Example: serie_id 1, gift_id 2 and gift_status 3
		// give (1*37+2)*37+3 = 1446. A null field adds 0.
		int result = hashCode;
		if (result == 0)
		{
			result = serie_id != null ? serie_id.hashCode() : 0;
			result = result * 37 + (gift_id != null ? gift_id.hashCode() : 0);
			result = result * 37 + (gift_status != null ? gift_status.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CollectGiftStatusInfo>
	{
		public Integer serie_id; // I4
		public Integer gift_id; // I4
		public Integer gift_status; // I4

		public Builder()
		{
		}

		public Builder(CollectGiftStatusInfo message)
		{
			// With a null message, every field stays null, which is the same state the no-argument
			// constructor gives.
			super(message);
			if (message == null)
			{
				return;
			}
			this.serie_id = message.serie_id;
			this.gift_id = message.gift_id;
			this.gift_status = message.gift_status;
		}

		public Builder serie_id(Integer serie_id)
		{
			this.serie_id = serie_id;
			return this;
		}

		public Builder gift_id(Integer gift_id)
		{
			this.gift_id = gift_id;
			return this;
		}

		public Builder gift_status(Integer gift_status)
		{
			this.gift_status = gift_status;
			return this;
		}

		public CollectGiftStatusInfo build()
		{
			return new CollectGiftStatusInfo(this);
		}
	}
}
