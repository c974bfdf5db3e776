/*
 * Immutable Wire request that asks for information on one team, identified by an area number and a
 * team number, on behalf of a user with an optional open_id. build() requires user_id, area_id and
 * team_id to be non-null; the public constructor does not check. equals covers all four fields,
 * and hashCode caches its value in the Message base field.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryCFBattleTeamInfoReq extends Message {

	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_AREA_ID = 0;
	public static final Integer DEFAULT_TEAM_ID = 0;

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String user_id;
	@ProtoField(tag = 2, type = STRING)
	public final String open_id;
	/**
	 * Both numbers are UINT32 held in signed Integers, so values above 2147483647 appear negative.
	 */
	@ProtoField(tag = 3, type = UINT32, label = REQUIRED)
	public final Integer area_id;
	@ProtoField(tag = 4, type = UINT32, label = REQUIRED)
	public final Integer team_id;

	public QueryCFBattleTeamInfoReq(
			String user_id
			, String open_id
			, Integer area_id
			, Integer team_id
	) {
		this.user_id = user_id;
		this.open_id = open_id;
		this.area_id = area_id;
		this.team_id = team_id;
	}

	private QueryCFBattleTeamInfoReq(Builder builder) {
		this(builder.user_id, builder.open_id, builder.area_id, builder.team_id);
		setBuilder(builder);
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryCFBattleTeamInfoReq)) return false;
		QueryCFBattleTeamInfoReq o = (QueryCFBattleTeamInfoReq) obj;
		return equals(user_id, o.user_id) && equals(open_id, o.open_id) && equals(area_id, o.area_id) && equals(team_id, o.team_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Folded with multiplier 37 in tag order: area_id 3 and team_id 5 with both strings null
		// give 3 times 37 plus 5, or 116.
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<QueryCFBattleTeamInfoReq> {

		public String user_id;
		public String open_id;
		public Integer area_id;
		public Integer team_id;

		public Builder() {
			super();
		}

		public Builder(QueryCFBattleTeamInfoReq message) {
			super(message);
			// A null source gives an empty builder.
			if (message == null) return;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.area_id = message.area_id;
			this.team_id = message.team_id;
		}

		public Builder user_id(String user_id) {
			this.user_id = user_id;
			return this;
		}

		public Builder open_id(String open_id) {
			this.open_id = open_id;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder team_id(Integer team_id) {
			this.team_id = team_id;
			return this;
		}

		@Override
		public QueryCFBattleTeamInfoReq build() {
			// Throws when user_id, area_id or team_id is null; open_id may stay unset.
			checkRequiredFields();
			return new QueryCFBattleTeamInfoReq(this);
		}
	}
}
