/*
 * Replies with one optional unsigned score (tag 1) as an immutable Wire message. Builder.build()
 * passes the builder to the private constructor, and the message compares and hashes by that
 * single value.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;

public final class GetActiveScoreRsp extends Message {

    /**
     * Not applied by the constructor; a missing score stays null.
     */
    public static final Integer DEFAULT_ACTIVE_SCORE = 0;

    @ProtoField(tag = 1,type = UINT32)
    public final Integer active_score;

    private GetActiveScoreRsp(Builder builder){
        this(builder.active_score);
        setBuilder(builder);
    }

    public GetActiveScoreRsp(Integer active_score){
        super();
        this.active_score = active_score;
    }

    @Override
    public boolean equals(Object obj) {
        // True for the same instance, or for another GetActiveScoreRsp whose score matches under
        // the null-safe helper.
        return (obj == this ? true :
                        ((obj instanceof GetActiveScoreRsp)  && (equals(active_score,((GetActiveScoreRsp)obj).active_score)) ? true : false));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if(result == 0){
            // An Integer hashes to its own value, so a score of 0 or null leaves the cache at 0
            // and is recomputed each call.
            result = active_score != null?active_score.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetActiveScoreRsp>{

        public Integer active_score;

        public Builder(){}

        public Builder(GetActiveScoreRsp message){
            super(message);
            if(message != null){
                active_score = message.active_score;
            }
        }

        /**
         * 用户的当前操作分
         */
        public Builder active_score(Integer active_score){
            this.active_score = active_score;
            return this;
        }

        @Override
        public GetActiveScoreRsp build() {
            // No required field exists, so build() does no check.
            return new GetActiveScoreRsp(this);
        }
    }
}
