/*
 * Immutable Wire message holding sixteen fields. Tags 1, 2, 4, 5, 7, 8, 9 and 10 are REQUIRED
 * (strings and UINT32 values), and the rest are optional UINT32, string or MsgType fields. It is
 * built through the nested Builder: its public fields can be set directly or through six setters,
 * and build() rejects any missing required field. equals and hashCode cover all sixteen fields in
 * tag order.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SubMessageData extends Message {

	/**
	 * Only uuid and uin have a declared default; no other field has a constant to fall back on.
	 */
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_UIN = 0;

	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
	public final String uniq_id;

	@ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
	public final String uuid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer uin;

	@ProtoField(tag = 4, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
	public final String nick_name;

	@ProtoField(tag = 5, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
	public final String msg_uuid;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer msg_uin;

	@ProtoField(tag = 7, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
	public final String msg_nick_name;

	@ProtoField(tag = 8, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
	public final String msg_id;

	/**
	 * store_sec and store_usec are both REQUIRED, so a message without either one cannot be built.
	 */
	@ProtoField(tag = 9, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer store_sec;

	@ProtoField(tag = 10, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer store_usec;

	@ProtoField(tag = 11, type = Message.Datatype.STRING)
	public final String content;

	@ProtoField(tag = 12, type = Message.Datatype.STRING)
	public final String owner_uuid;

	@ProtoField(tag = 13, type = Message.Datatype.UINT32)
	public final Integer owner_uin;

	@ProtoField(tag = 14, type = Message.Datatype.STRING)
	public final String msg_content;

	@ProtoField(tag = 15, type = Message.Datatype.ENUM)
	public final MsgType msg_type;

	@ProtoField(tag = 16, type = Message.Datatype.UINT32)
	public final Integer lol_list_id;

	/**
	 * The parameters follow tag order 1 to 16, and many neighbours share a type: uuid/nick_name
	 * and msg_uuid/msg_nick_name are strings, and store_sec/store_usec are Integers. A swap
	 * therefore compiles silently. No required-field check happens on this path.
	 */
	public SubMessageData(String uniq_id, String uuid, Integer uin,
			String nick_name, String msg_uuid, Integer msg_uin,
			String msg_nick_name, String msg_id, Integer store_sec,
			Integer store_usec, String content, String owner_uuid,
			Integer owner_uin, String msg_content, MsgType msg_type,
			Integer lol_list_id) {
		this.uniq_id = uniq_id;
		this.uuid = uuid;
		this.uin = uin;
		this.nick_name = nick_name;
		this.msg_uuid = msg_uuid;
		this.msg_uin = msg_uin;
		this.msg_nick_name = msg_nick_name;
		this.msg_id = msg_id;
		this.store_sec = store_sec;
		this.store_usec = store_usec;
		this.content = content;
		this.owner_uuid = owner_uuid;
		this.owner_uin = owner_uin;
		this.msg_content = msg_content;
		this.msg_type = msg_type;
		this.lol_list_id = lol_list_id;
	}

	private SubMessageData(Builder builder) {
		// Passes the builder fields in the same tag order the public constructor expects.
		// setBuilder then copies the unknown fields gathered while decoding.
		this(builder.uniq_id, builder.uuid, builder.uin, builder.nick_name,
				builder.msg_uuid, builder.msg_uin, builder.msg_nick_name,
				builder.msg_id, builder.store_sec, builder.store_usec,
				builder.content, builder.owner_uuid, builder.owner_uin,
				builder.msg_content, builder.msg_type, builder.lol_list_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof SubMessageData))
			return false;
		SubMessageData other = (SubMessageData) obj;
		// Compares all sixteen fields with the null-safe helper; unknown fields are not compared.
		return equals(uniq_id, other.uniq_id) && equals(uuid, other.uuid)
				&& equals(uin, other.uin) && equals(nick_name, other.nick_name)
				&& equals(msg_uuid, other.msg_uuid)
				&& equals(msg_uin, other.msg_uin)
				&& equals(msg_nick_name, other.msg_nick_name)
				&& equals(msg_id, other.msg_id)
				&& equals(store_sec, other.store_sec)
				&& equals(store_usec, other.store_usec)
				&& equals(content, other.content)
				&& equals(owner_uuid, other.owner_uuid)
				&& equals(owner_uin, other.owner_uin)
				&& equals(msg_content, other.msg_content)
				&& equals(msg_type, other.msg_type)
				&& equals(lol_list_id, other.lol_list_id);
	}

	@Override
	public int hashCode() {
		// The hash is cached in Message's hashCode field, with 0 meaning uncomputed. Each field's
		// hash is combined as result*37 plus that hash, with null counting as 0. Example: with
		// only uniq_id "a" set, the value is 97 multiplied by 37 fifteen times, wrapping as int
		// overflow.
		int result = hashCode;
		if (result == 0) {
			result = uniq_id != null ? uniq_id.hashCode() : 0;
			result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (uin != null ? uin.hashCode() : 0);
			result = result * 37
					+ (nick_name != null ? nick_name.hashCode() : 0);
			result = result * 37 + (msg_uuid != null ? msg_uuid.hashCode() : 0);
			result = result * 37 + (msg_uin != null ? msg_uin.hashCode() : 0);
			result = result * 37
					+ (msg_nick_name != null ? msg_nick_name.hashCode() : 0);
			result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			result = result * 37
					+ (store_sec != null ? store_sec.hashCode() : 0);
			result = result * 37
					+ (store_usec != null ? store_usec.hashCode() : 0);
			result = result * 37 + (content != null ? content.hashCode() : 0);
			result = result * 37
					+ (owner_uuid != null ? owner_uuid.hashCode() : 0);
			result = result * 37
					+ (owner_uin != null ? owner_uin.hashCode() : 0);
			result = result * 37
					+ (msg_content != null ? msg_content.hashCode() : 0);
			result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
			result = result * 37
					+ (lol_list_id != null ? lol_list_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SubMessageData> {

		public String uniq_id;
		public String uuid;
		public Integer uin;
		public String nick_name;
		public String msg_uuid;
		public Integer msg_uin;
		public String msg_nick_name;
		public String msg_id;
		public Integer store_sec;
		public Integer store_usec;
		public String content;
		public String owner_uuid;
		public Integer owner_uin;
		public String msg_content;
		public MsgType msg_type;
		public Integer lol_list_id;

		public Builder() {
		}

		/**
		 * A null message returns early and leaves every field null. Otherwise super(message) keeps
		 * the message's unknown fields, and all sixteen values are copied.
		 */
		public Builder(SubMessageData message) {
			super(message);
			if (message == null)
				return;
			this.uniq_id = message.uniq_id;
			this.uuid = message.uuid;
			this.uin = message.uin;
			this.nick_name = message.nick_name;
			this.msg_uuid = message.msg_uuid;
			this.msg_uin = message.msg_uin;
			this.msg_nick_name = message.msg_nick_name;
			this.msg_id = message.msg_id;
			this.store_sec = message.store_sec;
			this.store_usec = message.store_usec;
			this.content = message.content;
			this.owner_uuid = message.owner_uuid;
			this.owner_uin = message.owner_uin;
			this.msg_content = message.msg_content;
			this.msg_type = message.msg_type;
			this.lol_list_id = message.lol_list_id;
		}

		/**
		 * Setters exist only for uuid, uin, nick_name, msg_id, content and msg_type. The required
		 * uniq_id, msg_uuid, msg_nick_name, store_sec and store_usec must be assigned through the
		 * public fields, or build() throws.
		 */
		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder uin(Integer uin) {
			this.uin = uin;
			return this;
		}

		public Builder nick_name(String nick_name) {
			this.nick_name = nick_name;
			return this;
		}

		public Builder msg_id(String msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		public Builder content(String content) {
			this.content = content;
			return this;
		}

		public Builder msg_type(MsgType msg_type) {
			this.msg_type = msg_type;
			return this;
		}

		@Override
		public SubMessageData build() {
			// Throws if any of the eight REQUIRED fields is still null.
			checkRequiredFields();
			return new SubMessageData(this);
		}
	}

}
