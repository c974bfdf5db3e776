/*
 * Lists the survival map modes, each with a fixed int value: desert is 1 and green is 2.
 */
package com.tencent.qt.sns.mobile.battle;

public enum SurvivalGameMode {
    DesertMap(1), // 沙漠地图
    GreenMap(2); // 绿地地图

    public final int value;

    SurvivalGameMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
