/*
 * Holds the reply to a battle-history list query as an immutable protobuf message: a status code,
 * the user record, a list of SingleBattleInfo entries and an optional next_start value. Callers
 * fill a Builder, whose build() checks the REQUIRED fields before passing itself to the private
 * constructor, or call the public constructor directly. equals and hashCode compare the same four
 * fields, so a field added to one must be added to both.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取用户战绩历史列表
 */
public final class QueryUserBattleflowListRsp extends Message {

	/**
	 * None of these defaults is applied by the constructor, so an unset next_start stays null on
	 * the message rather than becoming 0.
	 */
	public static final Integer DEFAULT_RESULT = 0;
	public static final List<SingleBattleInfo> DEFAULT_BATTLE_LIST = Collections.emptyList();
	public static final Integer DEFAULT_NEXT_START = 0;

	/**
	 * 0 代表成功，其他代表失败
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = UINT32)
	public final Integer result;

	@ProtoField(label = REQUIRED, tag = 2)
	public final BaseUseGameInfo user_info;

	@ProtoField(label = REPEATED, tag = 3, messageType = SingleBattleInfo.class)
	public final List<SingleBattleInfo> battle_list;

	@ProtoField(tag = 4, type = INT32)
	public final Integer next_start;

	public QueryUserBattleflowListRsp(Integer result, BaseUseGameInfo user_info, List<SingleBattleInfo> battle_list, Integer next_start) {
		this.result = result;
		this.user_info = user_info;
		this.battle_list = immutableCopyOf(battle_list);
		this.next_start = next_start;
	}

	private QueryUserBattleflowListRsp(Builder builder) {
		this(builder.result, builder.user_info, builder.battle_list, builder.next_start);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof QueryUserBattleflowListRsp)) return false;
		QueryUserBattleflowListRsp o = (QueryUserBattleflowListRsp) other;
		return equals(result, o.result)
				&& equals(user_info, o.user_info)
				&& equals(battle_list, o.battle_list)
				&& equals(next_start, o.next_start);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. For
		// example, result 0, no user_info, an empty battle_list (List hash 1) and next_start 5
		// give 0, then 0, then 1, then 1*37+5 = 42; a null list also adds 1 rather than 0.
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (user_info != null ? user_info.hashCode() : 0);
			hashCode = hashCode * 37 + (battle_list != null ? battle_list.hashCode() : 1);
			hashCode = hashCode * 37 + (next_start != null ? next_start.hashCode() : 0);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<QueryUserBattleflowListRsp> {
		
		public Integer result;
		public BaseUseGameInfo user_info;
		public List<SingleBattleInfo> battle_list;
		public Integer next_start;

		public Builder() {
		}

		public Builder(QueryUserBattleflowListRsp message) {
			super(message);
			// The base constructor runs first; a null message then leaves every field null, the
			// same as the no-argument constructor.
			if (message == null) return;
			this.result = message.result;
			this.user_info = message.user_info;
			this.battle_list = copyOf(message.battle_list);
			this.next_start = message.next_start;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}
		
		public Builder user_info(BaseUseGameInfo user_info) {
			this.user_info = user_info;
			return this;
		}
		
		public Builder battle_list(List<SingleBattleInfo> battle_list) {
			this.battle_list = checkForNulls(battle_list);
			return this;
		}

		public Builder next_start(Integer next_start) {
			this.next_start = next_start;
			return this;
		}
		
		@Override
		public QueryUserBattleflowListRsp build() {
			// Fails while result or user_info, the two REQUIRED fields, is still null; battle_list
			// and next_start may stay unset.
			checkRequiredFields();
			return new QueryUserBattleflowListRsp(this);
		}
	}
	
}
