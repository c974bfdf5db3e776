/*
 * Models the protobuf response to the rank info query: a signed result code, the echoed uuid and
 * area id, and a repeated list of RankInfoSubItem entries. The Builder gathers the fields, and
 * build() checks that the three required tags are set. The constructor then stores them, passing
 * the list through immutableCopyOf. equals walks the fields in tag order, and hashCode caches its
 * mix of them in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryCFUserRankInfoRes extends Message {

	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	/**
	 * The constructors don't substitute this empty list; it is the default a reader can use when
	 * no items are present.
	 */
	public static final List<RankInfoSubItem> DEFAULT_ITEM_LIST = Collections.emptyList();

	/**
	 * result is INT32, so negative codes keep their sign, unlike the UINT32 area_id.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString uuid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer area_id;

	/**
	 * REPEATED with no REQUIRED label, so an absent or empty list still passes build().
	 */
	@ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = RankInfoSubItem.class)
	public final List<RankInfoSubItem> item_list;

	private QueryCFUserRankInfoRes(QueryCFUserRankInfoRes.Builder builder) {
		this(builder.result, builder.uuid, builder.area_id, builder.item_list);
		setBuilder(builder);
	}

	public QueryCFUserRankInfoRes(Integer result, ByteString uuid, Integer area_id,
			List<RankInfoSubItem> list) {
		this.result = result;
		this.uuid = uuid;
		this.area_id = area_id;
		// Only the list goes through immutableCopyOf; the scalar fields are stored exactly as
		// passed.
		this.item_list = immutableCopyOf(list);
	}

	public boolean equals(Object object) {
		int isEqual = 1;
		if (object != this) {
			if (!(object instanceof QueryCFUserRankInfoRes)) {
				isEqual = 0;
			} else {
				QueryCFUserRankInfoRes other = (QueryCFUserRankInfoRes) object;
				boolean sameResult = equals(this.result, other.result);
				isEqual = 0;
				if (sameResult) {
					boolean sameUuid = equals(this.uuid, other.uuid);
					isEqual = 0;
					if (sameUuid) {
						boolean sameAreaId = equals(this.area_id, other.area_id);
						isEqual = 0;
						if (sameAreaId) {
							// Reached only when result, uuid and area_id already match.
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
		return isEqual != 0;
	}

	public int hashCode() {
		int hash = this.hashCode;
		if (hash == 0) {
			hash = this.result != null ? this.result.hashCode() : 0;
			hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
			hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
			// A null list adds 1 rather than the 0 used for null scalars. An empty List also
			// hashes to 1 by the List contract, so a null and an empty item_list mix in the same
			// value.
			hash = hash * 37 + (this.item_list != null ? this.item_list.hashCode() : 1);
			this.hashCode = hash;
		}
		return hash;
	}

	public static final class Builder extends Message.Builder<QueryCFUserRankInfoRes> {
		public Integer result;
		public ByteString uuid;
		public Integer area_id;
		public List<RankInfoSubItem> item_list;

		public Builder() {
		}

		public Builder(QueryCFUserRankInfoRes res) {
			super(res);
			if (res == null) {
				return;
			}
			this.result = res.result;
			this.uuid = res.uuid;
			this.area_id = res.area_id;
			// Goes through copyOf instead of handing the message's list field to the builder
			// directly.
			this.item_list = QueryCFUserRankInfoRes.copyOf(res.item_list);
		}

		public QueryCFUserRankInfoRes.Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public QueryCFUserRankInfoRes.Builder uuid(ByteString uuid) {
			this.uuid = uuid;
			return this;
		}

		public QueryCFUserRankInfoRes.Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public QueryCFUserRankInfoRes.Builder item_list(List<RankInfoSubItem> list) {
			// checkForNulls vets the list for null elements as it is set, before build() is
			// reached.
			this.item_list = checkForNulls(list);
			return this;
		}

		public QueryCFUserRankInfoRes build() {
			// Throws while result, uuid or area_id is null; item_list may stay unset.
			checkRequiredFields();
			return new QueryCFUserRankInfoRes(this);
		}
	}
}
