/*
 * Posts a like on a comment to a separate comments host as a form request, and hands the JSON
 * reply back through a ResultCallback on the handler's thread. The URL path is built from the
 * comment id, and the form body from the target id, fixed source, like type, account hash, device
 * id and login fields. Bytes from the network pass unchanged through transformResponseDatas, then
 * decodeResponse turns them into a ProtocolResponse holding a JSONObject. afterRequestFinish maps
 * that to a result code, and notifyResult posts the callback.
 */
package com.tencent.gamehelper.netscene;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.callback.ResultCallback;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.base.FormRequest;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;
import com.tencent.gamehelper.ui.information.comment.AccountHashUtils;
import com.tencent.gamehelper.utils.UrlConfig;
import com.tencent.mid.api.MidService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论点赞
 *
 */
public class CommentUpScene extends FormRequest<Object> {

    /**
     * Passed back unchanged to every callback so the caller can match replies to requests.
     */
    private int requestId;
    private String targetId;
    private String commentId;
    private int upType;
    private ResultCallback<JSONObject> callback;
    private Handler handler;

    /**
     * Read once at construction, so a login change after that does not affect this request's login
     * fields.
     */
    private final AccountMgr.PlatformAccountInfo account;
    /** The comment host of likes; a setting, so that a run can point it at another server. */
    public static String serverUrl = "https://w.comments.example";

    @Override
    protected ProtocolResponse decode(Map<String, String> headers, Object data) {
        return decodeResponse(headers, (byte[]) data);
    }

    @Override
    protected Object transformResponseDatas(Map<String, String> headers, byte[] encodedData) {
        // The identity pass-through means decode always receives the raw response bytes, which is
        // what its byte[] cast relies on.
        return transformBytes(headers, encodedData);
    }

    public String getCmdPath() {
        return "/article/comment/up/to/" + commentId;
    }

    @Override
    public String getUrl() {
        return serverUrl + getCmdPath();
    }

    protected byte[] transformBytes(Map<String, String> headers, byte[] encodedData) {
        return encodedData;
    }

    protected ProtocolResponse decodeResponse(Map<String, String> headers, byte[] data) {
        ProtocolResponse response = new ProtocolResponse(false);
        response.setHeaders(headers);
        // The bytes are decoded with the platform default charset; a null or empty body becomes
        // return code 106 with no data.
        String decodeData = data != null ? new String(data) : "";
        if (!TextUtils.isEmpty(decodeData)) {
            try {
                // On malformed JSON the exception is only printed, so neither data nor a return
                // code is set here.
                JSONObject jsonObj = new JSONObject(decodeData);
                response.setData(jsonObj);
                response.setReturnCode(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            response.setReturnCode(106);
        }
        return response;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("targetid", targetId);
        params.put("source", 31);
        params.put("uptype", upType);
        params.put("g_tk", AccountHashUtils.getAccountHash());
        params.put("deviceid", "" + MidService.getMid(GameConfig.getInstance().getContext()));
        if (account != null) {
            // Account loginType 1 is sent as logintype 0, and 2 as logintype 1 with appid, access
            // token and openid read for the account's uin; any other value sends no login fields.
            if (account.loginType == 1) {
                params.put("logintype", 0);
            } else if (account.loginType == 2) {
                params.put("logintype", 1);
                params.put("appid", UrlConfig.getAltUrl());
                params.put("access_token", GlobalPrefs.getInstance().getWxAccessToken(account.uin));
                params.put("openid", GlobalPrefs.getInstance().getWxOpenId(account.uin));
            }
        }

        return params;
    }

    @Override
    protected void afterRequestFinish(ProtocolResponse response) {
        if (response.isSuccess()) {
            JSONObject res = (JSONObject) response.getData();
            if(res == null){
                notifyResult(-1, -1, "", null);
            }else {
                // A parsed body's errCode becomes the result, defaulting to -1 when absent, so
                // only errCode 0 reaches onSuccess.
                int errorCode = res.optInt("errCode", -1);
                notifyResult(errorCode,0, "", res);
            }
        } else {
            // Transport failure passes -1 as the result and the response's return code as
            // businessCode, which the callback does not receive.
            notifyResult(-1, response.getReturnCode(), "", null);
        }
    }

    protected int notifyResult(final int result, final int businessCode, final String msg, final JSONObject dataJson) {
        // Runs the callback on the Looper of the thread that built this object, since the Handler
        // was created in the constructor.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only result 0 reaches onSuccess. Any other result calls onFailure with the JSON
                // text, or "" when there is no JSON.
                if (result == 0) {
                    callback.onSuccess(requestId, dataJson, msg);
                } else {
                    String error = dataJson == null ? "" : dataJson.toString();
                    callback.onFailure(requestId, result, error);
                }
            }
        });
        return 0;
    }

    @Override
    public byte[] buildRequestDatas() {
        byte[] postData;
        Map<String, Object> params = getRequestParams();
        if (!params.isEmpty()) {
            // Params are form-encoded by DeprecatedNetScene's helper and turned into bytes with
            // the platform default charset.
            StringBuilder encodedParams = DeprecatedNetScene.getFormDataStringBuilder(params);
            postData = encodedParams.toString().getBytes();
        } else {
            postData = null;
        }
        return postData;
    }

    @Override
    public String getCookies() {
        // The cookie carries the stored account_name after a literal "o" and an empty skey.
        return "uin=o" + GlobalPrefs.getInstance().getString("account_name") + "; skey=";
    }

    public CommentUpScene(final int requestId, final ResultCallback<JSONObject> callback, String targetId, String commentId, final int upType) {
        this.requestId = requestId;
        this.targetId = targetId;
        this.commentId = commentId;
        this.upType = upType;
        this.callback = callback;
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one.
        handler = new Handler();
        account = AccountMgr.getInstance().getPlatformAccountInfo();
        // Must follow the field assignments, because getCmdPath reads commentId.
        setCmd(getCmdPath());
    }
}
