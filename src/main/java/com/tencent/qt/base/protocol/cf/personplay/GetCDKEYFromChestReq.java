/*
 * Asks for a gift activation code. It names a user through a required nested UserKey (tag 1) and a
 * chest through an optional nested ChestKey (tag 2), with an optional gift area id (tag 3) and
 * chest type (tag 4). Builder gathers the four values, and build() refuses to construct the
 * message unless user_key is set. The message compares and hashes over all four fields in tag
 * order, and the nested keys take part through their own equals and hashCode.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取礼包激活码
 */

public final class GetCDKEYFromChestReq extends Message {
    /**
     * Neither default is applied by the constructors; unset numeric fields stay null.
     */
    public static final Integer DEFAULT_GIFT_AREA_ID = 0;
    public static final Integer DEFAULT_CHEST_TYPE = 0;

    /**
     * No type is given here, so Wire treats the field as an embedded message of the declared
     * class.
     */
    @ProtoField(label = REQUIRED,tag = 1)
    public final UserKey user_key;

    @ProtoField(tag = 2)
    public final ChestKey chest_key;

    @ProtoField(tag = 3,type = UINT32)
    public final Integer gift_area_id;

    @ProtoField(tag = 4,type = UINT32)
    public final Integer chest_type;

    private GetCDKEYFromChestReq(Builder builder){
        this(builder.user_key,builder.chest_key,builder.gift_area_id,builder.chest_type);
        setBuilder(builder);
    }

    public GetCDKEYFromChestReq(UserKey user_key,ChestKey chest_key,Integer gift_area_id,Integer chest_type){
        super();
        this.user_key = user_key;
        this.chest_key = chest_key;
        this.gift_area_id = gift_area_id;
        this.chest_type = chest_type;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares user_key, chest_key, gift_area_id and chest_type in that order, with the
        // null-safe helper from Message; the first mismatch makes the result false.
        boolean res = true;
        if(obj != this){
            if(!(obj instanceof  GetCDKEYFromChestReq)){
                res = false;
            }else{
                GetCDKEYFromChestReq other = (GetCDKEYFromChestReq)obj;
                if(equals(user_key,other.user_key)){
                    if(equals(chest_key,other.chest_key)){
                        if(equals(gift_area_id,other.gift_area_id)){
                            if(equals(chest_type,other.chest_type)){
                                res = true;
                            }else{
                                res = false;
                            }
                        }else{
                            res = false;
                        }
                    }else{
                        res = false;
                    }
                }else{
                    res = false;
                }
            }
        }
        return res;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if(result == 0){
            // Example: a user_key hashing to 10, a null chest_key, gift_area_id 2 and chest_type 1
            // give 10, then 370, then 2+370*37=13692, then 1+13692*37=506605.
            result = user_key != null?user_key.hashCode():0;
            result = (chest_key != null?chest_key.hashCode():0) + result* 37;
            result = (gift_area_id != null?gift_area_id.hashCode():0) + result* 37;
            result = (chest_type != null?chest_type.hashCode():0) + result* 37;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCDKEYFromChestReq>{
        public UserKey user_key;
        public ChestKey chest_key;
        public Integer gift_area_id;
        public Integer chest_type;

        public Builder(){}

        /**
         * Copies references only, so the builder and the new message share the same UserKey and
         * ChestKey objects.
         */
        public Builder(GetCDKEYFromChestReq message){
            super(message);
            if(message != null){
                user_key = message.user_key;
                chest_key = message.chest_key;
                gift_area_id = message.gift_area_id;
                chest_type = message.chest_type;
            }
        }
        public Builder user_key(UserKey user_key){
            this.user_key = user_key;
            return this;
        }
        public Builder chest_key(ChestKey chest_key){
            this.chest_key = chest_key;
            return this;
        }
        public Builder gift_area_id(Integer gift_area_id){
            this.gift_area_id = gift_area_id;
            return this;
        }
        public Builder chest_type(Integer chest_type){
            this.chest_type = chest_type;
            return this;
        }

        @Override
        public GetCDKEYFromChestReq build() {
            // Only user_key is REQUIRED, so the check throws IllegalStateException just when it is
            // null; the other three may stay unset.
            checkRequiredFields();
            return new GetCDKEYFromChestReq(this);
        }
     }

}
