/*
 * Defines a request message with three required fields, a bytes uuid and uint32 client_type and
 * area_id at tags 1 to 3, plus an optional bytes startpos at tag 4 and an optional uint32 limitnum
 * at tag 5. Values travel from the Builder setters into build, which checks the three required
 * fields before the private constructor copies all five. equals and hashCode cover the five fields
 * in tag order.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetShaHaiBattleFlushReq extends Message {

	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final ByteString DEFAULT_STARTPOS = ByteString.EMPTY;
	public static final Integer DEFAULT_LIMITNUM = Integer.valueOf(0);

	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
	public final ByteString uuid;

	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
	public final Integer client_type;

	@ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
	public final Integer area_id;

	/**
	 * Optional, so it stays null when unset. The constructor does not replace it with
	 * DEFAULT_STARTPOS.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.BYTES)
	public final ByteString startpos;

	/**
	 * Optional uint32. A null value here is distinct from an explicit 0 when the message is
	 * compared or hashed.
	 */
	@ProtoField(tag = 5, type = Message.Datatype.UINT32)
	public final Integer limitnum;

	/**
	 * Bypasses the required-field check that build performs, so any argument may be null here.
	 */
	public GetShaHaiBattleFlushReq(ByteString uuid, Integer client_type, Integer area_id, ByteString startpos,
			Integer limitnum) {
		this.uuid = uuid;
		this.client_type = client_type;
		this.area_id = area_id;
		this.startpos = startpos;
		this.limitnum = limitnum;
	}

	private GetShaHaiBattleFlushReq(Builder builder) {
		this(builder.uuid, builder.client_type, builder.area_id, builder.startpos, builder.limitnum);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof GetShaHaiBattleFlushReq)
				&& equals(uuid, ((GetShaHaiBattleFlushReq) obj).uuid)
				&& equals(client_type, ((GetShaHaiBattleFlushReq) obj).client_type)
				&& equals(area_id, ((GetShaHaiBattleFlushReq) obj).area_id)
				&& equals(startpos, ((GetShaHaiBattleFlushReq) obj).startpos)
				&& equals(limitnum, ((GetShaHaiBattleFlushReq) obj).limitnum);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			// Null optional fields add 0 at their step. For example, with startpos and limitnum
			// both null, the last two steps only multiply the running value by 37 twice.
			result = result * 37 + (startpos != null ? startpos.hashCode() : 0);
			result = result * 37 + (limitnum != null ? limitnum.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetShaHaiBattleFlushReq> {

		public ByteString uuid;
		public Integer client_type;
		public Integer area_id;
		public ByteString startpos;
		public Integer limitnum;

		public Builder() {
		}

		public Builder(GetShaHaiBattleFlushReq message) {
			super(message);
			if (message == null)
				return;
			// Shares the ByteString references from the message, which is sound because okio
			// ByteString values are immutable.
			this.uuid = message.uuid;
			this.client_type = message.client_type;
			this.area_id = message.area_id;
			this.startpos = message.startpos;
			this.limitnum		 = message.limitnum ;
		}

		public Builder uuid(ByteString uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder startpos(ByteString startpos) {
			this.startpos		 = startpos;
			return this;
		}

		public Builder limitnum(Integer limitnum) {
			this.limitnum		 = limitnum;
			return this;
		}

		@Override
		public GetShaHaiBattleFlushReq build() {
			// Only uuid, client_type and area_id are checked, so a request without startpos or
			// limitnum still builds.
			checkRequiredFields();
			return new GetShaHaiBattleFlushReq(this);
		}
	}

}
