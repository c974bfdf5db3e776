/*
 * Wire protobuf message of a player's history match statistics: a kill count, a win rate and a k_d
 * value as floats, and a nested GunInfo message for the best gun. The Builder collects values, and
 * build() creates the message through the private constructor, which also calls setBuilder. None
 * of the four fields is required, so any may be null. equals and hashCode include the nested
 * message by calling its own equals and hashCode.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserHistoryMatchStaticsInfo extends Message {

    public static final Integer DEFAULT_KILL_NUM = 0;
    public static final Float DEFAULT_WIN_RATE = 0F;
    public static final Float DEFAULT_K_D = 0F;

    /**
     * 击杀次数
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer kill_num;

    /**
     * 胜率
     */
    @ProtoField(tag = 2, type = Datatype.FLOAT)
    public final Float win_rate;

    @ProtoField(tag = 3, type = Datatype.FLOAT)
    public final Float k_d;

    /**
     * 最佳枪械数据
     */
    @ProtoField(tag = 4)
    public final GunInfo best_gun_info;

    public UserHistoryMatchStaticsInfo(Integer kill_num, Float win_rate, Float k_d, GunInfo best_gun_info) {
        this.kill_num = kill_num;
        this.win_rate = win_rate;
        this.k_d = k_d;
        this.best_gun_info = best_gun_info;
    }

    private UserHistoryMatchStaticsInfo(Builder builder) {
        this(builder.kill_num, builder.win_rate, builder.k_d, builder.best_gun_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserHistoryMatchStaticsInfo)) return false;
        UserHistoryMatchStaticsInfo o = (UserHistoryMatchStaticsInfo) other;
        // Float fields compare through Float.equals, so NaN equals NaN, while 0.0f and -0.0f
        // differ. best_gun_info compares through the nested message's own equals.
        return equals(kill_num, o.kill_num)
                && equals(win_rate, o.win_rate)
                && equals(k_d, o.k_d)
                && equals(best_gun_info, o.best_gun_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = kill_num != null ? kill_num.hashCode() : 0;
            // Float.hashCode uses the float's bit pattern, so a win_rate of 0.5f contributes
            // 1056964608, not 0.
            result = result * 37 + (win_rate != null ? win_rate.hashCode() : 0);
            result = result * 37 + (k_d != null ? k_d.hashCode() : 0);
            result = result * 37 + (best_gun_info != null ? best_gun_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserHistoryMatchStaticsInfo> {

        public Integer kill_num;
        public Float win_rate;
        public Float k_d;
        public GunInfo best_gun_info;

        public Builder() {
        }

        /**
         * Copies all four references. best_gun_info is shared with the source message, not
         * duplicated; a null message leaves the builder empty.
         */
        public Builder(UserHistoryMatchStaticsInfo message) {
            super(message);
            if (message == null) return;
            this.kill_num = message.kill_num;
            this.win_rate = message.win_rate;
            this.k_d = message.k_d;
            this.best_gun_info = message.best_gun_info;
        }

        /**
         * 击杀次数
         */
        public Builder kill_num(Integer kill_num) {
            this.kill_num = kill_num;
            return this;
        }

        /**
         * 胜率
         */
        public Builder win_rate(Float win_rate) {
            this.win_rate = win_rate;
            return this;
        }

        public Builder k_d(Float k_d) {
            this.k_d = k_d;
            return this;
        }

        /**
         * 最佳枪械数据
         */
        public Builder best_gun_info(GunInfo best_gun_info) {
            this.best_gun_info = best_gun_info;
            return this;
        }

        @Override
        public UserHistoryMatchStaticsInfo build() {
            // No required-field check, since all four fields are optional.
            return new UserHistoryMatchStaticsInfo(this);
        }
    }

}
