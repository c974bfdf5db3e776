/*
 * Defines an immutable Wire protobuf response message that pairs an unsigned subcommand number
 * with a signed result code. Neither field is required, so build never rejects. equals and
 * hashCode compare and mix both values.
 */
package com.tencent.qt.base.protocol.member.qqtips;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SendQQTipsRes extends Message {

    public static final Integer DEFAULT_SUBCMD = 0;
    public static final Integer DEFAULT_RESULT = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer subcmd;

    /**
     * SINT32 uses zigzag encoding, which keeps negative codes short on the wire: -1 encodes as 1,
     * 1 as 2, and -2 as 3.
     */
    @ProtoField(tag = 2, type = Datatype.SINT32)
    public final Integer result;

    public SendQQTipsRes(Integer subcmd, Integer result) {
        this.subcmd = subcmd;
        this.result = result;
    }

    private SendQQTipsRes(Builder builder) {
        this(builder.subcmd, builder.result);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof SendQQTipsRes))
            return false;
        SendQQTipsRes o = (SendQQTipsRes) obj;
        return equals(subcmd, o.subcmd) && equals(result, o.result);
    }

    @Override
    public int hashCode() {
        // The local result shadows the field, so the field is read as this.result below. For
        // example, subcmd 2 and result -1 give 2*37 - 1 = 73.
        int result = hashCode;
        if (result == 0) {
            result = subcmd != null ? subcmd.hashCode() : 0;
            result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SendQQTipsRes> {

        public Integer subcmd;
        public Integer result;

        public Builder() {
        }

        /**
         * A null message leaves both fields null.
         */
        public Builder(SendQQTipsRes message) {
            super(message);
            if (message != null) {
                subcmd = message.subcmd;
                result = message.result;
            }
        }

        public Builder subcmd(Integer subcmd) {
            this.subcmd = subcmd;
            return this;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * Builds without a required-field check, so unset fields stay null.
         */
        @Override
        public SendQQTipsRes build() {
            return new SendQQTipsRes(this);
        }
    }

}
