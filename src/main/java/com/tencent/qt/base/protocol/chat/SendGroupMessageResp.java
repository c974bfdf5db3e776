/*
 * Carries the fields of a group-message send response as an immutable Wire protobuf message: a
 * result code, optional error bytes, the sender's ids and client type, a session id, and an
 * optional sequence number and send time. Callers fill the nested Builder through its public
 * fields or chained setters, then call build. build checks the four REQUIRED fields before the
 * private constructor copies the values into final fields. equals and hashCode both cover all
 * eight fields, and hashCode caches its result in the base class's hashCode field.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendGroupMessageResp extends Message {

    /**
     * Default values for absent fields; nothing shown here substitutes them, so a field never set
     * stays null on the built message.
     */
    public static final String DEFAULT_CHAT_SESSION_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_CHAT_MSG_SEQ = 0;
    public static final Integer DEFAULT_SEND_TIME = 0;

    /**
     * ByteString.EMPTY is the zero-length byte string, so the default error text is empty bytes
     * rather than null.
     */
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;

    /**
     * Tag numbers are the field ids on the wire and must match the peer's schema; REQUIRED makes
     * build throw while result is null. UINT32 is held in a signed Integer, so a wire value of
     * 4294967295 reads back as -1.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    /**
     * Raw bytes, not a String, so no charset is applied; readers must decode the text themselves.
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

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer chat_msg_seq;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer send_time;

    /**
     * Stores each argument as given, nulls included, without the required-field check that build
     * performs.
     */
    public SendGroupMessageResp(Integer result, ByteString error_msg, String user_id, String open_id, Integer client_type, String chat_session_id, Integer chat_msg_seq, Integer send_time) {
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
     * Java requires the delegating this(...) call first; setBuilder then runs so the base Message
     * keeps the builder's unknown fields.
     */
    private SendGroupMessageResp(Builder builder) {
        this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id, builder.chat_msg_seq, builder.send_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        // Identity short-cut; because the class is final, the instanceof test below admits only
        // another SendGroupMessageResp.
        if (object == this) {
            return true;
        }
        if (!(object instanceof SendGroupMessageResp)) {
            return false;
        }
        SendGroupMessageResp o = (SendGroupMessageResp) object;
        // Message.equals(a, b) is the null-safe helper, so two nulls match; ByteString values
        // compare by content.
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
        // The base class's hashCode field is a cache where 0 means not yet computed, so a message
        // whose fields hash to exactly 0 is recomputed on every call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with null counted as 0
            // and int overflow wrapping; result=1 with every other field null gives 37^7, which
            // wraps to 442596621.
            hashCode = result != null ? result.hashCode() : 0;
            hashCode = hashCode * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            hashCode = hashCode * 37 + (user_id != null ? user_id.hashCode() : 0);
            hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
            hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
            hashCode = hashCode * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            hashCode = hashCode * 37 + (chat_msg_seq != null ? chat_msg_seq.hashCode() : 0);
            hashCode = hashCode * 37 + (send_time != null ? send_time.hashCode() : 0);
            // Stored once; every field is final, so the cached value cannot go out of date.
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * Fields are public and may be set directly or through the chained setters; build can run more
     * than once, and each call yields a new message sharing the same field references.
     */
    public static final class Builder extends Message.Builder<SendGroupMessageResp> {

        public Integer result;
        public ByteString error_msg;
        public String user_id;
        public String open_id;
        public Integer client_type;
        public String chat_session_id;
        public Integer chat_msg_seq;
        public Integer send_time;

        public Builder() {
        }

        /**
         * super(message) lets the base builder take the message's unknown fields; a null message
         * leaves every field null, the same as the no-arg constructor.
         */
        public Builder(SendGroupMessageResp message) {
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
         * Each setter returns this so calls chain, e.g. new Builder().result(0).user_id(id) and so
         * on up to build().
         */
        public Builder result(Integer result) {
        	this.result = result;
        	return this;
        }
        
        public Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder chat_session_id(String chat_session_id) {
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
        public SendGroupMessageResp build() {
            // Throws IllegalStateException if result, user_id, client_type or chat_session_id is
            // still null, so no message missing them is created.
            checkRequiredFields();
            return new SendGroupMessageResp(this);
        }
    }
}
