/*
 * A Wire protobuf message that records a required uint32 territory and visittime, an optional
 * land_name string, and optional double longitude and latitude. The Builder setters fill public
 * fields, build() checks only territory and visittime, and the private constructor forwards all
 * five values to the public one. The three optional fields may therefore stay null in a built
 * message, and the DEFAULT_ constants are not applied to them automatically. Equality and the
 * cached hash cover all five fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Footprint extends Message
{
	public static final String DEFAULT_LAND_NAME = "";
	public static final Integer DEFAULT_TERRITORY = Integer.valueOf(0);
	public static final Integer DEFAULT_VISITTIME = Integer.valueOf(0);
	public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0D);
	public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);

	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer territory;

	/**
	 * The value is a uint32 on the wire held in a Java Integer, so values above Integer.MAX_VALUE
	 * appear negative when read here.
	 */
	@ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
	public final Integer visittime;

	@ProtoField(tag=3, type=Message.Datatype.STRING)
	public final String land_name;

	/**
	 * This field is optional, so it may be null after build(). Callers that need a number must
	 * handle null or fall back to DEFAULT_LONGITUDE themselves.
	 */
	@ProtoField(tag=4, type=Message.Datatype.DOUBLE)
	public final Double longitude;

	@ProtoField(tag=5, type=Message.Datatype.DOUBLE)
	public final Double latitude;

	public Footprint(Integer territory, Integer visittime, String land_name, Double longitude, Double latitude)
	{
		this.territory = territory;
		this.visittime = visittime;
		this.land_name = land_name;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	private Footprint(Builder builder)
	{
		this(builder.territory, builder.visittime, builder.land_name, builder.longitude, builder.latitude);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof Footprint))
			return false;
		Footprint footprint = (Footprint)other;
		// The Double fields are compared with Double.equals, so 0.0 and -0.0 count as different,
		// while NaN counts as equal to NaN.
		return equals(this.territory, footprint.territory) && equals(this.visittime, footprint.visittime) && equals(this.land_name, footprint.land_name) && equals(this.longitude, footprint.longitude) && equals(this.latitude, footprint.latitude);
	}

	@Override
	public int hashCode()
	{
		int hash = this.hashCode;
		if (hash == 0)
		{
			// For example, territory 2, visittime 3 and three null optional fields give (((2*37 +
			// 3)*37 + 0)*37 + 0)*37 + 0 = 77*50653 = 3900281. Double.hashCode keeps the equals
			// rules, so 0.0 and -0.0 hash differently.
			hash = (this.territory != null ? this.territory.hashCode() : 0);
			hash = hash * 37 + (this.visittime != null ? this.visittime.hashCode() : 0);
			hash = hash * 37 + (this.land_name != null ? this.land_name.hashCode() : 0);
			hash = hash * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
			hash = hash * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<Footprint>
	{
		public Integer territory;
		public Integer visittime;
		public String land_name;
		public Double longitude;
		public Double latitude;

		public Builder()
		{
		}

		public Builder(Footprint footprint)
		{
			super(footprint);
			// A null footprint leaves all five fields unset. build() then fails until territory
			// and visittime are provided.
			if (footprint != null)
			{
				this.territory = footprint.territory;
				this.visittime = footprint.visittime;
				this.land_name = footprint.land_name;
				this.longitude = footprint.longitude;
				this.latitude = footprint.latitude;
			}
		}

		@Override
		public Footprint build()
		{
			// This throws only when territory or visittime is null. land_name, longitude and
			// latitude may all be left unset.
			checkRequiredFields();
			return new Footprint(this);
		}

		public Builder land_name(String land_name)
		{
			this.land_name = land_name;
			return this;
		}

		public Builder latitude(Double latitude)
		{
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(Double longitude)
		{
			this.longitude = longitude;
			return this;
		}

		public Builder territory(Integer territory)
		{
			this.territory = territory;
			return this;
		}

		public Builder visittime(Integer visittime)
		{
			this.visittime = visittime;
			return this;
		}
	}
}
