/*
 * Defines an immutable protobuf request message in Wire's model. It carries a uuid, a client type,
 * an optional area id, an app id sent as UINT64, an MD5-sum value sent as bytes, and a start
 * index. A Builder gathers the values and build() checks the five REQUIRED ones before the private
 * constructor copies them. equals and hashCode cover all six fields in declaration order.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CommonGetUserGameFriendListReq extends Message {

	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_CLIENTTYPE = 0;
	public static final Integer DEFAULT_AREA_ID = 0;
	/**
	 * openAppID is a UINT64 held in a signed Long, so values above Long.MAX_VALUE read as negative
	 * in Java.
	 */
	public static final Long DEFAULT_OPENAPPID = 0L;
	public static final ByteString DEFAULT_RELATION_MD5SUM_VALUE = ByteString.EMPTY;
	public static final Integer DEFAULT_START_INDEX = 0;

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String uuid;

	@ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer clienttype;

	/**
	 * area_id is the only optional field, so build() accepts it as null.
	 */
	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer area_id;

	@ProtoField(tag = 4, type = Datatype.UINT64, label = Label.REQUIRED)
	public final Long openAppID;

	/**
	 * Because this field is REQUIRED, null fails build(); an empty ByteString, the default, is
	 * non-null and passes the check.
	 */
	@ProtoField(tag = 5, type = Datatype.BYTES, label = Label.REQUIRED)
	public final ByteString relation_md5sum_value;

	@ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer start_index;

	/**
	 * Used directly, this constructor skips checkRequiredFields and can hold null in the REQUIRED
	 * fields.
	 */
	public CommonGetUserGameFriendListReq(String uuid, Integer clienttype, Integer area_id, Long openAppID, ByteString relation_md5sum_value, Integer start_index) {
		this.uuid = uuid;
		this.clienttype = clienttype;
		this.area_id = area_id;
		this.openAppID = openAppID;
		this.relation_md5sum_value = relation_md5sum_value;
		this.start_index = start_index;
	}

	/**
	 * setBuilder lets the Message base take over any unknown fields the builder collected.
	 */
	private CommonGetUserGameFriendListReq(Builder builder) {
		this(builder.uuid, builder.clienttype, builder.area_id, builder.openAppID, builder.relation_md5sum_value, builder.start_index);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof CommonGetUserGameFriendListReq)) return false;
		CommonGetUserGameFriendListReq other = (CommonGetUserGameFriendListReq) o;
		// The null-safe equals helper compares ByteString by content, not identity; unknown fields
		// are left out of the comparison.
		return equals(uuid, other.uuid)
				&& equals(clienttype, other.clienttype)
				&& equals(area_id, other.area_id)
				&& equals(openAppID, other.openAppID)
				&& equals(relation_md5sum_value, other.relation_md5sum_value)
				&& equals(start_index, other.start_index);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = uuid != null ? uuid.hashCode() : 0;
			result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			// Long.hashCode folds the high and low 32 bits together, so openAppID = 5 contributes
			// 5 and openAppID = 2^32 contributes 1.
			result = result * 37 + (openAppID != null ? openAppID.hashCode() : 0);
			result = result * 37 + (relation_md5sum_value != null ? relation_md5sum_value.hashCode() : 0);
			result = result * 37 + (start_index != null ? start_index.hashCode() : 0);
			// A computed hash of 0 is stored as 0, which the cache treats as not yet computed, so
			// that message rehashes on each call.
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CommonGetUserGameFriendListReq> {

		public String uuid;
		public Integer clienttype;
		public Integer area_id;
		public Long openAppID;
		public ByteString relation_md5sum_value;
		public Integer start_index;

		public Builder() {
		}

		/**
		 * super(message) copies the message's unknown fields; a null message leaves every field
		 * null.
		 */
		public Builder(CommonGetUserGameFriendListReq message) {
			super(message);
			if (message == null) return;
			this.uuid = message.uuid;
			this.clienttype = message.clienttype;
			this.area_id = message.area_id;
			this.openAppID = message.openAppID;
			this.relation_md5sum_value = message.relation_md5sum_value;
			this.start_index = message.start_index;
		}

		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder clienttype(Integer clienttype) {
			this.clienttype = clienttype;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder openAppID(Long openAppID) {
			this.openAppID = openAppID;
			return this;
		}

		public Builder relation_md5sum_value(ByteString relation_md5sum_value) {
			this.relation_md5sum_value = relation_md5sum_value;
			return this;
		}

		public Builder start_index(Integer start_index) {
			this.start_index = start_index;
			return this;
		}

		@Override
		public CommonGetUserGameFriendListReq build() {
			// Fails when uuid, clienttype, openAppID, relation_md5sum_value or start_index is
			// null; area_id may stay unset.
			checkRequiredFields();
			return new CommonGetUserGameFriendListReq(this);
		}
	}

}
