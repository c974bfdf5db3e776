/*
 * Turns a finished network request into one typed result for a listener. onNetEnd rejects a failed
 * request or a reply without a "data" object, and otherwise hands that object to the subclass's
 * parseData and passes the result on. Each onNetEnd call produces one notifyResult call, with null
 * standing for failure.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.HostConfig;

import org.json.JSONObject;

/**
 * 根据网络请求业务数据
 */
public abstract class AbsBizScene<T> extends DeprecatedNetScene {

    private static final String TAG = "AbsBizScene";
    /**
     * Only one listener is held, and setListener replaces any earlier one; with none set, results
     * are dropped.
     */
    private ResultCallback<T> listener;

    public interface ResultCallback<T> {
        void onGetResult(T bizData);
    }

    @Override
    protected final int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        // A transport failure and a nonzero server return code both count as failure; the raw
        // reply is logged only in the test environment.
        if(result != 0 || rspHandled != 0) {
            TLog.w(TAG, "cmd:" + getSceneCmd() + ", result:" + result + ", returnCode:" + rspHandled + ", msg:" + errorString);
            if(HostConfig.isTestEnv) {
                TLog.d(TAG, "data:" + param);
            }
            notifyResult(null);
            return -1 ;
        }

        JSONObject data = param.optJSONObject("data");
        if(data == null) {
            TLog.i(TAG, "data is null");
            notifyResult(null);
            return -1;
        }

        T bizData = parseData(data);
        notifyResult(bizData);
        return 0 ;
    }

    protected abstract T parseData(JSONObject data);

    void notifyResult(T bizData) {
        if(listener != null) {
            listener.onGetResult(bizData);
        }
    }

    public void setListener(ResultCallback<T> l) {
        listener = l;
    }
}
