/*
 * Defines an immutable Wire protobuf message for a card, with numeric id, level, price and status,
 * several byte-string texts and URLs, and two nested messages, property_info and effect_info,
 * declared inside it. Values are collected in the mutable CardSettings.Builder, whose build()
 * passes them to the private constructor; that constructor assigns every field and then calls
 * setBuilder. In all three message types, equals and hashCode walk every declared field in
 * declaration order, and hashCode caches its result in the inherited hashCode field. No field is
 * marked required, so no build() in this file checks for missing values.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CardSettings extends Message
{

	/**
	 * These defaults are never applied by the constructors: an unset field stays null, and readers
	 * must fall back to these constants themselves.
	 */
	public static final Integer DEFAULT_CARD_ID = Integer.valueOf(0);
	public static final ByteString DEFAULT_CARD_NAME = ByteString.EMPTY;
	public static final Integer DEFAULT_CARD_LEVEL = Integer.valueOf(0);
	public static final Integer DEFAULT_CARD_PRICE = Integer.valueOf(0);
	public static final ByteString DEFAULT_CARD_PIC_URL = ByteString.EMPTY;
	public static final Integer DEFAULT_GOODS_TYPE_STATUS = Integer.valueOf(0);
	public static final ByteString DEFAULT_CARD_INTRODUCTION = ByteString.EMPTY;
	public static final ByteString DEFAULT_CARD_MODEL_URL = ByteString.EMPTY;
	public static final ByteString DEFAULT_CARD_CHARTLET_URL = ByteString.EMPTY;

	/**
	 * Tag numbers are the protobuf field numbers on the wire, so changing or reusing one breaks
	 * decoding with peers that keep the old numbering. UINT32 values are held in a signed Integer,
	 * so anything above Integer.MAX_VALUE, such as 4294967295, reads here as -1.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32)
	public final Integer card_id;

	/**
	 * BYTES fields stay raw ByteString rather than String, so any text encoding is left to the
	 * caller.
	 */
	@ProtoField(tag=2, type=Message.Datatype.BYTES)
	public final ByteString card_name;

	@ProtoField(tag=3, type=Message.Datatype.UINT32)
	public final Integer card_level;

	@ProtoField(tag=4, type=Message.Datatype.UINT32)
	public final Integer card_price;

	@ProtoField(tag=5, type=Message.Datatype.BYTES)
	public final ByteString card_pic_url;

	/**
	 * No type is given for message fields; Wire takes it from the Java field type, here the nested
	 * property_info.
	 */
	@ProtoField(tag=6)
	public final property_info property;

	@ProtoField(tag=7)
	public final effect_info effect;

	@ProtoField(tag=8, type=Message.Datatype.UINT32)
	public final Integer goods_type_status;

	@ProtoField(tag=9, type=Message.Datatype.BYTES)
	public final ByteString card_introduction;

	@ProtoField(tag=10, type=Message.Datatype.BYTES)
	public final ByteString card_model_url;

	@ProtoField(tag=11, type=Message.Datatype.BYTES)
	public final ByteString card_chartlet_url;

	/**
	 * Stores each argument as given, nulls included, with no defaults and no validation.
	 */
	public CardSettings(Integer card_id, ByteString card_name, Integer card_level, Integer card_price, ByteString card_pic_url, property_info property, effect_info effect, Integer goods_type_status, ByteString card_introduction, ByteString card_model_url, ByteString card_chartlet_url)
	{
		this.card_id = card_id;
		this.card_name = card_name;
		this.card_level = card_level;
		this.card_price = card_price;
		this.card_pic_url = card_pic_url;
		this.property = property;
		this.effect = effect;
		this.goods_type_status = goods_type_status;
		this.card_introduction = card_introduction;
		this.card_model_url = card_model_url;
		this.card_chartlet_url = card_chartlet_url;
	}

	/**
	 * Only Builder.build() calls this constructor. setBuilder runs after the field assignment and
	 * hands the builder to the Wire base class, so state it keeps beyond the declared fields, such
	 * as unknown fields, carries over.
	 */
	private CardSettings(Builder builder)
	{
		this(builder.card_id, builder.card_name, builder.card_level, builder.card_price, builder.card_pic_url, builder.property, builder.effect, builder.goods_type_status, builder.card_introduction, builder.card_model_url, builder.card_chartlet_url);
		setBuilder(builder);
	}

	/**
	 * The same instance is equal at once. Otherwise the other object must be a CardSettings, so
	 * null or another type gives false, and all eleven fields must match under Message.equals,
	 * which counts two nulls as equal and compares the nested property and effect through their
	 * own equals.
	 */
	public boolean equals(Object obj)
	{
		boolean result;
		if (obj == this)
		{
			result = true;
		}
		else
		{
			if ((obj instanceof CardSettings))
			{
				CardSettings localCardSettings = (CardSettings)obj;
				// The && chain stops at the first field that differs, and the fields are checked
				// in declaration order.
				if ((equals(this.card_id, localCardSettings.card_id)) && (equals(this.card_name, localCardSettings.card_name)) && (equals(this.card_level, localCardSettings.card_level)) && (equals(this.card_price, localCardSettings.card_price)) && (equals(this.card_pic_url, localCardSettings.card_pic_url)) && (equals(this.property, localCardSettings.property)) && (equals(this.effect, localCardSettings.effect)) && (equals(this.goods_type_status, localCardSettings.goods_type_status)) && (equals(this.card_introduction, localCardSettings.card_introduction)) && (equals(this.card_model_url, localCardSettings.card_model_url)) && (equals(this.card_chartlet_url, localCardSettings.card_chartlet_url)))
				{
					result = true;
				}
				else
				{
					result = false;
				}
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	public int hashCode()
	{
		// A zero in the inherited cache means not yet computed. If the combined value is itself 0,
		// it is simply recomputed on each call, which gives the same answer because every field is
		// final.
		int hashCode = this.hashCode;
		if (hashCode == 0)
		{
			// The hash is built as h = h * 37 + fieldHash over all eleven fields in declaration
			// order. A null field adds 0, and int overflow wraps silently.
			int hash_card_id = (this.card_id != null ? this.card_id.hashCode() : 0);
			// Example: card_id 2 and a null card_name give 2 * 37 + 0 = 74 at this step, because
			// Integer.hashCode returns the value itself.
			int hash_card_name = hash_card_id * 37 + (this.card_name != null ? this.card_name.hashCode() : 0);
			int hash_card_level = hash_card_name * 37 + (this.card_level != null ? this.card_level.hashCode() : 0);
			int hash_card_price = hash_card_level * 37 + (this.card_price != null ? this.card_price.hashCode() : 0);
			int hash_card_pic_url = hash_card_price * 37 + (this.card_pic_url != null ? this.card_pic_url.hashCode() : 0);
			int hash_property = hash_card_pic_url * 37 + (this.property != null ? this.property.hashCode() : 0);
			int hash_effect = hash_property * 37 + (this.effect != null ?this.effect.hashCode() : 0);
			int hash_goods_type_status = hash_effect * 37 + (this.goods_type_status != null ? this.goods_type_status.hashCode() : 0);
			int hash_card_introduction = hash_goods_type_status * 37 + (this.card_introduction != null ? this.card_introduction.hashCode() : 0);
			int hash_card_model_url = hash_card_introduction * 37 + (this.card_model_url != null ? this.card_model_url.hashCode() : 0);
			hashCode = hash_card_model_url * 37 + (this.card_chartlet_url != null ? this.card_chartlet_url.hashCode() : 0);
			// Later calls return this cached value without rehashing the nested messages.
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	/**
	 * Every field starts null and can be set directly or through the chained setters, each of
	 * which only stores its argument and returns this.
	 */
	public static final class Builder extends Message.Builder<CardSettings>
	{
		public Integer card_id;
		public ByteString card_name;
		public Integer card_level;
		public Integer card_price;
		public ByteString card_pic_url;
		public property_info property;
		public effect_info effect;
		public Integer goods_type_status;
		public ByteString card_introduction;
		public ByteString card_model_url;
		public ByteString card_chartlet_url;

		public Builder()
		{
		}

		/**
		 * Nothing is required, so build() succeeds even on an empty builder, and unset fields
		 * become null in the message.
		 */
		public CardSettings build()
		{
			return new CardSettings(this);
		}

		/**
		 * Starts from an existing card so that one field can be changed on what is otherwise an
		 * immutable value. A null argument leaves every field null. The nested property and effect
		 * are assigned by reference, which is fine because they are immutable messages too.
		 */
		public Builder(CardSettings card)
		{
			super(card);
			if (card != null)
			{
				this.card_id = card.card_id;
				this.card_name = card.card_name;
				this.card_level = card.card_level;
				this.card_price = card.card_price;
				this.card_pic_url = card.card_pic_url;
				this.property = card.property;
				this.effect = card.effect;
				this.goods_type_status = card.goods_type_status;
				this.card_introduction = card.card_introduction;
				this.card_model_url = card.card_model_url;
				this.card_chartlet_url = card.card_chartlet_url;
			}
		}

		/**
		 * Returns the builder so calls chain, e.g. new Builder().card_id(3).card_level(1).build().
		 */
		public Builder card_id(Integer card_id)
		{
			this.card_id = card_id;
			return this;
		}

		public Builder card_name(ByteString card_name)
		{
			this.card_name = card_name;
			return this;
		}

		public Builder card_level(Integer card_level)
		{
			this.card_level = card_level;
			return this;
		}

		public Builder card_price(Integer card_price)
		{
			this.card_price = card_price;
			return this;
		}

		public Builder card_pic_url(ByteString card_pic_url)
		{
			this.card_pic_url = card_pic_url;
			return this;
		}

		/**
		 * Expects a property_info that has already been built with property_info.Builder.
		 */
		public Builder property(property_info property)
		{
			this.property = property;
			return this;
		}

		/**
		 * Expects an effect_info that has already been built with effect_info.Builder.
		 */
		public Builder effect(effect_info effect)
		{
			this.effect = effect;
			return this;
		}

		public Builder goods_type_status(Integer goods_type_status)
		{
			this.goods_type_status = goods_type_status;
			return this;
		}

		public Builder card_introduction(ByteString card_introduction)
		{
			this.card_introduction = card_introduction;
			return this;
		}

		public Builder card_model_url(ByteString card_model_url)
		{
			this.card_model_url = card_model_url;
			return this;
		}

		public Builder card_chartlet_url(ByteString card_chartlet_url)
		{
			this.card_chartlet_url = card_chartlet_url;
			return this;
		}
	}

	/**
	 * Nested message for one property entry, holding a UINT32 id and raw detail bytes, with the
	 * same builder, equals and cached-hash pattern as the outer card.
	 */
	public static final class property_info extends Message
	{

		public static final Integer DEFAULT_PROPERTY_ID = Integer.valueOf(0);
		public static final ByteString DEFAULT_PROPERTY_DETAIL = ByteString.EMPTY;

		@ProtoField(tag = 1, type = Message.Datatype.UINT32)
		public final Integer property_id;

		@ProtoField(tag = 2, type = Message.Datatype.BYTES)
		public final ByteString property_detail;

		public property_info(Integer property_id, ByteString property_detail)
		{
			this.property_id = property_id;
			this.property_detail = property_detail;
		}

		/**
		 * As in the outer message, setBuilder follows the field assignment.
		 */
		private property_info(Builder builder)
		{
			this(builder.property_id, builder.property_detail);
			setBuilder(builder);
		}

		public boolean equals(Object obj)
		{
			boolean result;
			if (obj == this)
			{
				result = true;
			}
			else
			{
				// A null argument or another type fails this test, so the result is false.
				if ((obj instanceof property_info))
				{
					property_info localproperty_info = (property_info)obj;
					if ((equals(this.property_id, localproperty_info.property_id)) && (equals(this.property_detail, localproperty_info.property_detail)))
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
				else
				{
					result = false;
				}
			}
			return result;
		}

		/**
		 * Example: property_id 5 and a null property_detail hash to 5 * 37 + 0 = 185.
		 */
		public int hashCode()
		{
			int hashCode = this.hashCode;
			if (hashCode == 0)
			{
				int hash_property_id = (this.property_id != null ? this.property_id.hashCode() : 0);
				hashCode = hash_property_id * 37 + (this.property_detail != null ? this.property_detail.hashCode() : 0);
				this.hashCode = hashCode;
			}
			return hashCode;
		}

		public static final class Builder extends Message.Builder<property_info>
		{
			public Integer property_id;
			public ByteString property_detail;

			public Builder()
			{
			}

			/**
			 * Neither field is required, so an empty builder yields a property_info with both
			 * fields null.
			 */
			public property_info build()
			{
				return new property_info(this);
			}

			/**
			 * A null source leaves both fields null.
			 */
			public Builder(property_info property)
			{
				super(property);
				if (property != null)
				{
					this.property_id = property.property_id;
					this.property_detail = property.property_detail;
				}
			}

			public Builder property_id(Integer property_id)
			{
				this.property_id = property_id;
				return this;
			}

			public Builder property_detail(ByteString property_detail)
			{
				this.property_detail = property_detail;
				return this;
			}
		}
	}

	/**
	 * Nested message for one effect entry, holding a UINT32 id, raw detail bytes and a UINT32
	 * value under tags 1 to 3.
	 */
	public static final class effect_info extends Message
	{

		public static final Integer DEFAULT_EFFECT_ID = Integer.valueOf(0);
		public static final ByteString DEFAULT_EFFECT_DETAIL = ByteString.EMPTY;
		public static final Integer DEFAULT_EFFECT_VALUE = Integer.valueOf(0);

		@ProtoField(tag = 1, type = Message.Datatype.UINT32)
		public final Integer effect_id;

		@ProtoField(tag = 2, type = Message.Datatype.BYTES)
		public final ByteString effect_detail;

		@ProtoField(tag = 3, type = Message.Datatype.UINT32)
		public final Integer effect_value;

		public effect_info(Integer effect_id, ByteString effect_detail, Integer effect_value)
		{
			this.effect_id = effect_id;
			this.effect_detail = effect_detail;
			this.effect_value = effect_value;
		}

		/**
		 * Only Builder.build() calls this constructor; setBuilder comes after the field
		 * assignment, as in the outer message.
		 */
		private effect_info(Builder builder)
		{
			this(builder.effect_id, builder.effect_detail, builder.effect_value);
			setBuilder(builder);
		}

		public boolean equals(Object obj)
		{
			boolean result;
			if (obj == this)
			{
				result = true;
			}
			else
			{
				if ((obj instanceof effect_info))
				{
					effect_info localeffect_info = (effect_info)obj;
					// All three fields must match; two nulls count as equal.
					if ((equals(this.effect_id, localeffect_info.effect_id)) && (equals(this.effect_detail, localeffect_info.effect_detail)) && (equals(this.effect_value, localeffect_info.effect_value)))
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
				else
				{
					result = false;
				}
			}
			return result;
		}

		/**
		 * Example: effect_id 1, a null effect_detail and effect_value 2 give (1 * 37 + 0) * 37 + 2
		 * = 1371.
		 */
		public int hashCode()
		{
			int hashCode = this.hashCode;
			if (hashCode == 0)
			{
				int hash_effect_id = (this.effect_id != null ? this.effect_id.hashCode() : 0);
				int hash_effect_detail = hash_effect_id * 37 + (this.effect_detail != null ? this.effect_detail.hashCode() : 0);
				hashCode = hash_effect_detail * 37 + (this.effect_value != null ? this.effect_value.hashCode() : 0);
				this.hashCode = hashCode;
			}
			return hashCode;
		}

		public static final class Builder extends Message.Builder<effect_info>
		{
			public Integer effect_id;
			public ByteString effect_detail;
			public Integer effect_value;

			public Builder()
			{
			}

			/**
			 * No required fields, so build() never fails here.
			 */
			public effect_info build()
			{
				return new effect_info(this);
			}

			/**
			 * A null source leaves all three fields null.
			 */
			public Builder(effect_info effect)
			{
				super(effect);
				if (effect != null)
				{
					this.effect_id = effect.effect_id;
					this.effect_detail = effect.effect_detail;
					this.effect_value = effect.effect_value;
				}
			}

			public Builder effect_id(Integer effect_id)
			{
				this.effect_id = effect_id;
				return this;
			}

			public Builder effect_detail(ByteString effect_detail)
			{
				this.effect_detail = effect_detail;
				return this;
			}

			public Builder effect_value(Integer effect_value)
			{
				this.effect_value = effect_value;
				return this;
			}
		}
	}
}
