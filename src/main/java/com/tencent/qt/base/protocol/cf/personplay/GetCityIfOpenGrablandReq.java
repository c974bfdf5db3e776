/*
 * Asks whether grabland is open for a city, as a Wire protobuf message with one required uint32
 * city_code at tag 1. It is built either directly through the public constructor or through
 * Builder, whose build checks that city_code was set.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCityIfOpenGrablandReq extends Message {

    public static final Integer DEFAULT_CITY_CODE = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer city_code;

    public GetCityIfOpenGrablandReq(Integer city_code) {
        this.city_code = city_code;
    }

    private GetCityIfOpenGrablandReq(Builder builder) {
        this(builder.city_code);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetCityIfOpenGrablandReq)) return false;
        GetCityIfOpenGrablandReq o = (GetCityIfOpenGrablandReq) other;
        return equals(city_code, o.city_code);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // An Integer hashes to its own value, so city_code 7 caches 7. A null code hashes to 0
            // and is recomputed on each call.
            result = city_code != null ? city_code.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCityIfOpenGrablandReq> {

        public Integer city_code;

        public Builder() {
            super();
        }

        public Builder(GetCityIfOpenGrablandReq message) {
            super(message);
            if (message == null) return;
            this.city_code = message.city_code;
        }

        public Builder city_code(Integer city_code) {
            this.city_code = city_code;
            return this;
        }

        @Override
        public GetCityIfOpenGrablandReq build() {
            // Rejects a builder whose city_code is still null. The public constructor does no such
            // check.
            checkRequiredFields();
            return new GetCityIfOpenGrablandReq(this);
        }
    }
}
