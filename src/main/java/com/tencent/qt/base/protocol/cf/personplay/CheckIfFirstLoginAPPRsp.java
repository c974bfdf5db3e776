/*
 * Carries a required unsigned status (tag 1) and two optional ChestKey messages, recrult_chest_key
 * (tag 2) and normal_chest_key (tag 3). The Builder gathers them, and build() checks that status
 * is present before it creates the immutable message. The chest keys may be left null.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CheckIfFirstLoginAPPRsp extends Message {

    /**
     * The constructors never assign this default, so an unset status stays null.
     */
    public static final Integer DEFAULT_STATUS = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer status;

    @ProtoField(tag = 2, type = Datatype.MESSAGE)
    public final ChestKey recrult_chest_key;

    @ProtoField(tag = 3, type = Datatype.MESSAGE)
    public final ChestKey normal_chest_key;

    /**
     * Unlike build(), this public constructor does not check that status is set, so a message with
     * a null status can be created this way.
     */
    public CheckIfFirstLoginAPPRsp(Integer status, ChestKey recrult_chest_key, ChestKey normal_chest_key) {
        this.status = status;
        this.recrult_chest_key = recrult_chest_key;
        this.normal_chest_key = normal_chest_key;
    }

    private CheckIfFirstLoginAPPRsp(Builder builder) {
        this(builder.status, builder.recrult_chest_key, builder.normal_chest_key);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof CheckIfFirstLoginAPPRsp)) return false;
        CheckIfFirstLoginAPPRsp o = (CheckIfFirstLoginAPPRsp) obj;
        return equals(status, o.status)
                && equals(recrult_chest_key, o.recrult_chest_key)
                && equals(normal_chest_key, o.normal_chest_key);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash starts from status and multiplies by 37 before adding each chest key's
            // hash; for example, status 1 with both keys null gives (1*37+0)*37+0 = 1369.
            result = status != null ? status.hashCode() : 0;
            result = result * 37 + (recrult_chest_key != null ? recrult_chest_key.hashCode() : 0);
            result = result * 37 + (normal_chest_key != null ? normal_chest_key.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CheckIfFirstLoginAPPRsp> {

        public Integer status;
        public ChestKey recrult_chest_key;
        public ChestKey normal_chest_key;

        public Builder() {
        }

        /**
         * Copies all three references; a null message leaves an empty builder.
         */
        public Builder(CheckIfFirstLoginAPPRsp message) {
            super(message);
            if (message == null) return;
            this.status = message.status;
            this.recrult_chest_key = message.recrult_chest_key;
            this.normal_chest_key = message.normal_chest_key;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder recrult_chest_key(ChestKey recrult_chest_key) {
            this.recrult_chest_key = recrult_chest_key;
            return this;
        }

        public Builder normal_chest_key(ChestKey normal_chest_key) {
            this.normal_chest_key = normal_chest_key;
            return this;
        }

        @Override
        public CheckIfFirstLoginAPPRsp build() {
            // Throws if status is null; the two chest keys are optional and are not checked.
            checkRequiredFields();
            return new CheckIfFirstLoginAPPRsp(this);
        }
    }
}
