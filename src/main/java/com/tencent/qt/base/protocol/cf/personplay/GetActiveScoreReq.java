/*
 * Requests a user's operation score, keyed by two required fields, a numeric uin (tag 1) and a
 * string uuid (tag 2). Builder.build() rejects a builder missing either field before handing it to
 * the private constructor. The resulting message compares and hashes by both fields.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取用户的操作分，请求包
 */
public final class GetActiveScoreReq extends Message {
    /**
     * The constructor never applies these defaults; an unset field stays null.
     */
    public static final Integer DEFAULT_UIN = 0;
    public static final String DEFAULT_UUID= "";

    /**
     * REQUIRED is enforced only by Builder.build(); the public constructor accepts null for both
     * fields.
     */
    @ProtoField(label = REQUIRED,tag = 1,type = UINT32)
    public final Integer uin;
    @ProtoField(label = REQUIRED,tag = 2,type = STRING)
    public final String uuid;

    private GetActiveScoreReq(Builder builder){
        this(builder.uin,builder.uuid);
        setBuilder(builder);
    }

    public GetActiveScoreReq(Integer uin,String uuid){
        super();
        this.uin = uin;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = true;
        if(obj != this){
            if(!(obj instanceof GetActiveScoreReq)){
                equals = false;
            }else{
                GetActiveScoreReq o = (GetActiveScoreReq)obj;
                // uin is compared first and uuid only if uin matches, each with the null-safe
                // helper from Message.
                if(equals(uin,o.uin)){
                    if(equals(uuid,o.uuid)){
                        equals = true;
                    }else{
                        equals = false;
                    }
                }else{
                    equals = false;
                }
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Example: uin 1 and uuid "a" give 1, then 97+1*37=134, which is stored in the cache and
        // returned.
        int result = hashCode;
        if(result == 0){
            result = (uin != null? uin.hashCode():0);
            result = (uuid != null?uuid.hashCode():0) + result*37;
            hashCode = result;
        }
        return hashCode;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetActiveScoreReq> {
        public Integer uin;
        public String uuid;

        public Builder(){}

        public Builder(GetActiveScoreReq message){
            super(message);
            if(message != null){
                uin = message.uin;
                uuid = message.uuid;
            }
        }

        /**
         *  用户的uin
         */
        public Builder uin(Integer uin){
            this.uin = uin;
            return this;
        }

        /**
         * 用户的uuid
         */
        public Builder uuid(String uuid){
            this.uuid = uuid;
            return this;
        }

        @Override
        public GetActiveScoreReq build() {
            // Throws IllegalStateException when uin or uuid is still null, so no message is built.
            checkRequiredFields();
            return new GetActiveScoreReq(this);
        }
    }

}
