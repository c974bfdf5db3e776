/*
 * Wraps a description and an integer code as a protobuf-style enum value that can also be shown as
 * a dialog option, with equality resting on the code alone.
 */
package com.tencent.qt.sns.mobile.battle;

import android.support.annotation.NonNull;

import com.squareup.wire.ProtoEnum;
import com.tencent.qt.sns.ui.common.dialog.DialogOption;
import com.tencent.wegame.common.miscellaneous.NonProguard;

public class GameSession implements ProtoEnum, DialogOption.Option, NonProguard {

    private final String desc;
    private final int value;

    public GameSession(String desc, int value) {
        this.desc = desc;
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameSession that = (GameSession) o;

        // Only the code is compared, so two sessions with the same value but different
        // descriptions are equal, which keeps this consistent with hashCode.
        return value == that.getValue();

    }

    @Override
    public int hashCode() {
        return value;
    }

    @NonNull
    @Override
    public String getOptionName() {
        return desc;
    }
}
