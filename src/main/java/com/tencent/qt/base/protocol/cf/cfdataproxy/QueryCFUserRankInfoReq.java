/*
 * Models a protobuf request, encoded and decoded through the Wire library, that pairs an area id
 * and a uuid byte string with two optional rank values. Callers fill a Builder. Its build() checks
 * the required tags and then passes the fields to the public constructor. equals and hashCode
 * compare and mix the four fields in tag order, and the hash is cached in the inherited hashCode
 * field after first use.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFUserRankInfoReq extends Message {

	/**
	 * Nothing here assigns these defaults to the fields: an unset field stays null, and these
	 * constants are the values a reader can fall back to.
	 */
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_RANK_SCORE = Integer.valueOf(0);

	public static final Integer DEFAULT_RANK_ORDER = Integer.valueOf(0);

	/**
	 * Tags 1 and 2 are REQUIRED, so build() fails while either is null, while tags 3 and 4 may
	 * stay null; UINT32 values are carried in a signed Integer.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer area_id;

	@ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString uuid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer rank_score;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer rank_order;

	private QueryCFUserRankInfoReq(QueryCFUserRankInfoReq.Builder builder) {
		this(builder.area_id, builder.uuid, builder.rank_score, builder.rank_order);
		// Runs after the field assignments so the message also takes over the builder's extra
		// state, such as unknown fields, which the public constructor has no way to receive.
		setBuilder(builder);
	}

	public QueryCFUserRankInfoReq(Integer area_id, ByteString uuid, Integer rank_score,
			Integer rank_order) {
		this.area_id = area_id;
		this.uuid = uuid;
		this.rank_score = rank_score;
		this.rank_order = rank_order;
	}

	/**
	 * Returns true only when all four fields match in turn through the null-tolerant equals
	 * helper; the first mismatch leaves isEqual at 0 and yields false.
	 */
	public boolean equals(Object object) {
		int isEqual = 1;
		if (object != this) {
			if (!(object instanceof QueryCFUserRankInfoReq)) {
				isEqual = 0;
			} else {
				QueryCFUserRankInfoReq other = (QueryCFUserRankInfoReq) object;
				boolean sameAreaId = equals(this.area_id, other.area_id);
				isEqual = 0;
				if (sameAreaId) {
					boolean sameUuid = equals(this.uuid, other.uuid);
					isEqual = 0;
					if (sameUuid) {
						boolean sameRankScore = equals(this.rank_score, other.rank_score);
						isEqual = 0;
						if (sameRankScore) {
							boolean sameRankOrder = equals(this.rank_order, other.rank_order);
							isEqual = 0;
							if (sameRankOrder) {
								return true;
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
		// A zero cache means not yet computed, so a message whose real hash is 0 recomputes it on
		// each call. Example: area_id 1, uuid null, rank_score 2, rank_order 3 gives 1, 37, 1371,
		// then 50730.
		if (result == 0) {
			result = this.area_id != null ? this.area_id.hashCode() : 0;
			result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
			result = result * 37 + (this.rank_score != null ? this.rank_score.hashCode() : 0);
			result = result * 37 + (this.rank_order != null ? this.rank_order.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryCFUserRankInfoReq> {
		public Integer area_id;
		public ByteString uuid;
		public Integer rank_score;
		public Integer rank_order;

		public Builder() {
		}

		public Builder(QueryCFUserRankInfoReq req) {
			super(req);
			// A null source leaves an empty builder instead of throwing.
			if (req == null) {
				return;
			}
			this.area_id = req.area_id;
			this.uuid = req.uuid;
			this.rank_score = req.rank_score;
			this.rank_order = req.rank_order;
		}

		public QueryCFUserRankInfoReq.Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public QueryCFUserRankInfoReq.Builder uuid(ByteString uuid) {
			this.uuid = uuid;
			return this;
		}

		public QueryCFUserRankInfoReq.Builder rank_score(Integer rank_score) {
			this.rank_score = rank_score;
			return this;
		}

		public QueryCFUserRankInfoReq.Builder rank_order(Integer rank_order) {
			this.rank_order = rank_order;
			return this;
		}

		@Override
		public QueryCFUserRankInfoReq build() {
			// Throws while area_id or uuid is still null; the optional rank fields are not
			// checked.
			checkRequiredFields();
			return new QueryCFUserRankInfoReq(this);
		}
	}
}
