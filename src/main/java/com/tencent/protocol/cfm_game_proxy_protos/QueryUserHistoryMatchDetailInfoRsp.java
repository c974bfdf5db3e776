/*
 * Defines an immutable protobuf message for the Wire runtime. It carries a result code, the
 * identifying fields of a player (uuid, client type, game openid, area id and platform id), a
 * repeated list of HistoryMatchDetailInfo entries and an opaque next_start byte value. Values are
 * collected in the nested Builder, checked by build() and then fixed by the private constructor,
 * while the public constructor lets callers skip the builder and its checks. Only result is
 * REQUIRED, so build() fails unless it is set, and every other field may stay null.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserHistoryMatchDetailInfoRsp extends Message {

	/**
	 * The constructors never apply these DEFAULT_ constants, so a reader sees null, not these
	 * values, for a field that was never set.
	 */
	public static final Integer DEFAULT_RESULT = 0;
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	public static final String DEFAULT_GAME_OPENID = "";
	public static final Integer DEFAULT_AREA_ID = 0;
	public static final Integer DEFAULT_PLATID = 0;
	public static final List<HistoryMatchDetailInfo> DEFAULT_HISTORY_MATCH_DETAIL_INFO = Collections.emptyList();
	public static final ByteString DEFAULT_NEXT_START = ByteString.EMPTY;

	/**
	 * Each annotation's tag number and wire type fix the encoded form, and changing either breaks
	 * decoding by peers that use the same schema.
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = UINT32)
	public final Integer result;

	@ProtoField(tag = 2, type = STRING)
	public final String uuid;

	@ProtoField(tag = 3, type = UINT32)
	public final Integer client_type;

	@ProtoField(tag = 4, type = STRING)
	public final String game_openid;

	@ProtoField(tag = 5, type = UINT32)
	public final Integer area_id;

	@ProtoField(tag = 6, type = UINT32)
	public final Integer platId;

	/**
	 * Repeated field of nested messages, holding the read-only copy made by immutableCopyOf, so
	 * callers cannot add to it after construction.
	 */
	@ProtoField(label = REPEATED, tag = 7, messageType = HistoryMatchDetailInfo.class)
	public final List<HistoryMatchDetailInfo> history_match_detail_info;

	@ProtoField(tag = 8, type = BYTES)
	public final ByteString next_start;

	/**
	 * Builder path: build() has already run checkRequiredFields, then the builder's fields go
	 * through the public constructor before the builder is handed to the base Message.
	 */
	private QueryUserHistoryMatchDetailInfoRsp(Builder builder) {
		this(
				builder.result,
				builder.uuid,
				builder.client_type,
				builder.game_openid,
				builder.area_id,
				builder.platId,
				builder.history_match_detail_info,
				builder.next_start);
		setBuilder(builder);
	}

	public QueryUserHistoryMatchDetailInfoRsp(
			Integer result,
			String uuid,
			Integer client_type,
			String game_openid,
			Integer area_id,
			Integer platId,
			List<HistoryMatchDetailInfo> history_match_detail_info,
			ByteString next_start) {
		this.result = result;
		this.uuid = uuid;
		this.client_type = client_type;
		this.game_openid = game_openid;
		this.area_id = area_id;
		this.platId = platId;
		// Copies the list so later changes to the caller's or builder's list do not reach this
		// message.
		this.history_match_detail_info = immutableCopyOf(history_match_detail_info);
		this.next_start = next_start;
	}

	@Override
	public boolean equals(Object obj) {
		// The identity check comes first, and because the class is final, instanceof accepts only
		// this exact type.
		if (obj == this) return true;
		if (!(obj instanceof QueryUserHistoryMatchDetailInfoRsp)) return false;
		QueryUserHistoryMatchDetailInfoRsp o = (QueryUserHistoryMatchDetailInfoRsp) obj;
		// Compares fields in tag order with the base class's null-tolerant equals, so two null
		// fields count as equal.
		return equals(result, o.result)
				&& equals(uuid, o.uuid)
				&& equals(client_type, o.client_type)
				&& equals(game_openid, o.game_openid)
				&& equals(area_id, o.area_id)
				&& equals(platId, o.platId)
				&& equals(history_match_detail_info, o.history_match_detail_info)
				&& equals(next_start, o.next_start);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited field, where 0 means not yet computed. Each field
		// folds in as h*37 + fieldHash, and a null field adds 0 except the list, which adds 1. An
		// empty list also hashes to 1, so a null list and an empty list give the same hash.
		int result = hashCode;
		return result != 0 ? result : (hashCode =
			(((((((this.result != null ? this.result.hashCode() : 0) * 37
			+ (uuid != null ? uuid.hashCode() : 0)) * 37
			+ (client_type != null ? client_type.hashCode() : 0)) * 37
			+ (game_openid != null ? game_openid.hashCode() : 0)) * 37
			+ (area_id != null ? area_id.hashCode() : 0)) * 37
			+ (platId != null ? platId.hashCode() : 0)) * 37
			+ (history_match_detail_info != null ? history_match_detail_info.hashCode() : 1)) * 37
			+ (next_start != null ? next_start.hashCode() : 0));
	}

	public static final class Builder extends Message.Builder<QueryUserHistoryMatchDetailInfoRsp> {

		public Integer result;
		public String uuid;
		public Integer client_type;
		public String game_openid;
		public Integer area_id;
		public Integer platId;
		public List<HistoryMatchDetailInfo> history_match_detail_info;
		public ByteString next_start;

		public Builder() {
		}

		/**
		 * Starts from an existing message for edit-and-rebuild, and a null message leaves an empty
		 * builder. The list goes through copyOf instead of sharing the message's reference.
		 */
		public Builder(QueryUserHistoryMatchDetailInfoRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.uuid = message.uuid;
			this.client_type = message.client_type;
			this.game_openid = message.game_openid;
			this.area_id = message.area_id;
			this.platId = message.platId;
			this.history_match_detail_info = copyOf(message.history_match_detail_info);
			this.next_start = message.next_start;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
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

		public Builder history_match_detail_info(List<HistoryMatchDetailInfo> history_match_detail_info) {
			// checkForNulls rejects a list holding null elements before it is stored.
			this.history_match_detail_info = checkForNulls(history_match_detail_info);
			return this;
		}

		public Builder next_start(ByteString next_start) {
			this.next_start = next_start;
			return this;
		}

		@Override
		public QueryUserHistoryMatchDetailInfoRsp build() {
			// Fails while result, the only REQUIRED field, is still null, so this path never
			// yields a message without a result code.
			checkRequiredFields();
			return new QueryUserHistoryMatchDetailInfoRsp(this);
		}
	}
}
