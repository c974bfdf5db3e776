/*
 * Holds the reply to a relationship check as a Wire protobuf message. It carries a required result
 * code, an optional failure message, the checked uuid and a list of per-user results. Each list
 * entry is a nested SNSResultItem message pairing a uuid with an SNSFriendFlag. Both the outer
 * message and the nested one are built through their own Builder classes, whose build checks
 * REQUIRED fields. equals and hashCode work field by field, with the hash cached in the base
 * class.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 检测好友响应
 */
public final class CheckQtSNSRsp extends Message {

	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_RESULT = 0;
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;
	/**
	 * These zero values are not applied by the constructors, so unset fields stay null on the
	 * message.
	 */
	public static final List<SNSResultItem> DEFAULT_SNS_RES_LIST = Collections.emptyList();

	/**
	 * 返回值
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer result;

	/**
	 * 失败时，返回失败的信息
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString rsp_wording;
	
	/**
	 * 成功时返回检测的qt_uuid
	 */
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String uuid;

	/**
	 * 检测返回结果
	 */
	@ProtoField(tag = 4, label = Label.REPEATED, messageType = SNSResultItem.class)
	public final List<SNSResultItem> sns_res_list;

	public CheckQtSNSRsp(Integer result, ByteString rsp_wording, String uuid, List<SNSResultItem> sns_res_list) {
		this.result = result;
		this.rsp_wording = rsp_wording;
		this.uuid = uuid;
		// Only the list of nested messages is wrapped through immutableCopyOf.
		this.sns_res_list = immutableCopyOf(sns_res_list);
	}

	private CheckQtSNSRsp(Builder builder) {
		this(builder.result, builder.rsp_wording, builder.uuid, builder.sns_res_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof CheckQtSNSRsp))
			return false;
		CheckQtSNSRsp other = (CheckQtSNSRsp) object;
		return equals(result, other.result) && equals(rsp_wording, other.rsp_wording) && equals(uuid, other.uuid) && equals(sns_res_list, other.sns_res_list);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result reads the field, because the local variable result shadows it within
			// this method.
			result = (this.result != null ? this.result.hashCode() : 0);
			result = result * 37 + (rsp_wording != null ? rsp_wording.hashCode() : 0);
			result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
			// A null list adds 1. For example, result 0 with everything else null gives 0, then 0,
			// then 0, and finally 0*37 + 1 = 1.
			result = result * 37 + (sns_res_list != null ? sns_res_list.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	/**
	 * This nested message is one entry of sns_res_list, declared through messageType on that
	 * field. Both of its fields are REQUIRED.
	 */
	public static final class SNSResultItem extends Message {

		public static final String DEFAULT_UUID = "";
		/**
		 * NoFriend is the value assumed for an absent flag. The constructors do not assign it.
		 */
		public static final SNSFriendFlag DEFAULT_SNS_FLAG = SNSFriendFlag.NoFriend;

		/**
		 * QT用户uuid
		 */
		@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
		public final String uuid;
		
		/**
		 * 返回的与用户的sns关系 @see SNSFriendFlag
		 */
		@ProtoField(tag = 2, type = Datatype.ENUM, label = Label.REQUIRED)
		public final SNSFriendFlag sns_flag;

		public SNSResultItem(String uuid, SNSFriendFlag sns_flag) {
			this.uuid = uuid;
			this.sns_flag = sns_flag;
		}

		/**
		 * Called only from this class's own Builder.build, after the required-field check.
		 */
		private SNSResultItem(Builder builder) {
			this(builder.uuid, builder.sns_flag);
			setBuilder(builder);
		}

		@Override
		public boolean equals(Object object) {
			if (object == this)
				return true;
			if (!(object instanceof SNSResultItem))
				return false;
			SNSResultItem other = (SNSResultItem) object;
			// The flags are compared with the base class's null-safe equals, so two unset flags
			// count as equal.
			return equals(uuid, other.uuid) && equals(sns_flag, other.sns_flag);
		}

		@Override
		public int hashCode() {
			int result = hashCode;
			if (result == 0) {
				result = (uuid != null ? uuid.hashCode() : 0);
				// The enum's hashCode is the identity hash from Object, so this value can differ
				// between JVM runs and should not be persisted.
				result = result * 37 + (sns_flag != null ? sns_flag.hashCode() : 0);
				hashCode = result;
			}
			return result;
		}

		/**
		 * Inside SNSResultItem, the name Builder refers to this nested builder, not to
		 * CheckQtSNSRsp.Builder declared below.
		 */
		public static final class Builder extends Message.Builder<SNSResultItem> {

			public String uuid;
			public SNSFriendFlag sns_flag;

			public Builder() {
			}

			public Builder(SNSResultItem message) {
				super(message);
				if (message == null)
					return;
				this.uuid = message.uuid;
				this.sns_flag = message.sns_flag;
			}

			public Builder uuid(String uuid) {
				this.uuid = uuid;
				return this;
			}

			public Builder sns_flag(SNSFriendFlag sns_flag) {
				this.sns_flag = sns_flag;
				return this;
			}

			@Override
			public SNSResultItem build() {
				// Rejects an item unless both uuid and sns_flag are set.
				checkRequiredFields();
				return new SNSResultItem(this);
			}
		}

	}

	/**
	 * Builds the outer response. Entries for sns_res_list must already be built SNSResultItem
	 * messages.
	 */
	public static final class Builder extends Message.Builder<CheckQtSNSRsp> {

		public Integer result;
		public ByteString rsp_wording;
		public String uuid;
		public List<SNSResultItem> sns_res_list;

		public Builder() {
		}

		public Builder(CheckQtSNSRsp message) {
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.rsp_wording = message.rsp_wording;
			this.uuid = message.uuid;
			// The nested-message list goes through copyOf. The scalar fields are assigned
			// directly.
			this.sns_res_list = copyOf(message.sns_res_list);
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder rsp_wording(ByteString rsp_wording) {
			this.rsp_wording = rsp_wording;
			return this;
		}
		
		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder sns_res_list(List<SNSResultItem> sns_res_list) {
			// checkForNulls checks each element of the list before it is stored.
			this.sns_res_list = checkForNulls(sns_res_list);
			return this;
		}

		@Override
		public CheckQtSNSRsp build() {
			// Only result is REQUIRED here, so sns_res_list may stay unset.
			checkRequiredFields();
			return new CheckQtSNSRsp(this);
		}
	}

}
