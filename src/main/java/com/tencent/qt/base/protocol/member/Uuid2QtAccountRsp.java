/*
 * Immutable Wire protobuf message for a single answer that pairs a uuid with a qt_account, along
 * with a result code, an optional error text and an index. Instances come from the public
 * constructor or from Builder, whose setters are chained and whose build() checks required fields
 * before calling the private constructor. Equality and hashing cover all five fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Uuid2QtAccountRsp extends Message {

    public static final String DEFAULT_ERROR_MSG = "";
    public static final String DEFAULT_QT_ACCOUNT = "";
    public static final String DEFAULT_UUID = "";
    /**
     * These defaults describe what protobuf readers should assume for an absent field. The
     * constructor never applies them, so an unset field stays null on the object.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_INDEX = 0;

    /**
     * This field is REQUIRED, so Builder.build() refuses to produce a message while result is
     * null. The public constructor does no such check.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String qt_account;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String uuid;

    /**
     * The wire type is UINT32 but the Java type is a signed Integer, so a wire value above
     * 2147483647 shows up as a negative number.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer index;

    public Uuid2QtAccountRsp(Integer result, String error_msg, String qt_account, String uuid, Integer index) {
        this.result = result;
        this.error_msg = error_msg;
        this.qt_account = qt_account;
        this.uuid = uuid;
        this.index = index;
    }

    /**
     * setBuilder hands the builder to the Message base class, which keeps builder state beyond the
     * five declared fields, such as unknown fields.
     */
    private Uuid2QtAccountRsp(Builder builder) {
        this(builder.result, builder.error_msg, builder.qt_account, builder.uuid, builder.index);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Uuid2QtAccountRsp)) return false;
        Uuid2QtAccountRsp o = (Uuid2QtAccountRsp) obj;
        return equals(result, o.result) && equals(error_msg, o.error_msg) && equals(qt_account, o.qt_account) && equals(uuid, o.uuid) && equals(index, o.index);
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that works out to exactly 0 is therefore recomputed on every call. Example:
        // result=3 with every other field null gives 3*37=111, then 4107, then 151959, then
        // 5622483, plus 0, so 5622483.
        int result = hashCode;
        if (result == 0) {
            result = (this.result != null ? this.result.hashCode() : 0) * 37;
            result = (result + (error_msg != null ? error_msg.hashCode() : 0)) * 37;
            result = (result + (qt_account != null ? qt_account.hashCode() : 0)) * 37;
            result = (result + (uuid != null ? uuid.hashCode() : 0)) * 37;
            result = result + (index != null ? index.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Uuid2QtAccountRsp> {

        public Integer result;
        public String error_msg;
        public String qt_account;
        public String uuid;
        public Integer index;

        public Builder() {
            super();
        }

        public Builder(Uuid2QtAccountRsp message) {
            super(message);
            // A null message leaves every field null, so build() fails unless result is set
            // afterwards.
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.qt_account = message.qt_account;
            this.uuid = message.uuid;
            this.index = message.index;
        }

        public com.tencent.qt.base.protocol.member.Uuid2QtAccountRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public com.tencent.qt.base.protocol.member.Uuid2QtAccountRsp.Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public com.tencent.qt.base.protocol.member.Uuid2QtAccountRsp.Builder qt_account(String qt_account) {
            this.qt_account = qt_account;
            return this;
        }

        public com.tencent.qt.base.protocol.member.Uuid2QtAccountRsp.Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public com.tencent.qt.base.protocol.member.Uuid2QtAccountRsp.Builder index(Integer index) {
            this.index = index;
            return this;
        }

        /**
         * checkRequiredFields must run before construction so that a message missing result is
         * never created.
         */
        public Uuid2QtAccountRsp build() {
            checkRequiredFields();
            return new Uuid2QtAccountRsp(this);
        }
    }

}
