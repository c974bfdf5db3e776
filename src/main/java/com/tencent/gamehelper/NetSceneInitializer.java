/*
 * Connects app-level values to SceneDependencies so the network scene layer can read host,
 * channel, login, config, game and device data through small interfaces. init only forwards to
 * registerProviders, which installs five anonymous adapters. Each adapter reads its source when it
 * is called rather than copying values up front, so later logins, game switches or stored-token
 * changes show up in later requests.
 */
package com.tencent.gamehelper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.GameInfoProvider;
import com.tencent.gamehelper.netscene.KeyValueLookup;
import com.tencent.gamehelper.netscene.PagingInfo;
import com.tencent.gamehelper.netscene.SceneDependencies;
import com.tencent.gamehelper.netscene.SceneHeadersProvider;
import com.tencent.gamehelper.netscene.ShareContentProvider;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.mmta.MmtaManager;
import com.tencent.story.msdk.MsdkManager;

import java.util.HashMap;
import java.util.Map;

public class NetSceneInitializer {

    public static void init(Context context) {
        registerProviders(context);
    }

    private static void registerProviders(final Context context) {
        // The adapters below do not read this stored context. They capture the final parameter
        // themselves for the MSDK and Mmta calls.
        SceneDependencies.setContext(context);

        // getName returns the host URL, getDescription returns the original channel, and isEnabled
        // is always false.
        SceneDependencies.setAccountProvider(new GameInfoProvider() {
            @Override
            public String getName() {
                return HostConfig.getHostUrl();
            }

            @Override
            public String getDescription() {
                return GameConfig.getInstance().getOriginalChannel();
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });

        SceneDependencies.setImageLoader(new SceneHeadersProvider() {

            @Override
            public Map<String, String> getHeaders() {
                return null;
            }

            @Override
            public Map<String, Object> getParams() {
                // Builds a new map on each call. The three login-channel entries are added only
                // when MSDK has a login result, and cLoginChannel and cUserType both take
                // channelID. cInsChannel is always present.
                Map<String, Object> params = new HashMap<>();
                final MsdkManager msdkManager = MsdkManager.getInstance();
                MSDKLoginRet loginRet = msdkManager.getLoginRet();
                if(loginRet != null) {
                    params.put("cRegChannel", loginRet.regChannelDis);
                    params.put("cLoginChannel", loginRet.channelID);
                    params.put("cUserType", loginRet.channelID);
                }
                params.put("cInsChannel", MsdkManager.getInstance().getInstanceId(context));
                return params;
            }
        });

        // Each call fetches the MmtaManager instance again with the captured context and passes
        // the key straight through.
        SceneDependencies.setRoleProvider(new KeyValueLookup() {

            @Override
            public boolean isActive() {
                return MmtaManager.getInstance(context).isActive();
            }

            @Override
            public String getValue(String key) {
                return MmtaManager.getInstance(context).getValue(key);
            }

            @Override
            public String getDefaultValue(String key) {
                return MmtaManager.getInstance(context).getDefaultValue(key);
            }
        });

        // getPageNum returns the configured game id. getPageCount returns the current account's
        // game id, or 0 when no game is selected.
        SceneDependencies.setAppEventListener(new PagingInfo() {
            @Override
            public int getPageNum() {
                return GameConfig.getInstance().getGameId();
            }

            @Override
            public int getPageCount() {
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                return gameItem == null ? 0 : gameItem.f_gameId;
            }
        });

        // getTitle and getContent return the user id and token stored in GlobalPrefs. getLink
        // returns the device OAID, with an empty value turned into null.
        SceneDependencies.setNetworkStateListener(new ShareContentProvider() {
            @Override
            public String getTitle() {
                return GlobalPrefs.getInstance().getString("user_id");
            }

            @Override
            public String getContent() {
                return GlobalPrefs.getInstance().getString("token");
            }

            @Override
            public String getLink() {
                String oaid = DeviceInfo.getInstance().getOaid();
                return TextUtils.isEmpty(oaid) ? null : oaid;
            }
        });

    }

}
