/*
 * Sends an encrypted body to a URL and timeout chosen by the caller, and reports the decrypted
 * reply to one registered callback. buildRequestDatas encrypts the body with CipherUtil under
 * getEncryptKey. decryptResponse reverses that and unzips when a header asks for it, and
 * buildResponse wraps the resulting bytes in a ProtocolResponse. afterRequestFinish then forwards
 * either the success text or the failure code to the callback set through setEncryptCallback.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.bible.utils.GzipUtil;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CipherUtil;
import com.tencent.gamehelper.netscene.base.FormRequest;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络层:加密form请求
 */
public class JsEncryptScene extends FormRequest<Object> {

    private String body;
    private String url;
    private int timeout;

    private NetSceneCallback callback;
    private Object callbackTag;

    @Override
    protected ProtocolResponse decode(Map headers, Object data) {
        return buildResponse(headers, (byte[]) data);
    }

    @Override
    protected Object transformResponseDatas(Map customHeaders, byte[] data) {
        return decryptResponse(customHeaders, data);
    }

    public JsEncryptScene(String url, String body, int timeout) {
        this.body = body;
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public byte[] buildRequestDatas() {
        byte[] result = null;
        try {
            // A null or empty body is encrypted as an empty string; if encryption throws, an empty
            // array is returned instead of null.
            body = (!TextUtils.isEmpty(body)) ? body : "";
            result = CipherUtil.encrypt(body.getBytes(), getEncryptKey(null).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            result = "".getBytes();
        }
        return result;
    }

    protected ProtocolResponse buildResponse(Map<String, String> headers, byte[] result) {
        ProtocolResponse response = new ProtocolResponse(false);
        response.setHeaders(headers);

        // Null bytes, as after a failed decryption, give return code 107 and no data; otherwise
        // the bytes become a String in the platform default charset.
        if (result != null) {
            response.setReturnCode(0);
            response.setData(new String(result));
        } else {
            response.setReturnCode(107);
        }

        return response;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return null;
    }

    /**
     * The callback fires at most once and is then cleared, so later notifications are dropped
     * unless setEncryptCallback is called again.
     */
    private int notifyCallback(int returnCode, int errCode, String errMsg, JSONObject rsp) {
        if (callback != null) {
            callback.onNetEnd(returnCode, errCode, errMsg, rsp, callbackTag);
            callback = null;
        }
        callbackTag = null;
        return 0;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    protected byte[] decryptResponse(Map<String, String> ch, byte[] result) {
        byte[] decryptedResult = null;
        try {
            decryptedResult = CipherUtil.decrypt(result, getEncryptKey(null).getBytes());
            if (null != ch && null != decryptedResult) {
                // unzip once if any header marks the body as gzipped
                for (Map.Entry<String, String> entry : ch.entrySet()) {
                    if ("GH-gzip".equalsIgnoreCase(entry.getKey())) {
                        decryptedResult = GzipUtil.decompress(decryptedResult);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // A failure is only logged, and the result is then null.
            TLog.e("JsEncryptScene", "decrypt and gzip fail", e);
            decryptedResult = null;
        }

        return decryptedResult;
    }

    public void setEncryptCallback(NetSceneCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void afterRequestFinish(ProtocolResponse response) {
        if (response.isSuccess()) {
            // On success the decrypted text is passed as errMsg with a null JSON object; on
            // failure the response's return code, such as 107, is passed as errCode with an empty
            // message.
            notifyCallback(0, 0, (String) response.getData(), null);
        } else {
            notifyCallback(0, response.getReturnCode(), "", null);
        }
    }

    /**
     * tips is only logged; the same fixed key serves both encryption and decryption.
     */
    public static String getEncryptKey(String tips) {
        TLog.d("JsEncryptScene", "tips:" + tips);
        return "ENCRYPT_KEY_HERE";
    }

}
