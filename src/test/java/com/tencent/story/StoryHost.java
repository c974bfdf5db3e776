package com.tencent.story;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.gamehelper.NetSceneInitializer;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.GameInfoProvider;
import com.tencent.gamehelper.netscene.SceneDependencies;
import com.tencent.skin.SkinThemeManager;
import com.tencent.story.net.BaseRequester;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Test host of the story jobs: the servers' stand-in, the app's scene settings and a signed-in account. */
public final class StoryHost {
    public final StubServer stub;

    public StoryHost(String openid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameConfig.getInstance().init(app);
        AppContextHolder.setContext(app);
        SkinThemeManager.getInstance().init(app);
        com.tencent.gamehelper.ui.main.WelcomeActivity.launched = true; // the app was started through its welcome page
        NetSceneInitializer.init(app);
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid()); // a process that is not the main one

        stub = new StubServer(StubServer.DEFAULT_DATA, 0, 0).start();
        SceneDependencies.setAccountProvider(new GameInfoProvider() { // the host as HostConfig type 5 gives it
            @Override
            public String getName() {
                return stub.baseUrl();
            }

            @Override
            public String getDescription() {
                return "test";
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });
        if (openid != null) { // what ServerLoginTask stores from the login reply
            Map<String, Object> p = new HashMap<>();
            p.put("openid", openid);
            p.put("accessToken", "at");
            JSONObject[] d = new JSONObject[1];
            BaseRequester.INSTANCE.<JSONObject>sendRequest("/user/login", p, (c, q, data) -> (JSONObject) data,
                    data -> { d[0] = data; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE, null);
            await(() -> d[0] != null);
            GlobalPrefs.getInstance().putString2("token", d[0].optString("token"));
            GlobalPrefs.getInstance().putString2("user_id", d[0].optString("userId"));
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() throws Exception {
        SceneDependencies.setNetworkStateListener(null); // leave no account to the next test
        com.tencent.gamehelper.ui.main.WelcomeActivity.launched = false;
        stub.stop();
    }
}
