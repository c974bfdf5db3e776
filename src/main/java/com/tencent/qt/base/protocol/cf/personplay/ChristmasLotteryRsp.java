/*
 * Lottery reply holding a required result code, user number, lottery type and win flag, plus an
 * optional reward id that may be absent. It is built the same way as the request: build enforces
 * the four required fields and the public constructor enforces nothing. Fields cannot change after
 * construction, and equality and the hash compare all five.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ChristmasLotteryRsp extends Message {

    /**
     * These defaults are not applied here; an eggid that was never set stays null, so readers must
     * handle null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_FLAG = 0;
    public static final Long DEFAULT_EGGID = 0L;

    /**
     * 返回结果
     */
    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;

    /**
     * Required user number; as a uint64 in a signed Long, very large values read as negative.
     */
    @ProtoField(tag = 2, type = UINT64, label = REQUIRED)
    public final Long uin;

    /**
     * 抽奖类型
     */
    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer type;

    /**
     * 中奖标志
     */
    @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
    public final Integer flag;

    /**
     * 奖励id（如果得了奖励）
     */
    @ProtoField(tag = 5, type = UINT64)
    public final Long eggid;

    public ChristmasLotteryRsp(Integer result, Long uin, Integer type, Integer flag, Long eggid) {
        this.result = result;
        this.uin = uin;
        this.type = type;
        this.flag = flag;
        this.eggid = eggid;
    }

    private ChristmasLotteryRsp(Builder builder) {
        this(builder.result, builder.uin, builder.type, builder.flag, builder.eggid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChristmasLotteryRsp)) return false;
        ChristmasLotteryRsp o2 = (ChristmasLotteryRsp) o;
        return equals(result, o2.result)
                && equals(uin, o2.uin)
                && equals(type, o2.type)
                && equals(flag, o2.flag)
                && equals(eggid, o2.eggid);
    }

    @Override
    public int hashCode() {
        // The local is named result1 because a local named result would shadow the field result
        // that is being hashed.
        int result1 = hashCode;
        if (result1 == 0) {
            result1 = result != null ? result.hashCode() : 0;
            result1 = result1 * 37 + (uin != null ? uin.hashCode() : 0);
            result1 = result1 * 37 + (type != null ? type.hashCode() : 0);
            result1 = result1 * 37 + (flag != null ? flag.hashCode() : 0);
            // Example with result 0, uin 5, type 1, flag 0 and no eggid: 0, then 5, then 5 * 37 +
            // 1 = 186, then 186 * 37 = 6882, then 6882 * 37 = 254634.
            result1 = result1 * 37 + (eggid != null ? eggid.hashCode() : 0);
            hashCode = result1;
        }
        return result1;
    }

    public static final class Builder extends Message.Builder<ChristmasLotteryRsp> {

        public Integer result;
        public Long uin;
        public Integer type;
        public Integer flag;
        public Long eggid;

        public Builder() {
        }

        public Builder(ChristmasLotteryRsp message) {
            super(message);
            // A null message gives an empty builder with all five fields null.
            if (message == null) return;
            this.result = message.result;
            this.uin = message.uin;
            this.type = message.type;
            this.flag = message.flag;
            this.eggid = message.eggid;
        }

        /**
         * 返回结果
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        /**
         * 抽奖类型
         */
        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * 中奖标志
         */
        public Builder flag(Integer flag) {
            this.flag = flag;
            return this;
        }

        /**
         * 奖励id（如果得了奖励）
         */
        public Builder eggid(Long eggid) {
            this.eggid = eggid;
            return this;
        }

        @Override
        public ChristmasLotteryRsp build() {
            // Throws if result, uin, type or flag is null; eggid may stay unset.
            checkRequiredFields();
            return new ChristmasLotteryRsp(this);
        }
    }

}
