/*
 * Carries a required numeric result and an optional byte-string error message as a Wire protobuf
 * response. It is built through its Builder, which checks that result is set, and the finished
 * message is immutable and caches its hash.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CancelUserGameProfileRsp extends Message {
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERROR_MSG = ByteString.EMPTY;
    /**
     * result (tag 1) is the only required field; error_msg may be null, and neither field is
     * filled from its DEFAULT_ constant.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString error_msg;

    public CancelUserGameProfileRsp(Integer result, ByteString error_msg) {
        this.result = result;
        this.error_msg = error_msg;
    }

    /**
     * The fields are assigned before setBuilder passes the builder's extra state to the base
     * class.
     */
    private CancelUserGameProfileRsp(Builder builder) {
        this(builder.result, builder.error_msg);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean same = true;
        if (other != this) {
            if (!(other instanceof CancelUserGameProfileRsp)) {
                same = false;
            } else {
                CancelUserGameProfileRsp that = (CancelUserGameProfileRsp) other;
                // Equal only when both result and error_msg match, with null matching null.
                if (!this.equals(this.result, that.result) || !this.equals(this.error_msg, that.error_msg)) {
                    same = false;
                }
            }
        }

        return same;
    }

    public int hashCode() {
        // Example: result 3 and error_msg null give 3*37+0 = 111. A result of 0 with no error
        // message hashes to 0, which reads as uncached, so it is recomputed each time.
        int hash = this.hashCode;
        if (hash == 0) {
            int tail = 0;
            hash = (this.result != null ? this.result.hashCode() : 0) * 37;
            if (this.error_msg != null) {
                tail = this.error_msg.hashCode();
            }

            hash = hash + tail;
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends Message.Builder<CancelUserGameProfileRsp> {
        public Integer result;
        public ByteString error_msg;

        public Builder() {
        }

        /**
         * Copies result and error_msg from a message if one is given; otherwise the builder starts
         * empty.
         */
        public Builder(CancelUserGameProfileRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.error_msg = message.error_msg;
            }
        }

        public CancelUserGameProfileRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public CancelUserGameProfileRsp.Builder error_msg(ByteString error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public CancelUserGameProfileRsp build() {
            // Rejects a builder whose result is null before the private constructor runs.
            this.checkRequiredFields();
            return new CancelUserGameProfileRsp(this);
        }
    }
}
