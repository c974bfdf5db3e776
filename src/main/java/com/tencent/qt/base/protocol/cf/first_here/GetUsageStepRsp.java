/*
 * Holds a reply made of a required unsigned result code, a required uuid string and an optional
 * nested UsageStep message, kept in an immutable Wire message. Builder gathers the three values,
 * build() checks the two required ones, and the private constructor stores them and attaches the
 * builder's unknown fields. equals and hashCode cover all three fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUsageStepRsp extends Message {

    /**
     * DEFAULT_UUID and DEFAULT_RESULT exist for Wire; step has no default constant, and any field
     * that is not set remains null.
     */
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    @ProtoField(tag = 3)
    public final UsageStep step;

    public GetUsageStepRsp(Integer result, String uuid, UsageStep step) {
        this.result = result;
        this.uuid = uuid;
        this.step = step;
    }

    private GetUsageStepRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.step);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetUsageStepRsp)) return false;
        GetUsageStepRsp o = (GetUsageStepRsp) other;
        return equals(result, o.result)
                && equals(uuid, o.uuid)
                && equals(step, o.step);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Combines result, uuid and step in declaration order with a multiplier of 37,
            // counting each null as 0. The sum wraps silently on int overflow, which is harmless
            // for a hash.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (step != null ? step.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetUsageStepRsp> {

        public Integer result;
        public String uuid;
        public UsageStep step;

        public Builder() {
        }

        public Builder(GetUsageStepRsp message) {
            // The builder takes the source's field references directly; a null source leaves every
            // field null.
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.step = message.step;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder step(UsageStep step) {
            this.step = step;
            return this;
        }

        @Override
        public GetUsageStepRsp build() {
            // result and uuid are REQUIRED and checked here; step may be left null.
            checkRequiredFields();
            return new GetUsageStepRsp(this);
        }
    }
}
