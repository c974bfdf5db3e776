/*
 * Returns the receive sign-in alert flag as an immutable Wire message: a required unsigned result,
 * an optional byte-string error message and the optional unsigned flag. Messages come from the
 * public constructor or from a Builder whose build() checks result first; equality and the cached
 * hash cover all three fields.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetReceiveSigninAlertFlagRsp extends Message
{
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    /**
     * These defaults are not applied automatically; a reply without flag keeps it null, so callers
     * must handle null or fall back to DEFAULT_FLAG themselves.
     */
    public static final Integer DEFAULT_FLAG = Integer.valueOf(0);

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag=1)
    public final Integer result;

    @ProtoField(type = Message.Datatype.BYTES, tag = 2)
    public final ByteString err_msg;

    @ProtoField(type = Message.Datatype.UINT32, tag = 3)
    public final Integer flag;

    public GetReceiveSigninAlertFlagRsp(Integer result, ByteString err_msg, Integer flag)
    {
        this.result = result;
        this.err_msg = err_msg;
        this.flag = flag;
    }

    private GetReceiveSigninAlertFlagRsp(Builder builder)
    {
        this(builder.result, builder.err_msg, builder.flag);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean isEqual = true;
        if (other != this)
        {
            if (!(other instanceof GetReceiveSigninAlertFlagRsp))
                isEqual = false;
            else
            {
                GetReceiveSigninAlertFlagRsp rsp = (GetReceiveSigninAlertFlagRsp)other;
                if ((!equals(this.result, rsp.result)) || (!equals(this.err_msg, rsp.err_msg)) || (!equals(this.flag, rsp.flag)))
                {
                    isEqual = false;
                }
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
            // Example: result 0, err_msg null and flag 1 give resultHash 0 and hash 0*37+1 = 1;
            // with flag also 0 the hash is 0 and is recomputed on every call.
            int resultHash = (this.result != null ? this.result.hashCode() : 0) * 37;
            hash = ((this.err_msg != null ? this.err_msg.hashCode() : 0) + resultHash) * 37
                    + (this.flag != null ? this.flag.hashCode() : 0);
            this.hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<GetReceiveSigninAlertFlagRsp>
    {
        public Integer result;
        public ByteString err_msg;
        public Integer flag;

        public Builder()
        {
        }

        public Builder(GetReceiveSigninAlertFlagRsp rsp)
        {
            super(rsp);
            // A null rsp leaves result unset, so build() on that builder fails until result() is
            // called.
            if (rsp != null)
            {
                this.result = rsp.result;
                this.err_msg = rsp.err_msg;
                this.flag = rsp.flag;
            }
        }

        public GetReceiveSigninAlertFlagRsp build()
        {
            // err_msg and flag may remain null; only result is enforced.
            checkRequiredFields();
            return new GetReceiveSigninAlertFlagRsp(this);
        }

        public Builder err_msg(ByteString err_msg)
        {
            this.err_msg = err_msg;
            return this;
        }

        public Builder flag(Integer flag)
        {
            this.flag = flag;
            return this;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }
    }
}
