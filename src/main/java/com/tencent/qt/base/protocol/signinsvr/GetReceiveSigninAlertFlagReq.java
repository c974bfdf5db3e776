/*
 * Asks for the receive sign-in alert flag as an immutable Wire message built from three required
 * values: an unsigned business type, a string uuid and an unsigned client type. Its fields and
 * tags match the sign-in state check request, but the two types stay distinct: because of the
 * instanceof test, equals returns false across them even with identical values. Values arrive
 * through the public constructor or through a Builder whose build() checks that all three are set.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetReceiveSigninAlertFlagReq extends Message
{
    /**
     * Published defaults only; an omitted field stays null in the message.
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

    public GetReceiveSigninAlertFlagReq(Integer biz_type, String uuid, Integer client_type)
    {
        this.biz_type = biz_type;
        this.uuid = uuid;
        this.client_type = client_type;
    }

    private GetReceiveSigninAlertFlagReq(Builder builder)
    {
        this(builder.biz_type, builder.uuid, builder.client_type);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean isEqual = true;
        if (other != this)
        {
            if (!(other instanceof GetReceiveSigninAlertFlagReq))
                isEqual = false;
            else
            {
                GetReceiveSigninAlertFlagReq req = (GetReceiveSigninAlertFlagReq)other;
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
            // Example: biz_type 2, uuid null and client_type 0 give (0+74)*37+0 = 2738; all-null
            // or all-zero fields give 0, which is never stored, so the hash is recomputed on each
            // call.
            int bizHash = (this.biz_type != null ? this.biz_type.hashCode() : 0) * 37;
            hash = ((this.uuid != null ? this.uuid.hashCode() : 0) + bizHash) * 37
                    + (this.client_type != null ? this.client_type.hashCode() : 0);
            this.hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<GetReceiveSigninAlertFlagReq>
    {
        public Integer biz_type;
        public String uuid;
        public Integer client_type;

        public Builder()
        {
        }

        public Builder(GetReceiveSigninAlertFlagReq req)
        {
            super(req);
            // A null source gives an empty builder, which build() rejects until all three setters
            // have run.
            if (req != null)
            {
                this.biz_type = req.biz_type;
                this.uuid = req.uuid;
                this.client_type = req.client_type;
            }
        }

        public GetReceiveSigninAlertFlagReq build()
        {
            // Fails if any of biz_type, uuid or client_type is still null.
            checkRequiredFields();
            return new GetReceiveSigninAlertFlagReq(this);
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
