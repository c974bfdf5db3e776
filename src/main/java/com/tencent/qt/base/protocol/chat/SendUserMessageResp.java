/*
 * Carries the reply to a one-to-one message send as an immutable Wire protobuf message: a result
 * code, optional error bytes, the sender's ids, client type, a session id, and an optional
 * sequence number and send time. Its tags 1 to 8 match SendGroupMessageResp field for field. Even
 * so, the two classes never compare equal, because equals requires the same class. Values reach
 * the final fields either directly through the public constructor or through Builder.build, which
 * first checks result, user_id, client_type and chat_session_id.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendUserMessageResp extends Message {

    /**
     * Defaults are declared but not applied here; a built message keeps null for any field never
     * set.
     */
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_CHAT_SESSION_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_CHAT_MSG_SEQ = 0;
    public static final Integer DEFAULT_SEND_TIME = 0;

    /**
     * The empty byte string used as the error default; it is distinct from a null error_msg.
     */
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
    
    /**
     * REQUIRED, so build throws while result is null; the value is unsigned on the wire but held
     * in a signed Integer.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    /**
     * Bytes rather than String, so the text is carried undecoded.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString error_msg;
    
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String open_id;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    @ProtoField(tag = 6, type = Datatype.STRING, label = Label.REQUIRED)
    public final String chat_session_id;

    /**
     * Optional; chat_msg_seq and send_time are both UINT32 values in a signed Integer, so
     * 2147483648 reads back as -2147483648.
     */
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer chat_msg_seq;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer send_time;

    /**
     * The fully qualified java.lang.String is the same type as String; the constructor stores its
     * arguments unchecked, nulls included.
     */
    public SendUserMessageResp(Integer result, ByteString error_msg, java.lang.String user_id, java.lang.String open_id, Integer client_type, java.lang.String chat_session_id, Integer chat_msg_seq, Integer send_time) {
        this.result = result;
    	this.error_msg = error_msg;
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.chat_session_id = chat_session_id;
        this.chat_msg_seq = chat_msg_seq;
        this.send_time = send_time;
    }

    /**
     * Delegates first, then setBuilder lets the base Message keep the builder's unknown fields.
     */
    private SendUserMessageResp(Builder builder) {
        this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id, builder.chat_msg_seq, builder.send_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        // Same-reference short-cut before any field is compared.
        if (object == this) {
            return true;
        }
        if (!(object instanceof SendUserMessageResp)) {
            return false;
        }
        SendUserMessageResp o = (SendUserMessageResp) object;
        // Each pairwise equals is null-safe, and the chain stops at the first mismatch, in
        // declaration order.
        return equals(result, o.result)
        		&& equals(error_msg, o.error_msg)
        		&& equals(user_id, o.user_id)
                && equals(open_id, o.open_id)
                && equals(client_type, o.client_type)
                && equals(chat_session_id, o.chat_session_id)
                && equals(chat_msg_seq, o.chat_msg_seq)
                && equals(send_time, o.send_time);
    }

    @Override
    public int hashCode() {
        // Reads the value cached in Message; 0 triggers a recompute.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Combines hashes as h = h*37 + fieldHash, with null counted as 0; result=2 with all
            // other fields null gives 2*37^7, which wraps to 885193242.
            hashCode = result != null ? result.hashCode() : 0;
            hashCode = hashCode * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            hashCode = hashCode * 37 + (user_id != null ? user_id.hashCode() : 0);
            hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
            hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
            hashCode = hashCode * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            hashCode = hashCode * 37 + (chat_msg_seq != null ? chat_msg_seq.hashCode() : 0);
            hashCode = hashCode * 37 + (send_time != null ? send_time.hashCode() : 0);
            // Stored so later calls skip the computation; the fields are final, so the cached
            // value stays valid.
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * Collects field values before build; the fields are public, so code may set them directly
     * instead of through the setters.
     */
    public static final class Builder extends Message.Builder<SendUserMessageResp> {

        public Integer result;
        public ByteString error_msg;
        public java.lang.String user_id;
        public java.lang.String open_id;
        public Integer client_type;
        public java.lang.String chat_session_id;
        public Integer chat_msg_seq;
        public Integer send_time;

        public Builder() {
        }

        /**
         * Copies each field of an existing response, for example to build a changed one; a null
         * message gives an empty builder.
         */
        public Builder(SendUserMessageResp message) {
            super(message);
            if (message != null) {
            	this.result = message.result;
            	this.error_msg = message.error_msg;
                this.user_id = message.user_id;
                this.open_id = message.open_id;
                this.client_type = message.client_type;
                this.chat_session_id = message.chat_session_id;
                this.chat_msg_seq = message.chat_msg_seq;
                this.send_time = message.send_time;
            }
        }

        /**
         * Setters accept null, which clears a field; clearing a REQUIRED one makes the next build
         * throw.
         */
        public Builder result(Integer result) {
        	this.result = result;
        	return this;
        }
        
        /**
         * Pass ByteString.EMPTY rather than null to send an empty error text instead of leaving
         * the field out.
         */
        public Builder error_msg(ByteString error_msg) {
        	this.error_msg = error_msg;
        	return this;
        }
        
        public Builder user_id(java.lang.String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(java.lang.String open_id) {
            this.open_id = open_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder chat_session_id(java.lang.String chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public Builder chat_msg_seq(Integer chat_msg_seq) {
            this.chat_msg_seq = chat_msg_seq;
            return this;
        }

        public Builder send_time(Integer send_time) {
            this.send_time = send_time;
            return this;
        }

        @Override
        public SendUserMessageResp build() {
            // checkRequiredFields throws IllegalStateException when a REQUIRED field is null, so
            // an incomplete response is never created.
            checkRequiredFields();
            return new SendUserMessageResp(this);
        }
    }

}
