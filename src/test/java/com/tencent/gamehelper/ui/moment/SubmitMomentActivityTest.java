package com.tencent.gamehelper.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.FeedListScene;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** J19: a text moment written in the editor is posted and is then in the author's feed on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubmitMomentActivityTest {
    private CommunityEnv env;
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        env = CommunityEnv.start("openid_alice", 20001);
    }

    @After
    public void tearDown() throws Exception {
        env.stop();
        screen.destroy(); // its listeners leave the app's event centre
    }

    @Test
    public void postedMomentIsInTheFeed() throws Exception {
        screen = Robolectric.buildActivity(SubmitMomentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitMomentActivity.class)).setup();
        SubmitMomentActivity activity = (SubmitMomentActivity) screen.get();
        CommunityEnv.await(() -> activity.findViewById(AppResources.IdRes2.moment_et_content) != null);
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // the first open's guide to the title's mode switch
        assertEquals("\u73b0\u5728\u53ef\u4ee5\u53d1\u5e03\u957f\u6587", ((TextView) guide.findViewById(R.id.title)).getText().toString()); // 现在可以发布长文
        assertTrue(((TextView) guide.findViewById(R.id.content)).getText().toString().contains("\u53d1\u5e03\u957f\u6587")); // 发布长文
        com.tencent.gamehelper.JobHost.checkScreen(guide.getWindow());
        guide.findViewById(R.id.tv_close).performClick();
        assertTrue(!guide.isShowing());
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
        ((EditText) activity.findViewById(AppResources.IdRes2.moment_et_content)).setText("First blood at dawn");
        activity.findViewById(R.id.funcation).performClick();
        CommunityEnv.await(activity::isFinishing);
        assertTrue(activity.isFinishing());

        JSONObject feed = (JSONObject) CommunityEnv.send(new FeedListScene(0, 20001, 0, 0, 0, new JSONArray(), 10))[2];
        JSONObject first = feed.getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("First blood at dawn", first.getString("text"));
        assertEquals(10001, first.getLong("userId"));
    }
}
