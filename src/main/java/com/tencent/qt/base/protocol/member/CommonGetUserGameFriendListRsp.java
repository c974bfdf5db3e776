/*
 * Defines the reply to a user game friend list fetch as an immutable Wire protobuf message with
 * eleven fields, seven of them REQUIRED. The fields carry a status code, a zip-compressed blob of
 * friend UUIDs, a relation checksum, an end index, a finish flag, a total UUID count and optional
 * area and error data. Instances come from the public constructor, which checks nothing, or from
 * Builder, whose build() checks the REQUIRED fields before the private constructor copies them.
 * equals and hashCode cover all eleven fields, and the hash is cached after it is first computed.
 */
package com.tencent.qt.base.protocol.member;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Every field is final and set once in a constructor, so a built message never changes afterwards.
 */
public final class CommonGetUserGameFriendListRsp extends Message {

	/**
	 * No constructor applies these defaults, so a field absent from the message stays null, and a
	 * reader needing a value must fall back to the matching constant itself.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final Integer DEFAULT_RELATION_CHANGE_FLAG = Integer.valueOf(0);
	public static final ByteString DEFAULT_ZIP_UUID_LIST = ByteString.EMPTY;
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Long DEFAULT_OPENAPPID = Long.valueOf(0L);
	public static final ByteString DEFAULT_RELATION_MD5SUM_VALUE = ByteString.EMPTY;
	public static final Integer DEFAULT_END_INDEX = Integer.valueOf(0);
	public static final Integer DEFAULT_FINISH_FLAG = Integer.valueOf(0);
	public static final ByteString DEFAULT_FAILED_MSG = ByteString.EMPTY;
	public static final Integer DEFAULT_RSP_TOTAL_UUID_NUM = Integer.valueOf(0);
	public static final ByteString DEFAULT_AREA_NAME = ByteString.EMPTY;

	/**
	 * 结果状态码
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer result;

	/**
	 * 好友关系变化标志
	 */
	@ProtoField(tag = 2, type = UINT32, label = REQUIRED)
	public final Integer relation_change_flag;

	/**
	 * 好友列表UUID，zip格式压缩
	 */
	@ProtoField(tag = 3, type = BYTES)
	public final ByteString zip_uuid_list;

	/**
	 * 游戏区id
	 */
	@ProtoField(tag = 4, type = UINT32)
	public final Integer area_id;

	/**
	 * 游戏id
	 */
	@ProtoField(tag = 5, type = UINT64, label = REQUIRED)
	public final Long openAppID;

	/**
	 * 好友关系表md5值
	 */
	@ProtoField(tag = 6, type = BYTES, label = REQUIRED)
	public final ByteString relation_md5sum_value;

	/**
	 * 最后一个好友的index
	 */
	@ProtoField(tag = 7, type = UINT32, label = REQUIRED)
	public final Integer end_index;

	/**
	 * 拉取终止标志
	 */
	@ProtoField(tag = 8, type = UINT32, label = REQUIRED)
	public final Integer finish_flag;

	/**
	 * 错误消息
	 */
	@ProtoField(tag = 9, type = BYTES)
	public final ByteString failed_msg;

	/**
	 * uuid总数
	 */
	@ProtoField(tag = 10, type = UINT32, label = REQUIRED)
	public final Integer rsp_total_uuid_num;

	/**
	 * 游戏区名称
	 */
	@ProtoField(tag = 11, type = BYTES)
	public final ByteString area_name;

	/**
	 * Assigns the arguments exactly as given, in tag order 1 to 11, with no REQUIRED check, so a
	 * message made here may hold null required fields.
	 */
	public CommonGetUserGameFriendListRsp(Integer result, Integer relation_change_flag, ByteString zip_uuid_list, Integer area_id, Long openAppID, ByteString relation_md5sum_value, Integer end_index, Integer finish_flag, ByteString failed_msg, Integer rsp_total_uuid_num, ByteString area_name) {
		this.result = result;
		this.relation_change_flag = relation_change_flag;
		this.zip_uuid_list = zip_uuid_list;
		this.area_id = area_id;
		this.openAppID = openAppID;
		this.relation_md5sum_value = relation_md5sum_value;
		this.end_index = end_index;
		this.finish_flag = finish_flag;
		this.failed_msg = failed_msg;
		this.rsp_total_uuid_num = rsp_total_uuid_num;
		this.area_name = area_name;
	}

	/**
	 * Reached only from build(), after checkRequiredFields has passed; setBuilder hands the
	 * builder's unknown fields to the new message.
	 */
	private CommonGetUserGameFriendListRsp(Builder builder) {
		this(builder.result, builder.relation_change_flag, builder.zip_uuid_list, builder.area_id, builder.openAppID, builder.relation_md5sum_value, builder.end_index, builder.finish_flag, builder.failed_msg, builder.rsp_total_uuid_num, builder.area_name);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object object) {
		// Only the eleven declared fields are compared, and the inherited two-argument equals
		// treats two nulls as equal.
		if (object == this) return true;
		if (!(object instanceof CommonGetUserGameFriendListRsp)) return false;
		CommonGetUserGameFriendListRsp o = (CommonGetUserGameFriendListRsp) object;
		return equals(result, o.result)
				&& equals(relation_change_flag, o.relation_change_flag)
				&& equals(zip_uuid_list, o.zip_uuid_list)
				&& equals(area_id, o.area_id)
				&& equals(openAppID, o.openAppID)
				&& equals(relation_md5sum_value, o.relation_md5sum_value)
				&& equals(end_index, o.end_index)
				&& equals(finish_flag, o.finish_flag)
				&& equals(failed_msg, o.failed_msg)
				&& equals(rsp_total_uuid_num, o.rsp_total_uuid_num)
				&& equals(area_name, o.area_name);
	}

	@Override
	public int hashCode() {
		// hashCode is the inherited cache field, with 0 meaning not yet computed, so a message
		// whose fields are all null hashes to 0 and is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			// The local result shadows the field of the same name, hence this.result. Each step
			// multiplies by 37 and adds the next field's hash, with null counting as 0: result 1
			// and relation_change_flag 2 give 1*37+2 = 39 before zip_uuid_list is added.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (relation_change_flag != null ? relation_change_flag.hashCode() : 0);
			result = result * 37 + (zip_uuid_list != null ? zip_uuid_list.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (openAppID != null ? openAppID.hashCode() : 0);
			result = result * 37 + (relation_md5sum_value != null ? relation_md5sum_value.hashCode() : 0);
			result = result * 37 + (end_index != null ? end_index.hashCode() : 0);
			result = result * 37 + (finish_flag != null ? finish_flag.hashCode() : 0);
			result = result * 37 + (failed_msg != null ? failed_msg.hashCode() : 0);
			result = result * 37 + (rsp_total_uuid_num != null ? rsp_total_uuid_num.hashCode() : 0);
			result = result * 37 + (area_name != null ? area_name.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable staging area with public fields; each setter returns this so that calls chain, and
	 * nothing is validated until build().
	 */
	public static final class Builder extends Message.Builder<CommonGetUserGameFriendListRsp> {

		public Integer result;
		public Integer relation_change_flag;
		public ByteString zip_uuid_list;
		public Integer area_id;
		public Long openAppID;
		public ByteString relation_md5sum_value;
		public Integer end_index;
		public Integer finish_flag;
		public ByteString failed_msg;
		public Integer rsp_total_uuid_num;
		public ByteString area_name;

		public Builder() {
		}

		/**
		 * A null message leaves every field unset; otherwise each value reference is taken over as
		 * it is, and super(message) takes over the unknown fields.
		 */
		public Builder(CommonGetUserGameFriendListRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.relation_change_flag = message.relation_change_flag;
			this.zip_uuid_list = message.zip_uuid_list;
			this.area_id = message.area_id;
			this.openAppID = message.openAppID;
			this.relation_md5sum_value = message.relation_md5sum_value;
			this.end_index = message.end_index;
			this.finish_flag = message.finish_flag;
			this.failed_msg = message.failed_msg;
			this.rsp_total_uuid_num = message.rsp_total_uuid_num;
			this.area_name = message.area_name;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder relation_change_flag(Integer relation_change_flag) {
			this.relation_change_flag = relation_change_flag;
			return this;
		}

		public Builder zip_uuid_list(ByteString zip_uuid_list) {
			this.zip_uuid_list = zip_uuid_list;
			return this;
		}

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder openAppID(Long openAppID) {
			this.openAppID = openAppID;
			return this;
		}

		/**
		 * Although it is BYTES, this field is REQUIRED; build() fails only on null, not on an
		 * empty value.
		 */
		public Builder relation_md5sum_value(ByteString relation_md5sum_value) {
			this.relation_md5sum_value = relation_md5sum_value;
			return this;
		}

		public Builder end_index(Integer end_index) {
			this.end_index = end_index;
			return this;
		}

		public Builder finish_flag(Integer finish_flag) {
			this.finish_flag = finish_flag;
			return this;
		}

		public Builder failed_msg(ByteString failed_msg) {
			this.failed_msg = failed_msg;
			return this;
		}

		public Builder rsp_total_uuid_num(Integer rsp_total_uuid_num) {
			this.rsp_total_uuid_num = rsp_total_uuid_num;
			return this;
		}

		public Builder area_name(ByteString area_name) {
			this.area_name = area_name;
			return this;
		}

		@Override
		public CommonGetUserGameFriendListRsp build() {
			// Throws if result, relation_change_flag, openAppID, relation_md5sum_value, end_index,
			// finish_flag or rsp_total_uuid_num is still null; the other four may stay null.
			checkRequiredFields();
			return new CommonGetUserGameFriendListRsp(this);
		}
	}
}
