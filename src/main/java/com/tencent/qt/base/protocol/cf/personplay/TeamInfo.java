/*
 * Message holding three optional uint32 identifiers, game_id, area_id and team_id. A Builder sets
 * them one by one, and build() constructs without any required-field check, so any of them may be
 * null. equals compares all three, and hashCode folds them together with a factor of 37 and caches
 * the result.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TeamInfo extends Message {

	/**
	 * All three defaults are 0. Fields left unset in the Builder stay null on the built object
	 * rather than taking these values.
	 */
	public static final Integer DEFAULT_GAME_ID = 0;
	public static final Integer DEFAULT_AREA_ID = 0;
	public static final Integer DEFAULT_TEAM_ID = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer game_id;

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer area_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer team_id;

	public TeamInfo(Integer game_id, Integer area_id, Integer team_id) {
		this.game_id = game_id;
		this.area_id = area_id;
		this.team_id = team_id;
	}

	private TeamInfo(Builder builder) {
		this(builder.game_id, builder.area_id, builder.team_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TeamInfo)) return false;
		TeamInfo o = (TeamInfo) obj;
		return equals(game_id, o.game_id)
				&& equals(area_id, o.area_id)
				&& equals(team_id, o.team_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: ids 1, 2 and 3 give 1, then 1*37+2=39, then 39*37+3=1446. A null id adds 0,
			// so a null field and a field holding 0 hash alike.
			result = game_id != null ? game_id.hashCode() : 0;
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<TeamInfo> {

		public Integer game_id;
		public Integer area_id;
		public Integer team_id;

		public Builder() {
		}

		public Builder(TeamInfo message) {
			super(message);
			if (message == null) return;
			this.game_id = message.game_id;
			this.area_id = message.area_id;
			this.team_id = message.team_id;
		}

		public Builder game_id(Integer game_id) {
			this.game_id = game_id;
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
		public TeamInfo build() {
			// No checkRequiredFields call is made here, because none of the three fields is
			// REQUIRED.
			return new TeamInfo(this);
		}
	}

}
