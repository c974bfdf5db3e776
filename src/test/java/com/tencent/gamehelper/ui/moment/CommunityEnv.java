package com.tencent.gamehelper.ui.moment;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.SceneCenter;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the app has done before a community screen opens: the start of JobHost, the MSDK account signed in
 * through /user/login, /game/setting has filled the game list and a current game is chosen.
 */
public final class CommunityEnv {
    public final StubServer server;

    private CommunityEnv(StubServer server) {
        this.server = server;
    }

    public static CommunityEnv start(String openid, int gameId) throws Exception {
        StubServer server = JobHost.start();
        JobHost.login(openid);
        send(new GameSettingScene(false));
        AccountMgr.getInstance().setCurrentGame(gameId, false);
        return new CommunityEnv(server);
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
        JobHost.idleUntil(cond, 20);
    }

    public void stop() throws Exception {
        server.stop();
    }
}
