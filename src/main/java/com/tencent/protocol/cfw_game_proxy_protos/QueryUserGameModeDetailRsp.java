/*
 * Holds the reply to the per-mode query: a REQUIRED status code and user record, plus a repeated
 * list of HisBattleModeStatistic entries. The list sits at tag 10 while the scalar fields use 1
 * and 2, and decoding matches fields by tag, not by position. Builder.build() checks the required
 * fields, and equals and hashCode cover all three fields.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取用户单个游戏类型统计数据
 */
public final class QueryUserGameModeDetailRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;
	public static final List<HisBattleModeStatistic> DEFAULT_HISTORY_BY_TYPE_INFO = Collections.emptyList();

	/**
	 * 0 代表成功。其他代表错误码
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = UINT32)
	public final Integer result;

	@ProtoField(label = REQUIRED, tag = 2)
	public final BaseUseGameInfo user_info;

	/**
	 * The tag identifies this list in encoded data; changing 10 would stop previously encoded
	 * replies from filling this field.
	 */
	@ProtoField(label = REPEATED, tag = 10, messageType = HisBattleModeStatistic.class)
	public final List<HisBattleModeStatistic> history_by_type_info;

	public QueryUserGameModeDetailRsp(Integer result, BaseUseGameInfo user_info, List<HisBattleModeStatistic> history_by_type_info) {
		this.result = result;
		this.user_info = user_info;
		this.history_by_type_info = immutableCopyOf(history_by_type_info);
	}

	private QueryUserGameModeDetailRsp(Builder builder) {
		this(builder.result, builder.user_info, builder.history_by_type_info);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof QueryUserGameModeDetailRsp)) return false;
		QueryUserGameModeDetailRsp o = (QueryUserGameModeDetailRsp) other;
		return equals(result, o.result)
				&& equals(user_info, o.user_info)
				&& equals(history_by_type_info, o.history_by_type_info);
	}

	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
		if (hashCode == 0) {
			hashCode = result != null ? result.hashCode() : 0;
			hashCode = hashCode * 37 + (user_info != null ? user_info.hashCode() : 0);
			// A null list adds 1, and an empty list also hashes to 1, so the hash cannot tell
			// those two states apart. For example, result 0, no user_info and an empty list give
			// 0, then 0, then 1.
			hashCode = hashCode * 37 + (history_by_type_info != null ? history_by_type_info.hashCode() : 1);
			this.hashCode = hashCode;
		}
		return hashCode;
	}

	public static final class Builder extends Message.Builder<QueryUserGameModeDetailRsp> {
		
		public Integer result;
		public BaseUseGameInfo user_info;
		public List<HisBattleModeStatistic> history_by_type_info;

		public Builder() {
		}

		public Builder(QueryUserGameModeDetailRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.user_info = message.user_info;
			this.history_by_type_info = copyOf(message.history_by_type_info);
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}
		
		public Builder user_info(BaseUseGameInfo user_info) {
			this.user_info = user_info;
			return this;
		}
		
		public Builder history_by_type_info(List<HisBattleModeStatistic> history_by_type_info) {
			// checkForNulls screens the list for null entries before it is stored on the builder.
			this.history_by_type_info = checkForNulls(history_by_type_info);
			return this;
		}

		@Override
		public QueryUserGameModeDetailRsp build() {
			// Throws when result or user_info is null; an unset history list is allowed.
			checkRequiredFields();
			return new QueryUserGameModeDetailRsp(this);
		}
	}
	
}
