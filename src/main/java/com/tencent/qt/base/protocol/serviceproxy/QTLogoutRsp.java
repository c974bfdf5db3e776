/*
 * Holds the reply to a logout request as an immutable Wire protobuf message: a required unsigned
 * result code at tag 1 and an optional text error message at tag 2. Values come either straight
 * through the public constructor or from the nested Builder, whose build() checks the required
 * field before passing both values to the private constructor. Equality and hashing look only at
 * these two fields.
 */
package com.tencent.qt.base.protocol.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QTLogoutRsp extends Message
{
    /**
     * These are the protobuf defaults for the fields; neither constructor applies them, so an
     * unset field stays null.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final String DEFAULT_ERRMSG = "";

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag=1)
    public final Integer result;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String errMsg;

    public QTLogoutRsp(Integer result, String errMsg)
    {
        this.result = result;
        this.errMsg = errMsg;
    }

    private QTLogoutRsp(Builder builder)
    {
        this(builder.result, builder.errMsg);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean isEqual = true;
        if (other != this)
        {
            if (!(other instanceof QTLogoutRsp))
                isEqual = false;
            else
            {
                QTLogoutRsp rsp = (QTLogoutRsp)other;
                if ((!equals(this.result, rsp.result)) || (!equals(this.errMsg, rsp.errMsg)))
                    isEqual = false;
            }
        }
        return isEqual;
    }

    public int hashCode()
    {
        // cached in Message.hashCode; 0 means not yet computed
        int hash = this.hashCode;
        if (hash == 0)
        {
            // Example: result 5 and errMsg null give 5*37+0 = 185; result 0 with an empty errMsg
            // gives 0, which is never kept, so such a message recomputes its hash on every call.
            hash = (this.result != null ? this.result.hashCode() : 0) * 37
                    + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            this.hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<QTLogoutRsp>
    {
        public Integer result;
        public String errMsg;

        public Builder()
        {
        }

        public Builder(QTLogoutRsp rsp)
        {
            super(rsp);
            if (rsp != null)
            {
                this.result = rsp.result;
                this.errMsg = rsp.errMsg;
            }
        }

        public QTLogoutRsp build()
        {
            // Fails while result is still null, since it is the only required field here.
            checkRequiredFields();
            return new QTLogoutRsp(this);
        }

        public Builder errMsg(String errMsg)
        {
            this.errMsg = errMsg;
            return this;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }
    }
}
