/*
 * Wire protobuf message holding a required uint32 result code and an optional byte-string wording.
 * Builder gathers both, build() requires result, and equals and hashCode compare and hash the
 * pair, caching the hash.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SaveSessionRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_RSP_WORDING = ByteString.EMPTY;

    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString rsp_wording;

    public SaveSessionRsp(Integer result, ByteString rsp_wording) {
        this.result = result;
        this.rsp_wording = rsp_wording;
    }

    private SaveSessionRsp(Builder builder) {
        this(builder.result, builder.rsp_wording);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object == this) {
            equals = true;
        } else if (object instanceof SaveSessionRsp) {
            SaveSessionRsp that = (SaveSessionRsp) object;
            equals = (equals(this.result, that.result)
                    && equals(this.rsp_wording, that.rsp_wording));
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is qualified because the local variable result shadows the field. For
            // example, result 2 with rsp_wording null gives 2*37 + 0 = 74, which is then cached.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (rsp_wording != null ? rsp_wording.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SaveSessionRsp> {

        public Integer result;

        public ByteString rsp_wording;

        public Builder() {
        }

        /**
         * A null message yields an empty builder, and its build() fails until result is set.
         */
        public Builder(SaveSessionRsp message) {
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
        public SaveSessionRsp build() {
            // Throws when result is null. rsp_wording is optional and may stay null.
            checkRequiredFields();
            return new SaveSessionRsp(this);
        }
    }
}
