package com.tencent.qt.sns.utils;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.netscene.NetSceneCallback;

import org.json.JSONObject;

/**
 * Scene callback that hands the finished request to onResponse on the UI thread, so the response
 * may update views, dialogs and toasts directly. Its first code is the request's, or the server's
 * when the request itself succeeded, so a 0 there means both succeeded.
 */
public abstract class JsonResponseCallback implements NetSceneCallback {
    @Override
    public final void onNetEnd(final int returnCode, final int responseCode, final String errorMsg,
                               final JSONObject responseObj, final Object tag) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onResponse(returnCode != 0 ? returnCode : responseCode, responseCode, errorMsg, responseObj, tag);
            }
        });
    }

    protected abstract void onResponse(int returnCode, int responseCode, String errorMsg, JSONObject responseObj, Object tag);
}
