/*
 * Defines an immutable Wire protobuf request to create a friend relation from a game openid. It
 * carries a user uuid, an add type, a game type and the openid, plus optional alias, client type,
 * area, platform and verification data. Builder collects the values, build() rejects them if any
 * of the four REQUIRED fields is null, and the private constructor copies them into final fields.
 * equals and hashCode compare and hash all ten fields, and the hash is cached after its first use.
 */
package com.tencent.qt.base.protocol.member;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 以游戏openid等创建好友关系
 */
public final class CreateSNSByGameOpenIDReq extends Message {

	/**
	 * No constructor applies these, so an absent optional field stays null and any reader needs
	 * the matching constant as its fallback.
	 */
	public static final String DEFAULT_GAME_OPENID = "";
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_ADD_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_GAME_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_ALIAS_NAME = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
	public static final Integer DEFAULT_VERIFY_FLAG = Integer.valueOf(0);
	public static final ByteString DEFAULT_VERIFY_MSG = ByteString.EMPTY;

	/**
	 * 用户uuid
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String uuid;

	/**
	 * 添加类型
	 */
	@ProtoField(tag = 2, type = UINT32, label = REQUIRED)
	public final Integer add_type;

	/**
	 * 游戏类型
	 */
	@ProtoField(tag = 3, type = UINT32, label = REQUIRED)
	public final Integer game_type;

	/**
	 * openid
	 */
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String game_openid;

	/**
	 * 别名
	 */
	@ProtoField(tag = 5, type = BYTES)
	public final ByteString alias_name;

	/**
	 * 客户端类型
	 */
	@ProtoField(tag = 6, type = UINT32)
	public final Integer client_type;

	/**
	 * 游戏区id
	 */
	@ProtoField(tag = 7, type = UINT32)
	public final Integer area_id;

	/**
	 * 平台标识
	 */
	@ProtoField(tag = 8, type = UINT32)
	public final Integer platid;

	/**
	 * 好友验证标志
	 */
	@ProtoField(tag = 9, type = UINT32)
	public final Integer verify_flag;

	/**
	 * 好友验证消息
	 */
	@ProtoField(tag = 10, type = BYTES)
	public final ByteString verify_msg;

	/**
	 * The parameters follow tag order, and uuid and game_openid are both String in positions one
	 * and four, so the compiler does not catch a swap of the two; no REQUIRED check happens here.
	 */
	public CreateSNSByGameOpenIDReq(String uuid, Integer add_type, Integer game_type, String game_openid, ByteString alias_name, Integer client_type, Integer area_id, Integer platid, Integer verify_flag, ByteString verify_msg) {
		this.uuid = uuid;
		this.add_type = add_type;
		this.game_type = game_type;
		this.game_openid = game_openid;
		this.alias_name = alias_name;
		this.client_type = client_type;
		this.area_id = area_id;
		this.platid = platid;
		this.verify_flag = verify_flag;
		this.verify_msg = verify_msg;
	}

	/**
	 * Called only by build(), which has already checked the required fields; setBuilder copies the
	 * builder's unknown fields across.
	 */
	private CreateSNSByGameOpenIDReq(Builder builder) {
		this(builder.uuid, builder.add_type, builder.game_type, builder.game_openid, builder.alias_name, builder.client_type, builder.area_id, builder.platid, builder.verify_flag, builder.verify_msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object object) {
		// Two messages that differ only in unknown fields still compare equal, because only the
		// ten declared fields are checked.
		if (object == this) return true;
		if (!(object instanceof CreateSNSByGameOpenIDReq)) return false;
		CreateSNSByGameOpenIDReq o = (CreateSNSByGameOpenIDReq) object;
		return equals(uuid, o.uuid)
				&& equals(add_type, o.add_type)
				&& equals(game_type, o.game_type)
				&& equals(game_openid, o.game_openid)
				&& equals(alias_name, o.alias_name)
				&& equals(client_type, o.client_type)
				&& equals(area_id, o.area_id)
				&& equals(platid, o.platid)
				&& equals(verify_flag, o.verify_flag)
				&& equals(verify_msg, o.verify_msg);
	}

	@Override
	public int hashCode() {
		// Cached in the inherited hashCode field, where 0 marks it as unset, so a message with
		// every field null recomputes each time. With uuid null and add_type 1, the first two
		// steps give 0*37+1 = 1.
		int result = hashCode;
		if (result == 0) {
			result = uuid != null ? uuid.hashCode() : 0;
			result = result * 37 + (add_type != null ? add_type.hashCode() : 0);
			result = result * 37 + (game_type != null ? game_type.hashCode() : 0);
			result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
			result = result * 37 + (alias_name != null ? alias_name.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (platid != null ? platid.hashCode() : 0);
			result = result * 37 + (verify_flag != null ? verify_flag.hashCode() : 0);
			result = result * 37 + (verify_msg != null ? verify_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CreateSNSByGameOpenIDReq> {

		public String uuid;
		public Integer add_type;
		public Integer game_type;
		public String game_openid;
		public ByteString alias_name;
		public Integer client_type;
		public Integer area_id;
		public Integer platid;
		public Integer verify_flag;
		public ByteString verify_msg;

		public Builder() {
		}

		/**
		 * A null message yields an empty builder; otherwise every field reference is taken over
		 * unchanged.
		 */
		public Builder(CreateSNSByGameOpenIDReq message) {
			super(message);
			if (message == null) return;
			this.uuid = message.uuid;
			this.add_type = message.add_type;
			this.game_type = message.game_type;
			this.game_openid = message.game_openid;
			this.alias_name = message.alias_name;
			this.client_type = message.client_type;
			this.area_id = message.area_id;
			this.platid = message.platid;
			this.verify_flag = message.verify_flag;
			this.verify_msg = message.verify_msg;
		}

		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder add_type(Integer add_type) {
			this.add_type = add_type;
			return this;
		}

		public Builder game_type(Integer game_type) {
			this.game_type = game_type;
			return this;
		}

		/**
		 * This field is REQUIRED, and build() rejects only null, so an empty openid still passes.
		 */
		public Builder game_openid(String game_openid) {
			this.game_openid = game_openid;
			return this;
		}

		public Builder alias_name(ByteString alias_name) {
			this.alias_name = alias_name;
			return this;
		}

		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder platid(Integer platid) {
			this.platid = platid;
			return this;
		}

		public Builder verify_flag(Integer verify_flag) {
			this.verify_flag = verify_flag;
			return this;
		}

		public Builder verify_msg(ByteString verify_msg) {
			this.verify_msg = verify_msg;
			return this;
		}

		@Override
		public CreateSNSByGameOpenIDReq build() {
			// Throws if uuid, add_type, game_type or game_openid is still null; the six other
			// fields are optional.
			checkRequiredFields();
			return new CreateSNSByGameOpenIDReq(this);
		}
	}
}
