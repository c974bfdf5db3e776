/*
 * Holds a reply made of a required unsigned result code and a required uuid string, in an
 * immutable Wire message. Builder collects both values, build() confirms that both are present,
 * and the private constructor stores them and then attaches the builder's unknown fields. equals
 * and hashCode use both fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ModUseDaysRsp extends Message {

    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;

    /**
     * A UINT32 result is kept in a Java Integer, so any value above 2147483647 appears negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    public ModUseDaysRsp(Integer result, String uuid) {
        this.result = result;
        this.uuid = uuid;
    }

    private ModUseDaysRsp(Builder builder) {
        this(builder.result, builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ModUseDaysRsp)) return false;
        ModUseDaysRsp o = (ModUseDaysRsp) other;
        return equals(result, o.result)
                && equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // Example: result 2 and a null uuid give 2*37+0 = 74.
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ModUseDaysRsp> {

        public Integer result;
        public String uuid;

        public Builder() {
        }

        public Builder(ModUseDaysRsp message) {
            // super(message) copies unknown fields from the source; a null source returns early
            // with both fields null.
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public ModUseDaysRsp build() {
            // Throws if either result or uuid was never set.
            checkRequiredFields();
            return new ModUseDaysRsp(this);
        }
    }
}
