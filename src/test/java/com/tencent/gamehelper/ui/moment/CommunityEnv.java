package com.tencent.gamehelper.ui.moment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.tencent.gamehelper.NetSceneInitializer;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.gamehelper.database.EntityManagerFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.MsdkLoginScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.common.util.StoragePaths;
import com.tencent.skin.SkinThemeManager;
import com.tencent.story.msdk.LoginInfo;
import com.tencent.wegame.common.context.AppContextHolder;

import java.net.URI;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import stubserver.StubServer;

/**
 * What the app has done before a community screen opens: the debug settings point the host at the
 * servers' stand-in (host type 5), the scene providers are registered, the MSDK account has signed in
 * through /user/login, /game/setting has filled the game list and a current game is chosen.
 */
public final class CommunityEnv {
    public final StubServer server;
    private final Process proc;

    private CommunityEnv(StubServer server, Process proc) {
        this.server = server;
        this.proc = proc;
    }

    public static CommunityEnv start(String openid, int gameId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.isDebugMode = true;
        // The app tells its main process by /proc/<pid>/cmdline: a child named after the package stands in.
        Process proc = new ProcessBuilder("bash", "-c", "exec -a " + RuntimeEnvironment.getApplication().getPackageName() + " cat").start();
        ShadowProcess.setPid((int) proc.pid());
        GameConfig.getInstance().init(app);
        StubServer server = new StubServer(JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(StubServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject(), 0, 0).start();
        GlobalPrefs prefs = GlobalPrefs.getInstance();
        prefs.putInt2("KEY_HOST_TYPE", 5);
        prefs.putString2("KEY_LOCAL_HOST_URL", server.baseUrl());
        prefs.putString2("KEY_LOCAL_HOST_NAME", URI.create(server.baseUrl()).getHost());
        // HostConfig resolves its host once a process: a later test takes the port it holds.
        int port = URI.create(HostConfig.getHostUrl()).getPort();
        if (port != server.getPort()) {
            server.stop();
            server = new StubServer(StubServer.DEFAULT_DATA, port, 0).start();
        }
        NetSceneInitializer.init(app);
        StoragePaths.init(app);
        AppContextHolder.setContext(app);
        EntityManagerFactory.setUserIdProvider(() -> String.valueOf(AccountMgr.getInstance().getMyselfUserId()));
        SkinThemeManager.getInstance().init(app);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        LoginInfo login = new LoginInfo();
        login.openId = openid;
        login.token = "token_" + openid;
        send(new MsdkLoginScene(login));
        send(new GameSettingScene(false));
        AccountMgr.getInstance().setCurrentGame(gameId, false);
        WelcomeActivity.launched = true; // the app was started from its launcher
        return new CommunityEnv(server, proc);
    }

    /** Sends a scene as the screens do and waits for its end; @return {result, returnCode, data}. */
    public static Object[] send(DeprecatedNetScene scene) {
        Object[] out = new Object[3];
        scene.setCallback((flag, code, msg, result, param) -> {
            out[1] = code;
            out[2] = result;
            out[0] = flag;
        });
        SceneCenter.getInstance().sendAsync(scene);
        await(() -> out[0] != null);
        return out;
    }

    /** Runs the main looper until cond holds (at most 15 s). */
    public static void await(BooleanSupplier cond) {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() throws Exception {
        server.stop();
        proc.destroy();
    }
}
