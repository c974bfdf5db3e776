/*
 * Immutable Wire protobuf request message. Its ten fields are mapped by the @ProtoField
 * annotations: tags 1 to 6 are REQUIRED (two strings, three UINT32 values and a MsgType) and tags
 * 7 to 10 are optional (three UINT32 values and raw bytes). Callers normally fill the nested
 * Builder and call build(), which checks the required fields before passing the builder to the
 * private constructor. The finished message never changes. equals and hashCode both cover all ten
 * fields, so two messages with the same values compare equal and hash alike.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetMobileCFPraiseReq extends Message {

	/**
	 * Only these four fields have a declared default. dst_uuid, type and the optional fields have
	 * no constant to fall back on when they are null.
	 */
	public static final String DEFAULT_OP_UUID = "";
	public static final Integer DEFAULT_OPEN_APPID = 0;
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	public static final Integer DEFAULT_AREA_ID = 0;

	@ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
	public final String dst_uuid;

	@ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
	public final String op_uuid;

	/**
	 * Declared UINT32 on the wire but held in a signed Integer, so a received value above
	 * 2147483647 shows up negative in Java.
	 */
	@ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer open_appid;

	@ProtoField(tag = 4, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer client_type;

	@ProtoField(tag = 5, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
	public final Integer area_id;

	@ProtoField(tag = 6, label = Message.Label.REQUIRED, type = Message.Datatype.ENUM)
	public final MsgType type;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32)
	public final Integer is_praise;

	@ProtoField(tag = 8, type = Message.Datatype.UINT32)
	public final Integer is_contempt;

	@ProtoField(tag = 9, type = Message.Datatype.UINT32)
	public final Integer pk_result;

	/**
	 * Carried as an okio ByteString, which is immutable, so sharing it between builder and message
	 * is harmless.
	 */
	@ProtoField(tag = 10, type = Message.Datatype.BYTES)
	public final ByteString pk_info;

	/**
	 * Stores every argument exactly as given, including nulls. Unlike build(), it checks no
	 * required field and attaches no unknown fields. The arguments follow tag order 1 to 10, so
	 * two swapped strings or Integers still compile.
	 */
	public SetMobileCFPraiseReq(String dst_uuid, String op_uuid,
			Integer open_appid, Integer client_type, Integer area_id,
			MsgType type, Integer is_praise, Integer is_contempt,
			Integer pk_result, ByteString pk_info) {
		this.dst_uuid = dst_uuid;
		this.op_uuid = op_uuid;
		this.open_appid = open_appid;
		this.client_type = client_type;
		this.area_id = area_id;
		this.type = type;
		this.is_praise = is_praise;
		this.is_contempt = is_contempt;
		this.pk_result = pk_result;
		this.pk_info = pk_info;
	}

	private SetMobileCFPraiseReq(Builder builder) {
		this(builder.dst_uuid, builder.op_uuid, builder.open_appid,
				builder.client_type, builder.area_id, builder.type,
				builder.is_praise, builder.is_contempt, builder.pk_result,
				builder.pk_info);
		// Copies the unknown fields the builder collected during decoding onto the message, so
		// they survive a re-encode.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof SetMobileCFPraiseReq))
			return false;
		SetMobileCFPraiseReq other = (SetMobileCFPraiseReq) obj;
		// Uses Message's null-safe equals helper, so two null fields count as equal. Unknown
		// fields play no part in the comparison.
		return equals(dst_uuid, other.dst_uuid) && equals(op_uuid, other.op_uuid)
				&& equals(open_appid, other.open_appid)
				&& equals(client_type, other.client_type)
				&& equals(area_id, other.area_id) && equals(type, other.type)
				&& equals(is_praise, other.is_praise)
				&& equals(is_contempt, other.is_contempt)
				&& equals(pk_result, other.pk_result)
				&& equals(pk_info, other.pk_info);
	}

	@Override
	public int hashCode() {
		// Caches in Message's hashCode field, where 0 means not yet computed. Each field's hash is
		// folded in as result*37 plus that hash, with null counting as 0. If every field is null
		// the result stays 0, so it is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = dst_uuid != null ? dst_uuid.hashCode() : 0;
			result = result * 37 + (op_uuid != null ? op_uuid.hashCode() : 0);
			result = result * 37
					+ (open_appid != null ? open_appid.hashCode() : 0);
			result = result * 37
					+ (client_type != null ? client_type.hashCode() : 0);
			result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37
					+ (is_praise != null ? is_praise.hashCode() : 0);
			result = result * 37
					+ (is_contempt != null ? is_contempt.hashCode() : 0);
			result = result * 37
					+ (pk_result != null ? pk_result.hashCode() : 0);
			result = result * 37 + (pk_info != null ? pk_info.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<SetMobileCFPraiseReq> {

		public String dst_uuid;
		public String op_uuid;
		public Integer open_appid;
		public Integer client_type;
		public Integer area_id;
		public MsgType type;
		public Integer is_praise;
		public Integer is_contempt;
		public Integer pk_result;
		public ByteString pk_info;

		public Builder() {
		}

		/**
		 * Starts from an existing message, for example to change one field. super(message) carries
		 * over its unknown fields. A null message leaves every field null.
		 */
		public Builder(SetMobileCFPraiseReq message) {
			super(message);
			if (message == null)
				return;
			this.dst_uuid = message.dst_uuid;
			this.op_uuid = message.op_uuid;
			this.open_appid = message.open_appid;
			this.client_type = message.client_type;
			this.area_id = message.area_id;
			this.type = message.type;
			this.is_praise = message.is_praise;
			this.is_contempt = message.is_contempt;
			this.pk_result = message.pk_result;
			this.pk_info = message.pk_info;
		}

		public Builder dst_uuid(String dst_uuid) {
			this.dst_uuid = dst_uuid;
			return this;
		}

		public Builder op_uuid(String op_uuid) {
			this.op_uuid = op_uuid;
			return this;
		}

		public Builder open_appid(Integer open_appid) {
			this.open_appid = open_appid;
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

		public Builder type(MsgType type) {
			this.type = type;
			return this;
		}

		public Builder is_praise(Integer is_praise) {
			this.is_praise = is_praise;
			return this;
		}

		public Builder is_contempt(Integer is_contempt) {
			this.is_contempt = is_contempt;
			return this;
		}

		public Builder pk_result(Integer pk_result) {
			this.pk_result = pk_result;
			return this;
		}

		public Builder pk_info(ByteString pk_info) {
			this.pk_info = pk_info;
			return this;
		}

		@Override
		public SetMobileCFPraiseReq build() {
			// Throws if any REQUIRED field (tags 1 to 6) is still null, so the private constructor
			// only ever sees a complete request.
			checkRequiredFields();
			return new SetMobileCFPraiseReq(this);
		}
	}

}
