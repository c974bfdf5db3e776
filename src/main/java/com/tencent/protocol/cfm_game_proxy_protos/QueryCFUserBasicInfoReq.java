/*
 * Describes a query request for a user's basic information as a Wire protobuf message. The openid
 * bytes, areaid and platid are required (tags 1 to 3), while partition, client_type and uiver are
 * optional. Values are gathered in the nested Builder, whose build() checks the three required
 * fields and passes itself to the private constructor. equals and hashCode cover all six fields in
 * declaration order, and the hash is cached after its first nonzero result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryCFUserBasicInfoReq extends Message {

	/**
	 * Proto defaults for each field. The constructors do not substitute them, so unset fields
	 * remain null and differ from an explicit 0 in equals.
	 */
	public static final ByteString DEFAULT_OPENID = ByteString.EMPTY;
	public static final Integer DEFAULT_AREAID = 0;
	public static final Integer DEFAULT_PLATID = 0;
	public static final Integer DEFAULT_PARTITION = 0;
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	public static final Integer DEFAULT_UIVER = 0;

	/**
	 * 角色openid
	 */
	@ProtoField(tag = 1, label = REQUIRED, type = BYTES)
	public final ByteString openid;

	/**
	 * Required unsigned tag 2. Like the other UINT32 fields it lives in a Java Integer, so values
	 * past Integer.MAX_VALUE show as negative.
	 */
	@ProtoField(tag = 2, label = REQUIRED, type = UINT32)
	public final Integer areaid;

	/**
	 * 平台id
	 */
	@ProtoField(tag = 3, label = REQUIRED, type = UINT32)
	public final Integer platid;

	/**
	 * Optional tag 4; it is null when not given, and build() does not require it.
	 */
	@ProtoField(tag = 4, type = UINT32)
	public final Integer partition;

	/**
	 * 客户端类型
	 */
	@ProtoField(tag = 5, type = UINT32)
	public final Integer client_type;

	/**
	 * Optional tag 6, also UINT32 and nullable.
	 */
	@ProtoField(tag = 6, type = UINT32)
	public final Integer uiver;

	/**
	 * Direct construction bypasses the required-field check that build() performs.
	 */
	public QueryCFUserBasicInfoReq(ByteString openid, Integer areaid, Integer platid, Integer partition, Integer client_type, Integer uiver) {
		this.openid = openid;
		this.areaid = areaid;
		this.platid = platid;
		this.partition = partition;
		this.client_type = client_type;
		this.uiver = uiver;
	}

	private QueryCFUserBasicInfoReq(Builder builder) {
		this(builder.openid, builder.areaid, builder.platid, builder.partition, builder.client_type, builder.uiver);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof QueryCFUserBasicInfoReq)) return false;
		QueryCFUserBasicInfoReq o = (QueryCFUserBasicInfoReq) other;
		return equals(openid, o.openid)
				&& equals(areaid, o.areaid)
				&& equals(platid, o.platid)
				&& equals(partition, o.partition)
				&& equals(client_type, o.client_type)
				&& equals(uiver, o.uiver);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Worked hash with openid null, areaid 2, platid 1 and the rest null: 0, then 0*37+2 =
			// 2, then 2*37+1 = 75, then 2775, 102675 and 3798975 after the three null fields. That
			// final value is stored in the inherited hashCode field.
			result = openid != null ? openid.hashCode() : 0;
			result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
			result = result * 37 + (platid != null ? platid.hashCode() : 0);
			result = result * 37 + (partition != null ? partition.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (uiver != null ? uiver.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryCFUserBasicInfoReq> {

		public ByteString openid;
		public Integer areaid;
		public Integer platid;
		public Integer partition;
		public Integer client_type;
		public Integer uiver;

		public Builder() {
		}

		public Builder(QueryCFUserBasicInfoReq message) {
			super(message);
			// A null message leaves every field null, so build() will fail until openid, areaid
			// and platid are set.
			if (message == null) return;
			this.openid = message.openid;
			this.areaid = message.areaid;
			this.platid = message.platid;
			this.partition = message.partition;
			this.client_type = message.client_type;
			this.uiver = message.uiver;
		}

        /**
         *  角色openid
         */
		public Builder openid(ByteString openid) {
			this.openid = openid;
			return this;
		}

		public Builder areaid(Integer areaid) {
			this.areaid = areaid;
			return this;
		}

        /**
         *  平台id
         */
		public Builder platid(Integer platid) {
			this.platid = platid;
			return this;
		}

		public Builder partition(Integer partition) {
			this.partition = partition;
			return this;
		}

        /**
         *  客户端类型
         */
		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder uiver(Integer uiver) {
			this.uiver = uiver;
			return this;
		}

		@Override
		public QueryCFUserBasicInfoReq build() {
			// If any of openid, areaid or platid is still null, Wire's check throws before a
			// message is created.
			checkRequiredFields();
			return new QueryCFUserBasicInfoReq(this);
		}
	}
}
