package com.tencent.gamehelper.netscene;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.database.EntityManagerFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.context.AppContextHolder;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the start sets up before a game-data screen: contexts, the skin, and the scene host (the server stand-in). */
public final class GameDataTestEnv {
    private GameDataTestEnv() {
    }

    public static StubServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        StubServer stub = new StubServer(StubServer.DEFAULT_DATA, 0, 0).start();
        String host = stub.baseUrl();
        AppConfig.isDebugMode = true; // a debug run on the local host (type 5), as AppStart sets it
        BasePbHttpProtocol.serverUrl = host;
        GameConfig.getInstance().init(app);
        DeviceInfo.getInstance().init(app);
        GlobalPrefs.getInstance().putInt2("KEY_HOST_TYPE", 5);
        GlobalPrefs.getInstance().putString2("KEY_LOCAL_HOST_URL", host);
        EntityManagerFactory.setUserIdProvider(() -> String.valueOf(AccountMgr.getInstance().getMyselfUserId())); // as MainApplication
        SkinThemeManager.getInstance().init(app);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app)); // MainApplication sets its own
        WelcomeActivity.launched = true; // the screens below the launcher were reached through it
        SceneDependencies.setContext(app);
        SceneDependencies.setAccountProvider(new GameInfoProvider() { // as NetSceneInitializer sets it
            public String getName() {
                return host;
            }

            public String getDescription() {
                return "test";
            }

            public boolean isEnabled() {
                return false;
            }
        });
        return stub;
    }
}
