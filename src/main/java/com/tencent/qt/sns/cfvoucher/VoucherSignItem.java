package com.tencent.qt.sns.cfvoucher;

public class VoucherSignItem {
    public String date;

    public String rewardCount;//奖励次数

    public int id;

    /**
     * 0 还差若干天；1 已领取；2 可领取；3 已过期
     */
    public int state;

    /**
     * Used only for the "差N天" label when state is 0.
     */
    public int daysLeft;
}
