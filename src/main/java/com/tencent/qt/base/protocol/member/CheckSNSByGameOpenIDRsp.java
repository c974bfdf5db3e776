/*
 * Defines the immutable protobuf reply message in Wire's model. It holds a REQUIRED numeric
 * result, an optional wording as raw bytes, and optional sns_type, sns_uuid, area_id and platid.
 * Instances come from Builder.build(), which rejects a null result, or from Wire decoding the
 * tagged fields. equals and hashCode cover all six fields in declaration order.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CheckSNSByGameOpenIDRsp extends Message {

	public static final String DEFAULT_SNS_UUID = "";
	public static final Integer DEFAULT_RESULT = 0;
	/**
	 * rsp_wording is typed BYTES, not STRING, so turning it into text and choosing the charset is
	 * left to the caller; its default is the empty ByteString.
	 */
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;
	public static final Integer DEFAULT_SNS_TYPE = 0;
	public static final Integer DEFAULT_AREA_ID = 0;
	public static final Integer DEFAULT_PLATID = 0;

	/**
	 * Only result is REQUIRED, so build() succeeds with every other field null.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer result;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString rsp_wording;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer sns_type;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String sns_uuid;

	/**
	 * Tags 5 and 6 are not used; area_id and platid keep tags 7 and 8, matching the request, and
	 * must not be renumbered.
	 */
	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer area_id;

	@ProtoField(tag = 8, type = Datatype.UINT32)
	public final Integer platid;

	public CheckSNSByGameOpenIDRsp(Integer result, ByteString rsp_wording, Integer sns_type, String sns_uuid, Integer area_id, Integer platid) {
		this.result = result;
		this.rsp_wording = rsp_wording;
		this.sns_type = sns_type;
		this.sns_uuid = sns_uuid;
		this.area_id = area_id;
		this.platid = platid;
	}

	/**
	 * Chains to the public constructor, then setBuilder lets the base class take over unknown
	 * fields held by the builder.
	 */
	private CheckSNSByGameOpenIDRsp(Builder builder) {
		this(builder.result, builder.rsp_wording, builder.sns_type, builder.sns_uuid, builder.area_id, builder.platid);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof CheckSNSByGameOpenIDRsp)) return false;
		CheckSNSByGameOpenIDRsp other = (CheckSNSByGameOpenIDRsp) o;
		return equals(result, other.result)
				&& equals(rsp_wording, other.rsp_wording)
				&& equals(sns_type, other.sns_type)
				&& equals(sns_uuid, other.sns_uuid)
				&& equals(area_id, other.area_id)
				&& equals(platid, other.platid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result is needed because the local variable result shadows the field. Example:
			// result = 0 with every other field null hashes to 0, so the cache stays 0 and the
			// hash is recomputed on each call.
			result = this.result != null ? this.result.hashCode() : 0;
			result = result * 37 + (rsp_wording != null ? rsp_wording.hashCode() : 0);
			result = result * 37 + (sns_type != null ? sns_type.hashCode() : 0);
			result = result * 37 + (sns_uuid != null ? sns_uuid.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (platid != null ? platid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CheckSNSByGameOpenIDRsp> {

		public Integer result;
		public ByteString rsp_wording;
		public Integer sns_type;
		public String sns_uuid;
		public Integer area_id;
		public Integer platid;

		public Builder() {
		}

		public Builder(CheckSNSByGameOpenIDRsp message) {
			super(message);
			// A null message leaves every builder field null.
			if (message == null) return;
			this.result = message.result;
			this.rsp_wording = message.rsp_wording;
			this.sns_type = message.sns_type;
			this.sns_uuid = message.sns_uuid;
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

		public Builder area_id(Integer area_id) {
			this.area_id = area_id;
			return this;
		}

		public Builder platid(Integer platid) {
			this.platid = platid;
			return this;
		}

		@Override
		public CheckSNSByGameOpenIDRsp build() {
			checkRequiredFields();
			return new CheckSNSByGameOpenIDRsp(this);
		}
	}

}
