package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.gamehelper.NetSceneInitializer;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.netscene.MsdkLoginScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.StorageManager;
import com.tencent.story.msdk.LoginInfo;

import java.net.ServerSocket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the app sets up before the messaging jobs: debug run on host type 5 (the servers' stand-in),
 * scene settings, and a signed-in account as WelcomeActivity leaves it. HostConfig keeps the first
 * host it reads for the whole run, so the stand-in is started on that host's ports.
 */
public final class ChatEnv {
    private ChatEnv() {
    }

    /** The game the user picks on the main screen (the data file holds roles in it). */
    public static final int GAME = 20001;
    private static Process appProcess;

    public static StubServer start() throws Exception {
        if (appProcess == null) { // the app tells its main process by /proc/<pid>/cmdline, as in AppStart
            appProcess = new ProcessBuilder("bash", "-c", "exec -a " + RuntimeEnvironment.getApplication().getPackageName() + " cat").start();
        }
        org.robolectric.shadows.ShadowProcess.setPid((int) appProcess.pid());
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).declareActionUnbindable("com.tencent.im.gamehelper"); // no IM service stand-in yet (J55)
        AppConfig.isDebugMode = true;
        com.tencent.wegame.common.context.AppContextHolder.setContext(app);
        GameConfig.getInstance().init(app);
        GlobalPrefs prefs = GlobalPrefs.getInstance();
        for (String key : new java.util.ArrayList<>(prefs.getAll2().keySet())) { // a fresh install: the cached prefs outlive a test
            prefs.remove2(key);
        }
        try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
            prefs.putInt2("KEY_HOST_TYPE", 5);
            prefs.putString2("KEY_LOCAL_HOST_URL", "http://127.0.0.1:" + a.getLocalPort());
            prefs.putString2("KEY_LOCAL_HOST_NAME", "127.0.0.1");
            prefs.putInt2("KEY_LOCAL_HOST_PORT", b.getLocalPort());
        }
        NetSceneInitializer.init(app);
        com.tencent.gamehelper.device.DeviceInfo.getInstance().init(app);
        com.tencent.skin.SkinThemeManager.getInstance().init(app);
        if (!ImageLoader.getInstance().isInited()) { // as MainApplication.initImageLoader, default caches
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        StorageManager.getInstance(); // the main process's singletons (MainApplication.init)
        AccountMgr.getInstance();
        com.tencent.gamehelper.manager.RoleManager.getInstance();
        com.tencent.gamehelper.manager.UserConfigManager.getInstance();
        com.tencent.gamehelper.manager.SessionMgr.getInstance();
        return new StubServer(StubServer.DEFAULT_DATA, URI.create(HostConfig.getHostUrl()).getPort(), HostConfig.getPort()).start();
    }

    /** MSDK sign-in and login scene, then what WelcomeActivity does on a login result (settings, roles), then the own profile. */
    public static long login(String openid) {
        com.tencent.gcloud.msdk.api.login.MSDKLoginRet msdk = new com.tencent.gcloud.msdk.api.login.MSDKLoginRet();
        msdk.openID = openid; // the MSDK sign-in (the stand-in answers with the account a run sets)
        msdk.token = "token_" + openid;
        msdk.channel = "WeChat";
        msdk.channelID = 2;
        com.tencent.gcloud.msdk.api.login.MSDKLogin.account = msdk;
        com.tencent.gcloud.msdk.api.login.MSDKLogin.login("WeChat", "", "", "");
        LoginInfo info = new LoginInfo();
        info.openId = openid;
        info.token = "token_" + openid;
        GlobalPrefs.getInstance().putString2("user_id", "");
        SceneCenter.getInstance().sendAsync(new MsdkLoginScene(info));
        await(() -> !GlobalPrefs.getInstance().getString2("user_id").isEmpty());
        com.tencent.gamehelper.ui.main.WelcomeActivity.launched = true; // the start went through Welcome
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        account.isLogin = true;
        account.loginType = 2;
        AccountMgr.getInstance().setPlatformAccountInfo(account);
        GlobalPrefs.getInstance().putInt2("g_last_login_account_type", 2);
        EventCenter.getInstance().sendEventWithData(EventId.ON_PLATFORM_ACCOUNT_LOGIN, null);
        long me = Long.parseLong(account.userId);
        await(() -> StorageManager.getInstance().getCurDb().getPath().endsWith("/" + me + ".db"));
        com.tencent.gamehelper.manager.RoleManager.getInstance().getInitDataFromNet(); // settings and roles, as WelcomeActivity
        await(() -> GlobalPrefs.getInstance().getInt3("MAX_APPFRIEND_NUM") > 0
                && !com.tencent.gamehelper.manager.RoleManager.getInstance().getRolesByGameId(GAME).isEmpty());
        AccountMgr.getInstance().setCurrentGame(GAME, true); // the game the main screen's menu selects
        await(() -> AccountMgr.getInstance().getCurrentRole() != null && AccountMgr.getInstance().getCurrentRole().f_gameId == GAME);
        SceneCenter.getInstance().sendAsync(new GetUserInfoScene(me));
        await(() -> com.tencent.gamehelper.manager.AppContactManager.getInstance().getMySelfContact() != null);
        return me;
    }

    /** The texts of the TextViews under root, one a line. */
    public static String texts(android.view.View root) {
        if (root instanceof android.widget.TextView) {
            return ((android.widget.TextView) root).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not met in time", done.getAsBoolean());
    }
}
