/*
 * Immutable Wire message linking one uin to one uuid string, with its own int32 result.
 * QqBatchUuidRsp and UuidBatchQqRsp both carry lists of it, so each entry has a result alongside
 * the response-level result. Builder setters fill the three fields, and build forwards through the
 * private constructor to the public one without any required-field check.
 */
package com.tencent.qt.base.protocol.uuidaccountsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class QqUuidPair extends Message {

    /**
     * Defaults are never applied by the constructors, so absent fields remain null on the
     * instance.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_UIN = 0L;
    public static final String DEFAULT_UUID = "";

    @ProtoField(tag = 1, type = INT32)
    public final Integer result;

    @ProtoField(tag = 2, type = INT64)
    public final Long uin;

    @ProtoField(tag = 3, type = STRING)
    public final String uuid;

    private QqUuidPair(Builder builder) {
        this(builder.result, builder.uin, builder.uuid);
        setBuilder(builder);
    }

    /**
     * Parameter order is result, uin, uuid. It matches tags 1 to 3 and the order used by equals
     * and hashCode.
     */
    public QqUuidPair(Integer result, Long uin, String uuid) {
        this.result = result;
        this.uin = uin;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof QqUuidPair)) return false;
        QqUuidPair other = (QqUuidPair) o;
        return equals(result, other.result)
                && equals(uin, other.uin)
                && equals(uuid, other.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Example: result 0, uin 5L and uuid null give ((0*37)+5)*37+0 = 185. Long.hashCode folds
        // the high and low 32 bits, so a small uin hashes to itself.
        return result != 0 ? result : (hashCode = ((((this.result != null ? this.result.hashCode() : 0) * 37)
                + (uin != null ? uin.hashCode() : 0)) * 37)
                + (uuid != null ? uuid.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<QqUuidPair> {

        public Integer result;
        public Long uin;
        public String uuid;

        public Builder() {
        }

        public Builder(QqUuidPair message) {
            super(message);
            // A null message leaves the builder with all fields null.
            if (message == null) return;
            this.result = message.result;
            this.uin = message.uin;
            this.uuid = message.uuid;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public QqUuidPair build() {
            return new QqUuidPair(this);
        }
    }
}
