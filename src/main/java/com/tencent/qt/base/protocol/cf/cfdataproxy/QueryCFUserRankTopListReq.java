/*
 * Models a protobuf request for a page of a ranking top list, identified by area id, uuid, game
 * mode, a start index and a sequence number. All five tags are REQUIRED, so the Builder's build()
 * refuses to produce a message until every field is set, then hands the fields to the public
 * constructor. equals compares the fields in tag order, and hashCode caches a base-37 mix of them
 * in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFUserRankTopListReq extends Message {

	/**
	 * These defaults are not applied by the constructors; an unset field stays null.
	 */
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

	public static final Integer DEFAULT_GAME_MODE = Integer.valueOf(0);

	public static final Integer DEFAULT_START_IDX = Integer.valueOf(0);

	public static final Integer DEFAULT_SEQ_NUM = Integer.valueOf(0);

	/**
	 * Every field here is a REQUIRED UINT32 or BYTES; a uint32 above Integer.MAX_VALUE arrives as
	 * a negative Integer.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer area_id;

	@ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString uuid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer game_mode;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer start_idx;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer seq_num;

	private QueryCFUserRankTopListReq(QueryCFUserRankTopListReq.Builder builder) {
		// The private constructor funnels through the public one, so both paths store the fields
		// identically; setBuilder then adds the builder's extra state.
		this(builder.area_id, builder.uuid, builder.game_mode, builder.start_idx,
				builder.seq_num);
		setBuilder(builder);
	}

	/**
	 * The public constructor performs no required-field check, so it can create a message with
	 * null fields that build() would have refused.
	 */
	public QueryCFUserRankTopListReq(Integer area_id, ByteString uuid, Integer game_mode,
			Integer start_idx, Integer seq_num) {
		this.area_id = area_id;
		this.uuid = uuid;
		this.game_mode = game_mode;
		this.start_idx = start_idx;
		this.seq_num = seq_num;
	}

	/**
	 * Each comparison is reached only when all earlier tags matched; any mismatch ends in false
	 * through isEqual 0.
	 */
	public boolean equals(Object object) {
		int isEqual = 1;
		if (object != this) {
			if (!(object instanceof QueryCFUserRankTopListReq)) {
				isEqual = 0;
			} else {
				QueryCFUserRankTopListReq other = (QueryCFUserRankTopListReq) object;
				boolean sameAreaId = equals(this.area_id, other.area_id);
				isEqual = 0;
				if (sameAreaId) {
					boolean sameUuid = equals(this.uuid, other.uuid);
					isEqual = 0;
					if (sameUuid) {
						boolean sameGameMode = equals(this.game_mode, other.game_mode);
						isEqual = 0;
						if (sameGameMode) {
							boolean sameStartIdx = equals(this.start_idx, other.start_idx);
							isEqual = 0;
							if (sameStartIdx) {
								boolean sameSeqNum = equals(this.seq_num, other.seq_num);
								isEqual = 0;
								if (sameSeqNum) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return isEqual != 0;
	}

	public int hashCode() {
		int result = this.hashCode;
		// Example: area_id 1, uuid null, game_mode 2, start_idx 0, seq_num 5 gives 1, 37, 1371,
		// 50727, then 1876904.
		if (result == 0) {
			result = this.area_id != null ? this.area_id.hashCode() : 0;
			result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
			result = result * 37 + (this.game_mode != null ? this.game_mode.hashCode() : 0);
			result = result * 37 + (this.start_idx != null ? this.start_idx.hashCode() : 0);
			result = result * 37 + (this.seq_num != null ? this.seq_num.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryCFUserRankTopListReq> {
		public Integer area_id;
		public ByteString uuid;
		public Integer game_mode;
		public Integer start_idx;
		public Integer seq_num;

		public Builder() {
		}

		public Builder(QueryCFUserRankTopListReq req) {
			super(req);
			// A null source returns an empty builder, whose five fields must all be set before
			// build().
			if (req == null) {
				return;
			}
			this.area_id = req.area_id;
			this.uuid = req.uuid;
			this.game_mode = req.game_mode;
			this.start_idx = req.start_idx;
			this.seq_num = req.seq_num;
		}

		public QueryCFUserRankTopListReq.Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public QueryCFUserRankTopListReq.Builder uuid(ByteString uuid) {
			this.uuid = uuid;
			return this;
		}

		public QueryCFUserRankTopListReq.Builder game_mode(Integer game_mode) {
			this.game_mode = game_mode;
			return this;
		}

		public QueryCFUserRankTopListReq.Builder start_idx(Integer start_idx) {
			this.start_idx = start_idx;
			return this;
		}

		public QueryCFUserRankTopListReq.Builder seq_num(Integer seq_num) {
			this.seq_num = seq_num;
			return this;
		}

		@Override
		public QueryCFUserRankTopListReq build() {
			// Throws if any of the five fields is still null.
			checkRequiredFields();
			return new QueryCFUserRankTopListReq(this);
		}
	}
}
