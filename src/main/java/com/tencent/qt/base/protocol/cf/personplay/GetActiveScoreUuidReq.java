/*
 * Requests an operation score by a caller-side user id instead of a uin, with three required
 * fields: a business zone id (tag 1), the caller's game type (tag 2) and a uuid string (tag 3).
 * Builder collects the values, and build() refuses to construct the message unless all three are
 * set. The message then compares and hashes by all three fields in tag order.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetActiveScoreUuidReq extends Message {
    /**
     * These defaults are never read by the constructors; an unset field stays null.
     */
    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final Integer DEFAULT_SRC_GAME_TYPE = 0;
    public static final String DEFAULT_UUID = "";

    /**
     * All three fields are REQUIRED, but only Builder.build() enforces it; the public constructor
     * takes nulls.
     */
    @ProtoField(label = REQUIRED,tag = 1,type = UINT32)
    public final Integer biz_type;
    @ProtoField(label = REQUIRED,tag = 2,type = UINT32)
    public final Integer src_game_type;
    @ProtoField(label = REQUIRED,tag = 3,type = STRING)
    public final String uuid;

    private GetActiveScoreUuidReq(Builder builder){
        this(builder.biz_type,builder.src_game_type,builder.uuid);
        setBuilder(builder);
    }

    public GetActiveScoreUuidReq(Integer biz_type,Integer src_game_type,String uuid){
        super();
        this.biz_type = biz_type;
        this.src_game_type = src_game_type;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        // Falls through the three fields in tag order; a mismatch at any level makes the result
        // false, and two nulls count as equal.
        boolean querals = true;
        if(obj != this){
            if(!(obj instanceof GetActiveScoreUuidReq)){
                querals = false;
            }else{
                GetActiveScoreUuidReq o = (GetActiveScoreUuidReq)obj;
                if(equals(biz_type,o.biz_type)){
                    if(equals(src_game_type,o.src_game_type)){
                        if(equals(uuid,o.uuid)){
                            querals = true;
                        }else{
                            querals = false;
                        }
                    }else{
                        querals = false;
                    }
                }else{
                    querals = false;
                }
            }
        }
        return querals;
    }

    @Override
    public int hashCode() {
        // Example: biz_type 2, src_game_type 3 and uuid "" give 2, then 3+2*37=77, then
        // 0+77*37=2849, since an empty string hashes to 0.
        int result = hashCode;
        if(result == 0){
            result = biz_type != null?biz_type.hashCode() : 0;
            result = (src_game_type != null?src_game_type.hashCode():0)+result*37;
            result = (uuid != null?uuid.hashCode():0)+result*37;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetActiveScoreUuidReq>{
        public Integer biz_type;
        public Integer src_game_type;
        public String uuid;

        public Builder(){}

        /**
         * Copies the references of an existing message, or leaves all fields null if the message
         * is null.
         */
        public Builder(GetActiveScoreUuidReq message){
            super(message);
            if(message != null){
                biz_type = message.biz_type;
                src_game_type = message.src_game_type;
                uuid = message.uuid;
            }
        }

        /**
         * 业务专区id
         */
        public Builder biz_type(Integer biz_type){
            this.biz_type = biz_type;
            return this;
        }

        /**
        * 业务方游戏类型
        */
        public Builder src_game_type(Integer src_game_type){
            this.src_game_type = src_game_type;
            return this;
        }

        /**
         * 业务方的用户ID
         */
        public Builder uuid(String uuid){
            this.uuid = uuid;
            return this;
        }

        @Override
        public GetActiveScoreUuidReq build() {
            // Throws IllegalStateException if biz_type, src_game_type or uuid is null.
            checkRequiredFields();
            return new GetActiveScoreUuidReq(this);
        }
    }
}
