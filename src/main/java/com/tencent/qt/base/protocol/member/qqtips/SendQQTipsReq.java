/*
 * Defines an immutable Wire protobuf request message that holds a numeric subcommand and a nested
 * QQFuncTipsPkgHead. Both fields are optional, so the Builder builds without a required-field
 * check. equals and hashCode cover both fields.
 */
package com.tencent.qt.base.protocol.member.qqtips;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SendQQTipsReq extends Message {

    public static final Integer DEFAULT_SUBCMD = 0;

    /**
     * subcmd is a plain unsigned number, not an enum field, so any value is accepted.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer subcmd;

    /**
     * With no type given, Wire treats this field as a nested message of its declared type, encoded
     * under tag 2.
     */
    @ProtoField(tag = 2)
    public final QQFuncTipsPkgHead pkg_head;

    public SendQQTipsReq(Integer subcmd, QQFuncTipsPkgHead pkg_head) {
        this.subcmd = subcmd;
        this.pkg_head = pkg_head;
    }

    private SendQQTipsReq(Builder builder) {
        this(builder.subcmd, builder.pkg_head);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof SendQQTipsReq))
            return false;
        SendQQTipsReq o = (SendQQTipsReq) obj;
        return equals(subcmd, o.subcmd) && equals(pkg_head, o.pkg_head);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = subcmd != null ? subcmd.hashCode() : 0;
            // Mixes in the nested head's own hash. For example, subcmd 3 with a null head gives
            // 3*37 = 111.
            result = result * 37 + (pkg_head != null ? pkg_head.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SendQQTipsReq> {

        public Integer subcmd;
        public QQFuncTipsPkgHead pkg_head;

        public Builder() {
        }

        public Builder(SendQQTipsReq message) {
            super(message);
            if (message != null) {
                subcmd = message.subcmd;
                pkg_head = message.pkg_head;
            }
        }

        public Builder subcmd(Integer subcmd) {
            this.subcmd = subcmd;
            return this;
        }

        public Builder pkg_head(QQFuncTipsPkgHead pkg_head) {
            this.pkg_head = pkg_head;
            return this;
        }

        /**
         * There is no checkRequiredFields call, so an empty builder yields a message with both
         * fields null.
         */
        @Override
        public SendQQTipsReq build() {
            return new SendQQTipsReq(this);
        }
    }

}
