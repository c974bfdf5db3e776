/*
 * Immutable Wire protobuf request made of three required unsigned integers, territory, start and
 * num, at tags 1 to 3. Values reach the message either through the public constructor or through
 * the Builder, whose build checks that all three are set before the private constructor forwards
 * them. equals compares the three fields in tag order, and hashCode folds them with multiplier 37
 * and caches the result in the inherited field.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMsgsReq extends Message {

    public static final Integer DEFAULT_TERRITORY = 0;
    public static final Integer DEFAULT_START = 0;
    public static final Integer DEFAULT_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer territory;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer start;

    /**
     * Like the other UINT32 fields, num is carried in a signed Integer, so large unsigned values
     * read as negative in Java.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer num;

    public GetMsgsReq(Integer territory, Integer start, Integer num) {
        this.territory = territory;
        this.start = start;
        this.num = num;
    }

    private GetMsgsReq(Builder builder) {
        this(builder.territory, builder.start, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetMsgsReq)) return false;
        GetMsgsReq o = (GetMsgsReq) obj;
        return equals(territory, o.territory) &&
                equals(start, o.start) &&
                equals(num, o.num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: territory 1, start 0 and num 20 give 1, then 1*37+0 = 37, then 37*37+20 =
            // 1389.
            result = territory != null ? territory.hashCode() : 0;
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMsgsReq> {

        public Integer territory;
        public Integer start;
        public Integer num;

        public Builder() {
        }

        /**
         * A null source leaves all three fields null.
         */
        public Builder(GetMsgsReq message) {
            super(message);
            if (message == null) return;
            this.territory = message.territory;
            this.start = message.start;
            this.num = message.num;
        }

        public Builder territory(Integer territory) {
            this.territory = territory;
            return this;
        }

        public Builder start(Integer start) {
            this.start = start;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public GetMsgsReq build() {
            // If any one of the three fields is missing, build fails here.
            checkRequiredFields();
            return new GetMsgsReq(this);
        }
    }
}
