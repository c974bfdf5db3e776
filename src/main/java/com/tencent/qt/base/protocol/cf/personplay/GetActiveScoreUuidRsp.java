/*
 * Replies with one optional unsigned operation score (tag 1) as an immutable Wire message. It is
 * built through Builder, and it compares and hashes by that value.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;

public final class GetActiveScoreUuidRsp extends Message {

    /**
     * Not applied by the constructor; an unset score remains null.
     */
    public static final Integer DEFAULT_ACTIVE_SCORE = 0;

    @ProtoField(tag = 1,type = UINT32)
    public final Integer active_score;

    private GetActiveScoreUuidRsp(Builder builder){
        this(builder.active_score);
        setBuilder(builder);
    }

    public GetActiveScoreUuidRsp(Integer active_score){
        super();
        this.active_score = active_score;
    }

    @Override
    public boolean equals(Object obj) {
        // Same instance, or another GetActiveScoreUuidRsp with an equal score, where two null
        // scores also count as equal.
        return obj == this ? true :
                       ((obj instanceof GetActiveScoreUuidRsp) && equals(active_score,((GetActiveScoreUuidRsp)obj).active_score));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if(result == 0){
            // The hash equals the score itself, so 0 or null is never cached and is recomputed on
            // each call.
            result = active_score != null?active_score.hashCode():0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetActiveScoreUuidRsp>{
        public Integer active_score;

        public Builder(){}
        public Builder(GetActiveScoreUuidRsp message){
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
        public GetActiveScoreUuidRsp build() {
            // Nothing is required, so an empty builder yields a message with a null score.
            return new GetActiveScoreUuidRsp(this);
        }
    }
}
