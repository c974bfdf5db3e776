/*
 * Wire protobuf response to a verification submission. Only the uint32 result is required. The
 * response may also carry raw-bytes rsp_wording, the strings verify_uuid and msg_id, and a uint32
 * verify_result. It is built through the nested Builder, whose build() checks result before the
 * private constructor copies the values and calls setBuilder. equals compares all five fields, and
 * hashCode caches its value.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SubmitVerifyResultRsp extends Message {
	/**
	 * Defaults are not applied by the constructors, so an absent field reads as null.
	 */
	public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
	public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;
	public static final String DEFAULT_VERIFY_UUID = "";
	public static final String DEFAULT_MSG_ID = "";
	public static final Integer DEFAULT_VERIFY_RESULT = Integer.valueOf(0);

	/**
	 * Only tag 1 is REQUIRED. Every other field may be null in a built message, so readers must
	 * check before use.
	 */
	@ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer result;
	/**
	 * Kept as raw bytes, so callers decode any text themselves.
	 */
	@ProtoField(tag=2, type=Message.Datatype.BYTES)
    public final ByteString rsp_wording;
	@ProtoField(tag=3, type=Message.Datatype.STRING)
    public final String verify_uuid;
	@ProtoField(tag=4, type=Message.Datatype.STRING)
    public final String msg_id;
	@ProtoField(tag=5, type=Message.Datatype.UINT32)
    public final Integer verify_result;

    public SubmitVerifyResultRsp( Integer result, ByteString rsp_wording, String verify_uuid, String msg_id, Integer verify_result )
    {
        this.result = result;
        this.rsp_wording = rsp_wording;
        this.verify_uuid = verify_uuid;
        this.msg_id = msg_id;
        this.verify_result = verify_result;
    }

    private SubmitVerifyResultRsp(Builder builder) {
        this( builder.result, builder.rsp_wording, builder.verify_uuid, builder.msg_id, builder.verify_result );
        setBuilder( builder );
    }

    @Override
    public boolean equals(Object o) {
		boolean result;

		if (o == this) {
		    result = true;
		} else {
		    if (!(o instanceof SubmitVerifyResultRsp)) {
		        result = false;
		    } else {
				SubmitVerifyResultRsp other = (SubmitVerifyResultRsp)o;

				// this.result is needed because the local boolean result shadows the field.
				result = equals( this.result, other.result )
						&& equals( rsp_wording, other.rsp_wording )
						&& equals( verify_uuid, other.verify_uuid )
						&& equals( msg_id, other.msg_id )
						&& equals( verify_result, other.verify_result );
		    }
		}

		return result;
    }

    @Override
    public int hashCode() {
		int result = hashCode;

		if (result == 0) {
		    // The field is read as this.result because the local int shadows it. With result = 1
		    // and the rest null, the running value goes 1, 37, 1369, 50653, 1874161 before it is
		    // cached.
		    result = ( this.result != null ? this.result.hashCode() : 0 );

		    result = result * 37 + ( rsp_wording != null ? rsp_wording.hashCode() : 0 );
		    result = result * 37 + ( verify_uuid != null ? verify_uuid.hashCode() : 0 );
		    result = result * 37 + ( msg_id != null ? msg_id.hashCode() : 0 );
		    result = result * 37 + ( verify_result != null ? verify_result.hashCode() : 0 );

		    hashCode = result;
		}

		return result;
    }

    public static final class Builder extends Message.Builder<SubmitVerifyResultRsp> {
	   public Integer result;
	   public ByteString rsp_wording;
	   public String verify_uuid;
	   public String msg_id;
	   public Integer verify_result;

		public Builder() {
		}

		/**
		 * Copies an existing response into a builder. A null message leaves every builder field
		 * null.
		 */
		public Builder(SubmitVerifyResultRsp message) {
		    super(message);
		    if (message == null)
		    	return;
		    this.result = message.result;
		    this.rsp_wording = message.rsp_wording;
		    this.verify_uuid = message.verify_uuid;
		    this.msg_id = message.msg_id;
		    this.verify_result = message.verify_result;
		}

		public Builder result( Integer value ) {
			this.result = value;
			return this;
		}

		public Builder rsp_wording( ByteString value ) {
			this.rsp_wording = value;
			return this;
		}

		public Builder verify_uuid( String value ) {
			this.verify_uuid = value;
			return this;
		}

		public Builder msg_id( String value ) {
			this.msg_id = value;
			return this;
		}

		public Builder verify_result( Integer value ) {
			this.verify_result = value;
			return this;
		}

		/**
		 * Throws only when result is missing. All other fields are optional.
		 */
		@Override
		public SubmitVerifyResultRsp build() {
		    checkRequiredFields();
		    return new SubmitVerifyResultRsp( this );
		}
    }
}
