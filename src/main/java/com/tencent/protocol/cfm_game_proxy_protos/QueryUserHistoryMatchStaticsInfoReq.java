/*
 * Defines an immutable Wire protobuf request message with the same five REQUIRED identifying
 * fields: uuid, client type, game openid, area id and platform id. A caller fills the nested
 * Builder and calls build(), which fails if any field is null before the private constructor
 * copies the values. The public constructor sets the same fields directly with no such check.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserHistoryMatchStaticsInfoReq extends Message {

	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	public static final String DEFAULT_GAME_OPENID = "";
	public static final Integer DEFAULT_AREA_ID = 0;
	public static final Integer DEFAULT_PLATID = 0;

	/**
	 * Every field here is REQUIRED, and the annotation's tag and type define how it is encoded.
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = STRING)
	public final String uuid;

	@ProtoField(label = REQUIRED, tag = 2, type = UINT32)
	public final Integer client_type;

	@ProtoField(label = REQUIRED, tag = 3, type = STRING)
	public final String game_openid;

	@ProtoField(label = REQUIRED, tag = 4, type = UINT32)
	public final Integer area_id;

	@ProtoField(label = REQUIRED, tag = 5, type = UINT32)
	public final Integer platId;

	private QueryUserHistoryMatchStaticsInfoReq(Builder builder) {
		// Delegates to the public constructor for the field copy and only then hands the builder
		// to the base class.
		this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platId);
		setBuilder(builder);
	}

	public QueryUserHistoryMatchStaticsInfoReq(
			String uuid,
			Integer client_type,
			String game_openid,
			Integer area_id,
			Integer platId) {
		this.uuid = uuid;
		this.client_type = client_type;
		this.game_openid = game_openid;
		this.area_id = area_id;
		this.platId = platId;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryUserHistoryMatchStaticsInfoReq)) return false;
		QueryUserHistoryMatchStaticsInfoReq o = (QueryUserHistoryMatchStaticsInfoReq) obj;
		// Equality is field-by-field in tag order, and a null field equals only another null
		// field.
		return equals(uuid, o.uuid)
				&& equals(client_type, o.client_type)
				&& equals(game_openid, o.game_openid)
				&& equals(area_id, o.area_id)
				&& equals(platId, o.platId);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Example for the cached hash: area_id 1 with the rest null gives 0, 0, 0, then 1, and
		// finally 1*37+0 = 37. A result of 0 is never cached, because 0 marks "not computed".
		return result != 0 ? result : (hashCode =
			((((uuid != null ? uuid.hashCode() : 0) * 37
			+ (client_type != null ? client_type.hashCode() : 0)) * 37
			+ (game_openid != null ? game_openid.hashCode() : 0)) * 37
			+ (area_id != null ? area_id.hashCode() : 0)) * 37
			+ (platId != null ? platId.hashCode() : 0));
	}

	public static final class Builder extends Message.Builder<QueryUserHistoryMatchStaticsInfoReq> {

		public String uuid;
		public Integer client_type;
		public String game_openid;
		public Integer area_id;
		public Integer platId;

		public Builder() {
		}

		/**
		 * Copies an existing message's fields so a caller can change some and build again. A null
		 * message gives an empty builder.
		 */
		public Builder(QueryUserHistoryMatchStaticsInfoReq message) {
			super(message);
			if (message == null) return;
			this.uuid = message.uuid;
			this.client_type = message.client_type;
			this.game_openid = message.game_openid;
			this.area_id = message.area_id;
			this.platId = message.platId;
		}

		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder game_openid(String game_openid) {
			this.game_openid = game_openid;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder platId(Integer platId) {
			this.platId = platId;
			return this;
		}

		@Override
		public QueryUserHistoryMatchStaticsInfoReq build() {
			// Fails when any of the five REQUIRED fields is null, before any message object is
			// created.
			checkRequiredFields();
			return new QueryUserHistoryMatchStaticsInfoReq(this);
		}
	}
}
