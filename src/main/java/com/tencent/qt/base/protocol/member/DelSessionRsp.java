/*
 * Immutable Wire response message carrying a REQUIRED uint32 result and an optional byte-string
 * rsp_wording. Its Builder's build() checks that result is set and then goes through the private
 * constructor, so unknown fields from the builder are preserved. equals and the cached hashCode
 * use both fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DelSessionRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;

    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString rsp_wording;

    private DelSessionRsp(Builder builder) {
        this(builder.result, builder.rsp_wording);
        // setBuilder runs after the public constructor has assigned the fields and carries the
        // builder's unknown fields into the message.
        setBuilder(builder);
    }

    public DelSessionRsp(Integer result, ByteString rsp_wording) {
        this.result = result;
        this.rsp_wording = rsp_wording;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DelSessionRsp)) return false;
        DelSessionRsp o = (DelSessionRsp) other;
        return equals(result, o.result)
                && equals(rsp_wording, o.rsp_wording);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Worked example: result 0 with rsp_wording null gives 0*37+0 = 0, which equals the
            // uncomputed marker, so that hash is recomputed on every call.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (rsp_wording != null ? rsp_wording.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DelSessionRsp> {

        public Integer result;
        public ByteString rsp_wording;

        public Builder() {
        }

        public Builder(DelSessionRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.rsp_wording = message.rsp_wording;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder rsp_wording(ByteString rsp_wording) {
            this.rsp_wording = rsp_wording;
            return this;
        }

        @Override
        public DelSessionRsp build() {
            // Throws when result was never set; rsp_wording may stay null.
            checkRequiredFields();
            return new DelSessionRsp(this);
        }
    }
}
