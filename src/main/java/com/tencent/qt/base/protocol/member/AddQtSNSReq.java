/*
 * Holds a request to add one or more users as QT social contacts, or to accept another user's add
 * request, as a Wire protobuf message. Callers set fields on a Builder through its chained setters
 * and then call build. build rejects a builder that is missing any REQUIRED field (uuid, add_type,
 * verify_flag) and passes the builder to the private constructor. The message's fields are final,
 * and the Builder copy constructor turns an existing message back into an editable builder. equals
 * and hashCode cover all seven fields, and the hash is cached in the base class.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 添加QT SNS关系（仅限QT）
 */
public final class AddQtSNSReq extends Message {

	/**
	 * These are the protobuf zero values for absent fields. The constructors never apply them, so
	 * a field left unset on the builder stays null on the message.
	 */
	public static final String DEFAULT_UUID = "";
	public static final Integer DEFAULT_ADD_TYPE = 0;
	public static final List<String> DEFAULT_ADD_UUID_LIST = Collections.emptyList();
	public static final Integer DEFAULT_VERIFY_FLAG = 0;
	public static final ByteString DEFAULT_VERIFY_MSG = ByteString.EMPTY;
	public static final ByteString DEFAULT_ALIAS_NAME = ByteString.EMPTY;
	public static final Integer DEFAULT_CLIENT_TYPE = 0;

	/**
	 * 主动添加好友时：用来指定被添加好友的UUID 同意对方的添加请求时：对方请求添加时的from_uuid
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String uuid;

	/**
	 * 添加好友的来源 @see AddSNSType
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer add_type;

	/**
	 * 批量添加好友中，被添加好友UUID列表 主动添加好友时，批量的被添加UUID 同意对方的添加请求时，其他对应请求方的UUID
	 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REPEATED)
	public final List<String> add_uuid_list;

	/**
	 * @see AddVerifyFlag
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer verify_flag;

	/**
	 * 要发送的验证信息
	 */
	@ProtoField(tag = 5, type = Datatype.BYTES)
	public final ByteString verify_msg;

	/**
	 * 添加好友给好友的备注名
	 */
	@ProtoField(tag = 6, type = Datatype.BYTES)
	public final ByteString alias_name;
	
	/**
	 * 添加好友的请求来自的客户端类型
	 */
	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer client_type;
 
	public AddQtSNSReq(String uuid, Integer add_type, List<String> add_uuid_list, Integer verify_flag, ByteString verify_msg, ByteString alias_name, Integer client_type) {
		this.uuid = uuid;
		this.add_type = add_type;
		// Only the list goes through immutableCopyOf. The other fields are String, Integer and
		// ByteString, which are immutable value types and are stored as given.
		this.add_uuid_list = immutableCopyOf(add_uuid_list);
		this.verify_flag = verify_flag;
		this.verify_msg = verify_msg;
		this.alias_name = alias_name;
		this.client_type = client_type;
	}

	private AddQtSNSReq(Builder builder) {
		this(builder.uuid, builder.add_type, builder.add_uuid_list, builder.verify_flag, builder.verify_msg, builder.alias_name, builder.client_type);
		// Hands the builder to the Message base after every field is assigned, so the base can
		// take over state the builder holds beyond these seven fields.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object object) {
		if (object == this)
			return true;
		if (!(object instanceof AddQtSNSReq))
			return false;
		AddQtSNSReq other = (AddQtSNSReq) object;
		// Compares field by field with the base class's null-safe equals, so two messages with the
		// same fields unset are equal.
		return equals(uuid, other.uuid) && equals(add_type, other.add_type) && equals(add_uuid_list, other.add_uuid_list) && equals(verify_flag, other.verify_flag) && equals(verify_msg, other.verify_msg) && equals(alias_name, other.alias_name) && equals(client_type, other.client_type);
	}

	@Override
	public int hashCode() {
		// A value of 0 in the inherited hashCode field means the hash has not been computed yet. A
		// message whose hash really is 0 is recomputed on each call but always gives the same
		// value.
		int result = hashCode;
		if (result == 0) {
			result = (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (add_type != null ? add_type.hashCode() : 0);
			// A null list adds 1 where a null scalar adds 0. For example, uuid "a" (hash 97) with
			// everything else null gives 97, then 97*37 = 3589 for add_type, then 3589*37 + 1 =
			// 132794 for the list. Int overflow in later steps wraps silently.
			result = result * 37 + (add_uuid_list != null ? add_uuid_list.hashCode() : 1);
			result = result * 37 + (verify_flag != null ? verify_flag.hashCode() : 0);
			result = result * 37 + (verify_msg != null ? verify_msg.hashCode() : 0);
			result = result * 37 + (alias_name != null ? alias_name.hashCode() : 0);
			result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * The mutable counterpart of the message, with public fields. Setters return this, so calls
	 * can be chained in any order before build.
	 */
	public static final class Builder extends Message.Builder<AddQtSNSReq> {

		public String uuid;
		public Integer add_type;
		public List<String> add_uuid_list;
		public Integer verify_flag;
		public ByteString verify_msg;
		public ByteString alias_name;
		public Integer client_type;

		public Builder() {
		}

		public Builder(AddQtSNSReq message) {
			super(message);
			if (message == null)
				return;
			this.uuid = message.uuid;
			this.add_type = message.add_type;
			// The list is passed through copyOf rather than assigned directly, unlike the scalar
			// fields.
			this.add_uuid_list = copyOf(message.add_uuid_list);
			this.verify_flag = message.verify_flag;
			this.verify_msg = message.verify_msg;
			this.alias_name = message.alias_name;
			this.client_type = message.client_type;
		}

		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder add_type(Integer add_type) {
			this.add_type = add_type;
			return this;
		}

		public Builder add_uuid_list(List<String> add_uuid_list) {
			// checkForNulls checks the elements of the list before it is stored.
			this.add_uuid_list = checkForNulls(add_uuid_list);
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

		public Builder alias_name(ByteString alias_name) {
			this.alias_name = alias_name;
			return this;
		}
		
		public Builder client_type(Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		@Override
		public AddQtSNSReq build() {
			// Must run before construction. add_uuid_list is repeated and not required, so an
			// unset list passes this check.
			checkRequiredFields();
			return new AddQtSNSReq(this);
		}
	}

}
