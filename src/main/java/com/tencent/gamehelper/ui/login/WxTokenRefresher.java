/*
 * Refreshes WeChat access and refresh tokens for every WeChat account in one batched request.
 * refreshAccounts maps each account's stored refresh token to its uin and sends the joined tokens,
 * and the response handler uses that same map to store the new tokens per uin. The static
 * refreshing flag is shared by all instances and read through isRefreshing.
 */
package com.tencent.gamehelper.ui.login;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.RefreshWeixinTokenScene;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@Deprecated
public class WxTokenRefresher {

    private List<Role> wxAccounts;

    /**
     * Keys are refresh tokens and values are uins; it is rebuilt on each refresh and read by the
     * response handler, so duplicate refresh tokens keep only the last uin.
     */
    private Map<String, String> openIdMap;
    private static volatile boolean refreshing = false;

    private NetSceneCallback netSceneCallback = new NetSceneCallback() {
        @Override
        public synchronized void onNetEnd(int errCode, int errType, String errMsg, final JSONObject param, Object reqParam) {
            if (errCode == 0 && errType == 0 && param != null) {
                JSONObject dataObj = param.optJSONObject("data");
                if (dataObj != null) {
                    Iterator<Map.Entry<String, String>> iterator = openIdMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        String refreshToken = next.getKey();
                        String openId = next.getValue();
                        JSONObject accountObj = dataObj.optJSONObject(refreshToken);
                        if (accountObj != null) {
                            // Entries carrying an errorcode field, or missing from data, keep
                            // their old tokens.
                            if (!accountObj.has("errorcode")) {
                                GlobalPrefs.getInstance().putWxAccessToken(openId, accountObj.optString("accessToken"));
                                GlobalPrefs.getInstance().putWxRefreshToken(openId, accountObj.optString("refreshToken"));
                            }
                        }
                    }
                }
            }
        }
    };

    private Timer timer;
    /**
     * Runs refreshAccounts on the timer's thread whenever it fires.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            refreshAccounts();
        }
    };

    private synchronized void refreshAccounts() {
        wxAccounts = RoleManager.getInstance().getAllWxAccounts();
        if (wxAccounts == null || wxAccounts.size() == 0) {
            // With no WeChat accounts no request is sent; the timer is cancelled and refreshing
            // cleared only when a timer exists.
            if (timer != null) {
                timer.cancel();
                refreshing = false;
            }

            return;
        }
        openIdMap = new HashMap<String, String>();
        for (Role role : wxAccounts) {
            String refreshToken = GlobalPrefs.getInstance().getWxRefreshToken(role.f_uin);
            openIdMap.put(refreshToken, role.f_uin);
        }

        refreshing = true;
        // Tokens are joined with "|" in HashMap order and the trailing separator is cut, e.g.
        // tokens a and b give "a|b|" and then "a|b".
        StringBuilder stringBuilder = new StringBuilder("");
        Set<String> tokenSet = openIdMap.keySet();
        for (String refreshToken : tokenSet) {
            stringBuilder.append(refreshToken).append("|");
        }
        String result = stringBuilder.toString();
        if(!TextUtils.isEmpty(result) && result.length() > 0) {
            result = result.substring(0, result.length() -1);
        }
        RefreshWeixinTokenScene scene = new RefreshWeixinTokenScene(result, true);
        scene.setCallback(netSceneCallback);
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    public static boolean isRefreshing() {
        return refreshing;
    }
}
