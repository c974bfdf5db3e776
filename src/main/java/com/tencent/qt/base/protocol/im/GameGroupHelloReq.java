/*
 * Request message for the game-group service, built as an immutable Wire protobuf message. It
 * carries user and open ids, client type, game, area and platform ids, a relation id, a list of
 * nested GroupInfo entries and a login uuid. Builder gathers the values, and build() rejects it
 * while user_id or relation_id is null. The private constructor then stores the values, passing
 * the group list through immutableCopyOf. GroupInfo is its own Message with its own Builder and is
 * encoded as a repeated nested message under tag 8. equals and hashCode cover every field, and the
 * hash is cached after first use.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 游戏群Hello请求（带群列表）
 */
public final class GameGroupHelloReq extends Message {

	/**
	 * Defaults for absent fields, not applied by the constructors. DEFAULT_GROUP_LIST is an empty
	 * immutable list.
	 */
	public static final String DEFAULT_USER_ID = "";
	public static final String DEFAULT_OPEN_ID = "";
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);
	public static final String DEFAULT_RELATION_ID = "";
	public static final List<GroupInfo> DEFAULT_GROUP_LIST = Collections.emptyList();
	public static final String DEFAULT_LOGIN_UUID = "";

	/**
	 * 用户ID
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String user_id;

	/**
	 * 开放平台OpenID
	 */
	@ProtoField(tag = 2, type = STRING)
	public final String open_id;

	/**
	 * 客户端类型
	 */
	@ProtoField(tag = 3, type = UINT32)
	public final Integer client_type;

	/**
	 * 游戏ID
	 */
	@ProtoField(tag = 4, type = UINT32)
	public final Integer game_id;

	/**
	 * 区域ID
	 */
	@ProtoField(tag = 5, type = UINT32)
	public final Integer area_id;

	/**
	 * 游戏平台ID
	 */
	@ProtoField(tag = 6, type = UINT32)
	public final Integer plat_id;

	/**
	 * 游戏的关系ID
	 */
	@ProtoField(tag = 7, type = STRING, label = REQUIRED)
	public final String relation_id;

	/**
	 * 所在群列表
	 */
	@ProtoField(tag = 8, label = REPEATED, messageType = GroupInfo.class)
	public final List<GroupInfo> group_list;

	/**
	 * 登录uuid
	 */
	@ProtoField(tag = 9, type = STRING)
	public final String login_uuid;

	/**
	 * Calling setBuilder after the field copy carries the builder's unknown fields into the
	 * message.
	 */
	private GameGroupHelloReq(Builder builder) {
		this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id,
				builder.plat_id, builder.relation_id, builder.group_list, builder.login_uuid);
		setBuilder(builder);
	}

	/**
	 * Scalars are stored as given. No required-field check runs here, only in Builder.build.
	 */
	public GameGroupHelloReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id,
			Integer plat_id, String relation_id, List<GroupInfo> group_list, String login_uuid) {
		this.user_id = user_id;
		this.open_id = open_id;
		this.client_type = client_type;
		this.game_id = game_id;
		this.area_id = area_id;
		this.plat_id = plat_id;
		this.relation_id = relation_id;
		// The list goes through immutableCopyOf instead of being stored as passed, unlike every
		// other field.
		this.group_list = immutableCopyOf(group_list);
		this.login_uuid = login_uuid;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof GameGroupHelloReq)) {
			return false;
		}
		GameGroupHelloReq o2 = (GameGroupHelloReq) o;
		// List equality runs element by element in order, through each GroupInfo's equals. The
		// same groups in a different order make the messages unequal.
		return equals(user_id, o2.user_id) && equals(open_id, o2.open_id) && equals(client_type, o2.client_type)
				&& equals(game_id, o2.game_id) && equals(area_id, o2.area_id) && equals(plat_id, o2.plat_id)
				&& equals(relation_id, o2.relation_id) && equals(group_list, o2.group_list)
				&& equals(login_uuid, o2.login_uuid);
	}

	@Override
	public int hashCode() {
		// Zero means the hash is not yet computed, so a real hash of 0 is recomputed on each call.
		int result = hashCode;
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (plat_id != null ? plat_id.hashCode() : 0);
			result = result * 37 + (relation_id != null ? relation_id.hashCode() : 0);
			// A null group_list contributes 1, not 0 like the other fields. A non-null list
			// contributes List.hashCode, which is built from each GroupInfo's hash.
			result = result * 37 + (group_list != null ? group_list.hashCode() : 1);
			result = result * 37 + (login_uuid != null ? login_uuid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Setters assign and return this for chaining. The public fields can also be set directly,
	 * which bypasses the null-element screening in group_list().
	 */
	public static final class Builder extends Message.Builder<GameGroupHelloReq> {

		public String user_id;

		public String open_id;

		public Integer client_type;

		public Integer game_id;

		public Integer area_id;

		public Integer plat_id;

		public String relation_id;

		public List<GroupInfo> group_list;

		public String login_uuid;

		public Builder() {
		}

		public Builder(GameGroupHelloReq message) {
			super(message);
			if (message == null)
				return;
			this.user_id = message.user_id;
			this.open_id = message.open_id;
			this.client_type = message.client_type;
			this.game_id = message.game_id;
			this.area_id = message.area_id;
			this.plat_id = message.plat_id;
			this.relation_id = message.relation_id;
			// group_list goes through copyOf rather than being assigned directly like the other
			// fields.
			this.group_list = copyOf(message.group_list);
			this.login_uuid = message.login_uuid;
		}

		public Builder user_id(String user_id) {
			this.user_id = user_id;
			return this;
		}

		public Builder open_id(String open_id) {
			this.open_id = open_id;
			return this;
		}

		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder game_id(Integer game_id) {
			this.game_id = game_id;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder plat_id(Integer plat_id) {
			this.plat_id = plat_id;
			return this;
		}

		public Builder relation_id(String relation_id) {
			this.relation_id = relation_id;
			return this;
		}

		public Builder group_list(List<GroupInfo> group_list) {
			// checkForNulls screens the list for null elements before it is stored.
			this.group_list = checkForNulls(group_list);
			return this;
		}

		public Builder login_uuid(String login_uuid) {
			this.login_uuid = login_uuid;
			return this;
		}

		@Override
		public GameGroupHelloReq build() {
			// Throws while user_id or relation_id is null. group_list may stay null.
			checkRequiredFields();
			return new GameGroupHelloReq(this);
		}
	}

	/**
	 * One nested group entry holding relation type, group type, group id and a screen-text number.
	 * No field is REQUIRED, so its build() runs no check.
	 */
	public static final class GroupInfo extends Message {

		public static final Integer DEFAULT_RELATION_TYPE = Integer.valueOf(0);
		public static final Integer DEFAULT_GROUP_TYPE = Integer.valueOf(0);
		public static final String DEFAULT_GROUP_ID = "";
		public static final Integer DEFAULT_SCREEN_TEXT = Integer.valueOf(0);

		/**
		 * 关系类型
		 */
		@ProtoField(tag = 1, type = UINT32)
		public final Integer relation_type;

		/**
		 * 群类型
		 */
		@ProtoField(tag = 2, type = UINT32)
		public final Integer group_type;

		/**
		 * 群ID
		 */
		@ProtoField(tag = 3, type = STRING)
		public final String group_id;

		/**
		 * 屏显文本
		 */
		@ProtoField(tag = 4, type = UINT32)
		public final Integer screen_text;

		/**
		 * setBuilder keeps the builder's unknown fields.
		 */
		private GroupInfo(Builder builder) {
			this(builder.relation_type, builder.group_type, builder.group_id, builder.screen_text);
			setBuilder(builder);
		}

		public GroupInfo(Integer relation_type, Integer group_type, String group_id, Integer screen_text) {
			this.relation_type = relation_type;
			this.group_type = group_type;
			this.group_id = group_id;
			this.screen_text = screen_text;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (!(o instanceof GroupInfo)) {
				return false;
			}
			GroupInfo o2 = (GroupInfo) o;
			// All four fields are compared, with null equal only to null.
			return equals(relation_type, o2.relation_type) && equals(group_type, o2.group_type)
					&& equals(group_id, o2.group_id) && equals(screen_text, o2.screen_text);
		}

		@Override
		public int hashCode() {
			// Example: relation_type 1, group_type 2, group_id null and screen_text 0 give 1, then
			// 1*37+2 = 39, then 39*37+0 = 1443, then 1443*37+0 = 53391, which is cached.
			int result = hashCode;
			if (result == 0) {
				result = relation_type != null ? relation_type.hashCode() : 0;
				result = result * 37 + (group_type != null ? group_type.hashCode() : 0);
				result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
				result = result * 37 + (screen_text != null ? screen_text.hashCode() : 0);
				hashCode = result;
			}
			return result;
		}

		public static final class Builder extends Message.Builder<GroupInfo> {

			public Integer relation_type;

			public Integer group_type;

			public String group_id;

			public Integer screen_text;

			public Builder() {
			}

			/**
			 * A null message leaves all four fields unset.
			 */
			public Builder(GroupInfo message) {
				super(message);
				if (message == null)
					return;
				this.relation_type = message.relation_type;
				this.group_type = message.group_type;
				this.group_id = message.group_id;
				this.screen_text = message.screen_text;
			}

			public Builder relation_type(Integer relation_type) {
				this.relation_type = relation_type;
				return this;
			}

			public Builder group_type(Integer group_type) {
				this.group_type = group_type;
				return this;
			}

			public Builder group_id(String group_id) {
				this.group_id = group_id;
				return this;
			}

			public Builder screen_text(Integer screen_text) {
				this.screen_text = screen_text;
				return this;
			}

			@Override
			public GroupInfo build() {
				// Builds without validation, so every field may be null.
				return new GroupInfo(this);
			}
		}
	}
}
