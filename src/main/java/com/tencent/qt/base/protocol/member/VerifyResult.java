/*
 * Immutable Wire message that carries the outcome of a check between two uuids: required
 * from_uuid, to_uuid and result, plus optional raw bytes in msg. It is built through Builder,
 * whose build() rejects a message missing any required field, or through the public constructor,
 * which checks nothing. Equality and hashing cover all four fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class VerifyResult extends Message {

    public static final String DEFAULT_FROM_UUID = "";
    public static final String DEFAULT_TO_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    /**
     * ByteString.EMPTY is the default for an absent bytes field. The constructor leaves msg null
     * when it is not given.
     */
    public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String from_uuid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String to_uuid;

    /**
     * UINT32 stored in a signed Integer, so a wire value above 2147483647 reads as negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    /**
     * msg is kept as a ByteString, raw bytes with no text decoding applied.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString msg;

    public VerifyResult(String from_uuid, String to_uuid, Integer result, ByteString msg) {
        this.from_uuid = from_uuid;
        this.to_uuid = to_uuid;
        this.result = result;
        this.msg = msg;
    }

    private VerifyResult(Builder builder) {
        this(builder.from_uuid, builder.to_uuid, builder.result, builder.msg);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof VerifyResult)) return false;
        VerifyResult o = (VerifyResult) obj;
        return equals(from_uuid, o.from_uuid) && equals(to_uuid, o.to_uuid) && equals(result, o.result) && equals(msg, o.msg);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The same 37-multiplier fold as the other messages: each field's hash is added and
            // then multiplied by 37, except the last. The result is cached in hashCode while it is
            // non-zero.
            result = (from_uuid != null ? from_uuid.hashCode() : 0) * 37;
            result = (result + (to_uuid != null ? to_uuid.hashCode() : 0)) * 37;
            result = (result + (this.result != null ? this.result.hashCode() : 0)) * 37;
            result = result + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<VerifyResult> {

        public String from_uuid;
        public String to_uuid;
        public Integer result;
        public ByteString msg;

        public Builder() {
            super();
        }

        public Builder(VerifyResult message) {
            super(message);
            // A null message leaves all fields null, so all three required fields must be set
            // before build() succeeds.
            if (message == null) return;
            this.from_uuid = message.from_uuid;
            this.to_uuid = message.to_uuid;
            this.result = message.result;
            this.msg = message.msg;
        }

        public com.tencent.qt.base.protocol.member.VerifyResult.Builder from_uuid(String from_uuid) {
            this.from_uuid = from_uuid;
            return this;
        }

        public com.tencent.qt.base.protocol.member.VerifyResult.Builder to_uuid(String to_uuid) {
            this.to_uuid = to_uuid;
            return this;
        }

        public com.tencent.qt.base.protocol.member.VerifyResult.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public com.tencent.qt.base.protocol.member.VerifyResult.Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        public VerifyResult build() {
            // Fails while from_uuid, to_uuid or result is still null.
            checkRequiredFields();
            return new VerifyResult(this);
        }
    }

}
