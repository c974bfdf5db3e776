/*
 * Wire protobuf message with final fields: a required UserKey, a required uint32 if_get_success
 * and an optional CardInfo. A Builder gathers the values, and build() enforces the two required
 * fields before handing off to the private constructor. equals and hashCode run over the three
 * fields in tag order, and the hash is cached after first use.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetLandCardRsp extends Message
{
    /**
     * This default is not applied by the class; if_get_success is REQUIRED, so build() rejects it
     * when it is null rather than falling back to 0.
     */
    public static final Integer DEFAULT_IF_GET_SUCCESS = Integer.valueOf(0);

    @ProtoField(tag=3)
    public final CardInfo card_info;

    @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
    public final Integer if_get_success;

    @ProtoField(label=Message.Label.REQUIRED, tag=1)
    public final UserKey user_key;

    private GetLandCardRsp(Builder builder)
    {
        // Arguments are in tag order. setBuilder follows so that data held by the base builder
        // reaches the message.
        this(builder.user_key, builder.if_get_success, builder.card_info);
        setBuilder(builder);
    }

    public GetLandCardRsp(UserKey user_key, Integer if_get_success, CardInfo card_info)
    {
        this.user_key = user_key;
        this.if_get_success = if_get_success;
        this.card_info = card_info;
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof GetLandCardRsp))
            return false;
        GetLandCardRsp rsp = (GetLandCardRsp)other;
        return equals(this.user_key, rsp.user_key) && equals(this.if_get_success, rsp.if_get_success) && equals(this.card_info, rsp.card_info);
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: with user_key null, if_get_success 1 and card_info null, result goes 0,
            // then 0*37+1 = 1, then 1*37+0 = 37. A total of 0 is never kept as cached and is
            // recomputed on each call.
            result = this.user_key != null ? this.user_key.hashCode() : 0;
            result = result * 37 + (this.if_get_success != null ? this.if_get_success.hashCode() : 0);
            result = result * 37 + (this.card_info != null ? this.card_info.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetLandCardRsp>
    {
        public CardInfo card_info;
        public Integer if_get_success;
        public UserKey user_key;

        public Builder()
        {
        }

        /**
         * Fields are shared by reference; a null rsp leaves them null.
         */
        public Builder(GetLandCardRsp rsp)
        {
            super(rsp);
            if (rsp != null)
            {
                this.user_key = rsp.user_key;
                this.if_get_success = rsp.if_get_success;
                this.card_info = rsp.card_info;
            }
        }

        public GetLandCardRsp build()
        {
            // Throws if user_key or if_get_success is null; card_info may stay null.
            checkRequiredFields();
            return new GetLandCardRsp(this);
        }

        public Builder card_info(CardInfo card_info)
        {
            this.card_info = card_info;
            return this;
        }

        public Builder if_get_success(Integer if_get_success)
        {
            this.if_get_success = if_get_success;
            return this;
        }

        public Builder user_key(UserKey user_key)
        {
            this.user_key = user_key;
            return this;
        }
    }
}
