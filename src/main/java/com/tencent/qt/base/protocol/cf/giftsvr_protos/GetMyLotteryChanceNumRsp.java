/*
 * Immutable Wire protobuf message carrying the reply to a lottery-chance count query: a REQUIRED
 * UINT32 result code plus an optional byte-string error message and an optional chance count.
 * Values arrive through the public constructor or through the nested Builder, whose build() checks
 * required fields before handing itself to the private constructor. equals and hashCode both cover
 * all three fields, and the hash is cached in the Message base after it is first computed.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 获取玩家抽奖次数回复
 */
public final class GetMyLotteryChanceNumRsp extends Message {

    /**
     * Defaults for readers of unset fields; the constructor does not apply them, so a null
     * argument stays null and callers must fall back to these themselves.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_LOTTERY_CHANCE_NUM = 0;

    /**
     * 结果码
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    /**
     * 错误信息
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString err_msg;

    /**
     * 抽奖次数
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer lottery_chance_num;

    public GetMyLotteryChanceNumRsp(Integer result, ByteString err_msg, Integer lottery_chance_num) {
        this.result = result;
        this.err_msg = err_msg;
        this.lottery_chance_num = lottery_chance_num;
    }

    /**
     * Assigns the builder's values first, then passes the builder to the Message base so state the
     * base keeps on the builder, such as unknown fields, carries over.
     */
    private GetMyLotteryChanceNumRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.lottery_chance_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyLotteryChanceNumRsp)) return false;
        GetMyLotteryChanceNumRsp o = (GetMyLotteryChanceNumRsp) other;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(lottery_chance_num, o.lottery_chance_num);
    }

    @Override
    public int hashCode() {
        // Zero marks a hash not yet computed, so a message whose fields hash to exactly 0 is
        // recomputed on every call. An Integer hashes to its own value, so result=1, err_msg null
        // and count=3 give (1*37+0)*37+3 = 1372.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = result != null ? result.hashCode() : 0;
            hashCode = hashCode * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            hashCode = hashCode * 37 + (lottery_chance_num != null ? lottery_chance_num.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<GetMyLotteryChanceNumRsp> {

        public Integer result;
        public ByteString err_msg;
        public Integer lottery_chance_num;

        public Builder() {
        }

        public Builder(GetMyLotteryChanceNumRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.lottery_chance_num = message.lottery_chance_num;
        }

        /**
         * 结果码
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * 错误信息
         */
        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        /**
         * 抽奖次数
         */
        public Builder lottery_chance_num(Integer lottery_chance_num) {
            this.lottery_chance_num = lottery_chance_num;
            return this;
        }

        @Override
        public GetMyLotteryChanceNumRsp build() {
            // Fails when result, the only REQUIRED field, is still null; err_msg and
            // lottery_chance_num may stay unset.
            checkRequiredFields();
            return new GetMyLotteryChanceNumRsp(this);
        }
    }

}
