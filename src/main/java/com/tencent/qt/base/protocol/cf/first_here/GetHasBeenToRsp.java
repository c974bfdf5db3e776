/*
 * Immutable Wire protobuf response holding a required unsigned result code at tag 1 and an
 * optional single Footprint message at tag 2. The Builder's build checks only result before
 * constructing, so footprint may be null on a built message. Equality compares both fields, and
 * hashCode combines them once and caches the value.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetHasBeenToRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2)
    public final Footprint footprint;

    /**
     * This public constructor skips the required-field check that build performs, so it can create
     * a message with a null result.
     */
    public GetHasBeenToRsp(Integer result, Footprint footprint) {
        this.result = result;
        this.footprint = footprint;
    }

    private GetHasBeenToRsp(Builder builder) {
        this(builder.result, builder.footprint);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetHasBeenToRsp)) return false;
        GetHasBeenToRsp o = (GetHasBeenToRsp) obj;
        return equals(result, o.result) &&
                equals(footprint, o.footprint);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // Example: result 1 with no footprint gives 1*37+0 = 37.
            result = result * 37 + (footprint != null ? footprint.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetHasBeenToRsp> {

        public Integer result;
        public Footprint footprint;

        public Builder() {
        }

        public Builder(GetHasBeenToRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            // The Footprint object is shared by reference rather than copied.
            this.footprint = message.footprint;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder footprint(Footprint footprint) {
            this.footprint = footprint;
            return this;
        }

        @Override
        public GetHasBeenToRsp build() {
            // checkRequiredFields stops the build here when result was never set.
            checkRequiredFields();
            return new GetHasBeenToRsp(this);
        }
    }
}
