/*
 * Holds the four REQUIRED values of a request that clears new-score and level-upgrade info as an
 * immutable Wire protobuf message. Callers fill the nested Builder through its chained setters.
 * build() then checks the required fields and passes the builder to the private constructor, which
 * copies the four values. equals compares those four values, and hashCode caches a hash combined
 * from them.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ClearNewScoreAndLevelUpgradeInfoReq extends Message
{

	/**
	 * These defaults are only declared here; neither constructor substitutes them, so a field left
	 * unset stays null.
	 */
	public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_CLEAR_NEWSCORE_SOURCE = Integer.valueOf(0);
	/**
	 * Tags 1 to 4 fix the wire encoding; a UINT32 value above Integer.MAX_VALUE shows up in this
	 * Integer as a negative number.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer biz_type;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString uuid;
	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer client_type;
	@ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer clear_newscore_source;

	public ClearNewScoreAndLevelUpgradeInfoReq(Integer biz_type, ByteString uuid, Integer client_type, Integer clear_newscore_source)
	{
		this.biz_type = biz_type;
		this.uuid = uuid;
		this.client_type = client_type;
		this.clear_newscore_source = clear_newscore_source;
	}

	private ClearNewScoreAndLevelUpgradeInfoReq(Builder builder)
	{
		this(builder.biz_type, builder.uuid, builder.client_type, builder.clear_newscore_source);
		// Runs after the field copy so the base Message also receives the builder's own state, not
		// only the four values.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		boolean same;
		if (other == this)
			same = true;
		else if (!(other instanceof ClearNewScoreAndLevelUpgradeInfoReq))
			same = false;
		else
		{
			ClearNewScoreAndLevelUpgradeInfoReq req = (ClearNewScoreAndLevelUpgradeInfoReq)other;
			// Each check uses the null-safe static Message.equals, so two messages that both hold
			// null in a field still match on it.
			if ((!equals(this.biz_type, req.biz_type)) || (!equals(this.uuid, req.uuid)) || (!equals(this.client_type, req.client_type)) || (!equals(this.clear_newscore_source, req.clear_newscore_source)))
				same = false;
			else
				same = true;
		}
		return same;
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		// Zero marks a hash not yet computed, so a hash that really comes out as zero is
		// recomputed on every call. Example: biz_type 1, uuid null, client_type 2 and source 3
		// give 1, then 37, then 1371, then 50730.
		if (hash == 0)
		{
			hash = this.biz_type != null ? this.biz_type.hashCode() : 0;
			hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
			hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
			hash = hash * 37 + (this.clear_newscore_source != null ? this.clear_newscore_source.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<ClearNewScoreAndLevelUpgradeInfoReq>
	{
		public Integer biz_type;
		public Integer clear_newscore_source;
		public Integer client_type;
		public ByteString uuid;

		public Builder()
		{
		}

		public Builder(ClearNewScoreAndLevelUpgradeInfoReq req)
		{
			super(req);
			// A null source leaves every field null, the same as the no-argument constructor.
			if (req != null)
			{
				this.biz_type = req.biz_type;
				this.uuid = req.uuid;
				this.client_type = req.client_type;
				this.clear_newscore_source = req.clear_newscore_source;
			}
		}

		public Builder biz_type(Integer biz_type)
		{
			this.biz_type = biz_type;
			return this;
		}

                public Builder uuid(ByteString uuid)
                {
                        this.uuid = uuid;
                        return this;
                }

		public Builder client_type(Integer client_type)
		{
			this.client_type = client_type;
			return this;
		}

		public Builder clear_newscore_source(Integer clear_newscore_source)
		{
			this.clear_newscore_source = clear_newscore_source;
			return this;
		}

		@Override
		public ClearNewScoreAndLevelUpgradeInfoReq build()
		{
			// Fails when any of the four REQUIRED fields is still null, so every setter must have
			// been called before build().
			checkRequiredFields();
			return new ClearNewScoreAndLevelUpgradeInfoReq(this);
		}
	}
}
