/*
 * Wire protobuf response carrying a required ErrCode result and an optional UINT32 report_switch.
 * Builder.build checks that result is set before constructing, while the public constructor
 * accepts a null result without checking. Equality and the cached hash cover both fields.
 */
package com.tencent.qt.base.protocol.report;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReportEventRsp
        extends Message
{
    public static final ErrCode DEFAULT_RESULT = ErrCode.ERR_CODE_OK;
    /**
     * The default 0 is the same number as ReportSwitch_ON; the field is a plain Integer, so the
     * ReportSwitch enum is not applied to it here.
     */
    public static final Integer DEFAULT_REPORT_SWITCH = Integer.valueOf(0);

    /**
     * REQUIRED: build throws when result is null.
     */
    @ProtoField(tag=1, type=Message.Datatype.ENUM, label=Message.Label.REQUIRED)
    public final ErrCode result;

    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer report_switch;

    /**
     * Bypasses the required-field check, so a message built here may hold a null result.
     */
    public ReportEventRsp(ErrCode result, Integer report_switch)
    {
        this.result = result;
        this.report_switch = report_switch;
    }

    private ReportEventRsp(Builder builder)
    {
        this(builder.result, builder.report_switch);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReportEventRsp)) {
            return false;
        }
        ReportEventRsp o = (ReportEventRsp)obj;
        return (equals(this.result, o.result)) && (equals(this.report_switch, o.report_switch));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: result null and report_switch 1 give 0*37+1 = 1; with a result set, the
            // enum's identity-based hashCode takes part, so the value can differ between runs.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.report_switch != null ? this.report_switch.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder
            extends Message.Builder<ReportEventRsp>
    {
        public ErrCode result;
        public Integer report_switch;

        public Builder() {}

        public Builder(ReportEventRsp message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.result = message.result;
            this.report_switch = message.report_switch;
        }

        public Builder result(ErrCode result)
        {
            this.result = result;
            return this;
        }

        public Builder report_switch(Integer report_switch)
        {
            this.report_switch = report_switch;
            return this;
        }

        public ReportEventRsp build()
        {
            // Throws when result is null; report_switch may stay unset.
            checkRequiredFields();
            return new ReportEventRsp(this);
        }
    }
}
