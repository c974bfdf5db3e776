/*
 * Replies with an activation code (tag 1) and a gift name (tag 2), both optional strings, as an
 * immutable Wire message. It is built through Builder, and it compares and hashes by both strings.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class GetCDKEYFromChestRsp extends Message {
    /**
     * The constructor never uses these defaults; a string absent from the builder stays null, not
     * "".
     */
    public static final String DEFAULT_CDKEY = "";
    public static final String DEFAULT_GIFT_NAME = "";
    @ProtoField(tag = 1,type = STRING)
    public final String cdkey;
    @ProtoField(tag = 2,type = STRING)
    public final String gift_name;

    private GetCDKEYFromChestRsp(Builder builder){
        this(builder.cdkey,builder.gift_name);
        setBuilder(builder);
    }
    public GetCDKEYFromChestRsp(String cdkey,String gift_name){
        super();
        this.cdkey = cdkey;
        this.gift_name = gift_name;
    }
    /**
     * Checks cdkey first, then gift_name, each with the null-safe helper.
     */
    public boolean equals(Object obj){
        boolean result = true;
        if(obj != this){
            if(!(obj instanceof GetCDKEYFromChestRsp)){
                result = false;
            }else{
                GetCDKEYFromChestRsp o = (GetCDKEYFromChestRsp)obj;
                if(equals(cdkey,o.cdkey)){
                    if(equals(gift_name,o.gift_name)){
                        result = true;
                    }else{
                        result = false;
                    }
                }else{
                    result = false;
                }
            }
        }
        return result;
    }
    public int hashCode(){
        // Example: cdkey "A" with no gift name gives 65, then 0+65*37=2405.
        int result = hashCode;
        if(result == 0){
            result = cdkey!=null? cdkey.hashCode():0;
            result = (gift_name != null ? gift_name.hashCode() : 0)+result*37;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCDKEYFromChestRsp>{
        public String cdkey;
        public String gift_name;

        public Builder(){}
        /**
         * A null message gives an empty builder; otherwise both strings are copied into it.
         */
        public Builder(GetCDKEYFromChestRsp message){
            super(message);
            if(message != null){
                cdkey = message.cdkey;
                gift_name = message.gift_name;
            }
        }
        public Builder cdkey(String cdkey){
            this.cdkey = cdkey;
            return this;
        }
        public Builder gift_name(String gift_name){
            this.gift_name = gift_name;
            return this;
        }

        @Override
        public GetCDKEYFromChestRsp build() {
            // No field is REQUIRED, so build() does no check.
            return new GetCDKEYFromChestRsp(this);
        }
    }
}
