/*
 * Holds the reply to a Christmas lottery info request as an immutable Wire protobuf message: a
 * required uint32 result at tag 1 and two optional byte fields at tags 2 and 3. Callers either
 * pass all three values to the public constructor or fill a Builder and call build. build checks
 * the required field before it hands the Builder's values to the private constructor. Equality and
 * the cached hash cover these three fields only.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetChristmasLotteryInfoRsq extends Message {

    /**
     * These are the proto defaults for the three fields, but the class never assigns them, so an
     * unset field stays null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_LOTTERY_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_LOTTERY_LIVE = ByteString.EMPTY;

    /**
     * REQUIRED is enforced only on the Builder path: build fails while result is null, but the
     * public constructor accepts null.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString lottery_name;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString lottery_live;

    public GetChristmasLotteryInfoRsq(Integer result, ByteString lottery_name, ByteString lottery_live) {
        this.result = result;
        this.lottery_name = lottery_name;
        this.lottery_live = lottery_live;
    }

    private GetChristmasLotteryInfoRsq(Builder builder) {
        this(builder.result, builder.lottery_name, builder.lottery_live);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetChristmasLotteryInfoRsq)) return false;
        GetChristmasLotteryInfoRsq o = (GetChristmasLotteryInfoRsq) other;
        return equals(result, o.result)
                && equals(lottery_name, o.lottery_name)
                && equals(lottery_live, o.lottery_live);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache inherited from Message, where 0 means not yet computed, so a hash
        // that really is 0 is recomputed on each call. For example, result 5 with both byte fields
        // null gives 5*37*37 = 6845.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (lottery_name != null ? lottery_name.hashCode() : 0);
            result = result * 37 + (lottery_live != null ? lottery_live.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChristmasLotteryInfoRsq> {

        public Integer result;
        public ByteString lottery_name;
        public ByteString lottery_live;

        public Builder() {
            super();
        }

        public Builder(GetChristmasLotteryInfoRsq message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.lottery_name = message.lottery_name;
            this.lottery_live = message.lottery_live;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder lottery_name(ByteString lottery_name) {
            this.lottery_name = lottery_name;
            return this;
        }

        public Builder lottery_live(ByteString lottery_live) {
            this.lottery_live = lottery_live;
            return this;
        }

        @Override
        public GetChristmasLotteryInfoRsq build() {
            // This throws if result was never set, so a message made through the Builder always
            // has its required field.
            checkRequiredFields();
            return new GetChristmasLotteryInfoRsq(this);
        }
    }
}
