/*
 * Builds a push request for a single user as a Wire protobuf message: client type, user id,
 * message type and payload are required, and an extra payload is optional. Values go into the
 * Builder, and build() checks the four required fields. The private constructor then stores them
 * together with the builder's unknown fields, giving an immutable request. equals compares all
 * five fields with null-aware checks, and hashCode folds them with a multiplier of 37 and caches
 * the result.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PushQtxMessageReq extends Message {

    /**
     * Zero, the proto default for the client type field.
     */
    public static final Integer DEFAULT_CLIENT_TYPE = 0;

    public static final Long DEFAULT_USER_ID = 0L;

    public static final Integer DEFAULT_MSG_TYPE = 0;

    /**
     * Empty byte string, the proto default for the message payload; DEFAULT_MESSAGE_EXT below is
     * the same for the extra payload.
     */
    public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;

    public static final ByteString DEFAULT_MESSAGE_EXT = ByteString.EMPTY;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer client_type;

    /**
     * UINT64 is held in a signed Long, so ids at or above 2^63 read back negative; for example,
     * 18446744073709551615 becomes -1.
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.UINT64)
    public final Long user_id;

    @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer msg_type;

    /**
     * REQUIRED even though it is bytes, so build() rejects a null payload, while an empty
     * ByteString passes.
     */
    @ProtoField(tag = 4, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
    public final ByteString message;

    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString message_ext;

    private PushQtxMessageReq(Builder builder) {
        this(builder.client_type, builder.user_id, builder.msg_type, builder.message, builder.message_ext);
        setBuilder(builder);
    }

    public PushQtxMessageReq(Integer client_type, Long user_id, Integer msg_type, ByteString message, ByteString message_ext) {
        this.client_type = client_type;
        this.user_id = user_id;
        this.msg_type = msg_type;
        this.message = message;
        this.message_ext = message_ext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PushQtxMessageReq)) return false;
        PushQtxMessageReq other = (PushQtxMessageReq) o;
        return equals(client_type, other.client_type)
                && equals(user_id, other.user_id)
                && equals(msg_type, other.msg_type)
                && equals(message, other.message)
                && equals(message_ext, other.message_ext);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = client_type != null ? client_type.hashCode() : 0;
            // Long.hashCode XORs the high and low halves, so user_id 1 hashes to 1 and -1 hashes
            // to 0.
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (message_ext != null ? message_ext.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushQtxMessageReq> {

        public Integer client_type;

        public Long user_id;

        public Integer msg_type;

        public ByteString message;

        public ByteString message_ext;

        public Builder() {
        }

        public Builder(PushQtxMessageReq message) {
            super(message);
            if (message == null) return;
            this.client_type = message.client_type;
            this.user_id = message.user_id;
            this.msg_type = message.msg_type;
            this.message = message.message;
            this.message_ext = message.message_ext;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder message(ByteString message) {
            this.message = message;
            return this;
        }

        public Builder message_ext(ByteString message_ext) {
            this.message_ext = message_ext;
            return this;
        }

        @Override
        public PushQtxMessageReq build() {
            // Throws if client_type, user_id, msg_type or message is null; message_ext may stay
            // unset.
            checkRequiredFields();
            return new PushQtxMessageReq(this);
        }
    }
}
