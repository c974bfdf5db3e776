/*
 * Holds a reply carrying a required unsigned result code, a required uuid, an optional day count
 * and an optional first-time timestamp, all in an immutable Wire message. A message is made
 * through the public constructor or through Builder, whose build() checks result and uuid before
 * the private constructor stores the four values and attaches the builder's unknown fields. equals
 * and hashCode cover all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUseDaysRsp extends Message {

    /**
     * The constructor never applies these defaults, so an omitted use_days or first_time is null,
     * not 0; callers must check for null before unboxing.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_USE_DAYS = 0;
    public static final Integer DEFAULT_FIRST_TIME = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    /**
     * A UINT32 value lands in a Java Integer, so a count or timestamp above 2147483647 reads back
     * as negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer use_days;

    /**
     * 时间戳
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer first_time;

    public GetUseDaysRsp(Integer result, String uuid, Integer use_days, Integer first_time) {
        this.result = result;
        this.uuid = uuid;
        this.use_days = use_days;
        this.first_time = first_time;
    }

    private GetUseDaysRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.use_days, builder.first_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetUseDaysRsp)) return false;
        GetUseDaysRsp o = (GetUseDaysRsp) other;
        return equals(result, o.result)
                && equals(uuid, o.uuid)
                && equals(use_days, o.use_days)
                && equals(first_time, o.first_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: result 0, uuid null, use_days 7 and first_time null give 0, then 0*37+0=0,
            // then 0*37+7=7, then 7*37+0=259.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (use_days != null ? use_days.hashCode() : 0);
            result = result * 37 + (first_time != null ? first_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetUseDaysRsp> {

        public Integer result;
        public String uuid;
        public Integer use_days;
        public Integer first_time;

        public Builder() {
        }

        public Builder(GetUseDaysRsp message) {
            // super(message) copies the source's unknown fields; on a null source every field
            // stays null.
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.use_days = message.use_days;
            this.first_time = message.first_time;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder use_days(Integer use_days) {
            this.use_days = use_days;
            return this;
        }

        /**
         * 时间戳
         */
        public Builder first_time(Integer first_time) {
            this.first_time = first_time;
            return this;
        }

        @Override
        public GetUseDaysRsp build() {
            // Throws if result or uuid is null; use_days and first_time may be left unset.
            checkRequiredFields();
            return new GetUseDaysRsp(this);
        }
    }
}
