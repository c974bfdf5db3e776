/*
 * Carries a request for a user's overall game summary: a REQUIRED user record and an optional
 * client_type code, assembled through the nested Builder, whose build() checks that user_info is
 * set; equals and hashCode cover both fields.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 总览接口
 */
public final class QueryUserGameInfoOverallReq extends Message {

	/**
	 * Not substituted by either constructor, so a message built without client_type keeps null
	 * there.
	 */
	public static final Integer DEFAULT_CLIENT_TYPE = 0;

	@ProtoField(label = REQUIRED, tag = 1)
	public final BaseUseGameInfo user_info;

	/**
	 * UINT32 maps to a Java Integer, so values above 2147483647 read back as negative numbers.
	 */
	@ProtoField(tag = 2, type = UINT32)
	public final Integer client_type;

	public QueryUserGameInfoOverallReq(BaseUseGameInfo user_info, Integer client_type) {
		this.user_info = user_info;
		this.client_type = client_type;
	}

	private QueryUserGameInfoOverallReq(Builder builder) {
		this(builder.user_info, builder.client_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof QueryUserGameInfoOverallReq)) return false;
		QueryUserGameInfoOverallReq o = (QueryUserGameInfoOverallReq) other;
		return equals(user_info, o.user_info)
				&& equals(client_type, o.client_type);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		// Cached hash with 0 meaning not yet computed; with no user_info and client_type 3 the
		// result is 0*37+3 = 3.
		if (hashCode == 0) {
			hashCode = user_info != null ? user_info.hashCode() : 0;
			hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<QueryUserGameInfoOverallReq> {

		public BaseUseGameInfo user_info;
		public Integer client_type;

		public Builder() {
		}

		public Builder(QueryUserGameInfoOverallReq message) {
			super(message);
			if (message == null) return;
			this.user_info = message.user_info;
			this.client_type = message.client_type;
		}

		public Builder user_info(BaseUseGameInfo user_info) {
			this.user_info = user_info;
			return this;
		}

		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		@Override
		public QueryUserGameInfoOverallReq build() {
			// Throws if user_info is null; client_type may be left unset.
			checkRequiredFields();
			return new QueryUserGameInfoOverallReq(this);
		}
	}
	
}
