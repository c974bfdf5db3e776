/*
 * Holds one immutable reply message in Wire's protobuf model, carrying a result code, optional
 * byte-string error text, the requester's identifiers and the fields of one team. Callers fill the
 * nested Builder's public fields or its chained setters. build() then checks the three required
 * fields (result, user_id, team_id) and hands the builder to a private constructor, which copies
 * every field and keeps the builder reference through setBuilder. equals and hashCode compare and
 * mix all nine fields, so two messages holding the same values behave as one key in hashed
 * collections.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 查询CF战队信息
 *
 */
public final class QueryCFBattleTeamInfoResp extends Message {

	/**
	 * The constructors here never apply these defaults; an unset field stays null, and the
	 * constants exist for readers to fall back on.
	 */
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_RESULT = 0;
	public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
	public static final Integer DEFAULT_TEAM_ID = 0;
	public static final Long DEFAULT_CAPTAIN_UIN = 0L;
	public static final ByteString DEFAULT_CAPTAIN_UUID = ByteString.EMPTY;
	public static final Integer DEFAULT_TEAM_MEMBER_NUMBER = 0;
	public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;

	/**
	 * Tag numbers, not field names, identify each field on the wire, so renaming a field keeps the
	 * encoding while changing a tag or type breaks compatibility with the peer. A UINT32 value
	 * lands in a signed Integer, so anything above 2147483647 reads as negative.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString error_msg;

	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
	public final String user_id;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String open_id;

	@ProtoField(label = Label.REQUIRED, tag = 5, type = Datatype.UINT32)
	public final Integer team_id;

	@ProtoField(tag = 6, type = Datatype.UINT64)
	public final Long captain_uin;

	@ProtoField(tag = 7, type = Datatype.BYTES)
	public final ByteString captain_uuid;

	@ProtoField(tag = 8, type = Datatype.UINT32)
	public final Integer team_member_number;

	@ProtoField(tag = 9, type = Datatype.BYTES)
	public final ByteString session_id;

	/**
	 * Stores the arguments as given and runs no required-field check, so a message made here can
	 * hold null in result, user_id or team_id.
	 */
	public QueryCFBattleTeamInfoResp(Integer result, ByteString error_msg, String user_id, String open_id, Integer team_id, Long captain_uin, ByteString captain_uuid, Integer team_member_number, ByteString session_id) {
		this.result = result;
		this.error_msg = error_msg;
		this.user_id = user_id;
		this.open_id = open_id;
		this.team_id = team_id;
		this.captain_uin = captain_uin;
		this.captain_uuid = captain_uuid;
		this.team_member_number = team_member_number;
		this.session_id = session_id;
	}

	private QueryCFBattleTeamInfoResp(Builder builder) {
		this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.team_id, builder.captain_uin, builder.captain_uuid, builder.team_member_number, builder.session_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryCFBattleTeamInfoResp)) return false;
		QueryCFBattleTeamInfoResp o = (QueryCFBattleTeamInfoResp)obj;
		return equals(result, o.result)
				&& equals(error_msg, o.error_msg)
				&& equals(user_id, o.user_id)
				&& equals(open_id, o.open_id)
				&& equals(team_id, o.team_id)
				&& equals(captain_uin, o.captain_uin)
				&& equals(captain_uuid, o.captain_uuid)
				&& equals(team_member_number, o.team_member_number)
				&& equals(session_id, o.session_id);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. For
		// example, result 0 with every other field null gives 0 at each step, so that message
		// recomputes on every call. Null fields add 0, and int overflow from the repeated
		// multiplication by 37 simply wraps.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = (result != null ? result.hashCode() : 0);
			hashCode = hashCode * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			hashCode = hashCode * 37 + (user_id != null ? user_id.hashCode() : 0);
			hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
			hashCode = hashCode * 37 + (team_id != null ? team_id.hashCode() : 0);
			hashCode = hashCode * 37 + (captain_uin != null ? captain_uin.hashCode() : 0);
			hashCode = hashCode * 37 + (captain_uuid != null ? captain_uuid.hashCode() : 0);
			hashCode = hashCode * 37 + (team_member_number != null ? team_member_number.hashCode() : 0);
			hashCode = hashCode * 37 + (session_id != null ? session_id.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<QueryCFBattleTeamInfoResp> {

		public Integer result;
		public ByteString error_msg;
		public String user_id;
		public String open_id;
		public Integer team_id;
		public Long captain_uin;
		public ByteString captain_uuid;
		public Integer team_member_number;
		public ByteString session_id;

		public Builder() {
		}

		/**
		 * Copies a message's fields so they can be edited; a null message leaves every field null,
		 * the same as the empty constructor.
		 */
		public Builder(QueryCFBattleTeamInfoResp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.error_msg = message.error_msg;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.team_id = message.team_id;
			this.captain_uin = message.captain_uin;
			this.captain_uuid = message.captain_uuid;
			this.team_member_number = message.team_member_number;
			this.session_id = message.session_id;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder error_msg(ByteString error_msg) {
			this.error_msg = error_msg;
			return this;
		}

		public Builder user_id(String user_id) {
			this.user_id = user_id;
			return this;
		}

		public Builder open_id(String open_id) {
			this.open_id = open_id;
			return this;
		}

		public Builder team_id(Integer team_id) {
			this.team_id = team_id;
			return this;
		}

		public Builder captain_uin(Long captain_uin) {
			this.captain_uin = captain_uin;
			return this;
		}

		public Builder captain_uuid(ByteString captain_uuid) {
			this.captain_uuid = captain_uuid;
			return this;
		}

		public Builder team_member_number(Integer team_member_number) {
			this.team_member_number = team_member_number;
			return this;
		}

		public Builder session_id(ByteString session_id) {
			this.session_id = session_id;
			return this;
		}

		@Override
		public QueryCFBattleTeamInfoResp build() {
			// Fails when result, user_id or team_id is still null, before any message object
			// exists.
			checkRequiredFields();
			return new QueryCFBattleTeamInfoResp(this);
		}
	}
}
