/*
 * A Wire protobuf request carrying a repeated list of RoomKey entries, each a pair of optional
 * UINT32 room_type and room_id values. RoomKey is a message nested here with its own Builder.
 * Callers build each key, collect the keys into a list and hand the list to the outer Builder.
 * Neither build() calls checkRequiredFields, since no field in either message is required. As a
 * result, keys with null parts and an empty list both build.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetRoomBindSessionLegionReq extends Message {

	/**
	 * This empty-list default is not substituted by the constructor.
	 */
	public static final List<RoomKey> DEFAULT_ROOM_KEY_LIST = Collections.emptyList();

	@ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = RoomKey.class)
	public final List<RoomKey> room_key_list;

	public GetRoomBindSessionLegionReq(List<RoomKey> room_key_list) {
		this.room_key_list = immutableCopyOf(room_key_list);
	}

	private GetRoomBindSessionLegionReq(Builder builder) {
		this(builder.room_key_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetRoomBindSessionLegionReq)) return false;
		GetRoomBindSessionLegionReq o = (GetRoomBindSessionLegionReq) other;
		return equals(room_key_list, o.room_key_list);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			// The null branch yields 1, the same value an empty List gives under the List
			// contract, so both cases hash to 1.
			hashCode = room_key_list != null ? room_key_list.hashCode() : 1;
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	/**
	 * Holds one room reference. Its fields are compared and hashed in declaration order.
	 */
	public static final class RoomKey extends Message {

		/**
		 * The zero defaults are not applied by the RoomKey constructor, so an unset room_type or
		 * room_id stays null.
		 */
		public static final Integer DEFAULT_ROOM_TYPE = Integer.valueOf(0);
		public static final Integer DEFAULT_ROOM_ID = Integer.valueOf(0);

		/**
		 * Both tags are optional, so either may be null on a built key. UINT32 values above
		 * 2147483647 read back as negative.
		 */
		@ProtoField(tag = 1, type = Message.Datatype.UINT32)
		public final Integer room_type;

		@ProtoField(tag = 2, type = Message.Datatype.UINT32)
		public final Integer room_id;

		public RoomKey(Integer room_type, Integer room_id) {
			this.room_type = room_type;
			this.room_id = room_id;
		}

		private RoomKey(Builder builder) {
			this(builder.room_type, builder.room_id);
			setBuilder(builder);
		}

		@Override
		public boolean equals(Object other) {
			if (other == this) return true;
			if (!(other instanceof RoomKey)) return false;
			RoomKey o = (RoomKey) other;
			return equals(room_type, o.room_type)
					&& equals(room_id, o.room_id);
		}

		@Override
		public int hashCode() {
			int hashCode = this.hashCode;
			// The result is cached after the first call, with 0 meaning not computed. Example:
			// room_type 2 and room_id 5 give 2*37 + 5 = 79. Unset parts count as 0, so a key
			// holding only room_id 5 hashes to 5.
			if (hashCode == 0) {
				hashCode = room_type != null ? room_type.hashCode() : 0;
				hashCode = hashCode * 37 + (room_id != null ? room_id.hashCode() : 0);
				this.hashCode = hashCode;
			}
			return hashCode;
		}

		public static final class Builder extends Message.Builder<RoomKey> {

			public Integer room_type;
			public Integer room_id;

			public Builder() {
			}

			public Builder(RoomKey message) {
				super(message);
				if (message == null) return;
				this.room_type = message.room_type;
				this.room_id = message.room_id;
			}

			public Builder room_type(Integer room_type) {
				this.room_type = room_type;
				return this;
			}

			public Builder room_id(Integer room_id) {
				this.room_id = room_id;
				return this;
			}

			@Override
			public RoomKey build() {
				return new RoomKey(this);
			}
		}
	}

	public static final class Builder extends Message.Builder<GetRoomBindSessionLegionReq> {

		public List<RoomKey> room_key_list;

		public Builder() {
		}

		public Builder(GetRoomBindSessionLegionReq message) {
			super(message);
			if (message == null) return;
			// The list goes through copyOf rather than being shared with the source message.
			this.room_key_list = copyOf(message.room_key_list);
		}

		public Builder room_key_list(List<RoomKey> room_key_list) {
			// checkForNulls screens the list for null elements before it is stored.
			this.room_key_list = checkForNulls(room_key_list);
			return this;
		}

		@Override
		public GetRoomBindSessionLegionReq build() {
			return new GetRoomBindSessionLegionReq(this);
		}
	}
}
