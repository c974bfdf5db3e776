/*
 * Immutable Wire protobuf response that pairs a required unsigned result code (tag 1) and a
 * required uuid (tag 2) with a repeated list of UsageStep messages (tag 3). Callers fill the
 * Builder, whose build checks the required fields and passes the values through the private
 * constructor, which stores the list via immutableCopyOf. Equality compares all three fields, and
 * hashCode combines them once and caches the result.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetAllUsageStepRsp extends Message {

    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final List<UsageStep> DEFAULT_STEPS = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = UsageStep.class)
    public final List<UsageStep> steps;

    public GetAllUsageStepRsp(Integer result, String uuid, List<UsageStep> steps) {
        this.result = result;
        this.uuid = uuid;
        this.steps = immutableCopyOf(steps);
    }

    private GetAllUsageStepRsp(Builder builder) {
        this(builder.result, builder.uuid, builder.steps);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetAllUsageStepRsp)) return false;
        GetAllUsageStepRsp o = (GetAllUsageStepRsp) obj;
        return equals(result, o.result) &&
                equals(uuid, o.uuid) &&
                equals(steps, o.steps);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Runs only while the cached field is 0, folding each field in declaration order with
        // multiplier 37.
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            // A null list contributes 1 rather than 0. For example, result 2, uuid null and an
            // empty steps list give 2*37+0 = 74, then 74*37+1 = 2739, since an empty List hashes
            // to 1.
            result = result * 37 + (steps != null ? steps.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetAllUsageStepRsp> {

        public Integer result;
        public String uuid;
        public List<UsageStep> steps;

        public Builder() {
        }

        public Builder(GetAllUsageStepRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.steps = copyOf(message.steps);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder steps(List<UsageStep> steps) {
            // checkForNulls rejects a list that contains null elements at the moment it is set,
            // rather than later at build.
            this.steps = checkForNulls(steps);
            return this;
        }

        @Override
        public GetAllUsageStepRsp build() {
            checkRequiredFields();
            return new GetAllUsageStepRsp(this);
        }
    }
}
