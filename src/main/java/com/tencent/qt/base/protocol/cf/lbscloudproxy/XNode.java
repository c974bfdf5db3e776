/*
 * Holds a key, a numeric value type and a value, all optional, as a Wire protobuf message. It is
 * created through the public constructor or the nested Builder, and build() performs no
 * required-field check. equals compares all three fields, and hashCode caches the result it
 * computes from them.
 */
package com.tencent.qt.base.protocol.cf.lbscloudproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class XNode extends Message
{

	public static final ByteString	DEFAULT_XKEY			= ByteString.EMPTY;
	public static final Integer	DEFAULT_XVALUETYPE		= Integer.valueOf(0);
	public static final ByteString	DEFAULT_XVALUE			= ByteString.EMPTY;

	/**
	 * All three fields are optional, so any of them may be null after decoding or building.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString	xkey;

	/**
	 * A UINT32 value held in a signed Integer, so large wire values read back as negative.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer		xvaluetype;

	@ProtoField(tag = 3, type = Message.Datatype.BYTES)
	public final ByteString	xvalue;

	public XNode(ByteString xkey, Integer xvaluetype, ByteString xvalue)
	{
		this.xkey = xkey;
		this.xvaluetype = xvaluetype;
		this.xvalue = xvalue;
	}

	private XNode(Builder builder)
	{
		this(	builder.xkey,
				builder.xvaluetype,
				builder.xvalue);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof XNode))
		{
			return false;
		}
		XNode o = (XNode) obj;
		return ((equals(xkey, o.xkey)) && (equals(xvaluetype, o.xvaluetype)) && (equals(xvalue, o.xvalue)));
	}

	@Override
	public int hashCode()
	{
		// Example: xkey null, xvaluetype 5, xvalue null gives 0, then 0*37+5 = 5, then 5*37+0 =
		// 185; an all-null node hashes to 0 and is never cached.
		int result = hashCode;
		if (result == 0)
		{
			result = (xkey != null ? xkey.hashCode() : 0);
			result = result * 37 + (xvaluetype != null ? xvaluetype.hashCode() : 0);
			result = result * 37 + (xvalue != null ? xvalue.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder
	extends Message.Builder<XNode>
	{

		public ByteString	xkey;
		public Integer	xvaluetype;
		public ByteString	xvalue;

		public Builder()
		{
		}

		public Builder(XNode message)
		{
			super(message);
			if (message == null)
			{
				return;
			}
			this.xkey = message.xkey;
			this.xvaluetype = message.xvaluetype;
			this.xvalue = message.xvalue;
		}

		public Builder xkey(ByteString xkey)
		{
			this.xkey = xkey;
			return this;
		}

		public Builder xvaluetype(Integer xvaluetype)
		{
			this.xvaluetype = xvaluetype;
			return this;
		}

		public Builder xvalue(ByteString xvalue)
		{
			this.xvalue = xvalue;
			return this;
		}

		/**
		 * No field is marked REQUIRED, so there is no checkRequiredFields call and an empty
		 * builder yields a valid message.
		 */
		@Override
		public XNode build()
		{
			return new XNode(this);
		}
	}
}
