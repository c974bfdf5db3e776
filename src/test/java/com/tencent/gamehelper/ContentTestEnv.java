package com.tencent.gamehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.database.EntityManagerFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.login.LoginCallback;
import com.tencent.gamehelper.ui.login.MsdkLoginTask;
import com.tencent.gamehelper.ui.login.QqLoginResult;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.skin.SkinThemeManager;
import com.tencent.story.msdk.LoginInfo;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the app sets up before the news, web and routing screens: a debug run pointed at the servers'
 * stand-in (host type 5), the scene providers, and an account signed in through the WeChat login task.
 */
public final class ContentTestEnv {
    private ContentTestEnv() {
    }

    /** Starts a server on the default data and signs in openid_alice (user 10001). */
    public static StubServer start() throws Exception {
        StubServer server = new StubServer(StubServer.DEFAULT_DATA, 0, 0).start();
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.isDebugMode = true;
        GameConfig.getInstance().init(app);
        GlobalPrefs prefs = GlobalPrefs.getInstance();
        prefs.putInt2("KEY_HOST_TYPE", 5);
        prefs.putString2("KEY_LOCAL_HOST_URL", server.baseUrl());
        prefs.putString2("KEY_LOCAL_HOST_NAME", URI.create(server.baseUrl()).getHost());
        prefs.putInt2("KEY_LOCAL_HOST_PORT", server.getTcpPort());
        // The host is read once per process; a new server is a new process for the app.
        Field host = HostConfig.class.getDeclaredField("hostUrl");
        host.setAccessible(true);
        host.set(null, null);
        NetSceneInitializer.init(app);
        SkinThemeManager.getInstance().init(app);
        if (!ImageLoader.getInstance().isInited()) { // MainApplication.initImageLoader, default settings
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        EntityManagerFactory.setUserIdProvider(() -> String.valueOf(AccountMgr.getInstance().getMyselfUserId()));
        LoginInfo info = new LoginInfo();
        info.openId = "openid_alice";
        info.token = "token_alice";
        QqLoginResult[] done = new QqLoginResult[1];
        new MsdkLoginTask().login(info, new LoginCallback() {
            @Override
            public void onLoginSuccess(QqLoginResult result) {
                done[0] = result;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                throw new AssertionError("login failed " + code + " " + msg);
            }
        });
        await(() -> done[0] != null);
        // The games and their menus, as the main screen loads them after login.
        boolean[] games = new boolean[1];
        GameSettingScene setting = new GameSettingScene(false);
        setting.setCallback((a, b, c, d, e) -> games[0] = true);
        SceneCenter.getInstance().sendAsync(setting);
        await(() -> games[0]);
        AccountMgr.getInstance().setCurrentGame(20001, false); // as picked in the side menu
        WelcomeActivity.launched = true; // the app came up through its splash
        return server;
    }

    /** Runs the main looper until the condition holds (at most 15 s), the app's clock running with it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
