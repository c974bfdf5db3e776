/*
 * Requests a user's bet history by a single required unsigned 32-bit uin, as a Wire protobuf
 * message whose Builder checks required fields before constructing it.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUserBetHistoryReq extends Message {

    public static final Integer DEFAULT_UIN = 0;
    /**
     * The only field, marked REQUIRED, so a Builder without uin fails checkRequiredFields; the
     * public constructor makes no such check and accepts null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer uin;

    public GetUserBetHistoryReq(Integer uin) {
        this.uin = uin;
    }

    private GetUserBetHistoryReq(Builder builder) {
        this(builder.uin);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof GetUserBetHistoryReq) && equals(this.uin, ((GetUserBetHistoryReq) obj).uin));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        Integer value = this.uin;
        // The hash is the uin value itself, or 0 when null; a uin of 0 is therefore recomputed on
        // each call, because 0 marks an empty cache.
        int result2 = value != null ? value.hashCode() : 0;
        this.hashCode = result2;
        return result2;
    }

    public static final class Builder extends Message.Builder<GetUserBetHistoryReq> {
        public Integer uin;

        public Builder() {
        }

        public Builder(GetUserBetHistoryReq message) {
            super(message);
            if (message != null) {
                this.uin = message.uin;
            }
        }

        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        public GetUserBetHistoryReq build() {
            // Must run before the constructor: it validates the builder's REQUIRED fields, here
            // only uin, so no message is made from a builder missing it.
            checkRequiredFields();
            return new GetUserBetHistoryReq(this);
        }
    }
}
