/*
 * Requests a user's basic info: it nests the identity record as a REQUIRED user_info, plus an
 * optional client type and a flag asking for prop data. A Builder fills the three fields, and
 * build() checks user_info before constructing. equals and hashCode reach into the nested message.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUerBasicinfoReq extends Message {

	/**
	 * Both defaults are 0; client_type is UINT32 while need_prop_data is a signed INT32.
	 */
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	public static final Integer DEFAULT_NEED_PROP_DATA = 0;

	/**
	 * 用户信息
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1)
	public final BaseUseGameInfo user_info;

	/**
	 * 客户端类型
	 */
	@ProtoField(type = Datatype.UINT32, tag = 2)
	public final Integer client_type;

	/**
	 * 是否需要道具信息
	 */
	@ProtoField(type = Datatype.INT32, tag = 3)
	public final Integer need_prop_data;

	public QueryUerBasicinfoReq(BaseUseGameInfo user_info, Integer client_type, Integer need_prop_data) {
		this.user_info = user_info;
		this.client_type = client_type;
		this.need_prop_data = need_prop_data;
	}

	private QueryUerBasicinfoReq(Builder builder) {
		this(builder.user_info, builder.client_type, builder.need_prop_data);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof QueryUerBasicinfoReq)) return false;
		QueryUerBasicinfoReq o = (QueryUerBasicinfoReq) other;
		// user_info is compared through BaseUseGameInfo.equals, so two requests match when their
		// identities match field by field, not only when they share one object.
		return equals(user_info, o.user_info)
				&& equals(client_type, o.client_type)
				&& equals(need_prop_data, o.need_prop_data);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The nested hashCode is computed once and cached inside user_info, then scaled by 37
			// twice as the other two fields are added.
			result = user_info != null ? user_info.hashCode() : 0;
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (need_prop_data != null ? need_prop_data.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryUerBasicinfoReq> {

		public BaseUseGameInfo user_info;
		public Integer client_type;
		public Integer need_prop_data;

		public Builder() {
		}

		public Builder(QueryUerBasicinfoReq message) {
			super(message);
			// A null message leaves every field null.
			if (message == null) return;
			this.user_info = message.user_info;
			this.client_type = message.client_type;
			this.need_prop_data = message.need_prop_data;
		}

		/**
		 * 用户信息
		 */
		public Builder user_info(BaseUseGameInfo user_info) {
			this.user_info = user_info;
			return this;
		}

		/**
		 * 客户端类型
		 */
		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		/**
		 * 是否需要道具信息
		 */
		public Builder need_prop_data(Integer need_prop_data) {
			this.need_prop_data = need_prop_data;
			return this;
		}

		@Override
		public QueryUerBasicinfoReq build() {
			// user_info is the only REQUIRED field, so a builder that lacks it fails here.
			checkRequiredFields();
			return new QueryUerBasicinfoReq(this);
		}
	}
}
