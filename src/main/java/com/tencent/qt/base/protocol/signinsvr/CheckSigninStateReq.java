/*
 * Carries a request to check sign-in state as an immutable Wire message with three required
 * fields: an unsigned business type, a string uuid and an unsigned client type. Callers either
 * pass all three to the public constructor or fill a Builder and call build(), which refuses to go
 * on while any of them is null and then copies them through the private constructor. equals and
 * hashCode cover exactly these three fields, so two requests with the same values behave as the
 * same map key.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CheckSigninStateReq extends Message
{
    /**
     * Defaults are published for readers; neither constructor applies them.
     */
    public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag=1)
    public final Integer biz_type;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 2)
    public final String uuid;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag=3)
    public final Integer client_type;

    public CheckSigninStateReq(Integer biz_type, String uuid, Integer client_type)
    {
        this.biz_type = biz_type;
        this.uuid = uuid;
        this.client_type = client_type;
    }

    private CheckSigninStateReq(Builder builder)
    {
        this(builder.biz_type, builder.uuid, builder.client_type);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean isEqual = true;
        if (other != this)
        {
            if (!(other instanceof CheckSigninStateReq))
                isEqual = false;
            else
            {
                CheckSigninStateReq req = (CheckSigninStateReq)other;
                // Compares field by field with the base class's two-argument helper; the
                // instanceof test above already turns a null or foreign argument into false.
                if ((!equals(this.biz_type, req.biz_type)) || (!equals(this.uuid, req.uuid)) || (!equals(this.client_type, req.client_type)))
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
            // Folds the fields left to right, multiplying by 37 at each step: biz_type 1, uuid
            // null and client_type 2 give (0+37)*37+2 = 1371.
            int bizHash = (this.biz_type != null ? this.biz_type.hashCode() : 0) * 37;
            hash = ((this.uuid != null ? this.uuid.hashCode() : 0) + bizHash) * 37
                    + (this.client_type != null ? this.client_type.hashCode() : 0);
            this.hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<CheckSigninStateReq>
    {
        public Integer biz_type;
        public String uuid;
        public Integer client_type;

        public Builder()
        {
        }

        public Builder(CheckSigninStateReq req)
        {
            super(req);
            // A null source leaves every field null, the same as the no-argument constructor.
            if (req != null)
            {
                this.biz_type = req.biz_type;
                this.uuid = req.uuid;
                this.client_type = req.client_type;
            }
        }

        public CheckSigninStateReq build()
        {
            // Throws if biz_type, uuid or client_type is still null, so all three setters must run
            // before build().
            checkRequiredFields();
            return new CheckSigninStateReq(this);
        }

        public Builder biz_type(Integer biz_type)
        {
            this.biz_type = biz_type;
            return this;
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder uuid(String uuid)
        {
            this.uuid = uuid;
            return this;
        }
    }
}
