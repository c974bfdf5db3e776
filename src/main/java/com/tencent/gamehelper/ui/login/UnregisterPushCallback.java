package com.tencent.gamehelper.ui.login;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.common.log.TLog;

/**
 * Logs the outcome of unregistering from push on logout; logout goes on either way.
 */
public class UnregisterPushCallback implements XGIOperateCallback {
    private static final String TAG = "LoginHelper";

    @Override
    public void onSuccess(Object data, int flag) {
        TLog.i(TAG, "unregisterPush onSuccess data = " + data + " flag = " + flag);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        TLog.e(TAG, "unregisterPush onFail data = " + data + " errCode = " + errCode + " msg = " + msg);
    }
}
