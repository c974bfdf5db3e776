/*
 * Holds the immutable reply to the session-list request: a result code, optional byte-string error
 * text, the user_id, open_id and uin, and a repeated list of nested CFBattleTeamSessionInfo
 * entries. Each entry is its own Wire message with its own Builder. A caller builds every entry
 * first, collects them in a list, passes that list to the outer Builder's session_list setter and
 * then calls build(). Both build() methods check required fields before constructing, and both
 * message types derive equals and a cached hashCode from every field; the outer one compares lists
 * element by element.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 请求CF战队会话列表
 *
 */
public final class QueryCFBattleTeamSessionResp extends Message {

	/**
	 * As in the entry type below, no constructor assigns these defaults; DEFAULT_SESSION_LIST is
	 * an empty unmodifiable list that readers can use when session_list holds nothing.
	 */
	public static final String DEFAULT_OPEN_ID = "";
	public static final String DEFAULT_USER_ID = "";
	public static final Integer DEFAULT_RESULT = 0;
	public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
	public static final Long DEFAULT_UIN = 0L;
	public static final List<CFBattleTeamSessionInfo> DEFAULT_SESSION_LIST = Collections.emptyList();

	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString error_msg;

	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
	public final String user_id;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String open_id;

	@ProtoField(label = Label.REQUIRED, tag = 5, type = Datatype.UINT64)
	public final Long uin;

	/**
	 * REPEATED means each list element is encoded as its own occurrence of tag 6, and messageType
	 * tells Wire to decode each element as a CFBattleTeamSessionInfo.
	 */
	@ProtoField(tag = 6, label = Label.REPEATED, messageType = CFBattleTeamSessionInfo.class)
	public final List<CFBattleTeamSessionInfo> session_list;

	public QueryCFBattleTeamSessionResp(Integer result, ByteString error_msg, String user_id, String open_id, Long uin, List<CFBattleTeamSessionInfo> session_list) {
		this.result = result;
		this.error_msg = error_msg;
		this.user_id = user_id;
		this.open_id = open_id;
		this.uin = uin;
		// The list alone goes through immutableCopyOf, while every other field is stored by
		// reference exactly as passed.
		this.session_list = immutableCopyOf(session_list);
	}

	private QueryCFBattleTeamSessionResp(Builder builder) {
		this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.uin, builder.session_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryCFBattleTeamSessionResp)) return false;
		QueryCFBattleTeamSessionResp o = (QueryCFBattleTeamSessionResp)obj;
		return equals(result, o.result)
				&& equals(error_msg, o.error_msg)
				&& equals(user_id, o.user_id)
				&& equals(open_id, o.open_id)
				&& equals(uin, o.uin)
				&& equals(session_list, o.session_list);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = (result != null ? result.hashCode() : 0);
			hashCode = hashCode * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			hashCode = hashCode * 37 + (user_id != null ? user_id.hashCode() : 0);
			hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
			hashCode = hashCode * 37 + (uin != null ? uin.hashCode() : 0);
			// A null session_list contributes 1, not 0 like the other fields. An empty List also
			// hashes to 1, so result 0 with all other fields null gives 0 through uin, then 0*37+1
			// = 1, whether the list is null or empty.
			hashCode = hashCode * 37 + (session_list != null ? session_list.hashCode() : 1);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<QueryCFBattleTeamSessionResp> {

		public Integer result;
		public ByteString error_msg;
		public String user_id;
		public String open_id;
		public Long uin;
		public List<CFBattleTeamSessionInfo> session_list;

		public Builder() {
		}

		public Builder(QueryCFBattleTeamSessionResp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.error_msg = message.error_msg;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.uin = message.uin;
			// The list passes through copyOf before the Builder holds it, while the scalar fields
			// are shared by reference.
			this.session_list = copyOf(message.session_list);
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

		public Builder uin(Long uin) {
			this.uin = uin;
			return this;
		}

		public Builder session_list(List<CFBattleTeamSessionInfo> session_list) {
			// Unlike the scalar setters, which accept null freely, this setter passes the list
			// through checkForNulls before storing it.
			this.session_list = checkForNulls(session_list);
			return this;
		}

		@Override
		public QueryCFBattleTeamSessionResp build() {
			// Only result, user_id and uin are checked; session_list is optional and may be left
			// unset.
			checkRequiredFields();
			return new QueryCFBattleTeamSessionResp(this);
		}
	}

	/**
	 * Describes one team session in the list: required session_id, session_type and area_id, plus
	 * optional team fields, message sequence numbers and byte-string names.
	 */
	public static final class CFBattleTeamSessionInfo extends Message {

		public static final String DEFAULT_SESSION_ID = "";
		public static final Integer DEFAULT_SESSION_TYPE = 0;
		public static final Integer DEFAULT_AREA_ID = 0;
		public static final Integer DEFAULT_TEAM_ID = 0;
		/**
		 * team_name and area_name stay as raw ByteString; turning them into text is up to the
		 * reader.
		 */
		public static final ByteString DEFAULT_TEAM_NAME = ByteString.EMPTY;
		public static final Integer DEFAULT_GRADE = 0;
		public static final Integer DEFAULT_CUR_MSG_SEQ = 0;
		public static final Integer DEFAULT_READED_MSG_SEQ = 0;
		public static final ByteString DEFAULT_AREA_NAME = ByteString.EMPTY;

		@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
		public final String session_id;

		@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
		public final Integer session_type;

		@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT32)
		public final Integer area_id;

		@ProtoField(tag = 4, type = Datatype.UINT32)
		public final Integer team_id;

		@ProtoField(tag = 5, type = Datatype.BYTES)
		public final ByteString team_name;

		@ProtoField(tag = 6, type = Datatype.UINT32)
		public final Integer grade;

		/**
		 * cur_msg_seq and readed_msg_seq are independent uint32 values; nothing here compares them
		 * or keeps one at or below the other.
		 */
		@ProtoField(tag = 7, type = Datatype.UINT32)
		public final Integer cur_msg_seq;

		@ProtoField(tag = 8, type = Datatype.UINT32)
		public final Integer readed_msg_seq;

		@ProtoField(tag = 9, type = Datatype.BYTES)
		public final ByteString area_name;

		/**
		 * Like the outer constructor, this one stores its arguments directly and skips
		 * checkRequiredFields.
		 */
		public CFBattleTeamSessionInfo(String session_id, Integer session_type, Integer area_id, Integer team_id, ByteString team_name, Integer grade, Integer cur_msg_seq, Integer readed_msg_seq, ByteString area_name) {
			this.session_id = session_id;
			this.session_type = session_type;
			this.area_id = area_id;
			this.team_id = team_id;
			this.team_name = team_name;
			this.grade = grade;
			this.cur_msg_seq = cur_msg_seq;
			this.readed_msg_seq = readed_msg_seq;
			this.area_name = area_name;
		}

		private CFBattleTeamSessionInfo(Builder builder) {
			this(builder.session_id, builder.session_type, builder.area_id, builder.team_id, builder.team_name, builder.grade, builder.cur_msg_seq, builder.readed_msg_seq, builder.area_name);
			setBuilder(builder);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) return true;
			if (!(obj instanceof CFBattleTeamSessionInfo)) return false;
			CFBattleTeamSessionInfo o = (CFBattleTeamSessionInfo)obj;
			return equals(session_id, o.session_id)
					&& equals(session_type, o.session_type)
					&& equals(area_id, o.area_id)
					&& equals(team_id, o.team_id)
					&& equals(team_name, o.team_name)
					&& equals(grade, o.grade)
					&& equals(cur_msg_seq, o.cur_msg_seq)
					&& equals(readed_msg_seq, o.readed_msg_seq)
					&& equals(area_name, o.area_name);
		}

		@Override
		public int hashCode() {
			// Uses the same caching scheme as the outer message: nine fields mixed with multiplier
			// 37 in declaration order, with nulls adding 0. A computed result of 0 is recomputed
			// each time.
			int hashCode = this.hashCode;
			if (hashCode == 0) {
				hashCode = (session_id != null ? session_id.hashCode() : 0);
				hashCode = hashCode * 37 + (session_type != null ? session_type.hashCode() : 0);
				hashCode = hashCode * 37 + (area_id != null ? area_id.hashCode() : 0);
				hashCode = hashCode * 37 + (team_id != null ? team_id.hashCode() : 0);
				hashCode = hashCode * 37 + (team_name != null ? team_name.hashCode() : 0);
				hashCode = hashCode * 37 + (grade != null ? grade.hashCode() : 0);
				hashCode = hashCode * 37 + (cur_msg_seq != null ? cur_msg_seq.hashCode() : 0);
				hashCode = hashCode * 37 + (readed_msg_seq != null ? readed_msg_seq.hashCode() : 0);
				hashCode = hashCode * 37 + (area_name != null ? area_name.hashCode() : 0);
				this.hashCode = hashCode;
			}
			return hashCode;
		}

		public static final class Builder extends Message.Builder<CFBattleTeamSessionInfo> {

			public String session_id;
			public Integer session_type;
			public Integer area_id;
			public Integer team_id;
			public ByteString team_name;
			public Integer grade;
			public Integer cur_msg_seq;
			public Integer readed_msg_seq;
			public ByteString area_name;

			public Builder() {
			}

			/**
			 * A null message returns right after super(message) with every field null; otherwise
			 * each field is carried over so one entry can be edited into another.
			 */
			public Builder(CFBattleTeamSessionInfo message) {
				super(message);
				if (message == null) return;
				this.session_id = message.session_id;
				this.session_type = message.session_type;
				this.area_id = message.area_id;
				this.team_id = message.team_id;
				this.team_name = message.team_name;
				this.grade = message.grade;
				this.cur_msg_seq = message.cur_msg_seq;
				this.readed_msg_seq = message.readed_msg_seq;
				this.area_name = message.area_name;
			}

			public Builder session_id(String session_id) {
				this.session_id = session_id;
				return this;
			}

			public Builder session_type(Integer session_type) {
				this.session_type = session_type;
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

			public Builder team_name(ByteString team_name) {
				this.team_name = team_name;
				return this;
			}

			public Builder grade(Integer grade) {
				this.grade = grade;
				return this;
			}

			public Builder cur_msg_seq(Integer cur_msg_seq) {
				this.cur_msg_seq = cur_msg_seq;
				return this;
			}

			public Builder readed_msg_seq(Integer readed_msg_seq) {
				this.readed_msg_seq = readed_msg_seq;
				return this;
			}

			public Builder area_name(ByteString area_name) {
				this.area_name = area_name;
				return this;
			}

			@Override
			public CFBattleTeamSessionInfo build() {
				// Rejects an entry missing session_id, session_type or area_id, so each entry
				// fails here before its list ever reaches the outer Builder.
				checkRequiredFields();
				return new CFBattleTeamSessionInfo(this);
			}
		}
	}
}
