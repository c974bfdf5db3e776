/*
 * Covers circle 1 of game 20001 on a CommunityEnv stub. The tests cover the circle page and
 * joining it through the greeting screen, a tap on its location, and its admin's manager screen
 * with the join way, mute, QR code, admin choice and share. setUp starts an env logged in as Bob,
 * and two tests replace it with one logged in as Alice. Each test assigns screen, so tearDown can
 * stop the env and destroy the last screen. Server state is read back through scenes sent with
 * CommunityEnv.send, whose element 2 is the JSON response.
 */
package com.tencent.gamehelper.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.netscene.CircleSettingScene;
import com.tencent.gamehelper.netscene.CircleUsersScene;
import com.tencent.gamehelper.netscene.MyCircleListScene;
import com.tencent.gamehelper.ui.chat.ChatMembersActivity;
import com.tencent.gamehelper.ui.chat.CircleAdminSettingActivity;
import com.tencent.gamehelper.ui.moment.CommunityEnv;
import com.tencent.gamehelper.ui.moment.MomentMainFragmentTest;
import com.tencent.story.StoryRouteRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/** J22: a circle's page from its id, and joining it through the greeting screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleActivityTest {
    /**
     * The stub environment the current test runs against; tearDown stops whichever env the field
     * holds last.
     */
    private CommunityEnv env;
    /**
     * The activity under test, kept so tearDown can destroy it.
     */
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        // Bob on game 20001, the game every intent here names.
        env = CommunityEnv.start("openid_bob", 20001);
    }

    @After
    public void tearDown() throws Exception {
        env.stop();
        screen.destroy(); // its listeners leave the app's event centre
    }

    @Test
    public void circlePageShowsItsMomentsAndJoinPutsTheCircleInMyList() throws Exception {
        // The extras' types matter: getLongExtra and getIntExtra return their default for a value
        // of another type, so the ids are passed as 1L, 0L and an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("circle_id", 1L)
                .putExtra("BAR_ID", 0L).putExtra("gameId", 20001);
        screen = Robolectric.buildActivity(CircleActivity.class, intent).setup();
        CircleActivity activity = (CircleActivity) screen.get();
        RecyclerView list = activity.findViewById(R.id.clique_listview);
        CommunityEnv.await(() -> list.getAdapter().getItemCount() == 2); // the head, then the circle's one moment
        JobHost.checkScreen(activity.getWindow());
        // The position-1 holder is created and bound by hand, because without a layout pass the
        // RecyclerView has no child views to read.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        List<String> shown = MomentMainFragmentTest.texts(row.itemView, false);
        assertTrue(shown.toString(), shown.contains("Won three matches in a row"));

        activity.findViewById(R.id.clique_join_btn).performClick();
        // The join button only records the intent, and the confirm screen is built from it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleJoinConfirmActivity.class.getName(), next.getComponent().getClassName());
        CircleJoinConfirmActivity confirm = Robolectric.buildActivity(CircleJoinConfirmActivity.class, next).setup().get();
        JobHost.checkScreen(confirm.getWindow());
        ((TextView) confirm.findViewById(R.id.edit_name)).append(", new here"); // Bob adds to the greeting
        // The function view submits the greeting.
        confirm.getFunctionView().performClick();
        CommunityEnv.await(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // The server keeps the submitted greeting for circle 1: the screen's prefilled text
        // followed by the appended words.
        assertEquals("大家好，我是Bob, new here", env.server.joinMessage(1));
        // A fresh MyCircleListScene shows the join reached the server: one circle in Bob's list,
        // with id 1.
        JSONArray mine = ((JSONObject) CommunityEnv.send(new MyCircleListScene())[2]).getJSONObject("data").getJSONArray("list");
        assertEquals(1, mine.length());
        assertEquals(1, mine.getJSONObject(0).getLong("circleId"));

        // The first screen is destroyed before the page is rebuilt, so only one page's listeners
        // stay registered.
        screen.destroy();
        screen = Robolectric.buildActivity(CircleActivity.class, intent).setup(); // back on its page: the head counts Bob in, and this visit
        RecyclerView again = ((CircleActivity) screen.get()).findViewById(R.id.clique_listview);
        // Exact 720×1280 specs give the list a size, so layout can place the head row.
        again.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        again.layout(0, 0, 720, 1280); // a layout pass puts the head in (the idle looper draws no frame)
        TextView members = again.findViewById(R.id.circle_member_num_txt);
        // contentEquals compares the CharSequence directly, with no toString on a text that may
        // still be changing.
        CommunityEnv.await(() -> "2".contentEquals(members.getText()));
        assertEquals("2", members.getText().toString()); // Alice (its admin) and Bob
        // The page-view count reads 2, for the two openings of the page.
        assertEquals("2", ((TextView) again.findViewById(R.id.cicle_pv)).getText().toString());
    }

    @Test
    public void tappingThePlaceOfACircleKeepsItsPage() throws Exception {
        // This test's env replaces the one setUp started.
        env = CommunityEnv.start("openid_alice", 20001); // Alice is circle 1's admin
        Map<String, String> place = new HashMap<>();
        place.put("cleId", "1");
        place.put("location", "Arena Street 1");
        // The change goes to the server directly; a return code of 0 is its success value.
        assertEquals(0, env.server.send(10001, "/circle/modify", place).get("returnCode").getAsInt()); // she gives it a place
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("circle_id", 1L)
                .putExtra("BAR_ID", 0L).putExtra("gameId", 20001);
        screen = Robolectric.buildActivity(CircleActivity.class, intent).setup();
        CircleActivity activity = (CircleActivity) screen.get();
        RecyclerView list = activity.findViewById(R.id.clique_listview);
        // Two items: the head and the one moment.
        CommunityEnv.await(() -> list.getAdapter().getItemCount() == 2);
        // Without this layout pass, findViewById would not find the location view in the head.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        TextView location = list.findViewById(R.id.circle_location_txt);
        // Waits for the server's place to appear in a shown view, so the tap lands on real text.
        CommunityEnv.await(() -> location.isShown() && "Arena Street 1".contentEquals(location.getText()));
        Finger.tap(location); // no net bar, and no saved position yet: nothing to walk to
        // The tap must start no activity and must not close the page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ownerSetsJoinWayMutesAndShares() throws Exception {
        env = CommunityEnv.start("openid_alice", 20001); // Alice is circle 1's admin
        screen = Robolectric.buildActivity(CircleManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CircleManagerActivity.class).putExtra("CIRCLE_MANAGER_KEY", 1L)).setup();
        CircleManagerActivity manager = (CircleManagerActivity) screen.get();
        TextView way = manager.findViewById(R.id.enter_text);
        // The join-way text is empty until the circle's settings have loaded.
        CommunityEnv.await(() -> way.getText().length() > 0);
        JobHost.checkScreen(manager.getWindow());
        // The friend1 row is checked as visible for the admin.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.friend1).getVisibility());

        manager.findViewById(R.id.enter_frame).performClick();
        Intent pick = shadowOf(manager).getNextStartedActivity();
        assertEquals(CircleEnterWayActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the picker's result as if CircleEnterWayActivity returned OK with option 1. The
        // screen then waits for the server before its label changes.
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CIRCLE_CURRENT_SELECT", 1));
        CommunityEnv.await(() -> "需要管理员审批".equals(way.getText().toString()));
        manager.findViewById(R.id.block).performClick(); // mute the circle's moments
        // setting() queries the server on every poll, so this waits for the mute to be saved
        // there.
        CommunityEnv.await(() -> setting().optInt("shield") == 1);
        // verifyType 1 matches option 1 chosen in the picker.
        assertEquals(1, setting().optJSONObject("cleInfo").optInt("verifyType"));
        manager.findViewById(R.id.qrrcode_frame).performClick(); // the QR code of the circle's own link
        assertEquals("https://circle.example/1", shadowOf(manager).getNextStartedActivity().getStringExtra("DATA_QR_URL"));

        // Bob joins at the server, so the admin panel has a non-admin member.
        assertEquals(0, env.server.send(10002, "/circle/join", Collections.singletonMap("cleId", "1")).get("returnCode").getAsInt()); // Bob joins
        manager.findViewById(R.id.circle_manager_frame).performClick(); // the admins' panel
        ChatMembersActivity panel = Robolectric.buildActivity(ChatMembersActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        ListView current = panel.findViewById(R.id.lv_members);
        // Footer views are subtracted, leaving only member rows: Alice alone.
        CommunityEnv.await(() -> current.getCount() - current.getFooterViewsCount() == 1); // Alice
        JobHost.checkScreen(panel.getWindow());
        panel.findViewById(R.id.function_add_admin).performClick(); // "设置管理员": the members who are no admin yet
        CircleAdminSettingActivity admins = Robolectric.buildActivity(CircleAdminSettingActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
        ListView members = admins.findViewById(R.id.lv_friends);
        CommunityEnv.await(() -> members.getCount() - members.getFooterViewsCount() == 1);
        assertEquals(1, members.getCount() - members.getFooterViewsCount());
        JobHost.checkScreen(admins.getWindow());
        assertEquals("Bob", ((Contact) members.getItemAtPosition(0)).f_userName);
        // Clicks a freshly inflated row for position 0 to select Bob, then submits with the
        // function view.
        members.getAdapter().getView(0, null, members).performClick();
        admins.findViewById(R.id.funcation).performClick();
        CommunityEnv.await(admins::isFinishing);
        assertTrue(admins.isFinishing());
        // Asks the server for circle 1's users with these arguments; the list returned holds both
        // admins.
        JSONObject now = ((JSONObject) CommunityEnv.send(new CircleUsersScene(1L, 1, 2, ""))[2]).getJSONObject("data");
        assertEquals(2, now.getJSONArray("list").length()); // the admins: Alice and Bob

        StoryRouteRegistry.registerRoutes(); // as the start's story init does: story://opensharedialog
        manager.findViewById(R.id.circle_share).performClick();
        // The share dialog is added asynchronously, so the test waits for its tag before reading
        // its window.
        CommunityEnv.await(() -> manager.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        assertTrue(manager.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        JobHost.checkScreen(((android.support.v4.app.DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("ShareDialog")).getDialog().getWindow());
    }

    /**
     * Asks the server for circle 1's settings and returns the response's data object, or null if
     * it is missing.
     */
    private static JSONObject setting() {
        return ((JSONObject) CommunityEnv.send(new CircleSettingScene(1L))[2]).optJSONObject("data");
    }
}
