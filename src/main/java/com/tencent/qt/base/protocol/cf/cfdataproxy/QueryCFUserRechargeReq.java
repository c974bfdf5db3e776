/*
 * Models a protobuf request keyed by a uin and an area id, with optional start and num values. The
 * Builder collects the four fields, and build() checks that the two required tags are set before
 * the public constructor stores them. equals compares the fields in tag order, and hashCode caches
 * a base-37 mix in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserRechargeReq extends Message {

	/**
	 * The constructors don't apply these defaults; unset fields remain null.
	 */
	public static final Long DEFAULT_UIN = Long.valueOf(0L);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_START = Integer.valueOf(0);
	public static final Integer DEFAULT_NUM = Integer.valueOf(0);

	/**
	 * uin is a UINT64 carried in a signed Long, so values of 2^63 and up read as negative. Tags 1
	 * and 2 are REQUIRED, while start and num may stay null.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
	public final Long uin;

	@ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer area_id;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer start;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer num;

	private QueryCFUserRechargeReq(QueryCFUserRechargeReq.Builder builder) {
		this(builder.uin, builder.area_id, builder.start, builder.num);
		// setBuilder attaches the builder's extra state, such as unknown fields, after the public
		// constructor has stored the values.
		setBuilder(builder);
	}

	public QueryCFUserRechargeReq(Long uin, Integer area_id, Integer start, Integer num) {
		this.uin = uin;
		this.area_id = area_id;
		this.start = start;
		this.num = num;
	}

	public boolean equals(Object object) {
		int isEqual = 1;
		if (object != this) {
			if (!(object instanceof QueryCFUserRechargeReq)) {
				isEqual = 0;
			} else {
				QueryCFUserRechargeReq other = (QueryCFUserRechargeReq) object;
				// uin is compared first, and each later comparison runs only if all earlier ones
				// matched.
				boolean sameUin = equals(this.uin, other.uin);
				isEqual = 0;
				if (sameUin) {
					boolean sameAreaId = equals(this.area_id, other.area_id);
					isEqual = 0;
					if (sameAreaId) {
						boolean sameStart = equals(this.start, other.start);
						isEqual = 0;
						if (sameStart) {
							boolean sameNum = equals(this.num, other.num);
							isEqual = 0;
							if (sameNum) {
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
		if (result == 0) {
			// Example: uin 5, area_id 1, start 0, num 10 gives 5, 186, 6882, then 254644.
			result = this.uin != null ? this.uin.hashCode() : 0;
			result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
			result = result * 37 + (this.start != null ? this.start.hashCode() : 0);
			result = result * 37 + (this.num != null ? this.num.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryCFUserRechargeReq> {
		public Long uin;
		public Integer area_id;
		public Integer start;
		public Integer num;

		public Builder() {
		}

		public Builder(QueryCFUserRechargeReq req) {
			super(req);
			// A null source yields an empty builder rather than an exception.
			if (req == null) {
				return;
			}
			this.uin = req.uin;
			this.area_id = req.area_id;
			this.start = req.start;
			this.num = req.num;
		}

		public QueryCFUserRechargeReq.Builder uin(Long uin) {
			this.uin = uin;
			return this;
		}

		public QueryCFUserRechargeReq.Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public QueryCFUserRechargeReq.Builder start(Integer start) {
			this.start = start;
			return this;
		}

		public QueryCFUserRechargeReq.Builder num(Integer num) {
			this.num = num;
			return this;
		}

		@Override
		public QueryCFUserRechargeReq build() {
			// Throws while uin or area_id is null; start and num are not checked.
			checkRequiredFields();
			return new QueryCFUserRechargeReq(this);
		}
	}
}
