/*
 * An immutable Wire message for the auth reply: a required uint32 result code plus optional error
 * message bytes. It is built through its Builder the same way as the request, with a
 * required-field check in build() and a lazily cached hash.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QtUserAuthRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    /**
     * Kept as raw bytes rather than a String, so callers choose the text encoding.
     */
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;

    /**
     * 结果返回码
     */
    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;

    /**
     * 错误消息
     */
    @ProtoField(tag = 2, type = BYTES)
    public final ByteString errmsg;

    public QtUserAuthRsp(Integer result, ByteString errmsg) {
        this.result = result;
        this.errmsg = errmsg;
    }

    /**
     * Delegates to the public constructor, then records the builder so its extra state reaches the
     * message.
     */
    private QtUserAuthRsp(Builder builder) {
        this(builder.result, builder.errmsg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QtUserAuthRsp)) return false;
        QtUserAuthRsp o = (QtUserAuthRsp) other;
        return equals(result, o.result)
                && equals(errmsg, o.errmsg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local variable result shadows the field.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (errmsg != null ? errmsg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QtUserAuthRsp> {

        public Integer result;
        public ByteString errmsg;

        public Builder() {
        }

        public Builder(QtUserAuthRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.errmsg = message.errmsg;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder errmsg(ByteString errmsg) {
            this.errmsg = errmsg;
            return this;
        }

        @Override
        public QtUserAuthRsp build() {
            // Throws if result is unset; errmsg alone is optional.
            checkRequiredFields();
            return new QtUserAuthRsp(this);
        }
    }
}
