package com.tencent.gamehelper.ui.region.location;

import com.tencent.common.log.TLog;

/**
 * Result of one {@link LocationRequester} run; a failure is only logged unless overridden.
 */
public abstract class LocationCallback {

    public abstract void onLocated(double latitude, double longitude);

    public void onFailed(int code, String errorMsg) {
        TLog.e("LocationRequester", "locate failed, code:" + code + " msg:" + errorMsg);
    }
}
