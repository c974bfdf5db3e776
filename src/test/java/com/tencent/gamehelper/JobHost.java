package com.tencent.gamehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.netscene.CommentRequest;
import com.tencent.gamehelper.netscene.CreateOrderScene;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.database.EntityManagerFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.login.LoginCallback;
import com.tencent.gamehelper.ui.login.MsdkLoginTask;
import com.tencent.gamehelper.ui.login.QqLoginResult;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.skin.SkinThemeManager;
import com.tencent.story.msdk.LoginInfo;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.utils.NetTools;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import stubserver.StubServer;

/**
 * What the program's start sets up before a job is opened (MainApplication's config, scene and DB wiring,
 * a debug run pointed at the servers' stand-in as host type 5), for tests that open one screen directly.
 * The stand-in keeps its ports for the whole test JVM, since the app keeps its resolved host for the process.
 */
public final class JobHost {
    private static StubServer server;
    private static Process appProcess;
    private static int port;
    private static int tcpPort;

    public static synchronized StubServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.isDebugMode = true;
        if (server == null || !server.running()) { // a stopped one comes back fresh where the app's resolved host points
            server = new StubServer(StubServer.DEFAULT_DATA, port, tcpPort).start();
            port = server.getPort();
            tcpPort = server.getTcpPort();
        }
        if (appProcess == null) { // the app tells its main process by /proc/<pid>/cmdline (as AppStart does)
            appProcess = new ProcessBuilder("bash", "-c", "exec -a " + RuntimeEnvironment.getApplication().getPackageName() + " cat").start();
        }
        ShadowProcess.setPid((int) appProcess.pid());
        WelcomeActivity.launched = true; // the start has run
        AppContextHolder.setContext(app);
        GameConfig.getInstance().init(app);
        StoragePaths.init(app);
        StoragePaths.createDirs();
        NetTools.getInstance().init(app);
        GlobalPrefs prefs = GlobalPrefs.getInstance();
        prefs.putInt2("KEY_HOST_TYPE", 5);
        prefs.putString2("KEY_LOCAL_HOST_URL", server.baseUrl());
        prefs.putString2("KEY_LOCAL_HOST_NAME", URI.create(server.baseUrl()).getHost());
        prefs.putInt2("KEY_LOCAL_HOST_PORT", server.getTcpPort());
        BasePbHttpProtocol.serverUrl = server.baseUrl();
        BasePbHttpProtocol.debugServerUrl = server.baseUrl();
        CommentRequest.serverUrl = server.baseUrl();
        CreateOrderScene.serverUrl = server.baseUrl();
        com.tencent.qt.sns.utils.UrlUtils.host = com.tencent.qt.sns.utils.UrlUtils.debugHost = URI.create(server.baseUrl()).getAuthority(); // the CF news host
        com.tencent.qt.sns.mobile.v3.item.VideoItem.videoUrl = com.tencent.qt.sns.mobile.v3.item.VideoItem.debugVideoUrl = server.baseUrl();
        com.tencent.imcore.IMCoreService.serverUrl = server.baseUrl(); // the IM servers are the stand-in's too
        NetSceneInitializer.init(app);
        SkinThemeManager.getInstance().init(app);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        EntityManagerFactory.setUserIdProvider(() -> String.valueOf(AccountMgr.getInstance().getMyselfUserId()));
        return server;
    }

    /** Signs in as the program does after an MSDK login (MsdkLoginTask, /user/login); returns the user id. */
    public static String login(String openId) {
        return login(openId, 0);
    }

    /** The same with the MSDK channel: 0 WeChat, 1 QQ. */
    public static String login(String openId, int channelId) {
        LoginInfo info = new LoginInfo();
        info.channelId = channelId;
        info.openId = openId;
        info.token = "token_" + openId;
        Object[] out = new Object[1];
        new MsdkLoginTask().login(info, new LoginCallback() {
            @Override
            public void onLoginSuccess(QqLoginResult result) {
                out[0] = result.userId;
            }

            @Override
            public void onLoginFailed(int errCode, String errMsg) {
                out[0] = new AssertionError(errCode + " " + errMsg);
            }
        });
        idleUntil(() -> out[0] != null);
        if (!(out[0] instanceof String)) {
            throw new AssertionError("login: " + out[0]);
        }
        return (String) out[0];
    }

    /** Sends a scene as the app does (SceneCenter) and waits for its end; returns its returnCode. */
    public static int send(DeprecatedNetScene scene) {
        Integer[] code = new Integer[1];
        scene.setCallback((result, returnCode, msg, data, attach) -> code[0] = result != 0 ? result : returnCode);
        SceneCenter.getInstance().sendAsync(scene);
        idleUntil(() -> code[0] != null);
        return code[0];
    }

    /** Runs the main looper until done holds (at most 30 s: a loaded machine is slow). */
    public static void idleUntil(BooleanSupplier done) {
        idleUntil(done, 0);
    }

    /** As idleUntil(done), the app's clock moved on by stepMs each round; returns whether done holds. */
    public static boolean idleUntil(BooleanSupplier done, long stepMs) {
        boolean held = false; // done is asked once a round: a condition may take what it looks at
        for (int i = 0; i < 600 && !(held = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMs));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return held;
    }
}
