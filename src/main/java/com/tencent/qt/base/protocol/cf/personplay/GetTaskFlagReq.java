/*
 * Carries one required UINT32 uin in an immutable Wire request with the same shape as
 * GetScoreStatReq. Its Builder refuses to build until uin is set.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetTaskFlagReq extends Message {

    public static final Integer DEFAULT_UIN = 0;

    /**
     * Required on the wire, but only Builder.build() enforces it; new GetTaskFlagReq(null)
     * constructs without error.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer uin;

    public GetTaskFlagReq(Integer uin) {
        this.uin = uin;
    }

    private GetTaskFlagReq(Builder builder) {
        this(builder.uin);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetTaskFlagReq)) return false;
        GetTaskFlagReq o = (GetTaskFlagReq) other;
        return equals(uin, o.uin);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash equals the uin value, so uin 7 hashes to 7. A uin of 0 is never cached and
            // is recomputed on every call.
            result = uin != null ? uin.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetTaskFlagReq> {

        public Integer uin;

        public Builder() {
        }

        public Builder(GetTaskFlagReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
        }

        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        @Override
        public GetTaskFlagReq build() {
            // Fails on a missing uin before the private constructor runs, so every message from
            // this builder has uin set.
            checkRequiredFields();
            return new GetTaskFlagReq(this);
        }
    }
}
