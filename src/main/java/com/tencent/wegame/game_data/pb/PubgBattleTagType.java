/*
 * Maps ten battle tags to protobuf enum numbers 1 to 10, exposed through getValue(). Numbering
 * starts at 1, leaving 0 unassigned.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

public enum PubgBattleTagType implements ProtoEnum {
    KenDeiJi(1),
    TangChiJi(2),
    GangQiangTang(3),
    ShaRenMo(4),
    BaoTouWang(5),
    YiLiaoBing(6),
    ShenZhuGong(7),
    KuaiDiYuan(8),
    LaoSiJi(9),
    XuMingGou(10);

    private final int value;

    private PubgBattleTagType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
