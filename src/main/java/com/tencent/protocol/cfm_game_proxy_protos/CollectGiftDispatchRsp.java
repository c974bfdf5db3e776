/*
 * Holds one immutable Wire protocol-buffer response message with a single REQUIRED uint32 field,
 * result, which equals and hashCode both read. The nested Builder's build() rejects the message
 * while result is unset.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CollectGiftDispatchRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;

    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer result;

    public CollectGiftDispatchRsp(Integer result) {
        this.result = result;
    }

    private CollectGiftDispatchRsp(Builder builder) {
        this(builder.result);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof CollectGiftDispatchRsp) && equals(this.result, ((CollectGiftDispatchRsp) obj).result));
    }

    public int hashCode() {
        // The hash is simply result's Integer value, for example 5 when result is 5. When result
        // is 0 or null the hash is 0, which is never cached, so it is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            if (this.result != null) {
                result = this.result.hashCode();
            } else {
                result = 0;
            }
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CollectGiftDispatchRsp> {

        public Integer result;

        public Builder() {
        }

        public Builder(CollectGiftDispatchRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
            }
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public CollectGiftDispatchRsp build() {
            checkRequiredFields();
            return new CollectGiftDispatchRsp(this);
        }
    }
}
