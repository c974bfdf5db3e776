/*
 * Computes a new pull-to-refresh mode by switching one pull direction on or off while keeping the
 * other direction's current state. withPullFromStart controls the start side and withPullFromEnd
 * the end side, and the two are mirror images. For example, PULL_FROM_END with a start pull
 * enabled becomes BOTH, and turning the start pull off again gives PULL_FROM_END. Both methods
 * return DISABLED for any mode not named in their switch, and a null mode throws
 * NullPointerException when the switch runs.
 */
package com.tencent.wegame.common.floatingheaderfragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullModeHelper {
    public static PullToRefreshBase.Mode withPullFromStart(PullToRefreshBase.Mode mode, boolean pull) {
        // DISABLED is the fallback result for any enum constant the switch does not match.
        PullToRefreshBase.Mode ret = PullToRefreshBase.Mode.DISABLED;
        switch (mode) {
            case DISABLED: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.PULL_FROM_START;
                } else {
                    ret = PullToRefreshBase.Mode.DISABLED;
                }
                break;
            }
            case PULL_FROM_START: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.PULL_FROM_START;
                } else {
                    ret = PullToRefreshBase.Mode.DISABLED;
                }
                break;
            }
            // Turning the start side off in BOTH keeps the end side, giving PULL_FROM_END.
            case BOTH: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.BOTH;
                } else {
                    ret = PullToRefreshBase.Mode.PULL_FROM_END;
                }
                break;
            }
            case PULL_FROM_END: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.BOTH;
                } else {
                    ret = PullToRefreshBase.Mode.PULL_FROM_END;
                }
                break;
            }
            // Enabling the start pull replaces MANUAL_REFRESH_ONLY with PULL_FROM_START; disabling
            // it leaves MANUAL_REFRESH_ONLY unchanged.
            case MANUAL_REFRESH_ONLY: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.PULL_FROM_START;
                } else {
                    ret = PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY;
                }
                break;
            }
        }
        return ret;
    }

    public static PullToRefreshBase.Mode withPullFromEnd(PullToRefreshBase.Mode mode, boolean pull) {
        PullToRefreshBase.Mode ret = PullToRefreshBase.Mode.DISABLED;
        switch (mode) {
            case DISABLED: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.PULL_FROM_END;
                } else {
                    ret = PullToRefreshBase.Mode.DISABLED;
                }
                break;
            }
            case PULL_FROM_START: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.BOTH;
                } else {
                    ret = PullToRefreshBase.Mode.PULL_FROM_START;
                }
                break;
            }
            // Turning the end side off in BOTH keeps the start side, giving PULL_FROM_START.
            case BOTH: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.BOTH;
                } else {
                    ret = PullToRefreshBase.Mode.PULL_FROM_START;
                }
                break;
            }
            // PULL_FROM_END with the end pull turned off has no side left, so it becomes DISABLED.
            case PULL_FROM_END: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.PULL_FROM_END;
                } else {
                    ret = PullToRefreshBase.Mode.DISABLED;
                }
                break;
            }
            // Mirrors the start case: enabling gives PULL_FROM_END, and disabling keeps
            // MANUAL_REFRESH_ONLY.
            case MANUAL_REFRESH_ONLY: {
                if (pull) {
                    ret = PullToRefreshBase.Mode.PULL_FROM_END;
                } else {
                    ret = PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY;
                }
                break;
            }
        }
        return ret;
    }
}
