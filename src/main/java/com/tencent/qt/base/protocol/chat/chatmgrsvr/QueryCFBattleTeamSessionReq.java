/*
 * Holds the immutable request message that asks for a user's team session list, with user_id and
 * uin required and open_id and area_id optional. Values are set on the Builder, and build() checks
 * the required fields before the private constructor copies them and records the builder; equals
 * and hashCode cover all four fields.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 请求CF战队会话列表
 *
 */
public final class QueryCFBattleTeamSessionReq extends Message {

	/**
	 * Unset fields stay null rather than taking these defaults, which only serve as fallback
	 * values for readers.
	 */
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Long DEFAULT_UIN = 0L;
	public static final Integer DEFAULT_AREA_ID = 0;

	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
	public final String user_id;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String open_id;

	/**
	 * A UINT64 held in a signed Long, so values at or above 2^63 read as negative.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT64)
	public final Long uin;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer area_id;

	public QueryCFBattleTeamSessionReq(String user_id, String open_id, Long uin, Integer area_id) {
		this.user_id = user_id;
		this.open_id = open_id;
		this.uin = uin;
		this.area_id = area_id;
	}

	private QueryCFBattleTeamSessionReq(Builder builder) {
		this(builder.user_id, builder.open_id, builder.uin, builder.area_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryCFBattleTeamSessionReq)) return false;
		QueryCFBattleTeamSessionReq o = (QueryCFBattleTeamSessionReq)obj;
		return equals(user_id, o.user_id)
				&& equals(open_id, o.open_id)
				&& equals(uin, o.uin)
				&& equals(area_id, o.area_id);
	}

	@Override
	public int hashCode() {
		// Computed once and cached, with 0 marking an absent value. A user_id of "" with the rest
		// null hashes to 0, so that request is rehashed on each call.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = (user_id != null ? user_id.hashCode() : 0);
			hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
			hashCode = hashCode * 37 + (uin != null ? uin.hashCode() : 0);
			hashCode = hashCode * 37 + (area_id != null ? area_id.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<QueryCFBattleTeamSessionReq> {

		public String user_id;
		public String open_id;
		public Long uin;
		public Integer area_id;

		public Builder() {
		}

		public Builder(QueryCFBattleTeamSessionReq message) {
			super(message);
			if (message == null) return;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.uin = message.uin;
			this.area_id = message.area_id;
		}

		public Builder user_id(String user_id) {
			this.user_id = user_id;
			return this;
		}

		public Builder open_id(String open_id) {
			this.open_id = open_id;
			return this;
		}

		public Builder uin(Long uin) {
			this.uin = uin;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		@Override
		public QueryCFBattleTeamSessionReq build() {
			// Throws when user_id or uin is missing; the public constructor skips this check.
			checkRequiredFields();
			return new QueryCFBattleTeamSessionReq(this);
		}
	}
}
