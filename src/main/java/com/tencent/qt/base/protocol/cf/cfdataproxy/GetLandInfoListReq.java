/*
 * Immutable Wire request message that carries a repeated list of unsigned 32-bit land ids. It is
 * built either by the public constructor or by the Builder, and equals and hashCode depend only on
 * that list.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetLandInfoListReq extends Message
{
	public static final List<Integer>	DEFAULT_LAND_ID_LIST	= Collections.emptyList();
	
	@ProtoField(label = Message.Label.REPEATED, type = Datatype.UINT32, tag = 1)
	public final List<Integer>			land_id_list;
	
	public GetLandInfoListReq(List<Integer> land_id_list)
	{
		// The message stores an immutable copy, so later changes to the caller's list do not
		// change it.
		this.land_id_list = immutableCopyOf(land_id_list);
	}
	
	private GetLandInfoListReq(Builder builder)
	{
		this(builder.land_id_list);
		setBuilder(builder);
	}
	
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		
		if (!(obj instanceof GetLandInfoListReq)) return false;
		GetLandInfoListReq other = (GetLandInfoListReq) obj;
		return equals(this.land_id_list, other.land_id_list);
	}
	
	public int hashCode()
	{
		int result = this.hashCode;
		if (result == 0)
		{
			// A null list counts as 1 rather than 0, and an empty list also hashes to 1 by the
			// List contract, so the cache is filled in both cases.
			result = this.land_id_list != null ? this.land_id_list.hashCode() : 1;
			this.hashCode = result;
		}
		return result;
	}
	
	public static final class Builder extends Message.Builder<GetLandInfoListReq>
	{
		public List<Integer>	land_id_list;
		
		public Builder()
		{
		}
		
		public Builder(GetLandInfoListReq message)
		{
			super(message);
			if (message == null) return;
			this.land_id_list = copyOf(message.land_id_list);
		}
		
		public Builder land_id_list(List<Integer> land_id_list)
		{
			// checkForNulls screens the list for null elements before it is stored.
			this.land_id_list = checkForNulls(land_id_list);
			return this;
		}
		
		public GetLandInfoListReq build()
		{
			return new GetLandInfoListReq(this);
		}
	}
}
