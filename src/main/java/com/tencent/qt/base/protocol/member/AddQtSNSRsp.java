/*
 * Holds the server's reply to an add-friend request as a Wire protobuf message. Only result is
 * REQUIRED. The two lists name which targets of a batch add need verification and which were
 * added. Construction goes through Builder.build or the public constructor, and the Builder copy
 * constructor reopens a message for editing. equals and hashCode cover all six fields, and the
 * hash is cached in the base class.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 添加好友的响应（仅QT）
 */
public final class AddQtSNSRsp extends Message {

	/**
	 * These are the zero values for absent fields. The constructors do not apply them, so unset
	 * fields stay null.
	 */
	public static final Integer DEFAULT_RESULT = 0;
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;
	public static final List<String> DEFAULT_VERIFY_UUID_LIST = Collections.emptyList();
	public static final List<String> DEFAULT_ADD_USER_LIST = Collections.emptyList();
	public static final Integer DEFAULT_VERIFY_FLAG = 0;
	public static final Integer DEFAULT_ADD_TYPE = 0;

	/**
	 * 返回值0代表请求添加好友请求成功，不代表成为好友
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer result;

	/**
	 * 失败时返回的信息
	 */
	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString rsp_wording;

	/**
	 *  批量添加好友，需要验证的uuid_list
	 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REPEATED)
	public final List<String> verify_uuid_list;

	/**
	 * 批量添加成功的用户的uuid_list
	 */
	@ProtoField(tag = 4, type = Datatype.STRING, label = Label.REPEATED)
	public final List<String> add_user_list;

	/**
	 * 是否成为好友，0或1：0表示不需要验证，即成为了好友，1需要验证，即验证消息发送成功，需要等待用户回复
	 */
	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer verify_flag;
	
	/**
	 * 不需要验证时，添加好友的应答时要返回的是什么类型
	 */
	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer add_type;

	public AddQtSNSRsp(Integer result, ByteString rsp_wording, List<String> verify_uuid_list, List<String> add_user_list, Integer verify_flag, Integer add_type) {
		this.result = result;
		this.rsp_wording = rsp_wording;
		// Both lists are wrapped through immutableCopyOf separately. Scalars and ByteString are
		// stored as given.
		this.verify_uuid_list = immutableCopyOf(verify_uuid_list);
		this.add_user_list = immutableCopyOf(add_user_list);
		this.verify_flag = verify_flag;
		this.add_type = add_type;
	}

	private AddQtSNSRsp(Builder builder) {
		this(builder.result, builder.rsp_wording, builder.verify_uuid_list, builder.add_user_list, builder.verify_flag, builder.add_type);
		// Called last, after every final field is assigned from the builder.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof AddQtSNSRsp))
			return false;
		AddQtSNSRsp other = (AddQtSNSRsp) object;
		// Two responses are equal only if all six fields match, including list order and contents.
		return equals(result, other.result) && equals(rsp_wording, other.rsp_wording) && equals(verify_uuid_list, other.verify_uuid_list) && equals(add_user_list, other.add_user_list) && equals(verify_flag, other.verify_flag) && equals(add_type, other.add_type);
	}

	@Override
	public int hashCode() {
		// The local variable named result shadows the field result in this method, so the field is
		// read as this.result below. Dropping the this would hash the local variable instead.
		int result = hashCode;
		if (result == 0) {
			result = (this.result != null ? this.result.hashCode() : 0);
			result = result * 37 + (rsp_wording != null ? rsp_wording.hashCode() : 0);
			// Each null list adds 1. For example, result 0 with everything else null gives 0, then
			// 0*37 + 0 = 0, then 0*37 + 1 = 1, then 1*37 + 1 = 38, then 38*37 = 1406, and finally
			// 1406*37 = 52022.
			result = result * 37 + (verify_uuid_list != null ? verify_uuid_list.hashCode() : 1);
			result = result * 37 + (add_user_list != null ? add_user_list.hashCode() : 1);
			result = result * 37 + (verify_flag != null ? verify_flag.hashCode() : 0);
			result = result * 37 + (add_type != null ? add_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * A mutable builder whose setters return this for chaining. build can be called once the
	 * required result field is set.
	 */
	public static final class Builder extends Message.Builder<AddQtSNSRsp> {

		public Integer result;
		public ByteString rsp_wording;
		public List<String> verify_uuid_list;
		public List<String> add_user_list;
		public Integer verify_flag;
		public Integer add_type;

		public Builder() {
		}

		public Builder(AddQtSNSRsp message) {
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.rsp_wording = message.rsp_wording;
			// Each list is passed through copyOf, not shared by reference like the scalar fields.
			this.verify_uuid_list = copyOf(message.verify_uuid_list);
			this.add_user_list = copyOf(message.add_user_list);
			this.verify_flag = message.verify_flag;
			this.add_type = message.add_type;
		}

		public Builder result(Integer result) {
			this.result = result;
			return this;
		}

		public Builder rsp_wording(ByteString rsp_wording) {
			this.rsp_wording = rsp_wording;
			return this;
		}

		public Builder verify_uuid_list(List<String> verify_uuid_list) {
			// checkForNulls checks the elements before the list is stored. The same applies to
			// add_user_list below.
			this.verify_uuid_list = checkForNulls(verify_uuid_list);
			return this;
		}

		public Builder add_user_list(List<String> add_user_list) {
			this.add_user_list = checkForNulls(add_user_list);
			return this;
		}

		public Builder verify_flag(Integer verify_flag) {
			this.verify_flag = verify_flag;
			return this;
		}

		public Builder add_type(Integer add_type) {
			this.add_type = add_type;
			return this;
		}

		@Override
		public AddQtSNSRsp build() {
			// Only result is REQUIRED, so a builder with just result set builds successfully.
			checkRequiredFields();
			return new AddQtSNSRsp(this);
		}
	}

}
