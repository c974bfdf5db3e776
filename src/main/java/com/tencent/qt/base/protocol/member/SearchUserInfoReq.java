/*
 * Carries a search request as an immutable Wire protobuf message, with a required search type, key
 * bytes and client type, plus an optional 64-bit openappid. The fields are declared out of tag
 * order, but the constructor, equals, hashCode and the Builder copy constructor all walk them in
 * tag order 1 to 4. A Builder is filled through chained setters, and build refuses to produce a
 * message while any REQUIRED field is null. The DEFAULT_ constants give the zero or empty values
 * for unset fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SearchUserInfoReq extends Message
{
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Long DEFAULT_OPENAPPID = Long.valueOf(0L);
	/**
	 * Set in the static block below rather than inline. Static initialisers run in textual order,
	 * so it is ready before the class can be used.
	 */
	public static final Integer DEFAULT_SEARCH_TYPE;
	public static final ByteString DEFAULT_KEY_VALUE = ByteString.EMPTY;

	/**
	 * UINT32 is held in a signed Integer, so wire values above 2147483647 read back as negative
	 * numbers.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT32)
	public final Integer client_type;

	@ProtoField(tag = 4, type = Datatype.UINT64)
	public final Long openappid;

	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
	public final ByteString key_value;

	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer search_type;

	/**
	 * Parameters follow tag numbers, not field declaration order: search_type is tag 1, key_value
	 * 2, client_type 3, openappid 4.
	 */
	public SearchUserInfoReq(Integer search_type, ByteString key_value, Integer client_type, Long openappid)
	{
		this.search_type = search_type;
		this.key_value = key_value;
		this.client_type = client_type;
		this.openappid = openappid;
	}

	private SearchUserInfoReq(Builder builder)
	{
		this(builder.search_type, builder.key_value, builder.client_type, builder.openappid);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof SearchUserInfoReq))
			return false;
		SearchUserInfoReq that = (SearchUserInfoReq)other;
		return (equals(this.search_type, that.search_type)) && (equals(this.key_value, that.key_value)) && (equals(this.client_type, that.client_type)) && (equals(this.openappid, that.openappid));
	}

	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			hash = (this.search_type != null ? this.search_type.hashCode() : 0);
			hash = hash * 37 + (this.key_value != null ? this.key_value.hashCode() : 0);
			hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
			// Example: search_type 1, key_value null, client_type 2 and openappid 0L give
			// ((1*37+0)*37+2)*37+0 = 50727.
			hash = hash * 37 + (this.openappid != null ? this.openappid.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	static
	{
		DEFAULT_SEARCH_TYPE = Integer.valueOf(0);
	}

	public static final class Builder extends Message.Builder<SearchUserInfoReq>
	{
		public Integer client_type;
		public Long openappid;
		public ByteString key_value;
		public Integer search_type;

		public Builder()
		{
		}

		public Builder(SearchUserInfoReq message)
		{
			super(message);
			if (message == null)
				return;
			this.search_type = message.search_type;
			this.key_value = message.key_value;
			this.client_type = message.client_type;
			this.openappid = message.openappid;
		}

		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
			return this;
		}

		public SearchUserInfoReq build()
		{
			checkRequiredFields();
			return new SearchUserInfoReq(this);
		}

		public Builder key_value(ByteString key_value)
		{
			this.key_value = key_value;
			return this;
		}

		public Builder openappid(Long openappid)
		{
			this.openappid = openappid;
			return this;
		}

		public Builder search_type(Integer search_type)
		{
			this.search_type = search_type;
			return this;
		}
	}
}
