package com.tencent.gamehelper;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GameSettingScene;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the app sets up before the news, web and routing screens: the start of JobHost and alice signed in. */
public final class ContentTestEnv {
    private ContentTestEnv() {
    }

    /** Starts a server on the default data and signs in openid_alice (user 10001). */
    public static StubServer start() throws Exception {
        StubServer server = JobHost.start();
        JobHost.login("openid_alice");
        JobHost.send(new GameSettingScene(false)); // the games and their menus, as the main screen loads them after login
        AccountMgr.getInstance().setCurrentGame(20001, false); // as picked in the side menu
        return server;
    }

    /** Runs the main looper until the condition holds (at most 15 s), the app's clock running with it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        JobHost.idleUntil(condition, 50);
    }
}
