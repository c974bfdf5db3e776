/*
 * Holds a request asking whether one user, or a batch of users, is in a QT social relationship
 * with the sender, as a Wire protobuf message. Only uuid is REQUIRED. check_uuid_list holds batch
 * targets, and sns_type selects which kind of relationship to test. A Builder collects the fields
 * and build checks them. equals and hashCode cover all three fields, and the hash is cached.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 检测是否是好友
 */
public final class CheckQtSNSReq extends Message {

	public static final String DEFAULT_UUID = "";
	public static final List<String> DEFAULT_CHECK_UUID_LIST = Collections.emptyList();
	/**
	 * These zero values are not applied by the constructors, so an unset sns_type stays null on
	 * the message.
	 */
	public static final Integer DEFAULT_SNS_TYPE = 0;

	/**
	 * 被检测好友的UUID
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String uuid;

	/**
	 * 批量检测被检好友UUID
	 */
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
	public final List<String> check_uuid_list;
	
	/**
	 * 检测的sns关系类型 0x01 单向好友，0x2 双向好友
	 */
	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer sns_type;

	public CheckQtSNSReq(String uuid, List<String> check_uuid_list, Integer sns_type) {
		this.uuid = uuid;
		// Only the list is wrapped through immutableCopyOf. uuid and sns_type are immutable
		// values.
		this.check_uuid_list = immutableCopyOf(check_uuid_list);
		this.sns_type = sns_type;
	}

	private CheckQtSNSReq(Builder builder) {
		this(builder.uuid, builder.check_uuid_list, builder.sns_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof CheckQtSNSReq))
			return false;
		CheckQtSNSReq other = (CheckQtSNSReq) object;
		return equals(uuid, other.uuid) && equals(check_uuid_list, other.check_uuid_list) && equals(sns_type, other.sns_type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (uuid != null ? uuid.hashCode() : 0);
			// A null list adds 1 rather than 0. For example, uuid "a" (97) with everything else
			// null gives 97*37 + 1 = 3590, then 3590*37 + 0 = 132830.
			result = result * 37 + (check_uuid_list != null ? check_uuid_list.hashCode() : 1);
			result = result * 37 + (sns_type != null ? sns_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CheckQtSNSReq> {

		public String uuid;
		public List<String> check_uuid_list;
		public Integer sns_type;

		public Builder() {
		}

		public Builder(CheckQtSNSReq message) {
			super(message);
			if (message == null)
				return;
			this.uuid = message.uuid;
			// The list goes through copyOf while the two scalar fields are assigned directly.
			this.check_uuid_list = copyOf(message.check_uuid_list);
			this.sns_type = message.sns_type;
		}

		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder check_uuid_list(List<String> check_uuid_list) {
			// checkForNulls checks each element before the list is stored.
			this.check_uuid_list = checkForNulls(check_uuid_list);
			return this;
		}
		
		public Builder sns_type(Integer sns_type) {
			this.sns_type = sns_type;
			return this;
		}

		@Override
		public CheckQtSNSReq build() {
			// Fails if uuid is unset. The batch list and sns_type are optional.
			checkRequiredFields();
			return new CheckQtSNSReq(this);
		}
	}

}
