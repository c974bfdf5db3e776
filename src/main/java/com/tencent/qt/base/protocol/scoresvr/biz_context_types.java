/*
 * Wire enum of context types, each constant carrying a fixed protocol number from 1 to 6.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.ProtoEnum;

/*
 * biz内的type
 */
public enum biz_context_types implements ProtoEnum {

    BIZ_CONTEXT_TYPE_MCF_INITIAL_SCORE(1),

    BIZ_CONTEXT_TYPE_MCF_SIGNIN(2),

    BIZ_CONTEXT_TYPE_MCF_LOGIN_GAME(3),

    BIZ_CONTEXT_TYPE_MCF_ADD_CF_POINT(4),

    BIZ_CONTEXT_TYPE_MCF_VIDEO_WATCH(5),

    BIZ_CONTEXT_TYPE_MCF_VIDEO_UPLOAD(6);

    private final int value;

    private biz_context_types(int value) {
        this.value = value;
    }

    /**
     * Returns the protocol number, which is one more than ordinal().
     */
    public int getValue() {
        return value;
    }
}
