/*
 * Immutable Wire message describing one lottery outcome: a REQUIRED byte-string result summary
 * plus an optional role name, area name and UINT32 timestamp. The Builder collects the fields, and
 * its build() checks the required summary before the private constructor assigns them. equals and
 * hashCode cover all four fields, and the hash is cached after it is first computed.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 抽奖结果信息
 */

public final class LotteryResultInfo extends Message {

    /**
     * Defaults for readers of unset fields; the constructor never applies them, so a missing field
     * stays null.
     */
    public static final ByteString DEFAULT_RESULT_INFO = ByteString.EMPTY;
    public static final ByteString DEFAULT_ROLE_NAME = ByteString.EMPTY;
    /**
     * area_name is BYTES here, unlike the String area_name in the lottery request, so moving a
     * value between the two needs an explicit text encoding.
     */
    public static final ByteString DEFAULT_AREA_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_TIMESTAMP = 0;

    /**
     * 结果简短信息
     */
    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString result_info;

    /**
     * 角色名
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString role_name;

    /**
     * 区名
     */
    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString area_name;

    /**
     * 时间戳
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer timestamp;

    public LotteryResultInfo(ByteString result_info, ByteString role_name, ByteString area_name, Integer timestamp) {
        this.result_info = result_info;
        this.role_name = role_name;
        this.area_name = area_name;
        this.timestamp = timestamp;
    }

    /**
     * Assigns the builder's fields, then lets the Message base take over the state it keeps on the
     * builder, such as unknown fields.
     */
    private LotteryResultInfo(Builder builder) {
        this(builder.result_info, builder.role_name, builder.area_name, builder.timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LotteryResultInfo)) return false;
        LotteryResultInfo o = (LotteryResultInfo) other;
        return equals(result_info, o.result_info)
                && equals(role_name, o.role_name)
                && equals(area_name, o.area_name)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. A timestamp of 7 with the three byte strings null gives
        // ((0*37+0)*37+0)*37+7 = 7.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = result_info != null ? result_info.hashCode() : 0;
            hashCode = hashCode * 37 + (role_name != null ? role_name.hashCode() : 0);
            hashCode = hashCode * 37 + (area_name != null ? area_name.hashCode() : 0);
            hashCode = hashCode * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<LotteryResultInfo> {

        public ByteString result_info;
        public ByteString role_name;
        public ByteString area_name;
        public Integer timestamp;

        public Builder() {
        }

        /**
         * Copies the four fields so an outcome can be adjusted and rebuilt; a null message yields
         * an empty builder.
         */
        public Builder(LotteryResultInfo message) {
            super(message);
            if (message == null) return;
            this.result_info = message.result_info;
            this.role_name = message.role_name;
            this.area_name = message.area_name;
            this.timestamp = message.timestamp;
        }

        /**
         * 结果简短信息
         */
        public Builder result_info(ByteString result_info) {
            this.result_info = result_info;
            return this;
        }

        /**
         * 角色名
         */
        public Builder role_name(ByteString role_name) {
            this.role_name = role_name;
            return this;
        }

        /**
         * 区名
         */
        public Builder area_name(ByteString area_name) {
            this.area_name = area_name;
            return this;
        }

        /**
         * 时间戳
         */
        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public LotteryResultInfo build() {
            // Only result_info is REQUIRED, so this fails only when it is null; role_name,
            // area_name and timestamp may stay unset.
            checkRequiredFields();
            return new LotteryResultInfo(this);
        }
    }

}
