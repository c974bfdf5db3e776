/*
 * Wire protobuf request that submits the outcome of a verification. Four fields are required: the
 * string uuid, verify_uuid and msg_id, and the uint32 vierify_result. The raw-bytes verify_msg and
 * the uint32 sns_type are optional. Values go into the nested Builder, and build() checks the
 * required four before the private constructor copies them and calls setBuilder. equals compares
 * all six fields, and hashCode is computed once and cached.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SubmitVerifyResultReq extends Message {
	/**
	 * The constructors never assign these defaults, so optional fields left unset stay null.
	 */
	public static final String DEFAULT_UUID = "";
	public static final String DEFAULT_VERIFY_UUID = "";
	public static final Integer DEFAULT_VIERIFY_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_VERIFY_MSG = ByteString.EMPTY;
	public static final String DEFAULT_MSG_ID = "";
	public static final Integer DEFAULT_SNS_TYPE = Integer.valueOf(0);

	/**
	 * Tags 1, 2, 3 and 5 are REQUIRED. Tag 4 (verify_msg) and tag 6 (sns_type) may be absent, and
	 * then the field stays null even in a built message.
	 */
	@ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
    public final String uuid;
	@ProtoField(tag=2, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
    public final String verify_uuid;
	@ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer vierify_result;
	/**
	 * Stored as raw bytes, so any text inside is not decoded when the message is parsed.
	 */
	@ProtoField(tag=4, type=Message.Datatype.BYTES)
    public final ByteString verify_msg;
	@ProtoField(tag=5, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
    public final String msg_id;
	@ProtoField(tag=6, type=Message.Datatype.UINT32)
    public final Integer sns_type;

    /**
     * This public constructor runs no required-field check, so it can produce a message that
     * build() would have refused.
     */
    public SubmitVerifyResultReq( String uuid, String verify_uuid, Integer vierify_result, ByteString verify_msg, String msg_id, Integer sns_type )
    {
        this.uuid = uuid;
        this.verify_uuid = verify_uuid;
        this.vierify_result = vierify_result;
        this.verify_msg = verify_msg;
        this.msg_id = msg_id;
        this.sns_type = sns_type;
    }

    /**
     * Called from build() once all four required fields are known to be present.
     */
    private SubmitVerifyResultReq(Builder builder) {
        this( builder.uuid, builder.verify_uuid, builder.vierify_result, builder.verify_msg, builder.msg_id, builder.sns_type );
        setBuilder( builder );
    }

    @Override
    public boolean equals(Object o) {
		boolean result;

		if (o == this) {
		    result = true;
		} else {
		    if (!(o instanceof SubmitVerifyResultReq)) {
		        result = false;
		    } else {
				SubmitVerifyResultReq other = (SubmitVerifyResultReq)o;

				// Compared with the base class's null-safe equals helper. The && chain stops at
				// the first field that differs.
				result = equals( uuid, other.uuid )
						&& equals( verify_uuid, other.verify_uuid )
						&& equals( vierify_result, other.vierify_result )
						&& equals( verify_msg, other.verify_msg )
						&& equals( msg_id, other.msg_id )
						&& equals( sns_type, other.sns_type );
		    }
		}

		return result;
    }

    @Override
    public int hashCode() {
		// A cached 0 means not yet computed. If only sns_type = 1 is set, every earlier step stays
		// 0 and the last step gives 0*37+1 = 1, so the final field is the only one added without
		// being multiplied. A message whose fields are all null hashes to 0 and is recomputed each
		// time.
		int result = hashCode;

		if (result == 0) {
		    result = ( uuid != null ? uuid.hashCode() : 0 );

		    result = result * 37 + ( verify_uuid != null ? verify_uuid.hashCode() : 0 );
		    result = result * 37 + ( vierify_result != null ? vierify_result.hashCode() : 0 );
		    result = result * 37 + ( verify_msg != null ? verify_msg.hashCode() : 0 );
		    result = result * 37 + ( msg_id != null ? msg_id.hashCode() : 0 );
		    result = result * 37 + ( sns_type != null ? sns_type.hashCode() : 0 );

		    hashCode = result;
		}

		return result;
    }

    public static final class Builder extends Message.Builder<SubmitVerifyResultReq> {
	   public String uuid;
	   public String verify_uuid;
	   public Integer vierify_result;
	   public ByteString verify_msg;
	   public String msg_id;
	   public Integer sns_type;

		public Builder() {
		}

		/**
		 * Makes a builder preloaded with the message's values. Passing null yields an empty
		 * builder.
		 */
		public Builder(SubmitVerifyResultReq message) {
		    super(message);
		    if (message == null)
		    	return;
		    this.uuid = message.uuid;
		    this.verify_uuid = message.verify_uuid;
		    this.vierify_result = message.vierify_result;
		    this.verify_msg = message.verify_msg;
		    this.msg_id = message.msg_id;
		    this.sns_type = message.sns_type;
		}

		public Builder uuid( String value ) {
			this.uuid = value;
			return this;
		}

		public Builder verify_uuid( String value ) {
			this.verify_uuid = value;
			return this;
		}

		public Builder vierify_result( Integer value ) {
			this.vierify_result = value;
			return this;
		}

		public Builder verify_msg( ByteString value ) {
			this.verify_msg = value;
			return this;
		}

		public Builder msg_id( String value ) {
			this.msg_id = value;
			return this;
		}

		public Builder sns_type( Integer value ) {
			this.sns_type = value;
			return this;
		}

		/**
		 * Throws if uuid, verify_uuid, vierify_result or msg_id is null. verify_msg and sns_type
		 * are not checked.
		 */
		@Override
		public SubmitVerifyResultReq build() {
		    checkRequiredFields();
		    return new SubmitVerifyResultReq( this );
		}
    }
}
