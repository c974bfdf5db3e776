/*
 * Requests lottery information. It carries a required unsigned 64-bit uin (tag 1), an optional
 * uuid (tag 2), an optional area id (tag 3), a required type (tag 4) and a required 64-bit egg id
 * (tag 5). Builder gathers the five values, and build() checks that uin, type and eggid are
 * present before the private constructor copies them. The message compares and hashes over all
 * five fields in tag order.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetChristmasLotteryInfoReq extends Message {

    public static final String DEFAULT_UUID = "";
    /**
     * UINT64 fields are held as Long, and none of these defaults is applied by the constructors,
     * so unset fields stay null.
     */
    public static final Long   DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREAID = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Long DEFAULT_EGGID = 0L;

    /**
     * uin, type and eggid are REQUIRED and checked only in Builder.build(); the public constructor
     * accepts any nulls.
     */
    @ProtoField(label = REQUIRED,tag = 1,type = UINT64)
    public final Long uin;
    @ProtoField(tag = 2,type = STRING)
    public final String uuid;
    @ProtoField(tag = 3,type = UINT32)
    public final Integer areaid;
    @ProtoField(label = REQUIRED,tag = 4,type = UINT32)
    public final Integer type;
    @ProtoField(label = REQUIRED,tag = 5,type = UINT64)
    public final Long eggid;

    private GetChristmasLotteryInfoReq(Builder builder){
        this(builder.uin,builder.uuid,builder.areaid,builder.type,builder.eggid);
        setBuilder(builder);
    }

    public GetChristmasLotteryInfoReq(Long uin,String uuid,Integer areaid,Integer type,Long eggid){
        super();
        this.uin = uin;
        this.uuid = uuid;
        this.areaid = areaid;
        this.type = type;
        this.eggid = eggid;
    }

    @Override
    public boolean equals(Object obj) {
        // Walks uin, uuid, areaid, type and eggid in order; the first mismatch makes the result
        // false, and matching nulls count as equal.
        boolean result = true;
        if(obj != this){
            if(!(obj instanceof GetChristmasLotteryInfoReq)){
                result = false;
            }else{
                GetChristmasLotteryInfoReq o = (GetChristmasLotteryInfoReq)obj;
                if(equals(uin,o.uin)){
                    if(equals(uuid,o.uuid)){
                        if(equals(areaid,o.areaid)){
                            if(equals(type,o.type)){
                                if(equals(eggid,o.eggid)){
                                    result = true;
                                }else{
                                    result = false;
                                }
                            }else{
                                result = false;
                            }
                        }else{
                            result = false;
                        }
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

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together. Example: uin 1 with the other
        // four null gives 1, then 37, 1369, 50653 and finally 1874161.
        int result = hashCode;
        if(result == 0){
            result = uin!=null?uin.hashCode():0;
            result = (uuid!=null?uuid.hashCode():0)+result*37;
            result = (areaid!=null?areaid.hashCode():0)+result*37;
            result = (type!=null?type.hashCode():0)+result*37;
            result = (eggid!=null?eggid.hashCode():0)+result*37;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetChristmasLotteryInfoReq>{
        public Long uin;
        public String uuid;
        public Integer areaid;
        public Integer type;
        public Long eggid;

        public Builder(){}

        /**
         * With a null message every field stays null; otherwise all five references are copied.
         */
        public Builder(GetChristmasLotteryInfoReq message){
            super(message);
            if(message != null){
                uin = message.uin;
                uuid = message.uuid;
                areaid = message.areaid;
                type = message.type;
                eggid = message.eggid;
            }
        }
        /**
         * Each setter stores its value and returns this, so calls can be chained before build().
         */
        public Builder uin(Long uin){
            this.uin = uin;
            return this;
        }
        public Builder uuid(String uuid){
            this.uuid = uuid;
            return this;
        }
        public Builder areaid(Integer areaid){
            this.areaid = areaid;
            return this;
        }
        public Builder type(Integer type){
            this.type = type;
            return this;
        }
        public Builder eggid(Long eggid){
            this.eggid = eggid;
            return this;
        }

        @Override
        public GetChristmasLotteryInfoReq build() {
            // Throws IllegalStateException if uin, type or eggid is null, while uuid and areaid
            // may stay unset.
            checkRequiredFields();
            return new GetChristmasLotteryInfoReq(this);
        }
    }

}
