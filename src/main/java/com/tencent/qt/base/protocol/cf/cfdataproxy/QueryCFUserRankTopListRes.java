/*
 * Models the protobuf response to a top list query: a result code, the echoed uuid and area id, an
 * item_pos_flag, and a repeated list of RankInfoItem entries. Every tag is optional, so build()
 * makes no required-field check and hands the Builder's fields straight to the constructor. equals
 * compares the fields in tag order, and hashCode caches its mix of them in the inherited hashCode
 * field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryCFUserRankTopListRes extends Message {

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_ITEM_POS_FLAG = Integer.valueOf(0);

	public static final List<RankInfoItem> DEFAULT_ITEM_LIST = Collections.emptyList();

	/**
	 * No tag carries a REQUIRED label, so any scalar field, result included, may be null on a
	 * built message.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer result;

	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString uuid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer area_id;

	/**
	 * item_pos_flag is a signed INT32, so negative values keep their sign.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer item_pos_flag;

	@ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = RankInfoItem.class)
	public final List<RankInfoItem> item_list;

	private QueryCFUserRankTopListRes(QueryCFUserRankTopListRes.Builder builder) {
		this(builder.result, builder.uuid, builder.area_id, builder.item_pos_flag,
				builder.item_list);
		setBuilder(builder);
	}

	public QueryCFUserRankTopListRes(Integer result, ByteString uuid, Integer area_id,
			Integer item_pos_flag, List<RankInfoItem> list) {
		this.result = result;
		this.uuid = uuid;
		this.area_id = area_id;
		this.item_pos_flag = item_pos_flag;
		// Only the list goes through immutableCopyOf; the scalars are kept as passed.
		this.item_list = immutableCopyOf(list);
	}

	public boolean equals(Object object) {
		int isEqual = 1;
		if (object != this) {
			if (!(object instanceof QueryCFUserRankTopListRes)) {
				isEqual = 0;
			} else {
				QueryCFUserRankTopListRes other = (QueryCFUserRankTopListRes) object;
				boolean sameResult = equals(this.result, other.result);
				isEqual = 0;
				if (sameResult) {
					boolean sameUuid = equals(this.uuid, other.uuid);
					isEqual = 0;
					if (sameUuid) {
						boolean sameAreaId = equals(this.area_id, other.area_id);
						isEqual = 0;
						if (sameAreaId) {
							boolean sameItemPosFlag = equals(this.item_pos_flag, other.item_pos_flag);
							isEqual = 0;
							if (sameItemPosFlag) {
								// Reached only after the four scalar fields have matched.
								boolean sameItemList = equals(this.item_list, other.item_list);
								isEqual = 0;
								if (sameItemList) {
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
		int hash = this.hashCode;
		if (hash == 0) {
			hash = this.result != null ? this.result.hashCode() : 0;
			hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
			hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
			hash = hash * 37 + (this.item_pos_flag != null ? this.item_pos_flag.hashCode() : 0);
			// A null list adds 1, the same as an empty list under the List hashCode contract, so
			// both states hash alike. Example: result 0, uuid null, area_id 2, item_pos_flag 0 and
			// an empty list give 0, 0, 2, 74, then 2739.
			hash = hash * 37 + (this.item_list != null ? this.item_list.hashCode() : 1);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<QueryCFUserRankTopListRes> {
		public Integer result;
		public ByteString uuid;
		public Integer area_id;
		public Integer item_pos_flag;
		public List<RankInfoItem> item_list;

		public Builder() {
		}

		public Builder(QueryCFUserRankTopListRes res) {
			super(res);
			if (res == null) {
				return;
			}
			this.result = res.result;
			this.uuid = res.uuid;
			this.area_id = res.area_id;
			this.item_pos_flag = res.item_pos_flag;
			// Goes through copyOf rather than handing the message's list field to the builder
			// directly.
			this.item_list = QueryCFUserRankTopListRes.copyOf(res.item_list);
		}

		public QueryCFUserRankTopListRes.Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public QueryCFUserRankTopListRes.Builder uuid(ByteString uuid) {
			this.uuid = uuid;
			return this;
		}

		public QueryCFUserRankTopListRes.Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public QueryCFUserRankTopListRes.Builder item_pos_flag(Integer item_pos_flag) {
			this.item_pos_flag = item_pos_flag;
			return this;
		}

		public QueryCFUserRankTopListRes.Builder item_list(List<RankInfoItem> list) {
			// checkForNulls vets the list for null elements as it is set.
			this.item_list = checkForNulls(list);
			return this;
		}

		public QueryCFUserRankTopListRes build() {
			// No checkRequiredFields call is made: with no REQUIRED tags, an empty Builder still
			// builds a message whose scalar fields are all null.
			return new QueryCFUserRankTopListRes(this);
		}
	}
}
