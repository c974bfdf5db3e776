/*
 * Immutable Wire protobuf response holding an unsigned result code, an optional byte-string error
 * field, user and app identifier strings, a client type, and an optional sequence number and send
 * time. result, user_id, client_type and open_app_id are required. A Builder offers a chained
 * setter for each of the eight fields, and build verifies the required ones before the private
 * constructor copies them. equals walks the fields in tag order and stops at the first mismatch.
 * hashCode caches its 37-based mix in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.pubroom;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ClientSendPublicAccountMessageRsp extends Message {

    /**
     * These are fallback values per field. The constructor keeps whatever it is passed, so absent
     * fields remain null instead of taking these values.
     */
    public static final Integer DEFAULT_CHAT_MSG_SEQ = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    /**
     * ByteString.EMPTY is okio's zero-length byte string.
     */
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
    public static final String DEFAULT_OPEN_APP_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_SEND_TIME = 0;
    public static final String DEFAULT_USER_ID = "";
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;
    /**
     * BYTES keeps this payload as raw bytes, so turning it into text requires choosing a charset.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString error_msg;
    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
    public final String user_id;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String open_id;
    @ProtoField(label = Label.REQUIRED, tag = 5, type = Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(label = Label.REQUIRED, tag = 6, type = Datatype.STRING)
    public final String open_app_id;
    /**
     * UINT32 values sit in a signed Integer, so values above 2147483647 appear negative in Java.
     * This matters when they are compared or sorted numerically.
     */
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer chat_msg_seq;
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer send_time;

    public ClientSendPublicAccountMessageRsp(Integer result, ByteString error_msg, String user_id, String open_id, Integer client_type, String open_app_id, Integer chat_msg_seq, Integer send_time) {
        this.result = result;
        this.error_msg = error_msg;
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.open_app_id = open_app_id;
        this.chat_msg_seq = chat_msg_seq;
        this.send_time = send_time;
    }

    /**
     * The public constructor sets all eight fields first, then the builder goes to the inherited
     * setBuilder.
     */
    private ClientSendPublicAccountMessageRsp(com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder builder) {
        this(builder.result, builder.error_msg, builder.user_id, builder.open_id, builder.client_type, builder.open_app_id, builder.chat_msg_seq, builder.send_time);
        this.setBuilder(builder);
    }


    /**
     * Each failed field check breaks out of the labeled block with isEqual still false. Only when
     * every earlier check passes does a match on send_time, the last field, set it true. The order
     * of the checks affects how soon a mismatch stops the work, not the outcome.
     */
    public boolean equals(Object other) {
        boolean isEqual = false;
        if (other == this) {
            isEqual = true;
        } else {

            check:
            {
                if (other instanceof ClientSendPublicAccountMessageRsp) {
                    ClientSendPublicAccountMessageRsp rsp = (ClientSendPublicAccountMessageRsp) other;
                    if (!this.equals(this.result, rsp.result)) {
                        break check;
                    }

                    if (!this.equals(this.error_msg, rsp.error_msg)) {
                        break check;
                    }

                    if (!this.equals(this.user_id, rsp.user_id)) {
                        break check;
                    }

                    if (!this.equals(this.open_id, rsp.open_id)) {
                        break check;
                    }

                    if (!this.equals(this.client_type, rsp.client_type)) {
                        break check;
                    }

                    if (!this.equals(this.open_app_id, rsp.open_app_id)) {
                        break check;
                    }

                    if (!this.equals(this.chat_msg_seq, rsp.chat_msg_seq)) {
                        break check;
                    }

                    if (this.equals(this.send_time, rsp.send_time)) {
                        isEqual = true;
                    }
                }
            }
        }

        return isEqual;
    }

    /**
     * Uses the same chain as the other messages: hash = hash*37 + fieldHash in tag order, with
     * null as 0. For example, chat_msg_seq 1 and send_time 2 with all else null give 1*37 + 2 =
     * 39. With more fields set the products can overflow int and wrap around. Equal fields still
     * yield equal hashes, so the result stays consistent with equals.
     */
    public int hashCode() {
        int hash = this.hashCode;
        if (hash == 0) {
            hash = this.result != null ? this.result.hashCode() : 0;
            hash = hash * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
            hash = hash * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            hash = hash * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            hash = hash * 37 + (this.open_app_id != null ? this.open_app_id.hashCode() : 0);
            hash = hash * 37 + (this.chat_msg_seq != null ? this.chat_msg_seq.hashCode() : 0);
            hash = hash * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
            // Caching in the inherited field lets later calls return at once. A computed hash of 0
            // is recomputed every time.
            this.hashCode = hash;
        }

        return hash;
    }

    /**
     * Mutable staging class whose public fields are what the private constructor reads.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ClientSendPublicAccountMessageRsp> {

        public Integer chat_msg_seq;
        public Integer client_type;
        public ByteString error_msg;
        public String open_app_id;
        public String open_id;
        public Integer result;
        public Integer send_time;
        public String user_id;

        public Builder() {
        }

        /**
         * Takes field references from an existing response; with a null argument every field stays
         * null.
         */
        public Builder(ClientSendPublicAccountMessageRsp rsp) {
            super(rsp);
            if (rsp != null) {
                this.result = rsp.result;
                this.error_msg = rsp.error_msg;
                this.user_id = rsp.user_id;
                this.open_id = rsp.open_id;
                this.client_type = rsp.client_type;
                this.open_app_id = rsp.open_app_id;
                this.chat_msg_seq = rsp.chat_msg_seq;
                this.send_time = rsp.send_time;
            }

        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder open_app_id(String open_app_id) {
            this.open_app_id = open_app_id;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder chat_msg_seq(Integer chat_msg_seq) {
            this.chat_msg_seq = chat_msg_seq;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageRsp.Builder send_time(Integer send_time) {
            this.send_time = send_time;
            return this;
        }

        /**
         * checkRequiredFields blocks the build while result, user_id, client_type or open_app_id
         * is still null.
         */
        public ClientSendPublicAccountMessageRsp build() {
            this.checkRequiredFields();
            return new ClientSendPublicAccountMessageRsp(this);
        }
    }
}
