/*
 * Immutable Wire protobuf request with a required unsigned client type and an optional unsigned
 * area id. A Builder sets both through chained setters, and build checks that clienttype is
 * present before the private constructor copies the values. equals compares both fields. hashCode
 * caches the clienttype hash times 37 plus the areaid hash in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.pubroom;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetPublicListReq extends Message {

    public static final Integer DEFAULT_AREAID = 0;
    public static final Integer DEFAULT_CLIENTTYPE = 0;
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer clienttype;
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer areaid;

    public GetPublicListReq(Integer clienttype, Integer areaid) {
        this.clienttype = clienttype;
        this.areaid = areaid;
    }

    private GetPublicListReq(com.tencent.qt.base.protocol.pubroom.GetPublicListReq.Builder builder) {
        this(builder.clienttype, builder.areaid);
        this.setBuilder(builder);
    }


    /**
     * Returns true only when the other object is a GetPublicListReq and both clienttype and areaid
     * match through the inherited two-argument equals.
     */
    public boolean equals(Object other) {
        boolean result = false;
        if (other == this) {
            result = true;
        } else {
            if (other instanceof GetPublicListReq) {
                GetPublicListReq req = (GetPublicListReq) other;
                if (this.equals(this.clienttype, req.clienttype)) {
                    if (this.equals(this.areaid, req.areaid)) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Null fields count as 0. For example, clienttype 1 and areaid 2 give 1*37 + 2 = 39, which is
     * stored for later calls. When both fields are null the hash is 0 and is recomputed on every
     * call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int areaHash;
            if (this.clienttype != null) {
                result = this.clienttype.hashCode();
            } else {
                result = 0;
            }

            if (this.areaid != null) {
                areaHash = this.areaid.hashCode();
            } else {
                areaHash = 0;
            }

            this.hashCode = result = result * 37 + areaHash;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetPublicListReq> {

        public Integer areaid;
        public Integer clienttype;

        public Builder() {
        }

        public Builder(GetPublicListReq req) {
            super(req);
            if (req != null) {
                this.clienttype = req.clienttype;
                this.areaid = req.areaid;
            }

        }

        public com.tencent.qt.base.protocol.pubroom.GetPublicListReq.Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.GetPublicListReq.Builder areaid(Integer areaid) {
            this.areaid = areaid;
            return this;
        }

        /**
         * Fails in checkRequiredFields when clienttype is null, so setting areaid alone cannot
         * build a request.
         */
        public GetPublicListReq build() {
            this.checkRequiredFields();
            return new GetPublicListReq(this);
        }
    }
}
