package com.tencent.gamehelper;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.skin.loader.SkinLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SceneDependencies;
import com.tencent.gamehelper.skin.SkinManager;
import com.tencent.wegame.common.servicecenter.ServiceCenter;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the app has set up when a signed-in user opens a screen: the start of JobHost, the services and skins of MainApplication.onCreate, a login. */
public final class SignedInApp {
    public static StubServer server;

    private SignedInApp() {
    }

    /** Starts the stand-in and signs in as the user of the data file with this openid. */
    public static StubServer start(String openid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = JobHost.start();
        ServiceCenter.getInstance().register(app, new GameProfileProvider());
        ServiceCenter.getInstance().register(app, new GameHelperServiceModule());
        SkinManager.getInstance().init(app, new SkinLoader());
        JobHost.login(openid);
        return server;
    }

    /** Loads the game list (/game/setting) as the start does and makes this game the current one. */
    public static void enterGame(int gameId) throws InterruptedException {
        send(new GameSettingScene(false), new JSONObject[1]);
        AccountMgr.getInstance().setCurrentGame(gameId, false);
    }

    /** Sends a scene through the app's queue and waits for its reply. */
    public static void send(DeprecatedNetScene scene, JSONObject[] reply) throws InterruptedException {
        boolean[] done = new boolean[1];
        scene.setCallback((code, resp, msg, json, tag) -> {
            reply[0] = json;
            done[0] = true;
        });
        NetSceneQueue.getInstance().sendAsync(scene);
        idleUntil(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return JobHost.idleUntil(condition, 20);
    }

    /** Whether the view or one of its children shows this text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Stops the stand-in and drops the stored login the scenes of later tests would otherwise send. */
    public static void stop() throws Exception {
        server.stop();
        SceneDependencies.setNetworkStateListener(null);
    }
}
