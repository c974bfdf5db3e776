/*
 * Immutable Wire message for a batch answer: a required result code, an optional error text, and a
 * repeated list of Uuid2QtAccountRsp entries, each carrying its own result. Builder collects the
 * fields, build() checks that result is present, and the private constructor stores the list
 * through immutableCopyOf. Equality and hashing cover all three fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UuidBatchQtAccountRsp extends Message {

    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = 0;
    /**
     * An empty list is the default for an absent repeated field. The constructor does not
     * substitute it.
     */
    public static final List<Uuid2QtAccountRsp> DEFAULT_UUID_QT_ACCOUNT_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;

    /**
     * Entries are nested messages whose type is given by messageType, not by a scalar Datatype.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = Uuid2QtAccountRsp.class)
    public final List<Uuid2QtAccountRsp> uuid_qt_account_list;

    public UuidBatchQtAccountRsp(Integer result, String error_msg, List<Uuid2QtAccountRsp> uuid_qt_account_list) {
        this.result = result;
        this.error_msg = error_msg;
        this.uuid_qt_account_list = immutableCopyOf(uuid_qt_account_list);
    }

    /**
     * Goes through the public constructor so that the list passes through immutableCopyOf.
     */
    private UuidBatchQtAccountRsp(Builder builder) {
        this(builder.result, builder.error_msg, builder.uuid_qt_account_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UuidBatchQtAccountRsp)) return false;
        UuidBatchQtAccountRsp o = (UuidBatchQtAccountRsp) obj;
        return equals(result, o.result) && equals(error_msg, o.error_msg) && equals(uuid_qt_account_list, o.uuid_qt_account_list);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (this.result != null ? this.result.hashCode() : 0) * 37;
            result = (result + (error_msg != null ? error_msg.hashCode() : 0)) * 37;
            // A null list contributes 1 rather than 0, the same as an empty list. Example:
            // result=0 with a null error_msg and an empty list gives 0*37=0, then 0*37=0, then
            // 0+1, so the hash is 1.
            result = result + (uuid_qt_account_list != null ? uuid_qt_account_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UuidBatchQtAccountRsp> {

        public Integer result;
        public String error_msg;
        public List<Uuid2QtAccountRsp> uuid_qt_account_list;

        public Builder() {
            super();
        }

        public Builder(UuidBatchQtAccountRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            // Makes a copy so that editing the builder's list leaves the source message's list
            // unchanged.
            this.uuid_qt_account_list = copyOf(message.uuid_qt_account_list);
        }

        public com.tencent.qt.base.protocol.member.UuidBatchQtAccountRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public com.tencent.qt.base.protocol.member.UuidBatchQtAccountRsp.Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public com.tencent.qt.base.protocol.member.UuidBatchQtAccountRsp.Builder uuid_qt_account_list(List<Uuid2QtAccountRsp> uuid_qt_account_list) {
            // A null element in the list is rejected here, when the setter runs.
            this.uuid_qt_account_list = checkForNulls(uuid_qt_account_list);
            return this;
        }

        public UuidBatchQtAccountRsp build() {
            // Only result is REQUIRED. The error text and the list may stay null.
            checkRequiredFields();
            return new UuidBatchQtAccountRsp(this);
        }
    }

}
