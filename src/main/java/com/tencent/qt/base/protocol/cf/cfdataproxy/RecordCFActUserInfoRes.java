/*
 * Immutable Wire protobuf reply that carries a required unsigned result code and an optional
 * unsigned 64-bit record time. Instances come either from the public constructor or from the
 * nested Builder, whose build checks that result is set before constructing. equals and hashCode
 * both cover the two fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RecordCFActUserInfoRes extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    /**
     * record_time is UINT64 but is held in a Java Long, so a value above Long.MAX_VALUE would read
     * as negative. Neither constructor applies these defaults, so an unset field stays null and
     * readers must fall back to them.
     */
    public static final Long DEFAULT_RECORD_TIME = 0L;

    /**
     * 错误
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    /**
     * 记录时间
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long record_time;

    public RecordCFActUserInfoRes(Integer result, Long record_time) {
        this.result = result;
        this.record_time = record_time;
    }

    private RecordCFActUserInfoRes(Builder builder) {
        this(builder.result, builder.record_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RecordCFActUserInfoRes)) return false;
        RecordCFActUserInfoRes other = (RecordCFActUserInfoRes) o;
        return equals(result, other.result)
                && equals(record_time, other.record_time);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. For
        // result 1 and record_time 10 the hash is 1*37+10 = 47.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (record_time != null ? record_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RecordCFActUserInfoRes> {

        public Integer result;
        public Long record_time;

        public Builder() {
        }

        public Builder(RecordCFActUserInfoRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.record_time = message.record_time;
        }

        /**
         * 错误
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * 记录时间
         */
        public Builder record_time(Long record_time) {
            this.record_time = record_time;
            return this;
        }

        @Override
        public RecordCFActUserInfoRes build() {
            checkRequiredFields();
            return new RecordCFActUserInfoRes(this);
        }
    }
}
