/*
 * Wire protobuf response with a required UINT32 result and an optional BYTES err_msg held as an
 * okio ByteString. Builder.build enforces result, but the public constructor does not. Both fields
 * feed equals and the cached hashCode.
 */
package com.tencent.qt.base.protocol.scoreproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ReportVideoWatchRsp
        extends Message
{
    /**
     * The defaults are declared but not applied by the constructors, so an unset err_msg stays
     * null rather than DEFAULT_ERR_MSG.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer result;

    /**
     * Raw bytes; no text encoding is fixed here, so turning them into text is left to the reader.
     */
    @ProtoField(tag=2, type=Message.Datatype.BYTES)
    public final ByteString err_msg;

    public ReportVideoWatchRsp(Integer result, ByteString err_msg)
    {
        this.result = result;
        this.err_msg = err_msg;
    }

    private ReportVideoWatchRsp(Builder builder)
    {
        this(builder.result, builder.err_msg);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReportVideoWatchRsp)) {
            return false;
        }
        ReportVideoWatchRsp o = (ReportVideoWatchRsp)obj;
        return (equals(this.result, o.result)) && (equals(this.err_msg, o.err_msg));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: result 0 and err_msg null hash to 0*37+0 = 0, the not-yet-computed marker,
            // so such a message recomputes its hash on each call.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.err_msg != null ? this.err_msg.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder
            extends Message.Builder<ReportVideoWatchRsp>
    {
        public Integer result;
        public ByteString err_msg;

        public Builder() {}

        public Builder(ReportVideoWatchRsp message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.result = message.result;
            this.err_msg = message.err_msg;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg)
        {
            this.err_msg = err_msg;
            return this;
        }

        public ReportVideoWatchRsp build()
        {
            // Throws when result is null; err_msg may be absent.
            checkRequiredFields();
            return new ReportVideoWatchRsp(this);
        }
    }
}
