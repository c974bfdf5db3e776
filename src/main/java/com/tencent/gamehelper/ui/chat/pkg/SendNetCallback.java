/*
 * Receives the create-order reply for PkgRandomFragment and replays it on the activity's UI thread
 * as a SendResultTask, keeping a resend counter across replies.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import com.tencent.gamehelper.netscene.NetEndCallback;

import org.json.JSONObject;

class SendNetCallback implements NetEndCallback {

    final PkgRandomFragment fragment;
    /**
     * Counts resends after code -30112; SendResultTask increases it and resets it to 0.
     */
    volatile int retryCount;

    SendNetCallback(PkgRandomFragment pkgRandomFragment) {
        fragment = pkgRandomFragment;
        retryCount = 0;
    }

    @Override
    public void onNetEnd(int ret, int code, String message, JSONObject data, Object object) {
        fragment.activity.runOnUiThread(new SendResultTask(this, ret, code, data, message));
    }

    final synchronized void increaseRetry() {
        ++retryCount;
    }
}
