package com.tencent.gamehelper.ui.moment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.netscene.MomentDetailScene;
import com.tencent.gamehelper.ui.moment.SingleMomentActivity2;
import com.tencent.gamehelper.ui.moment.CommunityEnv;
import com.tencent.gamehelper.ui.moment.MomentMainFragmentTest;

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
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** J20: a friend's moment opened from the feed; Alice likes it and comments on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleMomentActivityTest {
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

    private static JSONObject detail() {
        return ((JSONObject) CommunityEnv.send(new MomentDetailScene(20001, 10001, 0, 1))[2]).optJSONObject("data");
    }

    @Test
    public void likeAndCommentReachTheMoment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleMomentActivity.class)
                .putExtra("scene", 0).putExtra("feedGameId", 20001).putExtra("feedId", 1L).putExtra("type", 0);
        screen = Robolectric.buildActivity(SingleMomentActivity.class, intent).setup();
        SingleMomentActivity activity = (SingleMomentActivity) screen.get();
        CommunityEnv.await(() -> MomentMainFragmentTest.texts(activity.getWindow().getDecorView(), false)
                .contains("Won three matches in a row"));
        assertTrue(MomentMainFragmentTest.texts(activity.getWindow().getDecorView(), false).contains("Won three matches in a row"));

        activity.findViewById(AppResources.IdRes2.activity_feed_attach_like_layout).performClick();
        CommunityEnv.await(() -> "1".equals(detail().optString("likeTotal")));
        assertEquals(10001, new JSONArray(detail().getString("likeList")).getJSONObject(0).getLong("userId"));

        activity.findViewById(AppResources.IdRes2.activity_feed_attach_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(AppResources.IdRes2.text_input)).setText("Nice run");
        input.findViewById(AppResources.IdRes2.action_send).performClick();
        CommunityEnv.await(() -> "1".equals(detail().optString("commentTotal")));
        JSONObject comment = new JSONArray(detail().getString("commentList")).getJSONObject(0);
        assertEquals("Nice run", comment.getString("text"));
        assertEquals(10001, comment.getJSONObject("userInfo").getLong("userId"));
    }

    @Test
    public void aFeedOpensTheMomentInTheDefaultDetail() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        SingleMomentActivity.open(feed, 0, 20001, 1L); // as a feed row does: MOMENT_UI_TYPE 0 is SingleMomentActivity2
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(SingleMomentActivity2.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(SingleMomentActivity2.class, next).setup();
        Activity detail = (Activity) screen.get();
        CommunityEnv.await(() -> MomentMainFragmentTest.texts(detail.getWindow().getDecorView(), false).contains("Won three matches in a row"));
        assertTrue(MomentMainFragmentTest.texts(detail.getWindow().getDecorView(), false).contains("Won three matches in a row"));
    }
}
