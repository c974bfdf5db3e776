/*
 * Holds a response message with a required result and an optional kill_num, both UINT32. Instances
 * come from the public constructor or from Builder.build(), which checks that result is set;
 * equals and hashCode cover both fields, with the hash cached in the inherited hashCode field
 * after first use.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryUserEscapeModeOperateDataRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_KILL_NUM = 0;



    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;
    @ProtoField(tag = 2, type = UINT32)
    public final Integer kill_num;


    /**
     * No validation happens here: a null result is accepted on this path, while build() rejects
     * it.
     */
    public QueryUserEscapeModeOperateDataRsp(Integer result, Integer kill_num) {
        this.result = result;
        this.kill_num = kill_num;
    }

    private QueryUserEscapeModeOperateDataRsp(Builder builder) {
        this(builder.result, builder.kill_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryUserEscapeModeOperateDataRsp)) return false;
        QueryUserEscapeModeOperateDataRsp o = (QueryUserEscapeModeOperateDataRsp) obj;
        return equals(result, o.result)
                && equals(kill_num, o.kill_num);
    }

    @Override
    public int hashCode() {
        // Worked example: result 1 and kill_num 2 give 1 * 37 + 2 = 39; result 0 and kill_num 0
        // give 0, which is never cached and so is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local variable result shadows the field.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (kill_num != null ? kill_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserEscapeModeOperateDataRsp> {

        public Integer result;
        public Integer kill_num;

        public Builder() {
        }

        public Builder(QueryUserEscapeModeOperateDataRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.kill_num = message.kill_num;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder kill_num(Integer kill_num) {
            this.kill_num = kill_num;
            return this;
        }

        @Override
        public QueryUserEscapeModeOperateDataRsp build() {
            // Only result carries REQUIRED, so a builder with kill_num left null still builds.
            checkRequiredFields();
            return new QueryUserEscapeModeOperateDataRsp(this);
        }
    }

}
