/*
 * Carries a single required UINT32 uin as an immutable Wire request message. Its Builder checks in
 * build() that uin is set before constructing the message.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetScoreStatReq extends Message {

    public static final Integer DEFAULT_UIN = 0;

    /**
     * REQUIRED is enforced only by Builder.build(); the public constructor accepts a null uin.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer uin;

    public GetScoreStatReq(Integer uin) {
        this.uin = uin;
    }

    private GetScoreStatReq(Builder builder) {
        this(builder.uin);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetScoreStatReq)) return false;
        GetScoreStatReq o = (GetScoreStatReq) other;
        return equals(uin, o.uin);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the Integer hash of uin, which is its value, so uin 42 hashes to 42. A
            // uin of 0 hashes to 0 and is recomputed on every call, because 0 marks an empty
            // cache.
            result = uin != null ? uin.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetScoreStatReq> {

        public Integer uin;

        public Builder() {
        }

        public Builder(GetScoreStatReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
        }

        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        @Override
        public GetScoreStatReq build() {
            // Runs before the constructor, so a builder without uin fails here instead of
            // producing a message with its required field missing.
            checkRequiredFields();
            return new GetScoreStatReq(this);
        }
    }
}
