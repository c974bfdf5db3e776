/*
 * Defines an immutable Wire protobuf message for one purchase entry: a prop's numeric id, its name
 * as raw bytes, a code, a price, a type value and begin/end strings. A record is made either
 * through the public constructor or by setting fields on the nested Builder and calling build().
 * build() goes through the private constructor, which also keeps the builder's unknown fields.
 * equals and hashCode cover all seven fields, and the hash is cached in the inherited hashCode
 * field once it has been computed.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExpenseRecord extends Message
{
	public static final Long		DEFAULT_PROPS_ID		= Long.valueOf(0L);
	public static final String		DEFAULT_PROPS_CODE		= "";
	public static final Integer		DEFAULT_PROPS_PRICE		= Integer.valueOf(0);
	public static final Integer		DEFAULT_TYPE			= Integer.valueOf(0);
	public static final String		DEFAULT_BEGIN			= "";
	public static final String		DEFAULT_END				= "";
	/**
	 * The name is held as raw bytes (BYTES, tag 2), so this message does no text decoding and any
	 * decoding is left to the reader.
	 */
	public static final ByteString	DEFAULT_PROPS_NAME		= ByteString.EMPTY;
	/**
	 * Tag numbers, not declaration order, define the wire layout, so changing one breaks
	 * compatibility with data already encoded. A UINT64 is held in a signed Long, so values above
	 * Long.MAX_VALUE read back as negative.
	 */
	@ProtoField(type = Datatype.UINT64, tag = 1)
	public final Long				props_id;
	@ProtoField(type = Datatype.BYTES, tag = 2)
	public final ByteString			props_name;
	@ProtoField(type = Datatype.STRING, tag = 3)
	public final String				props_code;
	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer			props_price;
	@ProtoField(type = Datatype.UINT32, tag = 5)
	public final Integer			type;
	@ProtoField(type = Datatype.STRING, tag = 6)
	public final String				begin;
	@ProtoField(type = Datatype.STRING, tag = 7)
	public final String				end;
	
	public ExpenseRecord(Long props_id, ByteString props_name, String props_code, Integer props_price, Integer type, String begin, String end)
	{
		this.props_id = props_id;
		this.props_name = props_name;
		this.props_code = props_code;
		this.props_price = props_price;
		this.type = type;
		this.begin = begin;
		this.end = end;
	}
	
	/**
	 * Only Builder.build() calls this constructor; setBuilder moves the builder's unknown fields
	 * onto the new message.
	 */
	private ExpenseRecord(Builder builder)
	{
		this(builder.props_id, builder.props_name, builder.props_code, builder.props_price, builder.type, builder.begin, builder.end);
		setBuilder(builder);
	}
	
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		
		if (!(obj instanceof ExpenseRecord)) return false;
		ExpenseRecord other = (ExpenseRecord) obj;
		// The inherited equals helper treats two nulls as equal, so an unset field only matches
		// another unset field.
		return equals(this.props_id, other.props_id) && equals(this.props_name, other.props_name) && equals(this.props_code, other.props_code) && equals(this.props_price, other.props_price) && equals(this.type, other.type) && equals(this.begin, other.begin) && equals(this.end, other.end);
	}
	
	public int hashCode()
	{
		int result = this.hashCode;
		// Zero means the hash is not yet computed, so a record whose hash really is 0 is
		// recomputed on every call. Example: props_id 2 with every other field null gives 2 *
		// 37^6, which overflows int and wraps to 836485522.
		if (result == 0)
		{
			result = this.props_id != null ? this.props_id.hashCode() : 0;
			result = result * 37 + (this.props_name != null ? this.props_name.hashCode() : 0);
			result = result * 37 + (this.props_code != null ? this.props_code.hashCode() : 0);
			result = result * 37 + (this.props_price != null ? this.props_price.hashCode() : 0);
			result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
			result = result * 37 + (this.begin != null ? this.begin.hashCode() : 0);
			result = result * 37 + (this.end != null ? this.end.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}
	
	public static final class Builder extends Message.Builder<ExpenseRecord>
	{
		public Long		props_id;
		public ByteString	props_name;
		public String	props_code;
		public Integer	props_price;
		public Integer	type;
		public String	begin;
		public String	end;
		
		public Builder()
		{
		}
		
		/**
		 * Supports copy-and-modify from an existing record; a null message leaves every field
		 * null.
		 */
		public Builder(ExpenseRecord message)
		{
			super(message);
			if (message == null) return;
			this.props_id = message.props_id;
			this.props_name = message.props_name;
			this.props_code = message.props_code;
			this.props_price = message.props_price;
			this.type = message.type;
			this.begin = message.begin;
			this.end = message.end;
		}
		
		public Builder props_id(Long props_id)
		{
			this.props_id = props_id;
			return this;
		}
		
		public Builder props_name(ByteString props_name)
		{
			this.props_name = props_name;
			return this;
		}
		
		public Builder props_code(String props_code)
		{
			this.props_code = props_code;
			return this;
		}
		
		public Builder props_price(Integer props_price)
		{
			this.props_price = props_price;
			return this;
		}
		
		public Builder type(Integer type)
		{
			this.type = type;
			return this;
		}
		
		public Builder begin(String begin)
		{
			this.begin = begin;
			return this;
		}
		
		public Builder end(String end)
		{
			this.end = end;
			return this;
		}
		
		/**
		 * No field is required, so build() never fails, and unset fields stay null rather than
		 * taking the DEFAULT_ constants.
		 */
		public ExpenseRecord build()
		{
			return new ExpenseRecord(this);
		}
	}
}
