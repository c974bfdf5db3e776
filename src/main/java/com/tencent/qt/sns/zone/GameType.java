/*
 * Enumerates the three game zones, each with a display label and a numeric value that matches the
 * AccountRole game type codes; the label is also returned as the dialog option name.
 */
package com.tencent.qt.sns.zone;

import android.support.annotation.NonNull;

import com.squareup.wire.ProtoEnum;
import com.tencent.qt.sns.ui.common.dialog.DialogOption;

public enum GameType implements ProtoEnum, DialogOption.Option {
    GT_CF_PC("端游专区", 1),
    GT_CF_MOBILE("手游专区", 2),
    GT_CF_WEB("微端专区", 3);

    private final String desc;
    private final int value;

    GameType(String desc, int value) {
        this.desc = desc;
        this.value = value;
    }
    public String getDesc() {
        return desc;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public @NonNull String getOptionName() {
        return desc;
    }
}
