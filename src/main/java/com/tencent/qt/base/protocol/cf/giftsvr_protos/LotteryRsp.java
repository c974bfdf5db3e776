/*
 * Carries the reply to a lottery request as an immutable Wire protobuf message: one required
 * status code on tag 1, plus optional byte-string texts and counters on tags 2 to 7. Callers fill
 * the public Builder fields through chained setters. build() then checks that result is set and
 * hands the builder to the private constructor, which copies each field and passes the builder to
 * the Message base. equals compares all seven fields, and hashCode caches its mixed value in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class LotteryRsp extends Message {

    /**
     * Defaults for fields absent from the wire. The message fields themselves stay null when a
     * builder never set them, so code reading them must check for null or fall back on these
     * constants.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final ByteString DEFAULT_LOTTERY_MSG = ByteString.EMPTY;
    public static final ByteString DEFAULT_PACKAGE_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_PACKAGE_ID = 0;
    public static final Integer DEFAULT_INVITE_NUM = 0;
    public static final Integer DEFAULT_LOTTERY_CHANCE = 0;

    /**
     * The only required field. It is held in a signed Integer, so a uint32 value of 2^31 or more
     * reads as negative in Java.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString err_msg;

    @ProtoField(tag = 3, type = BYTES)
    public final ByteString lottery_msg;

    @ProtoField(tag = 4, type = BYTES)
    public final ByteString package_name;

    @ProtoField(tag = 5, type = UINT32)
    public final Integer package_id;

    @ProtoField(tag = 6, type = UINT32)
    public final Integer invite_num;

    @ProtoField(tag = 7, type = UINT32)
    public final Integer lottery_chance;

    /**
     * Takes every field as given with no null checks; only build() runs the required-field check,
     * so a null result passed here is not caught.
     */
    public LotteryRsp(Integer result, ByteString err_msg, ByteString lottery_msg, ByteString package_name,
                      Integer package_id, Integer invite_num, Integer lottery_chance) {
        this.result = result;
        this.err_msg = err_msg;
        this.lottery_msg = lottery_msg;
        this.package_name = package_name;
        this.package_id = package_id;
        this.invite_num = invite_num;
        this.lottery_chance = lottery_chance;
    }

    /**
     * Used by build() alone; the builder is handed to the Message base after all seven fields are
     * copied.
     */
    private LotteryRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.lottery_msg, builder.package_name, builder.package_id, builder.invite_num, builder.lottery_chance);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LotteryRsp)) return false;
        LotteryRsp o = (LotteryRsp)other;
        // Compares field by field through the base class's null-tolerant equals helper, so two
        // messages with the same fields left null compare equal.
        return (equals(result, o.result))
                && (equals(err_msg, o.err_msg))
                && (equals(lottery_msg, o.lottery_msg))
                && (equals(package_name, o.package_name))
                && (equals(package_id, o.package_id))
                && (equals(invite_num, o.invite_num))
                && (equals(lottery_chance, o.lottery_chance));
    }

    @Override
    public int hashCode() {
        // Zero in the inherited cache means not yet computed, so a message whose mix comes out as
        // 0 is recomputed on every call. Each step multiplies by 37 and adds the next field's
        // hash, with null counting as 0. With result 1 and the rest null, the value is 1·37^6 =
        // 2565726409, which overflows int and wraps to -1729240887.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (lottery_msg != null ? lottery_msg.hashCode() : 0);
            result = result * 37 + (package_name != null ? package_name.hashCode() : 0);
            result = result * 37 + (package_id != null ? package_id.hashCode() : 0);
            result = result * 37 + (invite_num != null ? invite_num.hashCode() : 0);
            result = result * 37 + (lottery_chance != null ? lottery_chance.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LotteryRsp> {

        /**
         * Mutable staging fields, null until set; build() reads them directly.
         */
        public Integer result;
        public ByteString err_msg;
        public ByteString lottery_msg;
        public ByteString package_name;
        public Integer package_id;
        public Integer invite_num;
        public Integer lottery_chance;

        public Builder() {
        }

        /**
         * Seeds every field from an existing message so it can be changed and rebuilt; a null
         * message returns early and leaves all fields null.
         */
        public Builder(LotteryRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.lottery_msg = message.lottery_msg;
            this.package_name = message.package_name;
            this.package_id = message.package_id;
            this.invite_num = message.invite_num;
            this.lottery_chance = message.lottery_chance;
        }

        /**
         * Each setter stores its value unchecked and returns this so calls can chain; passing null
         * clears the field again.
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder lottery_msg(ByteString lottery_msg) {
            this.lottery_msg = lottery_msg;
            return this;
        }

        public Builder package_name(ByteString package_name) {
            this.package_name = package_name;
            return this;
        }

        public Builder package_id(Integer package_id) {
            this.package_id = package_id;
            return this;
        }

        public Builder invite_num(Integer invite_num) {
            this.invite_num = invite_num;
            return this;
        }

        public Builder lottery_chance(Integer lottery_chance) {
            this.lottery_chance = lottery_chance;
            return this;
        }

        @Override
        public LotteryRsp build() {
            // Fails the build while result is still null, before any message is made.
            checkRequiredFields();
            return new LotteryRsp(this);
        }
    }
}
