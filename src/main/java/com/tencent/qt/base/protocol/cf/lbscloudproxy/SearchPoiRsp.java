/*
 * Holds the result of a search as a Wire protobuf message: a required status, an optional message
 * and count, and a repeated list of PoiData entries. Built through the nested Builder, which
 * requires status and rejects null list elements, or through the public constructor. The list
 * stored in the message is an immutable copy, so neither the caller's list nor the builder's list
 * can change it afterward.
 */
package com.tencent.qt.base.protocol.cf.lbscloudproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SearchPoiRsp extends Message
{

	public static final Integer	DEFAULT_STATUS		= Integer.valueOf(0);
	public static final ByteString	DEFAULT_MESSAGE		= ByteString.EMPTY;
	public static final Integer	DEFAULT_COUNT		= Integer.valueOf(0);

	/**
	 * Fallback for an unset data field: a shared empty list that cannot be modified.
	 */
	public static final List<PoiData> DEFAULT_DATA		= Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer	status;

	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString	message;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer		count;

	/**
	 * REPEATED fields are encoded as one PoiData record per list element, in list order.
	 */
	@ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = PoiData.class)
	public final List<PoiData>	data;

	public SearchPoiRsp(Integer status, ByteString message, Integer count, List<PoiData> data)
	{
		this.status = status;
		this.message = message;
		this.count = count;
		// immutableCopyOf keeps later changes to the caller's list from reaching this message and
		// makes data read-only.
		this.data = immutableCopyOf(data);
	}

	private SearchPoiRsp(Builder builder)
	{
		this(	builder.status,
				builder.message,
				builder.count,
				builder.data);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof SearchPoiRsp))
		{
			return false;
		}
		SearchPoiRsp o = (SearchPoiRsp) obj;
		return ((equals(status, o.status)) && (equals(message, o.message)) && (equals(count, o.count)) && (equals(data, o.data)));
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
		{
			result = (status != null ? status.hashCode() : 0);
			result = result * 37 + (message != null ? message.hashCode() : 0);
			result = result * 37 + (count != null ? count.hashCode() : 0);
			// A null list adds 1 rather than 0, so an unset list hashes differently from other
			// null fields.
			result = result * 37 + (data != null ? data.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder
	extends Message.Builder<SearchPoiRsp>
	{

		public Integer		status;
		public ByteString	message;
		public Integer		count;
		public List<PoiData>	data;

		public Builder()
		{
		}

		public Builder(SearchPoiRsp message)
		{
			super(message);
			if (message == null)
			{
				return;
			}
			this.status = message.status;
			this.message = message.message;
			this.count = message.count;
			// copyOf gives the builder its own list, so editing it does not touch the source
			// message's immutable list.
			this.data = copyOf(message.data);
		}

		public Builder status(Integer status)
		{
			this.status = status;
			return this;
		}

		public Builder message(ByteString message)
		{
			this.message = message;
			return this;
		}

		public Builder count(Integer count)
		{
			this.count = count;
			return this;
		}

		public Builder data(List<PoiData> data)
		{
			// checkForNulls throws when any element is null, so bad entries fail here instead of
			// during encoding.
			this.data = checkForNulls(data);
			return this;
		}

		public SearchPoiRsp build()
		{
			checkRequiredFields();
			return new SearchPoiRsp(this);
		}
	}
}
