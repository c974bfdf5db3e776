/*
 * Base class for the JSON-over-HTTP scenes in this package. A subclass supplies the command path
 * and parameters, and this class builds the URL, decodes the reply and routes it. The constructor
 * registers the command with the EncryptedRequest base. decode turns the body into a JSONObject or
 * an error code. afterRequestFinish can save the raw bytes through the cache hooks, posts shared
 * error handling to the UI thread, and calls netEnd. netEnd runs the subclass's onNetEnd first,
 * then the caller's NetSceneCallback, and hands over the tag object set with setObject.
 */
package com.tencent.gamehelper.netscene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.captcha.CaptchaManager;
import com.tencent.gamehelper.captcha.VerifyPopupActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.netscene.base.EncryptedRequest;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;
import com.tencent.gamehelper.ui.window.DialogFloatActivity;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.notice.NoticeHelper;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基础类
 * 历史代码，勿用之，勿模仿之
 */
@Deprecated
@SuppressLint({"NewApi"})
public abstract class DeprecatedNetScene extends EncryptedRequest {
    private static final String TAG = "DeprecatedNetScene";
    // Passed as result for a failed request or an empty decoded body, so onNetEnd and callbacks
    // see -1 instead of a value read from the server.
    private static final int NET_RESULT_FAILED = -1;
    public long dnsCost;
    // When true, afterRequestFinish skips the cache compare-and-save step and goes straight to
    // dispatch.
    private boolean mIsCache = false;
    // The caller's tag. netEnd hands it to the callback once and then clears it, so a reused scene
    // needs setObject again.
    private Object mObj;
    private NetSceneCallback mCallback;
    private byte[] originalRspDatas;

    public DeprecatedNetScene() {
        // getSceneCmd runs here, before subclass field initializers, so implementations must
        // return a constant and must not read instance fields.
        setCmd(getSceneCmd());
    }

    public void setCallback(NetSceneCallback cb) {
        this.mCallback = cb;
    }

    public NetSceneCallback getCallback() {
        return mCallback;
    }

    public void setObject(Object obj) {
        this.mObj = obj;
    }

    public Object getObject() {
        return mObj;
    }

    public abstract String getSceneCmd();

    // Subclass hook that runs before the external callback. For failures data is null, and
    // returnCode then carries the transport code.
    protected abstract int onNetEnd(int result, int returnCode, String returnMsg, JSONObject data);

    public String getContentType() {
        return null;
    }

    @Override
    public String getUrl() {
        // Nothing is inserted between the host URL and the command path, for example
        // "/game/checkmoney".
        return HostConfig.getHostUrl() + getSceneCmd();
    }

    @Override
    protected byte[] transformResponseDatas(Map<String, String> headers, byte[] datas) {
        // The raw bytes, as received, are kept so afterRequestFinish can compare them with the cache
        // and save them unchanged: a cached answer is replayed through this transform again.
        originalRspDatas = datas;
        return super.transformResponseDatas(headers, datas);
    }

    @Override
    protected ProtocolResponse decode(Map<String, String> headers, byte[] datas) {
        // Returns code 0 with the parsed object. A null or non-JSON body gives 107, and a body
        // that is blank after trimming gives 106.
        ProtocolResponse response = new ProtocolResponse(false);

        if (datas == null) {
            response.setReturnCode(107);
            return response;
        }

        // Bytes are decoded with the platform default charset, and surrounding whitespace is
        // removed before the blank check.
        String resultStr = new String(datas).trim();
        if (TextUtils.isEmpty(resultStr)) {
            response.setReturnCode(106);
            return response;
        }

        try {
            JSONObject jsonObj = new JSONObject(resultStr);
            response.setReturnCode(0);
            response.setData(jsonObj);
        } catch (JSONException e) {
            response.setReturnCode(107);
            TLog.e(TAG, "onSuccess responseBody is not json " + getCmd());
        }
        return response;
    }

    @Override
    protected void afterRequestFinish(ProtocolResponse response) {
        if (response.isSuccess()) {
            // connection success
            JSONObject data = (JSONObject)response.getData();
            if (data != null) {
                if (!getCacheTag()) { // doing save
                    // same as the cached data: nothing to save or deliver
                    byte[] cacheData = getDataFromCache();
                    // An identical cached copy ends processing here, so neither onNetEnd nor the
                    // callback runs. The default getDataFromCache returns null, so this happens
                    // only when a subclass overrides it.
                    if (cacheData != null && Arrays.equals(getDataFromCache(), originalRspDatas)) {
                        return;
                    }
                    // if gzip, set gzip flags for next reading.
                    Map<String, String> headers = response.getHeaders();
                    // If the GH-gzip header is present, whatever its value, flag 1 is stored with
                    // the bytes; otherwise the flag is 0.
                    boolean isGzipped = (headers != null && headers.containsKey("GH-gzip"))
                            ? true : false;

                    saveDataToCache(originalRspDatas, isGzipped ? 1 : 0);
                }

                // optInt gives 0 for a missing key, so a body without result or returnCode reads
                // as success.
                final int result = data.optInt("result");
                final int returnCode = data.optInt("returnCode");
                String returnMsg = data.optString("returnMsg");

                // Toasts, captcha, login expiry, popup and tips handling are posted through
                // ThreadPool.runOnUiThread, while netEnd below is called directly on the current
                // thread.
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerErrorCode(data);
                    }
                });

                netEnd(result, returnCode, returnMsg, data);
            } else {
                // request succeeded but the response body is empty
                TLog.e(TAG, "onSuccess responseBody is empty " + getSceneCmd());
                // Outside the test environment this gives result -1, returnCode 200 and the
                // message with no suffix. In the test environment the command path is appended.
                netEnd(NET_RESULT_FAILED, 200, "服务器内部错误，请稍后重试"
                        + (((HostConfig.isTestEnv ? getSceneCmd() : ""))),null);
            }
        } else { // request fail
            String msg = "";
            // An empty transport message falls back to a generic busy text.
            if (TextUtils.isEmpty(response.getMessage())) {
                msg = "服务器繁忙，请稍后重试";
            } else {
                msg = response.getMessage();
            }
            // The return code is always appended. For example, code 500 gives "...500" normally
            // and ".../game/checkmoney 500" in the test environment.
            netEnd(NET_RESULT_FAILED, response.getReturnCode(), msg
                    + ((HostConfig.isTestEnv ? getSceneCmd() + " " + response.getReturnCode() : "" + response.getReturnCode())), null);
        }
    }

    // The default cache hooks do nothing. A subclass that caches overrides both, and isGzip
    // records whether the stored bytes are compressed.
    public void saveDataToCache(byte[] data, int isGzip) {
    }

    public byte[] getDataFromCache() {
        return null;
    }

    public void setCacheTag(boolean tag) {
        mIsCache = tag;
    }

    public boolean getCacheTag() {
        return mIsCache;
    }

    private int netEnd(int result, int returnCode, String returnMsg, JSONObject data) {
        // onNetEnd runs first, so any subclass state it updates is visible when the callback runs.
        // Its value is returned, but afterRequestFinish ignores it.
        int re = onNetEnd(result, returnCode, returnMsg, data);
        if (mCallback != null) {
            mCallback.onNetEnd(result, returnCode, returnMsg, data, mObj);
        }
        // The tag is cleared even without a callback, so it can never be delivered twice.
        mObj = null;
        String cmd = getSceneCmd();
        boolean debug = AppConfig.isDebugMode;
        try {
            // Exceptions while building the log line, such as from data's toString, are swallowed
            // so they cannot interrupt the flow.
            if (debug) {
                TLog.d(TAG, cmd + ", returncode:" + returnCode + ", returnMsg:" + returnMsg + ", data:" + (data == null ? "null" : data));
            }
        } catch (Exception e) {
        }

        return re;
    }

    /**
     * 业务层公共错误处理
     *
     * @param data 协议返回
     */
    private void handlerErrorCode(JSONObject data) {
        // Acts on returnCode first, then on the popup and tips fields. Null data does nothing.
        if (data != null) {
            int returnCode = data.optInt("returnCode");
            switch (returnCode) {
                case -30460: {
                    String data1 = data.optString("data");
                    // Only a non-empty data URI starts the captcha flow. Without it the method
                    // returns at once, and the popup and tips checks below are skipped as well.
                    if (!TextUtils.isEmpty(data1)) {
                        String msg = data.optString("returnMsg");
                        if (!TextUtils.isEmpty(msg)) {
                            TGTToast.showToast(msg);
                        }
                        // The func and interface query parameters become the captcha params. This
                        // scene is registered with CaptchaManager under its URL before the verify
                        // popup opens.
                        Uri gotoUri = Uri.parse(data1);
                        CaptchaManager.CaptchaParams captchaParams = new CaptchaManager.CaptchaParams();
                        captchaParams.func = gotoUri.getQueryParameter("func");
                        captchaParams.interfaceName = gotoUri.getQueryParameter("interface");
                        CaptchaManager.getInstance().addPendingRequest(getUrl(), this, captchaParams);
                        VerifyPopupActivity.show(GameConfig.getInstance().getContext(), data1, 1);
                    } else {
                        return;
                    }
                    break;
                }
                case -30002: {
                    TGTToast.showToast(GameConfig.getInstance().getContext(), "A2校验失败，请重新登录", 0);
                    break;
                }
                case -30003: {
                    String currentSceneCMD = getSceneCmd();
                    TGTToast.show30003Toast();
                    TLog.e(TAG, "====================" + currentSceneCMD + " loginState30003");
                    // Only the two login commands look at their own autoLogin param. An Integer
                    // equal to 1 passes false to handleLoginExpired, but a Long 1 or the string
                    // "1" fails equals(1). Every other case passes true.
                    if (TextUtils.equals("/user/login", currentSceneCMD)
                            || TextUtils.equals("/user/rplogin", currentSceneCMD)) {
                        Map<String, Object> paramsMap = getRequestParams();
                        if (paramsMap != null && paramsMap.get("autoLogin") != null && paramsMap.get("autoLogin").equals(1)) {
                            AppSessionUtils.handleLoginExpired(GameConfig.getInstance().getContext(), false);
                        } else {
                            AppSessionUtils.handleLoginExpired(GameConfig.getInstance().getContext(), true);
                        }
                    } else {
                        AppSessionUtils.handleLoginExpired(GameConfig.getInstance().getContext(), true);
                    }
                    break;
                }
                // Any code from -10018 to -10001 shows the same busy toast.
                case -10018:
                case -10017:
                case -10016:
                case -10015:
                case -10014:
                case -10013:
                case -10012:
                case -10011:
                case -10010:
                case -10009:
                case -10008:
                case -10007:
                case -10006:
                case -10005:
                case -10004:
                case -10003:
                case -10002:
                case -10001: {
                    TGTToast.showToast(GameConfig.getInstance().getContext(), "服务器繁忙，请稍后重试", 0);
                    break;
                }
                // Codes -20006 to -20001 share the parameter-error toast.
                case -20006:
                case -20005:
                case -20004:
                case -20003:
                case -20002:
                case -20001: {
                    TGTToast.showToast(GameConfig.getInstance().getContext(), "参数错误", 0);
                    break;
                }
                default: {
                    break;
                }
            }
            // Whatever the returnCode, popup 1 opens a dialog activity showing returnMsg. NEW_TASK
            // lets it start from the GameConfig context, which Android requires when that context
            // is not an Activity.
            if (data.has("popup") && data.optInt("popup") == 1) { // popup == 1 时弹窗显示用户提示信息
                String msg = data.optString("returnMsg");
                LogUtil.logDebug("popup", msg);
                Intent intent = new Intent(GameConfig.getInstance().getContext(), DialogFloatActivity.class);
                intent.putExtra("DIALOG_TEXT", msg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GameConfig.getInstance().getContext().startActivity(intent);
            }
            if (data.has("tips")) {
                JSONObject tips = data.optJSONObject("tips");
                // A tips key holding a non-object or an empty object shows nothing.
                if (tips != null && tips.length() != 0) {
                    NoticeHelper.showNotice(GameConfig.getInstance().getContext(), tips);
                }
            }
        }
    }
}
