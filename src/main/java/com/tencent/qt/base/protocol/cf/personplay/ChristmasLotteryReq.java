/*
 * Request message that carries a user number and a lottery type, both required. Builder collects
 * the two values, and build checks them before creating the immutable message; the public
 * constructor accepts nulls. Equality and the cached hash compare just these two fields.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ChristmasLotteryReq extends Message {

    /**
     * Unused within the class; unset fields remain null instead of taking these defaults.
     */
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_TYPE = 0;

    /**
     * 用户uin号码
     */
    @ProtoField(tag = 1, type = UINT64, label = REQUIRED)
    public final Long uin;

    /**
     * 抽奖类型
     */
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer type;

    /**
     * No null or range check here; a uint64 uin above Long.MAX_VALUE shows up as a negative Long.
     */
    public ChristmasLotteryReq(Long uin, Integer type) {
        this.uin = uin;
        this.type = type;
    }

    private ChristmasLotteryReq(Builder builder) {
        this(builder.uin, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChristmasLotteryReq)) return false;
        ChristmasLotteryReq o2 = (ChristmasLotteryReq) o;
        return equals(uin, o2.uin)
                && equals(type, o2.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uin != null ? uin.hashCode() : 0;
            // Example: uin 5 and type 1 hash to 5 * 37 + 1 = 186, since Long.hashCode of a small
            // non-negative value is the value itself.
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChristmasLotteryReq> {

        public Long uin;
        public Integer type;

        public Builder() {
        }

        public Builder(ChristmasLotteryReq message) {
            super(message);
            // A null message leaves both builder fields null.
            if (message == null) return;
            this.uin = message.uin;
            this.type = message.type;
        }

        /**
         * 用户uin号码
         */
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

        @Override
        public ChristmasLotteryReq build() {
            // Throws when uin or type is still null.
            checkRequiredFields();
            return new ChristmasLotteryReq(this);
        }
    }

}
