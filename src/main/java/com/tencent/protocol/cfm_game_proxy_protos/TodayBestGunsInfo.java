/*
 * Holds one ranked gun entry: its place, a nested GunInfo message, kill and killed counts and a
 * float k_d, all five marked REQUIRED. Builder collects the values and build() rejects any that
 * are missing. The private constructor then copies them and hands the builder to the Message base
 * so its unknown fields carry over. equals compares the five fields pairwise with null-safe
 * checks, and hashCode folds them in declaration order.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** 今日最佳枪械 */
public final class TodayBestGunsInfo extends Message {

	public static final Integer DEFAULT_ORDER = 0;
	public static final Integer DEFAULT_KILL = 0;
	public static final Integer DEFAULT_KILLED = 0;
	/**
	 * None of these defaults are written into a message by the code here; they only name the
	 * values for unset fields.
	 */
	public static final Float DEFAULT_K_D = 0F;

    /** 枪械名次 */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer order;

    /** 枪械信息 */
    @ProtoField(label = Label.REQUIRED, tag = 2)
    public final GunInfo gun_info;

    /** 杀敌数 */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 3)
    public final Integer kill;

    /** 死亡数 */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 4)
    public final Integer killed;

    /** 枪械K_D */
    @ProtoField(label = Label.REQUIRED, type = Datatype.FLOAT, tag = 5)
    public final Float k_d;

    public TodayBestGunsInfo(Integer order, GunInfo gun_info, Integer kill, Integer killed, Float k_d) {
        this.order = order;
        this.gun_info = gun_info;
        this.kill = kill;
        this.killed = killed;
        this.k_d = k_d;
    }

    private TodayBestGunsInfo(Builder builder) {
        this(builder.order, builder.gun_info, builder.kill, builder.killed, builder.k_d);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TodayBestGunsInfo)) return false;
        TodayBestGunsInfo o = (TodayBestGunsInfo) obj;
        // gun_info is compared through GunInfo's own equals. k_d goes through Float.equals, which
        // treats NaN as equal to NaN and 0.0F as different from -0.0F.
        return equals(order, o.order)
                && equals(gun_info, o.gun_info)
                && equals(kill, o.kill)
                && equals(killed, o.killed)
                && equals(k_d, o.k_d);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = order != null ? order.hashCode() : 0;
            result = result * 37 + (gun_info != null ? gun_info.hashCode() : 0);
            result = result * 37 + (kill != null ? kill.hashCode() : 0);
            result = result * 37 + (killed != null ? killed.hashCode() : 0);
            // Each step multiplies by 37 and adds the next field, wrapping on overflow. For
            // example, order 1, gun_info null, kill 2, killed 0 and k_d null give 1, 37, 1371,
            // 50727 and finally 1876899.
            result = result * 37 + (k_d != null ? k_d.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TodayBestGunsInfo> {

        public Integer order;
        public GunInfo gun_info;
        public Integer kill;
        public Integer killed;
        public Float k_d;

        public Builder() {
        }

        /**
         * Copies references, so the nested GunInfo is shared rather than copied; super(message)
         * also brings over the message's unknown fields.
         */
        public Builder(TodayBestGunsInfo message) {
            super(message);
            if (message == null) return;
            this.order = message.order;
            this.gun_info = message.gun_info;
            this.kill = message.kill;
            this.killed = message.killed;
            this.k_d = message.k_d;
        }

        /** 枪械名次 */
        public Builder order(Integer order) {
            this.order = order;
            return this;
        }

        /** 枪械信息 */
        public Builder gun_info(GunInfo gun_info) {
            this.gun_info = gun_info;
            return this;
        }

        /** 杀敌数 */
        public Builder kill(Integer kill) {
            this.kill = kill;
            return this;
        }

        /** 死亡数 */
        public Builder killed(Integer killed) {
            this.killed = killed;
            return this;
        }

        /** 枪械K_D */
        public Builder k_d(Float k_d) {
            this.k_d = k_d;
            return this;
        }

        @Override
        public TodayBestGunsInfo build() {
            // Throws if any of the five fields is null, so a partly filled builder cannot produce
            // a message.
            checkRequiredFields();
            return new TodayBestGunsInfo(this);
        }
    }
}
