/*
 * Holds one search request as a Wire protobuf message with fourteen final fields, tags 1 to 14, of
 * which only appid is required. Callers fill the nested Builder through chained setters and call
 * build(), which rejects a missing appid before the private constructor copies each builder field.
 * The public constructor takes the same values directly and skips that check. equals and hashCode
 * cover all fourteen fields, and the hash is cached in the inherited hashCode field once it is
 * computed.
 */
package com.tencent.qt.base.protocol.cf.lbscloudproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SearchPoiReq extends Message
{

	/**
	 * Unset fields stay null and nothing in this class reads these constants, so they only record
	 * the fallback value for each field; every scalar fallback is zero or an empty byte string.
	 */
	public static final Integer	DEFAULT_APPID			= Integer.valueOf(0);
	public static final ByteString	DEFAULT_KEYWORD			= ByteString.EMPTY;

	/**
	 * The enum fallback is REGION, whose wire number is 1.
	 */
	public static final boundary_types	DEFAULT_BOUNDARYTYPE	= boundary_types.REGION;

	public static final ByteString	DEFAULT_REGION			= ByteString.EMPTY;

	public static final Integer	DEFAULT_RADIUS	= Integer.valueOf(0);

	public static final ByteString	DEFAULT_TAGS	= ByteString.EMPTY;

	public static final ByteString	DEFAULT_FILTER	= ByteString.EMPTY;

	public static final ByteString	DEFAULT_ORDERBY			= ByteString.EMPTY;
	public static final Integer	DEFAULT_PAGE_SIZE		= Integer.valueOf(0);

	public static final Integer	DEFAULT_PAGE_INDEX		= Integer.valueOf(0);

	public static final ByteString	DEFAULT_POI_TABLE		= ByteString.EMPTY;

	public static final Integer	DEFAULT_SEQ				= Integer.valueOf(0);

	/**
	 * UINT32 is carried in a signed Integer, so wire values above 2147483647 read back as negative
	 * numbers; this is the one field that build() demands.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer				appid;

	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString				keyword;

	@ProtoField(tag = 3, type = Message.Datatype.ENUM)
	public final boundary_types	boundarytype;

	@ProtoField(tag = 4, type = Message.Datatype.BYTES)
	public final ByteString				region;

	/**
	 * With no type attribute, Wire takes the field's own class, Location, as a nested message
	 * type.
	 */
	@ProtoField(tag = 5)
	public final Location				location1;

	@ProtoField(tag = 6)
	public final Location				location2;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer				radius;

	@ProtoField(tag = 8, type = Message.Datatype.BYTES)
	public final ByteString				tags;

	@ProtoField(tag = 9, type = Message.Datatype.BYTES)
	public final ByteString				filter;

	@ProtoField(tag = 10, type = Message.Datatype.BYTES)
	public final ByteString				orderby;

	@ProtoField(tag = 11, type = Message.Datatype.UINT32)
	public final Integer				page_size;

	@ProtoField(tag = 12, type = Message.Datatype.UINT32)
	public final Integer				page_index;

	@ProtoField(tag = 13, type = Message.Datatype.BYTES)
	public final ByteString				poi_table;

	@ProtoField(tag = 14, type = Message.Datatype.UINT32)
	public final Integer				seq;

	/**
	 * This constructor stores the arguments as given, validates nothing and leaves appid free to
	 * be null; it also attaches no unknown fields.
	 */
	public SearchPoiReq(Integer appid, ByteString keyword, boundary_types boundarytype, ByteString region, Location location1, Location location2, Integer radius, ByteString tags, ByteString filter, ByteString orderby,
	                    Integer page_size, Integer page_index, ByteString poi_table, Integer seq)
	{
		this.appid = appid;
		this.keyword = keyword;
		this.boundarytype = boundarytype;
		this.region = region;
		this.location1 = location1;
		this.location2 = location2;
		this.radius = radius;
		this.tags = tags;
		this.filter = filter;
		this.orderby = orderby;
		this.page_size = page_size;
		this.page_index = page_index;
		this.poi_table = poi_table;
		this.seq = seq;
	}

	/**
	 * The this(...) call must come first; setBuilder then moves the builder's unknown fields onto
	 * the message so they survive re-encoding.
	 */
	private SearchPoiReq(Builder builder)
	{
		this(	builder.appid,
				builder.keyword,
				builder.boundarytype,
				builder.region,
				builder.location1,
				builder.location2,
				builder.radius,
				builder.tags,
				builder.filter,
				builder.orderby,
				builder.page_size,
				builder.page_index,
				builder.poi_table,
				builder.seq);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof SearchPoiReq))
		{
			return false;
		}
		SearchPoiReq o = (SearchPoiReq) obj;
		// The static Message.equals helper treats two nulls as equal, so an unset field matches
		// only another unset field; unknown fields are not compared.
		return ((equals(appid, o.appid))
		        && (equals(keyword, o.keyword))
		        && (equals(boundarytype, o.boundarytype))
		        && (equals(region, o.region))
		        && (equals(location1, o.location1))
		        && (equals(location2, o.location2))
		        && (equals(radius, o.radius))
		        && (equals(tags, o.tags))
		        && (equals(filter, o.filter))
		        && (equals(orderby, o.orderby))
		        && (equals(page_size, o.page_size))
		        && (equals(page_index, o.page_index))
		        && (equals(poi_table, o.poi_table)) && (equals(seq, o.seq)));
	}

	@Override
	public int hashCode()
	{
		// A cached 0 means not yet computed, so a message whose fields all hash to 0 is rehashed
		// on every call. Each step multiplies by 37: with appid 2, keyword 0 and the rest null,
		// the result is 2, then 74, then 74 times 37 for each later null field.
		int result = hashCode;
		if (result == 0)
		{
			result = (appid != null ? appid.hashCode() : 0);
			result = result * 37 + (keyword != null ? keyword.hashCode() : 0);
			result = result * 37 + (boundarytype != null ? boundarytype.hashCode() : 0);
			result = result * 37 + (region != null ? region.hashCode() : 0);
			result = result * 37 + (location1 != null ? location1.hashCode() : 0);
			result = result * 37 + (location2 != null ? location2.hashCode() : 0);
			result = result * 37 + (radius != null ? radius.hashCode() : 0);
			result = result * 37 + (tags != null ? tags.hashCode() : 0);
			result = result * 37 + (filter != null ? filter.hashCode() : 0);
			result = result * 37 + (orderby != null ? orderby.hashCode() : 0);
			result = result * 37 + (page_size != null ? page_size.hashCode() : 0);
			result = result * 37 + (page_index != null ? page_index.hashCode() : 0);
			result = result * 37 + (poi_table != null ? poi_table.hashCode() : 0);
			result = result * 37 + (seq != null ? seq.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Wire encodes the number from getValue(), not the ordinal: REGION is 1, RECTANGLE 2, NEARBY
	 * 3, and no constant has 0.
	 */
	public enum boundary_types
	implements ProtoEnum
	{

		REGION(1),

		RECTANGLE(2),

		NEARBY(3);

		private final int value;

		private boundary_types(int value)
		{
			this.value = value;
		}

		@Override
		public int getValue()
		{
			return value;
		}
	}

	/**
	 * Each field is public and mutable, so it can be set directly or through its setter; every
	 * setter returns this for chaining, and no value is checked until build().
	 */
	public static final class Builder
	extends Message.Builder<SearchPoiReq>
	{

		public Integer					appid;
		public ByteString				keyword;
		public boundary_types	boundarytype;
		public ByteString				region;
		public Location					location1;
		public Location					location2;
		public Integer					radius;
		public ByteString				tags;
		public ByteString				filter;
		public ByteString				orderby;
		public Integer					page_size;
		public Integer					page_index;
		public ByteString				poi_table;
		public Integer					seq;

		public Builder()
		{
		}

		/**
		 * super(message) copies the unknown fields, and a null message leaves an empty builder;
		 * the field values are copied as references, not cloned.
		 */
		public Builder(SearchPoiReq message)
		{
			super(message);
			if (message == null)
			{
				return;
			}
			this.appid = message.appid;
			this.keyword = message.keyword;
			this.boundarytype = message.boundarytype;
			this.region = message.region;
			this.location1 = message.location1;
			this.location2 = message.location2;
			this.radius = message.radius;
			this.tags = message.tags;
			this.filter = message.filter;
			this.orderby = message.orderby;
			this.page_size = message.page_size;
			this.page_index = message.page_index;
			this.poi_table = message.poi_table;
			this.seq = message.seq;
		}

		public Builder appid(Integer appid)
		{
			this.appid = appid;
			return this;
		}

		public Builder keyword(ByteString keyword)
		{
			this.keyword = keyword;
			return this;
		}

		public Builder boundarytype(boundary_types boundarytype)
		{
			this.boundarytype = boundarytype;
			return this;
		}

		public Builder region(ByteString region)
		{
			this.region = region;
			return this;
		}

		public Builder location1(Location location1)
		{
			this.location1 = location1;
			return this;
		}

		public Builder location2(Location location2)
		{
			this.location2 = location2;
			return this;
		}

		public Builder radius(Integer radius)
		{
			this.radius = radius;
			return this;
		}

		public Builder tags(ByteString tags)
		{
			this.tags = tags;
			return this;
		}

		public Builder filter(ByteString filter)
		{
			this.filter = filter;
			return this;
		}

		public Builder orderby(ByteString orderby)
		{
			this.orderby = orderby;
			return this;
		}

		public Builder page_size(Integer page_size)
		{
			this.page_size = page_size;
			return this;
		}

		public Builder page_index(Integer page_index)
		{
			this.page_index = page_index;
			return this;
		}

		public Builder poi_table(ByteString poi_table)
		{
			this.poi_table = poi_table;
			return this;
		}

		public Builder seq(Integer seq)
		{
			this.seq = seq;
			return this;
		}

		/**
		 * checkRequiredFields throws IllegalStateException when appid is null, so an incomplete
		 * request never reaches the constructor.
		 */
		public SearchPoiReq build()
		{
			checkRequiredFields();
			return new SearchPoiReq(this);
		}
	}
}
