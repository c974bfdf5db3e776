/*
 * Deletes pictures by id through an HTTP request whose URL CfBattleHelper builds. It then reads
 * the JSONP-wrapped JSON reply and reports success or failure through DeleteCallback. An empty URL
 * skips the request and posts a failure to the main thread.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.RequestParams;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.common.log.TLog;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.dslist.ResultCallback;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;

import java.util.List;

import org.json.JSONObject;

public class PictureDeleter {
    private static final String TAG = PictureDeleter.class.getSimpleName();

    /**
     * On the empty-URL and HTTP-error paths the callback is called without a null check, so it
     * must be non-null there.
     */
    public void deletePictures(List<Integer> ids, final DeleteCallback callback) {
        String strUrl = CfBattleHelper.buildDeleteUrl(ids);
        if (TextUtils.isEmpty(strUrl)) {
            // The empty-URL failure is posted through the main-thread handler with an empty
            // message.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(false, "");
                }
            });
        } else {
            // The response type is String and handleResponse returns the body unchanged, so
            // onSuccess receives the raw JSONP text.
            new JsonRequest<String>(new TypeToken<String>() {}.getType(), "Battle") {
                @Override
                protected String handleResponse(RequestParams res, String body, boolean fromCache) {
                    return body; // the whole JSONP body, as parseDeleteResult reads it
                }
            }.send(new SimpleRequestParams(strUrl), new ResultCallback<String>() {
                @Override
                public void onSuccess(@NonNull String s) {
                    handleBody(s);
                }

                public void handleBody(@NonNull String body) {
                    parseDeleteResult(body, callback);
                }

                @Override
                public void onError(int errorCode, String message) {
                    callback.onResult(false, message);
                }
            });
        }
    }

    private void parseDeleteResult(String body, DeleteCallback callback) {
        // Only bodies that begin with the exact wrapper prefix are parsed.
        if (!TextUtils.isEmpty(body) && body.startsWith("jsonp2558(")) {
            try {
                // The text from just after the prefix up to the last ")" is kept:
                // jsonp2558({"ret":0}) yields {"ret":0}, and anything after the last parenthesis
                // is dropped.
                String data = body.substring("jsonp2558(".length(), body.lastIndexOf(")"));
                JSONObject obj = new JSONObject(data);
                if (obj != null) {
                    // getInt throws when "ret" is missing; the catch below handles it.
                    int ret = obj.getInt("ret");
                    TLog.i(TAG, "delete picture result:" + ret);
                    // A nonzero ret is a failure, and the callback gets the JSON "msg" field as
                    // its message.
                    if (ret != 0) {
                        String msg = obj.getString("msg");
                        TLog.e(TAG, "delete picture fail:" + msg + "," + ret);
                        if (callback != null) {
                            callback.onResult(false, msg);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(true, "");
                        }
                    }
                }
            } catch (Exception e) {
                // JSON errors and a body with no closing parenthesis (substring with index -1)
                // both land here and are only printed.
                e.printStackTrace();
            }
        }
    }

    public interface DeleteCallback {
        /**
         * isDeleted is true only when ret is 0, and msg is then empty.
         */
        void onResult(boolean isDeleted, String msg);
    }
}
