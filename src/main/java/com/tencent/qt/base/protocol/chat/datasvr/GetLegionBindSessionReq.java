/*
 * Defines a Wire protobuf message whose sole field is a repeated list of the nested LegionKey
 * message under tag 1. LegionKey holds two optional uint32 fields and has its own Builder. Neither
 * class declares a REQUIRED field, so both build methods construct directly without
 * checkRequiredFields. The outer constructor stores the list through immutableCopyOf. Both classes
 * compare fields one by one in equals and cache hashCode in the inherited field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetLegionBindSessionReq extends Message
{

	public static final List< com.tencent.qt.base.protocol.chat.datasvr.GetLegionBindSessionReq.LegionKey > DEFAULT_LEGION_KEY_LIST = Collections.< com.tencent.qt.base.protocol.chat.datasvr.GetLegionBindSessionReq.LegionKey >emptyList();

		@ProtoField( label =Message.Label.REPEATED , tag = 1 , messageType = com.tencent.qt.base.protocol.chat.datasvr.GetLegionBindSessionReq.LegionKey.class)
		public final List< com.tencent.qt.base.protocol.chat.datasvr.GetLegionBindSessionReq.LegionKey > legion_key_list;

	public GetLegionBindSessionReq( List< com.tencent.qt.base.protocol.chat.datasvr.GetLegionBindSessionReq.LegionKey > legion_key_list ) 
	{
					this . legion_key_list = immutableCopyOf( legion_key_list );
	}

	private GetLegionBindSessionReq( Builder builder ) 
	{
		this( builder . legion_key_list ) ;
		setBuilder( builder ) ; 
	}

	@Override public boolean equals( Object obj ) 
	{
		if( obj == this ) return true ; 
		if ( !( obj instanceof  GetLegionBindSessionReq ) ) return false ; 
		GetLegionBindSessionReq other = ( GetLegionBindSessionReq ) obj ; 
			return equals( legion_key_list , other.legion_key_list ) ;
	}

	@Override
	public int hashCode()
	{
		int result = hashCode ;
		if( result == 0 )
		{
					    // A null list hashes to 1 rather than 0, so even that case is cached after
					    // the first call.
					    result = legion_key_list != null ? legion_key_list.hashCode() : 1 ;
						hashCode = result ;
		}
		return result ;
	}

	/**
	 * Nested message used as the element type of legion_key_list.
	 */
	public static final class LegionKey extends Message
	{

		public static final Integer DEFAULT_LEGION_ID = Integer.valueOf( 0 );
		public static final Integer DEFAULT_AREAID = Integer.valueOf( 0 );

			/**
			 * Both fields are optional uint32 values held in signed Integers, so 4294967295 on the
			 * wire reads as -1.
			 */
			@ProtoField( tag = 1, type= Message.Datatype.UINT32 )
			public final Integer legion_id;

			@ProtoField( tag = 2, type= Message.Datatype.UINT32 )
			public final Integer areaid;

		public LegionKey( Integer legion_id , Integer areaid ) 
		{
						this . legion_id = legion_id;
						this . areaid = areaid;
		}

		private LegionKey( Builder builder ) 
		{
			this( builder . legion_id , builder . areaid ) ;
			setBuilder( builder ) ; 
		}

		@Override public boolean equals( Object obj ) 
		{
			if( obj == this ) return true ; 
			if ( !( obj instanceof  LegionKey ) ) return false ; 
			LegionKey other = ( LegionKey ) obj ; 
				return equals( legion_id , other.legion_id ) &&
								equals( areaid , other.areaid ) ;
		}

		@Override
		public int hashCode()
		{
			// For legion_id 7 and areaid 2, the hash is 7*37+2 = 261. Two null fields give 0,
			// which leaves the cache at 0, so the hash is recomputed on each call.
			int result = hashCode ;
			if( result == 0 )
			{
							    result = legion_id != null ? legion_id.hashCode() : 0 ;
					    result = result * 37 + (  areaid != null ? areaid.hashCode() : 0 ) ;
							hashCode = result ;
			}
			return result ;
		}

		public static final class Builder extends Message.Builder<LegionKey>
		{
			
			public Integer legion_id;
			public Integer areaid;
			
			public Builder()
			{
			}
			
			public Builder(LegionKey message)
			{
				super(message) ;
				// super(message) runs before the null check, so new Builder(null) gives an empty
				// builder.
				if (message == null) return;
				this . legion_id = message . legion_id ;
				this . areaid = message . areaid ;
			}
			
			// legion_id
			public Builder legion_id( Integer legion_id  )
			{
				        this.legion_id =  legion_id ;
						  return this ;
			}
			// areaid
			public Builder areaid( Integer areaid  )
			{
				        this.areaid =  areaid ;
						  return this ;
			}
			public LegionKey build()
			{
				// With no REQUIRED field, a LegionKey can be built with both values null.
				return new LegionKey( this ) ;
			}
		}
		
	}
	
	public static final class Builder extends Message.Builder<GetLegionBindSessionReq>
	{
		
		public List< com.tencent.qt.base.protocol.chat.datasvr.GetLegionBindSessionReq.LegionKey > legion_key_list;
		
		public Builder()
		{
		}
		
		public Builder(GetLegionBindSessionReq message)
		{
			super(message) ;
			if (message == null) return;
			// The list passes through copyOf instead of being assigned directly.
			this . legion_key_list = copyOf( message . legion_key_list ) ;
		}
		
		// legion_key_list
		public Builder legion_key_list( List< com.tencent.qt.base.protocol.chat.datasvr.GetLegionBindSessionReq.LegionKey > legion_key_list  )
		{
			        // checkForNulls screens the list before it is stored.
			        this.legion_key_list = checkForNulls( legion_key_list ) ;
					  return this ;
		}
		public GetLegionBindSessionReq build()
		{
			// If no list was set, build passes null into the constructor's immutableCopyOf call.
			return new GetLegionBindSessionReq( this ) ;
		}
	}
	
}
