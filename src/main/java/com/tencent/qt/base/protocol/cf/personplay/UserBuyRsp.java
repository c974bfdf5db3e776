/*
 * Wire protobuf reply to a purchase that carries one optional score; the Builder and both
 * constructors only copy that value, and equality and the cached hash depend on it alone.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;

public final class UserBuyRsp extends Message {

    public static final Integer DEFAULT_SCORE = 0;

    @ProtoField(tag = 1, type = UINT32)
    public final Integer score;

    public UserBuyRsp(Integer score) {
        this.score = score;
    }

    private UserBuyRsp(Builder builder) {
        this(builder.score);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserBuyRsp)) {
            return false;
        }
        UserBuyRsp o = (UserBuyRsp) obj;
        return equals(score, o.score);
    }

    public int hashCode() {
        int result = hashCode;
        if (result != 0) return result;
        // The hash is the score's Integer hash, so a score of 5 gives 5; a null or zero score
        // gives 0, which is then recomputed on every call.
        result =  (score != null ? score.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserBuyRsp> {

        public Integer score;

        public Builder() {
            super();
        }

        public Builder(UserBuyRsp message) {
            super(message);
            if (message == null) return;
            this.score = message.score;
        }

        public Builder score(Integer score) {
            this.score = score;
            return this;
        }

        /**
         * There is no required-field check because score is optional, so an empty builder builds a
         * message with a null score.
         */
        public UserBuyRsp build() {
            return new UserBuyRsp(this);
        }
    }
}
