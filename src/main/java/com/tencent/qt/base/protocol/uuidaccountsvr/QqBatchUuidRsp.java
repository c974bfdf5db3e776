/*
 * Immutable Wire response message with a required int32 result, an optional error_msg and a
 * repeated list of QqUuidPair entries. Builder collects the three values, and build checks the
 * required result before handing the builder to the private constructor. That constructor forwards
 * to the public one, so both creation paths store the fields identically, with the list passed
 * through immutableCopyOf. Equality and hashCode cover all three fields.
 */
package com.tencent.qt.base.protocol.uuidaccountsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QqBatchUuidRsp extends Message {

    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = 0;
    /**
     * These defaults are constants only. The constructors never substitute them, so fields that
     * are not set stay null.
     */
    public static final List<QqUuidPair> DEFAULT_QQ_UUID_LIST = Collections.emptyList();

    /**
     * The REQUIRED check happens only on the Builder path. The public constructor stores whatever
     * result it receives, including null.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = INT32)
    public final Integer result;

    @ProtoField(tag = 2, type = STRING)
    public final String error_msg;

    @ProtoField(label = REPEATED, tag = 3, messageType = QqUuidPair.class)
    public final List<QqUuidPair> qq_uuid_list;

    private QqBatchUuidRsp(Builder builder) {
        this(builder.result, builder.error_msg, builder.qq_uuid_list);
        setBuilder(builder);
    }

    public QqBatchUuidRsp(Integer result, String error_msg, List<QqUuidPair> qq_uuid_list) {
        this.result = result;
        this.error_msg = error_msg;
        this.qq_uuid_list = immutableCopyOf(qq_uuid_list);
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof QqBatchUuidRsp)) return false;
        QqBatchUuidRsp other = (QqBatchUuidRsp) o;
        return equals(result, other.result)
                && equals(error_msg, other.error_msg)
                && equals(qq_uuid_list, other.qq_uuid_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Fields fold in the order result, error_msg, list, with a multiplier of 37. A null scalar
        // adds 0 and a null list adds 1. Example: result 0, error_msg null and an empty list give
        // ((0*37)+0)*37+1 = 1.
        return result != 0 ? result : (hashCode = (((((this.result != null ? this.result.hashCode() : 0) * 37)
                + (error_msg != null ? error_msg.hashCode() : 0)) * 37)
                + (qq_uuid_list != null ? qq_uuid_list.hashCode() : 1)));
    }

    public static final class Builder extends Message.Builder<QqBatchUuidRsp> {

        public Integer result;
        public String error_msg;
        public List<QqUuidPair> qq_uuid_list;

        public Builder() {
        }

        public Builder(QqBatchUuidRsp message) {
            super(message);
            // A null message leaves every builder field null.
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.qq_uuid_list = copyOf(message.qq_uuid_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder qq_uuid_list(List<QqUuidPair> qq_uuid_list) {
            this.qq_uuid_list = checkForNulls(qq_uuid_list);
            return this;
        }

        @Override
        public QqBatchUuidRsp build() {
            // Wire's checkRequiredFields looks at the REQUIRED-labelled result, so a builder that
            // never set result fails here. The check must come before the constructor call,
            // because the constructor itself checks nothing.
            checkRequiredFields();
            return new QqBatchUuidRsp(this);
        }
    }
}
