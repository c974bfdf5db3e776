/*
 * Defines an immutable Wire protobuf response message. It holds a REQUIRED result code, optional
 * copies of the player's uuid, client type, game openid, area id and platform id, and a repeated
 * list of HistoryMatchInfoReport entries. The nested Builder gathers values, build() checks that
 * result is present, and the private constructor copies the builder's state into final fields. The
 * public constructor builds directly and skips the required-field check.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserHistoryMatchInfoReportRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	public static final String DEFAULT_GAME_OPENID = "";
	public static final Integer DEFAULT_AREA_ID = 0;
	public static final Integer DEFAULT_PLATID = 0;
	/**
	 * The constructor does not substitute this empty list, so an unset field reads as whatever
	 * immutableCopyOf yields, not this constant.
	 */
	public static final List<HistoryMatchInfoReport> DEFAULT_HISTORY_RANK_LIST = Collections.emptyList();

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
	 * Repeated field of nested report messages, stored as the read-only copy made by
	 * immutableCopyOf so it cannot be changed after construction.
	 */
	@ProtoField(label = REPEATED, tag = 7, messageType = HistoryMatchInfoReport.class)
	public final List<HistoryMatchInfoReport> history_rank_list;

	/**
	 * Runs only from build(), after the required check, and the builder is attached once every
	 * field is set.
	 */
	private QueryUserHistoryMatchInfoReportRsp(Builder builder) {
		this(
				builder.result,
				builder.uuid,
				builder.client_type,
				builder.game_openid,
				builder.area_id,
				builder.platId,
				builder.history_rank_list);
		setBuilder(builder);
	}

	public QueryUserHistoryMatchInfoReportRsp(
			Integer result,
			String uuid,
			Integer client_type,
			String game_openid,
			Integer area_id,
			Integer platId,
			List<HistoryMatchInfoReport> history_rank_list) {
		this.result = result;
		this.uuid = uuid;
		this.client_type = client_type;
		this.game_openid = game_openid;
		this.area_id = area_id;
		this.platId = platId;
		// Copying here keeps later edits to the source list from changing this message or its
		// cached hash.
		this.history_rank_list = immutableCopyOf(history_rank_list);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryUserHistoryMatchInfoReportRsp)) return false;
		QueryUserHistoryMatchInfoReportRsp o = (QueryUserHistoryMatchInfoReportRsp) obj;
		// Compares fields in tag order with null-tolerant equality, and the list compares element
		// by element through List.equals.
		return equals(result, o.result)
				&& equals(uuid, o.uuid)
				&& equals(client_type, o.client_type)
				&& equals(game_openid, o.game_openid)
				&& equals(area_id, o.area_id)
				&& equals(platId, o.platId)
				&& equals(history_rank_list, o.history_rank_list);
	}

	@Override
	public int hashCode() {
		// Example for the cached hash: result 1 with the other scalars null and an empty list runs
		// 37, 1369, 50653, 1874161 and 69343957. The list then adds 1 for 2565726410, which wraps
		// in int arithmetic to -1729240886. A null list also adds 1.
		int result = hashCode;
		return result != 0 ? result : (hashCode =
			((((((this.result != null ? this.result.hashCode() : 0) * 37
			+ (uuid != null ? uuid.hashCode() : 0)) * 37
			+ (client_type != null ? client_type.hashCode() : 0)) * 37
			+ (game_openid != null ? game_openid.hashCode() : 0)) * 37
			+ (area_id != null ? area_id.hashCode() : 0)) * 37
			+ (platId != null ? platId.hashCode() : 0)) * 37
			+ (history_rank_list != null ? history_rank_list.hashCode() : 1));
	}

	public static final class Builder extends Message.Builder<QueryUserHistoryMatchInfoReportRsp> {

		public Integer result;
		public String uuid;
		public Integer client_type;
		public String game_openid;
		public Integer area_id;
		public Integer platId;
		public List<HistoryMatchInfoReport> history_rank_list;

		public Builder() {
		}

		/**
		 * A null message leaves the builder empty, and otherwise the list is taken through copyOf
		 * so edits here go to a separate list.
		 */
		public Builder(QueryUserHistoryMatchInfoReportRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.uuid = message.uuid;
			this.client_type = message.client_type;
			this.game_openid = message.game_openid;
			this.area_id = message.area_id;
			this.platId = message.platId;
			this.history_rank_list = copyOf(message.history_rank_list);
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

		public Builder history_rank_list(List<HistoryMatchInfoReport> history_rank_list) {
			// checkForNulls refuses a list with null elements, which keeps null entries out of the
			// message.
			this.history_rank_list = checkForNulls(history_rank_list);
			return this;
		}

		@Override
		public QueryUserHistoryMatchInfoReportRsp build() {
			// Fails unless result is set, and the other fields may stay null.
			checkRequiredFields();
			return new QueryUserHistoryMatchInfoReportRsp(this);
		}
	}
}
