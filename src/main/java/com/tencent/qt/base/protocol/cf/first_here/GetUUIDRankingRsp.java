/*
 * Holds a reply made of a required unsigned result code and an optional nested DaysNumInfo
 * message, kept in an immutable Wire message. Builder collects both values, build() checks that
 * result is present, and the private constructor stores the values and then attaches the builder's
 * unknown fields. equals and hashCode cover both fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUUIDRankingRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;

    /**
     * A UINT32 value is held in a Java Integer, so any value above 2147483647 reads back as a
     * negative number.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    /**
     * 该uuid的排名
     */
    @ProtoField(tag = 2)
    public final DaysNumInfo days_infos;

    public GetUUIDRankingRsp(Integer result, DaysNumInfo days_infos) {
        this.result = result;
        this.days_infos = days_infos;
    }

    private GetUUIDRankingRsp(Builder builder) {
        this(builder.result, builder.days_infos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetUUIDRankingRsp)) return false;
        GetUUIDRankingRsp o = (GetUUIDRankingRsp) other;
        return equals(result, o.result)
                && equals(days_infos, o.days_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // days_infos adds its own message hash, or 0 when absent. Example: result 1 and no
            // days_infos give 1*37+0 = 37.
            result = result * 37 + (days_infos != null ? days_infos.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetUUIDRankingRsp> {

        public Integer result;
        public DaysNumInfo days_infos;

        public Builder() {
        }

        /**
         * The builder takes the source's field values directly; a null source leaves every field
         * null.
         */
        public Builder(GetUUIDRankingRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.days_infos = message.days_infos;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * 该uuid的排名
         */
        public Builder days_infos(DaysNumInfo days_infos) {
            this.days_infos = days_infos;
            return this;
        }

        @Override
        public GetUUIDRankingRsp build() {
            // Only result is REQUIRED, so a reply without days_infos still builds.
            checkRequiredFields();
            return new GetUUIDRankingRsp(this);
        }
    }
}
