/*
 * Immutable Wire reply message that pairs a required unsigned result code with a repeated list of
 * LandInfo entries. Each LandInfo holds a land id, a name, and a longitude and latitude as
 * doubles. The outer message and LandInfo work the same way: fields are set on a Builder, build()
 * feeds a private constructor, equals compares field by field, and the hash is cached lazily. Only
 * the outer build() enforces a required field; LandInfo has none.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetLandInfoListRes extends Message
{
	public static final Integer			DEFAULT_RESULT			= Integer.valueOf(0);
	public static final List<LandInfo>	DEFAULT_LAND_INFO_LIST	= Collections.emptyList();
	
	/**
	 * Marked REQUIRED, so Builder.build() calls checkRequiredFields, which throws if result is
	 * still null.
	 */
	@ProtoField(type = Datatype.UINT32, tag = 1, label = Message.Label.REQUIRED)
	public final Integer				result;
	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = LandInfo.class)
	public final List<LandInfo>			land_info_list;
	
	public GetLandInfoListRes(Integer result, List<LandInfo> land_info_list)
	{
		this.result = result;
		// The list is stored as an immutable copy, so later changes to the caller's list cannot
		// alter the reply.
		this.land_info_list = immutableCopyOf(land_info_list);
	}
	
	private GetLandInfoListRes(Builder builder)
	{
		this(builder.result, builder.land_info_list);
		setBuilder(builder);
	}
	
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		
		if (!(obj instanceof GetLandInfoListRes)) return false;
		GetLandInfoListRes other = (GetLandInfoListRes) obj;
		return equals(this.result, other.result) && equals(this.land_info_list, other.land_info_list);
	}
	
	public int hashCode()
	{
		int result = this.hashCode;
		if (result == 0)
		{
			result = this.result != null ? this.result.hashCode() : 0;
			// Example: result 0 and an empty list give 0 * 37 + 1 = 1, which is non-zero and so
			// stays cached.
			result = result * 37 + (this.land_info_list != null ? this.land_info_list.hashCode() : 1);
			this.hashCode = result;
		}
		return result;
	}
	
	public static final class Builder extends Message.Builder<GetLandInfoListRes>
	{
		public Integer				result;
		public List<LandInfo>	land_info_list;
		
		public Builder()
		{
		}
		
		public Builder(GetLandInfoListRes message)
		{
			super(message);
			if (message == null) return;
			this.result = message.result;
			// copyOf gives the builder its own list, so edits made through the builder do not
			// reach the source message.
			this.land_info_list = copyOf(message.land_info_list);
		}
		
		public Builder result(Integer result)
		{
			this.result = result;
			return this;
		}
		
		public Builder land_info_list(List<LandInfo> land_info_list)
		{
			// checkForNulls rejects a list that contains null LandInfo elements.
			this.land_info_list = checkForNulls(land_info_list);
			return this;
		}
		
		public GetLandInfoListRes build()
		{
			// This check must run before construction; without it a reply with no result code
			// would be built silently.
			checkRequiredFields();
			return new GetLandInfoListRes(this);
		}
	}
	
	public static final class LandInfo extends Message
	{
		public static final String	DEFAULT_LAND_NAME	= "";
		public static final Integer	DEFAULT_LAND_ID		= Integer.valueOf(0);
		public static final Double	DEFAULT_LONGITUDE	= Double.valueOf(0.0D);
		public static final Double	DEFAULT_LATITUDE	= Double.valueOf(0.0D);
		@ProtoField(type = Datatype.UINT32, tag = 1)
		public final Integer		land_id;
		@ProtoField(type = Datatype.STRING, tag = 2)
		public final String			land_name;
		/**
		 * equals compares coordinates with Double.equals, so NaN matches NaN while 0.0 and -0.0
		 * count as different.
		 */
		@ProtoField(type = Datatype.DOUBLE, tag = 3)
		public final Double			longitude;
		@ProtoField(type = Datatype.DOUBLE, tag = 4)
		public final Double			latitude;

		public LandInfo(Integer land_id, String land_name, Double longitude, Double latitude)
		{
			this.land_id = land_id;
			this.land_name = land_name;
			this.longitude = longitude;
			this.latitude = latitude;
		}
		
		private LandInfo(Builder builder)
		{
			this(builder.land_id, builder.land_name, builder.longitude, builder.latitude);
			setBuilder(builder);
		}
		
		public boolean equals(Object obj)
		{
			if (obj == this) return true;
			
			if (!(obj instanceof LandInfo)) return false;
			LandInfo other = (LandInfo) obj;
			return equals(this.land_id, other.land_id) && equals(this.land_name, other.land_name) && equals(this.longitude, other.longitude) && equals(this.latitude, other.latitude);
		}
		
		public int hashCode()
		{
			int result = this.hashCode;
			// Zero marks the hash as uncomputed. Example: land_id 2 with the name and both
			// coordinates null gives 2 * 37 * 37 * 37 = 101306.
			if (result == 0)
			{
				result = this.land_id != null ? this.land_id.hashCode() : 0;
				result = result * 37 + (this.land_name != null ? this.land_name.hashCode() : 0);
				result = result * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
				result = result * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
				this.hashCode = result;
			}
			return result;
		}
		
		public static final class Builder extends Message.Builder<LandInfo>
		{
			public Integer	land_id;
			public String	land_name;
			public Double	longitude;
			public Double	latitude;
			
			public Builder()
			{
			}
			
			/**
			 * Copies an existing entry so it can be edited; a null message leaves all four fields
			 * null.
			 */
			public Builder(LandInfo message)
			{
				super(message);
				if (message == null) return;
				this.land_id = message.land_id;
				this.land_name = message.land_name;
				this.longitude = message.longitude;
				this.latitude = message.latitude;
			}
			
			public Builder land_id(Integer land_id)
			{
				this.land_id = land_id;
				return this;
			}
			
			public Builder land_name(String land_name)
			{
				this.land_name = land_name;
				return this;
			}
			
			public Builder longitude(Double longitude)
			{
				this.longitude = longitude;
				return this;
			}
			
			public Builder latitude(Double latitude)
			{
				this.latitude = latitude;
				return this;
			}
			
			/**
			 * No field is required, so build() runs no check and unset fields stay null.
			 */
			public LandInfo build()
			{
				return new LandInfo(this);
			}
		}
	}
}
