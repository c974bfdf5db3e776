/*
 * Defines the immutable Wire protobuf reply to the openid-based friend creation request: a
 * REQUIRED result code plus optional error text, relation type, friend uuid, verification message
 * id, verification flag, area id and platform id. Instances come from Builder.build(), which
 * insists only that result is set, or from the public constructor, which checks nothing. equals
 * and hashCode cover all eight fields, and the hash is cached once it has been computed.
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
public final class CreateSNSByGameOpenIDRsp extends Message {

	/**
	 * Absent fields stay null instead of taking these values, so code reading an optional field
	 * substitutes the matching constant itself.
	 */
	public static final String DEFAULT_SNS_UUID = "";
	public static final String DEFAULT_VERIFY_UUID = "";
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;
	public static final Integer DEFAULT_SNS_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_VERIFY_FLAG = Integer.valueOf(0);
	public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
	public static final Integer DEFAULT_PLATID = Integer.valueOf(0);

	/**
	 * 返回码
	 */
	@ProtoField(tag = 1, type = UINT32, label = REQUIRED)
	public final Integer result;

	/**
	 * 错误信息
	 */
	@ProtoField(tag = 2, type = BYTES)
	public final ByteString rsp_wording;

	/**
	 * 关系类型
	 */
	@ProtoField(tag = 3, type = UINT32)
	public final Integer sns_type;

	/**
	 * 好友UUID
	 */
	@ProtoField(tag = 4, type = STRING)
	public final String sns_uuid;

	/**
	 * 验证消息id
	 */
	@ProtoField(tag = 5, type = STRING)
	public final String verify_uuid;

	/**
	 * 好友验证标志
	 */
	@ProtoField(tag = 6, type = UINT32)
	public final Integer verify_flag;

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
	 * Takes the arguments in tag order 1 to 8 without validation; sns_uuid and verify_uuid are
	 * adjacent String parameters, so the compiler does not catch a swap of the two.
	 */
	public CreateSNSByGameOpenIDRsp(Integer result, ByteString rsp_wording, Integer sns_type, String sns_uuid, String verify_uuid, Integer verify_flag, Integer area_id, Integer platid) {
		this.result = result;
		this.rsp_wording = rsp_wording;
		this.sns_type = sns_type;
		this.sns_uuid = sns_uuid;
		this.verify_uuid = verify_uuid;
		this.verify_flag = verify_flag;
		this.area_id = area_id;
		this.platid = platid;
	}

	/**
	 * setBuilder passes the builder's unknown fields on to the message.
	 */
	private CreateSNSByGameOpenIDRsp(Builder builder) {
		this(builder.result, builder.rsp_wording, builder.sns_type, builder.sns_uuid, builder.verify_uuid, builder.verify_flag, builder.area_id, builder.platid);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object object) {
		if (object == this) return true;
		if (!(object instanceof CreateSNSByGameOpenIDRsp)) return false;
		CreateSNSByGameOpenIDRsp o = (CreateSNSByGameOpenIDRsp) object;
		// Matches only on the eight declared fields, treating two nulls as equal.
		return equals(result, o.result)
				&& equals(rsp_wording, o.rsp_wording)
				&& equals(sns_type, o.sns_type)
				&& equals(sns_uuid, o.sns_uuid)
				&& equals(verify_uuid, o.verify_uuid)
				&& equals(verify_flag, o.verify_flag)
				&& equals(area_id, o.area_id)
				&& equals(platid, o.platid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result is needed because the local result shadows the field. With result 0 and
			// every other field null, the hash is 0, so it is never cached and is recomputed on
			// each call.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (rsp_wording != null ? rsp_wording.hashCode() : 0);
			result = result * 37 + (sns_type != null ? sns_type.hashCode() : 0);
			result = result * 37 + (sns_uuid != null ? sns_uuid.hashCode() : 0);
			result = result * 37 + (verify_uuid != null ? verify_uuid.hashCode() : 0);
			result = result * 37 + (verify_flag != null ? verify_flag.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (platid != null ? platid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CreateSNSByGameOpenIDRsp> {

		public Integer result;
		public ByteString rsp_wording;
		public Integer sns_type;
		public String sns_uuid;
		public String verify_uuid;
		public Integer verify_flag;
		public Integer area_id;
		public Integer platid;

		public Builder() {
		}

		/**
		 * A null message leaves the builder empty; otherwise the eight values are taken over as
		 * they are.
		 */
		public Builder(CreateSNSByGameOpenIDRsp message) {
			super(message);
			if (message == null) return;
			this.result = message.result;
			this.rsp_wording = message.rsp_wording;
			this.sns_type = message.sns_type;
			this.sns_uuid = message.sns_uuid;
			this.verify_uuid = message.verify_uuid;
			this.verify_flag = message.verify_flag;
			this.area_id = message.area_id;
			this.platid = message.platid;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder rsp_wording(ByteString rsp_wording) {
			this.rsp_wording = rsp_wording;
			return this;
		}

		public Builder sns_type(Integer sns_type) {
			this.sns_type = sns_type;
			return this;
		}

		public Builder sns_uuid(String sns_uuid) {
			this.sns_uuid = sns_uuid;
			return this;
		}

		public Builder verify_uuid(String verify_uuid) {
			this.verify_uuid = verify_uuid;
			return this;
		}

		public Builder verify_flag(Integer verify_flag) {
			this.verify_flag = verify_flag;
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

		@Override
		public CreateSNSByGameOpenIDRsp build() {
			// Only result is REQUIRED, so a builder with just result(0) set builds successfully,
			// and every other field may stay null.
			checkRequiredFields();
			return new CreateSNSByGameOpenIDRsp(this);
		}
	}
}
