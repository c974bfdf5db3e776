/*
 * Carries a reply listing land entries found near a position. It holds a required status, an
 * optional byte message, a count and a repeated list of PoiDataOfLand entries, each pairing point
 * data, team info and a land name. Callers either use the public constructors or fill a Builder
 * and call build(), which checks required fields before the private constructor takes over the
 * builder's values. equals and hashCode cover every field, and hashCode caches its result in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SearchNearLandInfoRsp extends Message {

	/**
	 * These DEFAULT_ constants give the values for fields that are not set. The constructors do
	 * not apply them, so an unset field stays null on the object.
	 */
	public static final Integer DEFAULT_STATUS = 0;
	public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;
	public static final Integer DEFAULT_COUNT = 0;
	public static final List<PoiDataOfLand> DEFAULT_DATA = Collections.emptyList();

	/**
	 * status is the only REQUIRED field, so Builder.build() fails while it is unset. count is a
	 * separate field, and nothing here ties it to the size of data.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer status;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString message;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer count;

	@ProtoField(tag = 4, label = Label.REPEATED, messageType = PoiDataOfLand.class)
	public final List<PoiDataOfLand> data;

	public SearchNearLandInfoRsp(Integer status, ByteString message, Integer count, List<PoiDataOfLand> data) {
		this.status = status;
		this.message = message;
		this.count = count;
		// Only data goes through immutableCopyOf; status, message and count are stored as given.
		this.data = immutableCopyOf(data);
	}

	private SearchNearLandInfoRsp(Builder builder) {
		this(builder.status, builder.message, builder.count, builder.data);
		// The builder is handed to the base class only after all four fields have been assigned by
		// the delegated constructor.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof SearchNearLandInfoRsp)) return false;
		SearchNearLandInfoRsp o = (SearchNearLandInfoRsp) obj;
		return equals(status, o.status)
				&& equals(message, o.message)
				&& equals(count, o.count)
				&& equals(data, o.data);
	}

	@Override
	public int hashCode() {
		// A cached value of 0 means the hash has not been computed yet, so a message whose hash
		// really is 0 is recomputed on every call. Example: status 1, message null, count 2 and
		// data empty give 1, then 1*37+0=37, then 37*37+2=1371, then 1371*37+1=50728.
		int result = hashCode;
		if (result == 0) {
			result = status != null ? status.hashCode() : 0;
			result = result * 37 + (message != null ? message.hashCode() : 0);
			result = result * 37 + (count != null ? count.hashCode() : 0);
			// A null data list adds 1 rather than 0, which equals an empty list's hash, so null
			// and empty data hash alike.
			result = result * 37 + (data != null ? data.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SearchNearLandInfoRsp> {

		public Integer status;
		public ByteString message;
		public Integer count;
		public List<PoiDataOfLand> data;

		public Builder() {
		}

		public Builder(SearchNearLandInfoRsp message) {
			super(message);
			// A null message leaves every builder field null.
			if (message == null) return;
			this.status = message.status;
			this.message = message.message;
			this.count = message.count;
			// data is passed through copyOf, unlike the other three fields, which are assigned
			// directly.
			this.data = copyOf(message.data);
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder message(ByteString message) {
			this.message = message;
			return this;
		}

		public Builder count(Integer count) {
			this.count = count;
			return this;
		}

		public Builder data(List<PoiDataOfLand> data) {
			this.data = checkForNulls(data);
			return this;
		}

		@Override
		public SearchNearLandInfoRsp build() {
			// Fails when status has not been set, because it is the only REQUIRED field.
			checkRequiredFields();
			return new SearchNearLandInfoRsp(this);
		}
	}


	/**
	 * Each list element holds PoiData, TeamInfo and land_name, all of them optional, so its
	 * build() runs no required-field check.
	 */
	public static final class PoiDataOfLand extends Message {

		@ProtoField(tag = 1)
		public final PoiData poi_data;

		@ProtoField(tag = 2)
		public final TeamInfo team_info;

		@ProtoField(tag = 3, type = Datatype.STRING)
		public final String land_name;

		public PoiDataOfLand(PoiData poi_data, TeamInfo team_info, String land_name) {
			this.poi_data = poi_data;
			this.team_info = team_info;
			this.land_name = land_name;
		}

		private PoiDataOfLand(Builder builder) {
			this(builder.poi_data, builder.team_info, builder.land_name);
			setBuilder(builder);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) return true;
			if (!(obj instanceof PoiDataOfLand)) return false;
			PoiDataOfLand o = (PoiDataOfLand) obj;
			return equals(poi_data, o.poi_data)
					&& equals(team_info, o.team_info)
					&& equals(land_name, o.land_name);
		}

		@Override
		public int hashCode() {
			int result = hashCode;
			if (result == 0) {
				result = poi_data != null ? poi_data.hashCode() : 0;
				result = result * 37 + (team_info != null ? team_info.hashCode() : 0);
				result = result * 37 + (land_name != null ? land_name.hashCode() : 0);
				hashCode = result;
			}
			return result;
		}

		public static final class Builder extends Message.Builder<PoiDataOfLand> {

			public PoiData poi_data;
			public TeamInfo team_info;
			public String land_name;

			public Builder() {
			}

			public Builder(PoiDataOfLand message) {
				super(message);
				if (message == null) return;
				this.poi_data = message.poi_data;
				this.team_info = message.team_info;
				this.land_name = message.land_name;
			}

			/**
			 * Only land_name has a setter. poi_data and team_info are filled by assigning the
			 * builder's public fields.
			 */
			public Builder land_name(String land_name) {
				this.land_name = land_name;
				return this;
			}

			@Override
			public PoiDataOfLand build() {
				return new PoiDataOfLand(this);
			}
		}
	}

}
