/*
 * Places a shop order. The goods id, count and type go in the form body, the selected role and the
 * stored account values are added as common fields, and the whole body is encrypted before
 * sending. transformResponseDatas leaves the reply body unchanged, so decode gets the encrypted
 * bytes, decrypts them with the same key source and parses JSON. afterRequestFinish turns the
 * decoded response into one call on the callback given to setOrderCallback, which must be set
 * before the request finishes or the result is dropped.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.util.CipherUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.base.FormRequest;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;
import com.tencent.gamehelper.webview.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateOrderScene extends FormRequest<byte[]> {


    private Map<String, Object> params = new HashMap<>();
    /**
     * One-shot: notifyCallback clears it after firing, so each setOrderCallback call yields at
     * most one result.
     */
    private NetSceneCallback callback;
    private Object callbackTag;
    private Role role;
    /** The shop host; a setting, so that a run can point it at another server. */
    public static String serverUrl = "https://shop.example";


    public CreateOrderScene(long goodsId, int goodsNum, int goodsType, Role selectRoleInfo) {
        this.params.put("goodsId", goodsId);
        this.params.put("goodsnum", goodsNum);
        this.params.put("goodstype", goodsType);
        this.role = selectRoleInfo;
        this.addHeader("Referer", "https://shop.example");
        this.setCmd("WebJsCreateOrderScene");
    }

    @Override
    public String getUrl() {
        return serverUrl + "/app/appPay/ajax/createOrder";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected Map<String, Object> buildCommonParams() {
        // Role fields are added only when a role was given. Without one, the order carries just
        // the channel, the game, the stored user id and token, system info and a millisecond
        // timestamp in cRand.
        Map<String, Object> commonDatas = new HashMap<String, Object>();
        if (role != null) {
            commonDatas.put("uniqueRoleId", role.f_roleId);
            commonDatas.put("roleId", role.f_newOriginalRoleId);
            commonDatas.put("gameId", role.f_gameId);
            commonDatas.put("areaId", role.f_areaId);
            commonDatas.put("serverId", role.f_serverId);
            commonDatas.put("uin", role.f_uin);
            commonDatas.put("skey", WebViewUtil.getSkey(role.f_uin));
        }

        commonDatas.put("cChannelId", GameConfig.getInstance().getOriginalChannel());
        commonDatas.put("cGameId", GameConfig.getInstance().getGameId());
        commonDatas.put("userId", GlobalPrefs.getInstance().getString("user_id"));
        commonDatas.put("token", GlobalPrefs.getInstance().getString("token"));
        commonDatas.put("cSystem", DeviceInfo.getInstance().getSystemInfo());
        commonDatas.put("cRand", System.currentTimeMillis());
        if (HostConfig.isTestEnv) {
            commonDatas.put("env", "dev");
        }
        return commonDatas;
    }

    @Override
    public byte[] buildRequestDatas() {
        byte[] requestBytes = super.buildRequestDatas();
        if (requestBytes != null) {
            try {
                // If encryption throws, the body becomes null instead of being sent unencrypted.
                requestBytes = CipherUtil.encrypt(requestBytes, JsEncryptScene.getEncryptKey(null).getBytes());
            } catch (Exception e) {
                e.printStackTrace();
                requestBytes = null;
            }
        }
        return requestBytes;
    }

    @Override
    protected byte[] transformResponseDatas(Map<String, String> headers, byte[] body) {
        return body;
    }

    @Override
    protected ProtocolResponse decode(Map<String, String> headers, byte[] body){
        ProtocolResponse protocolResponse = new ProtocolResponse(false);
        protocolResponse.setHeaders(headers);
        JSONObject result = null;
        try {
            String resultEnt = null;
            byte[] resultByte = CipherUtil.decrypt(body, JsEncryptScene.getEncryptKey(null).getBytes());
            if (resultByte != null) {
                resultEnt = new String(resultByte);
            } else {
                resultEnt = "";
            }
            result = new JSONObject(resultEnt);
            protocolResponse.setData(result);
            protocolResponse.setReturnCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            protocolResponse.setReturnCode(107);
        }
        return protocolResponse;
    }

    @Override
    protected void afterRequestFinish(ProtocolResponse protocolResponse) {
        // A successful decode with a JSON object gives (0, 0, data). Success with no data gives
        // (-1, -1, null). A failed decode passes errCode 0 and the return code, such as 107, as
        // errType.
        if (protocolResponse.isSuccess()) {
            JSONObject data = (JSONObject) protocolResponse.getData();
            if (data != null) {
                notifyCallback(0, 0, "", data);
            } else {
                notifyCallback(-1, -1, "", null);
            }
        } else {
            notifyCallback(0, protocolResponse.getReturnCode(), "", null);
        }
    }


    private int notifyCallback(int errCode, int errType, String errMsg, JSONObject responseData) {
        if (this.callback != null) {
            callback.onNetEnd(errCode, errType, errMsg, responseData, this.callbackTag);
            this.callback = null;
        }
        // The tag is cleared even when no callback was set.
        this.callbackTag = null;
        return 0;
    }


    public void setOrderCallback(NetSceneCallback callback) {
        this.callback = callback;
    }

}
