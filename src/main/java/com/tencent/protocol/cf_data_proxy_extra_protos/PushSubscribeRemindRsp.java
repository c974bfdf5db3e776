/*
 * Immutable Wire response message holding one REQUIRED unsigned 32-bit result. Builder sets it,
 * and build() refuses to proceed while it is null.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PushSubscribeRemindRsp extends Message
{
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);

    @ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer result;

    /**
     * Accepts null without checking, unlike build().
     */
    public PushSubscribeRemindRsp(Integer result)
    {
        this.result = result;
    }

    private PushSubscribeRemindRsp(Builder builder)
    {
        this(builder.result);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PushSubscribeRemindRsp)) {
            return false;
        }
        PushSubscribeRemindRsp o = (PushSubscribeRemindRsp)other;
        return equals(this.result, o.result);
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0) {
            // Integer.hashCode is the value itself, so result 7 hashes to 7. Result 0 hashes to 0,
            // and because 0 marks an empty cache, that hash is recomputed on every call.
            result = this.result != null ? this.result.hashCode() : 0;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushSubscribeRemindRsp>
    {
        public Integer result;

        public Builder()
        {
        }

        public Builder(PushSubscribeRemindRsp message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.result = message.result;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public PushSubscribeRemindRsp build()
        {
            // Throws if result was never set.
            checkRequiredFields();
            return new PushSubscribeRemindRsp(this);
        }
    }
}
