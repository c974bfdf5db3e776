/*
 * Defines a request message whose four fields, a bytes uuid, uint32 client_type and area_id, and a
 * string battle_id at tags 1 to 4, are all required. The nested Builder gathers the values and its
 * build fails through checkRequiredFields unless all four are set. equals and hashCode cover the
 * four fields in tag order.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetShaHaiBattleDetailReq extends Message {

	public static final String DEFAULT_BATTLE_ID = "";
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

	/**
	 * The tag numbers, not the declaration order of the constants above, fix the field order on
	 * the wire.
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
	public final ByteString uuid;

	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
	public final Integer client_type;

	@ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
	public final Integer area_id;

	@ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
	public final String battle_id;

	/**
	 * Building here skips checkRequiredFields, so null required fields are not caught on this
	 * path.
	 */
	public GetShaHaiBattleDetailReq(ByteString uuid, Integer client_type, Integer area_id, String battle_id) {
		this.uuid = uuid;
		this.client_type = client_type;
		this.area_id = area_id;
		this.battle_id = battle_id;
	}

	private GetShaHaiBattleDetailReq(Builder builder) {
		this(builder.uuid, builder.client_type, builder.area_id, builder.battle_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof GetShaHaiBattleDetailReq)
				&& equals(uuid, ((GetShaHaiBattleDetailReq) obj).uuid)
				&& equals(client_type, ((GetShaHaiBattleDetailReq) obj).client_type)
				&& equals(area_id, ((GetShaHaiBattleDetailReq) obj).area_id)
				&& equals(battle_id, ((GetShaHaiBattleDetailReq) obj).battle_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: uuid null, client_type 1, area_id 2, battle_id null gives 0, then 0*37+1=1,
			// then 1*37+2=39, then 39*37+0=1443, which is cached.
			result = (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (battle_id != null ? battle_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetShaHaiBattleDetailReq> {

		public ByteString uuid;
		public Integer client_type;
		public Integer area_id;
		public String battle_id;

		public Builder() {
		}

		/**
		 * A null message returns early and leaves all four fields unset, so build would then fail.
		 */
		public Builder(GetShaHaiBattleDetailReq message) {
			super(message);
			if (message == null)
				return;
			this.uuid = message.uuid;
			this.client_type = message.client_type;
			this.area_id = message.area_id;
			this.battle_id = message.battle_id;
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

		public Builder battle_id(String battle_id) {
			this.battle_id = battle_id;
			return this;
		}

		@Override
		public GetShaHaiBattleDetailReq build() {
			// With every field marked REQUIRED, leaving any one of the four null makes this call
			// fail before a message is created.
			checkRequiredFields();
			return new GetShaHaiBattleDetailReq(this);
		}
	}

}
