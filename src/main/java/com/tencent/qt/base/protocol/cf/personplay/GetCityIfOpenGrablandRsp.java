/*
 * Carries the answer to the grabland city query: a single optional uint32 if_open at tag 1, in a
 * Wire protobuf message with a Builder. No field is required, so build creates the message even
 * from an empty Builder.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCityIfOpenGrablandRsp extends Message {

    /**
     * This default is not applied automatically: an unset if_open stays null rather than taking
     * this 0, so readers must handle null.
     */
    public static final Integer DEFAULT_IF_OPEN = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer if_open;

    public GetCityIfOpenGrablandRsp(Integer if_open) {
        this.if_open = if_open;
    }

    private GetCityIfOpenGrablandRsp(Builder builder) {
        this(builder.if_open);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetCityIfOpenGrablandRsp)) return false;
        GetCityIfOpenGrablandRsp o = (GetCityIfOpenGrablandRsp) other;
        return equals(if_open, o.if_open);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = if_open != null ? if_open.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCityIfOpenGrablandRsp> {

        public Integer if_open;

        public Builder() {
            super();
        }

        public Builder(GetCityIfOpenGrablandRsp message) {
            super(message);
            if (message == null) return;
            this.if_open = message.if_open;
        }

        public Builder if_open(Integer if_open) {
            this.if_open = if_open;
            return this;
        }

        @Override
        public GetCityIfOpenGrablandRsp build() {
            // There is no checkRequiredFields call here, unlike in the request types, because this
            // message has no REQUIRED field to check.
            return new GetCityIfOpenGrablandRsp(this);
        }
    }
}
