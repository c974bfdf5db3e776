package com.tencent.story;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.SceneDependencies;
import com.tencent.story.net.BaseRequester;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.json.JSONObject;

import stubserver.StubServer;

/** Test host of the story jobs: the servers' stand-in, the app's scene settings and a signed-in account. */
public final class StoryHost {
    public final StubServer stub;

    public StoryHost(String openid) throws Exception {
        stub = JobHost.start();
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid()); // a process that is not the main one
        if (openid != null) {
            signIn(openid);
        }
    }

    /** Signs in as another account: what ServerLoginTask stores from the login reply. */
    public static void signIn(String openid) throws InterruptedException {
        Map<String, Object> p = new HashMap<>();
        p.put("openid", openid);
        p.put("accessToken", "at");
        JSONObject[] d = new JSONObject[1];
        BaseRequester.INSTANCE.<JSONObject>sendRequest("/user/login", p, (c, q, data) -> (JSONObject) data,
                data -> { d[0] = data; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE, null);
        await(() -> d[0] != null);
        GlobalPrefs.getInstance().putString("token", d[0].optString("token"));
        GlobalPrefs.getInstance().putString("user_id", d[0].optString("userId"));
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        JobHost.idleUntil(done);
    }

    public void stop() throws Exception {
        SceneDependencies.setNetworkStateListener(null); // leave no account to the next test
        com.tencent.gamehelper.ui.main.WelcomeActivity.launched = false;
        stub.stop();
    }
}
