/*
 * Fetches a remote setting that controls the play-together feature and may switch on
 * `AuxiliaryConfig.playTogether`, then persists it. Each call sends a new asynchronous request.
 * The response is handled in a callback that reads the `data.isCanBtInvited` field and checks the
 * current config and plugin state before saving anything.
 */
package com.tencent.gamehelper.manager;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.netscene.GetSmobaAssistsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.honor_img.AuxiliaryConfig;

import org.json.JSONObject;

public class AuxiliaryRemoteSettingManager {
    private static final String TAG = "AuxiliaryRemoteSettingManager";
    /**
     * The context is taken from `GameConfig` when this manager is constructed, and later used for
     * the plugin check and for saving.
     */
    private Context mContext = GameConfig.getInstance().getContext();

    public void getPlayTogetherSetting() {
        GetSmobaAssistsScene setting = new GetSmobaAssistsScene();
        setting.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errtype, int errCode, String errMsg, JSONObject responseObj, Object callbackObj) {
                // Only a response with zero `errtype`, zero `errCode` and a body is used. Any
                // other response changes nothing, and no retry is made.
                if (errtype == 0 && errCode == 0 && responseObj != null) {
                    JSONObject data = responseObj.optJSONObject("data");
                    if (data != null) {
                        // A missing field reads as 0, so only a value of exactly 1 yields true.
                        boolean isCanBtInvited = data.optInt("isCanBtInvited") == 1 ? true : false;
                        TLog.i(TAG, "isCanBtInvited:" + isCanBtInvited);
                        // The flag is updated only while it is still false and the plugin is
                        // enabled. The remote value can therefore turn it on but never off here,
                        // and once it is true, later responses are ignored.
                        if (!AuxiliaryConfig.playTogether && PluginManager.isPluginEnabled(mContext)) {
                            AuxiliaryConfig.playTogether = isCanBtInvited;
                            AuxiliaryConfig.saveConfig(mContext, "");
                        }
                    }
                }
            }
        });
        NetSceneQueue.getInstance().sendAsync(setting);
    }

}
