/*
 * Carries a request for a user's per-mode game details: a REQUIRED user record plus an optional
 * client_type, assembled via the nested Builder, whose build() rejects a missing user_info. The
 * layout matches the overall-summary request field for field, but because equals checks the exact
 * class, an instance never equals one of that other type.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取用户游戏模式详细信息
 */
public final class QueryUserGameModeDetailReq extends Message {

	/**
	 * Not applied by the constructor; an absent client_type stays null on the message.
	 */
	public static final Integer DEFAULT_CLIENT_TYPE = 0;

	@ProtoField(label = REQUIRED, tag = 1)
	public final BaseUseGameInfo user_info;

	@ProtoField(tag = 2, type = UINT32)
	public final Integer client_type;

	public QueryUserGameModeDetailReq(BaseUseGameInfo user_info, Integer client_type) {
		this.user_info = user_info;
		this.client_type = client_type;
	}

	private QueryUserGameModeDetailReq(Builder builder) {
		this(builder.user_info, builder.client_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof QueryUserGameModeDetailReq)) return false;
		QueryUserGameModeDetailReq o = (QueryUserGameModeDetailReq) other;
		return equals(user_info, o.user_info)
				&& equals(client_type, o.client_type);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			// Cached hash, 0 meaning uncomputed; a user_info hash H and client_type 2 give H*37+2.
			hashCode = user_info != null ? user_info.hashCode() : 0;
			hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<QueryUserGameModeDetailReq> {
		
		public BaseUseGameInfo user_info;
		public Integer client_type;

		public Builder() {
		}

		public Builder(QueryUserGameModeDetailReq message) {
			super(message);
			// A null message leaves both fields null once the base constructor has run.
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
		public QueryUserGameModeDetailReq build() {
			checkRequiredFields();
			return new QueryUserGameModeDetailReq(this);
		}
	}
	
}
