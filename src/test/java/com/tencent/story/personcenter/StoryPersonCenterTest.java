/*
 * Robolectric tests of the story person centre: another user's profile data and screen, the
 * profile's more menu, the own-profile badge, the Moments tab, follows, and the medal pages
 * reached from the profile. Each test works against a StoryHost signed in as one openid. Data
 * calls go through PersonCenterApi with three lambdas: one to parse, one for success and one for
 * failure. The test then blocks in StoryHost.await until the success lambda fills a one-element
 * array. Screens are built with Robolectric and waited on until server data is bound. They are
 * then checked with JobHost.checkScreen and driven with Finger taps, and started activities are
 * read back from the application shadow.
 */
package com.tencent.story.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.story.medal.MedalDetailActivity;
import com.tencent.story.medal.MedalGetedListActivity;
import com.tencent.story.medal.MedalMainActivity;
import com.tencent.story.sdk.PlayTimeTracker;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.R;
import com.tencent.story.StoryHost;

import kotlin.Unit;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J63: another reader's story profile as story://personCenter opens it; the visit shows in their data; my own profile's Moments tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryPersonCenterTest {
    /**
     * Created before each test and stopped after it.
     */
    private StoryHost host;

    @Before
    public void setUp() throws Exception {
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void profileShowsTheUserAndCountsTheVisit() throws Exception {
        PersonInfo[] got = new PersonInfo[1];
        // The parse lambda casts the raw payload straight to JSONObject. The failure lambda does
        // nothing, so a failed fetch leaves got[0] null and the await below never sees it filled.
        new PersonCenterApi().fetchBookMainPage(10003L, (c, p, d) -> PersonInfo.Companion.parse((org.json.JSONObject) d),
                info -> { got[0] = info; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE);
        StoryHost.await(() -> got[0] != null);
        assertEquals("Carol", got[0].getNickName());
        assertEquals(true, got[0].isStrager());
        assertEquals(1, got[0].getVisitorNum()); // this visit
        assertTrue(got[0].getMenuArray(), got[0].getMenuArray().contains("Report")); // the profile's "more" menu
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryPersonCenterActivity.class).putExtra("userId", 10003L);
        StoryPersonCenterActivity activity = Robolectric.buildActivity(StoryPersonCenterActivity.class, intent).setup().get();
        TextView nick = activity.findViewById(R.id.nick_name);
        // The nickname is bound after the activity's own fetch, so it is polled; contentEquals
        // compares against the CharSequence without converting it.
        StoryHost.await(() -> "Carol".contentEquals(nick.getText()));
        assertEquals("Carol", nick.getText().toString());
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
        Finger.tap(activity.findViewById(R.id.attention)); // her follows and her fans, each opened by a finger
        // getNextStartedActivity removes the recorded start, so the check after the second tap
        // sees the fans screen rather than the attention screen again.
        assertEquals(AttentionListActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(activity.findViewById(R.id.fans));
        assertEquals(FansListActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFollowedReadersMoreMenuOffersTheRemark() throws Exception { // Alice follows Bob
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryPersonCenterActivity.class).putExtra("userId", 10002L);
        // Built visible so its views are attached and laid out before the finger taps them.
        StoryPersonCenterActivity activity = Robolectric.buildActivity(StoryPersonCenterActivity.class, intent).setup().visible().get();
        TextView nick = activity.findViewById(R.id.nick_name);
        StoryHost.await(() -> "Bob".contentEquals(nick.getText()));
        Finger.tap(activity.findViewById(R.id.ic_oprerate_view)); // his "more" menu
        // Waits until the latest dialog holds the Report entry, so the menu has been filled before
        // Remark is asserted.
        StoryHost.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report") != null);
        assertTrue(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remark") != null);
    }

    @Test
    public void myProfileOffersTheLaunchPrivilege() throws Exception { // my own head shows the QQ/WeChat launch badge, which explains itself
        StoryPersonCenterActivity me = Robolectric.buildActivity(StoryPersonCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryPersonCenterActivity.class).putExtra("userId", 10001L)).setup().visible().get();
        // Fetched before the wait, but only checked for visibility once the profile of user 10001,
        // the signed-in user, has bound its nickname.
        View badge = me.findViewById(R.id.launch_source);
        StoryHost.await(() -> "Alice".contentEquals(((TextView) me.findViewById(R.id.nick_name)).getText()));
        assertTrue(badge.isShown());
        com.tencent.gamehelper.JobHost.checkScreen(me.getWindow());
        Finger.tap(badge);
        // The tap must add a LaunchPrivilegeDialog fragment under this exact tag.
        assertTrue(me.getSupportFragmentManager().findFragmentByTag("LaunchPrivilegeDialog") instanceof LaunchPrivilegeDialog);
    }

    /** Opens my profile (the Me tab's page) and its Moments tab by finger; returns the moments page. */
    private static View myMoments() throws InterruptedException {
        StoryPersonCenterActivity me = Robolectric.buildActivity(StoryPersonCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryPersonCenterActivity.class).putExtra("userId", 10001L)).setup().visible().get();
        View tabs = me.findViewById(R.id.page_indicator);
        // The tab strip is filled after the profile loads, so the Moments tab is waited for before
        // it is tapped.
        StoryHost.await(() -> find(tabs, "Moments") != null);
        Finger.tap(find(tabs, "Moments"));
        View page = me.getWindow().getDecorView();
        // Returns the decor view only once the moment list is both inflated and shown.
        StoryHost.await(() -> page.findViewById(R.id.moment_listview) != null && page.findViewById(R.id.moment_listview).isShown());
        return page;
    }

    @Test
    public void myMomentsAreListedAndTheirMenuClosesOnTheBackdrop() throws Exception {
        com.tencent.gamehelper.SignedInApp.enterGame(107); // the story game is the current one, as the app's start makes it
        View none = myMoments(); // none yet: the empty page says so
        // No moments exist yet, so the empty-state text is waited for, then asserted.
        StoryHost.await(() -> find(none, "大大还真是安静如鸡呢(ಥ_ಥ)") != null);
        assertTrue(find(none, "大大还真是安静如鸡呢(ಥ_ಥ)") != null);
        com.tencent.gamehelper.JobHost.checkScreen(none);
        // The icon is looked up in the empty text's parent, so both must sit in the same
        // container.
        View quiet = find(none, "大大还真是安静如鸡呢(ಥ_ಥ)"), icon = ((View) quiet.getParent()).findViewById(R.id.iv_icon);
        assertTrue(icon.getHeight() > 0 && com.tencent.gamehelper.JobHost.rect(icon)[3] <= com.tencent.gamehelper.JobHost.rect(quiet)[1]
                && find(none, "刷新") == null); // its icon above its text, no reload

        for (String text : new String[]{"Morning run", "Evening swim"}) {
            // Each AddMomentScene is sent for user 10001 and game 107 with text only, and send
            // must return 0. Two moments are added so that their order can be checked.
            assertEquals(0, com.tencent.gamehelper.JobHost.send(new com.tencent.gamehelper.netscene.AddMomentScene("10001", 107, 0, 0, 1,
                    text, "", "[]", 0, new long[0], null, null)));
        }
        // A fresh profile screen is built so that its list loads with both new moments.
        View page = myMoments();
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.moment_listview);
        StoryHost.await(() -> find(list, "Evening swim") != null); // the newest first
        assertTrue(find(page, "刷新") == null && find(page, "Add friend") == null);
        // The list must be taller than the empty container and the empty container must be hidden,
        // so the empty state is gone once moments exist.
        assertTrue(list.getHeight() > page.findViewById(R.id.empty_view_container).getHeight() && !page.findViewById(R.id.empty_view_container).isShown());
        com.tencent.gamehelper.JobHost.checkScreen(page);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the other one below it
        StoryHost.await(() -> find(list, "Morning run") != null);
        assertTrue(find(list, "Morning run") != null);

        Finger.tap(find(list, "Morning run")); // my moment opens, its menu by a finger on its more control
        // Robolectric only records a started activity, so its intent is used below to build
        // SingleMomentActivity2 directly.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.tencent.gamehelper.ui.moment.SingleMomentActivity2.class.getName(), opened.getComponent().getClassName());
        android.app.Activity moment = Robolectric.buildActivity(com.tencent.gamehelper.ui.moment.SingleMomentActivity2.class, opened).setup().visible().get();
        StoryHost.await(() -> moment.findViewById(R.id.feed_title_report) != null && moment.findViewById(R.id.feed_title_report).isShown());
        com.tencent.gamehelper.JobHost.checkScreen(moment.getWindow());
        Finger.tap(moment.findViewById(R.id.feed_title_report));
        // The popup opened by the tap on the more control, read from the application shadow.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View cancel = menu.getContentView().findViewById(R.id.cancel);
        assertTrue(menu.isShowing() && cancel.isShown() && "取消".contentEquals(((TextView) cancel).getText()));
        com.tencent.gamehelper.JobHost.checkScreen(menu.getContentView().getRootView());
        Finger.tap(menu.getContentView().findViewById(R.id.empty_view)); // a finger on the backdrop closes it
        assertTrue(!menu.isShowing());
    }

    /**
     * Fetches one profile for assertions and waits for it. Any payload that is not a JSONObject
     * reaches PersonInfo.parse as null instead of failing a cast. Each call is a new request, so
     * it reflects state after the follow changes.
     */
    private PersonInfo page(long userId) throws InterruptedException {
        PersonInfo[] got = new PersonInfo[1];
        new PersonCenterApi().fetchBookMainPage(userId, (c, p, d) -> PersonInfo.Companion.parse(d instanceof JSONObject ? (JSONObject) d : null),
                info -> { got[0] = info; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE);
        StoryHost.await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void followsGoOneWay() throws Exception {
        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class, // Bob and Alice follow each other
                new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class).putExtra("userId", 10001L)).setup().get();
        // Waits until the mutual-follow marker is shown; it must also have been laid out with a
        // positive width.
        StoryHost.await(() -> fans.findViewById(R.id.attention_each_other) != null && fans.findViewById(R.id.attention_each_other).isShown());
        assertTrue(fans.findViewById(R.id.attention_each_other).getWidth() > 0);
        com.tencent.gamehelper.JobHost.checkScreen(fans.getWindow());
        Object[] done = new Object[2];
        // Both requests go out together and are awaited together, with each success callback
        // filling its own slot.
        new PersonCenterApi().addFriend(10003L, "Carol", f -> { done[0] = f; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE);
        new PersonCenterApi().deleteFriend(10002L, f -> { done[1] = f; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE);
        StoryHost.await(() -> done[0] != null && done[1] != null);
        assertEquals(1, page(10003L).getFansNum()); // Alice follows Carol
        assertEquals(0, page(10003L).getAttentionNum()); // who follows nobody
        assertEquals(1, page(10002L).getAttentionNum()); // Bob still follows Alice
        assertEquals("", page(99999L).getNickName()); // no such user: an empty profile, not a failure
    }

    @Test
    public void aBookReadLightsTheFirstMedalWithItsGift() throws Exception { // the profile's medal page
        boolean[] sent = new boolean[1];
        // A local listener that sets sent once the duration report finishes.
        com.tencent.gamehelper.event.TypedListener<com.tencent.story.sdk.GameEvents.PlayDurationReportFinishEvent> l = e -> sent[0] = true;
        com.tencent.gamehelper.event.EventCenter.getInstance().addTypedListener(com.tencent.story.sdk.GameEvents.PlayDurationReportFinishEvent.class, l);
        // The report must have finished before the medal page opens, which the wait on sent
        // ensures.
        PlayTimeTracker.Companion.sendReadTime(7002L, 90_000L);
        StoryHost.await(() -> sent[0]);
        MedalMainActivity activity = Robolectric.buildActivity(MedalMainActivity.class).setup().get();
        View first = activity.findViewById(R.id.level1);
        // Waits for both the first level's name and its red point, since they are bound after the
        // medal data loads.
        StoryHost.await(() -> "First book".contentEquals(((TextView) first.findViewById(R.id.medal_level_name)).getText())
                && first.findViewById(R.id.red_point).getVisibility() == View.VISIBLE);
        assertEquals("First book", ((TextView) first.findViewById(R.id.medal_level_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.red_point).getVisibility());
        // The second level's red point stays gone, so only the first medal is marked.
        assertEquals(View.GONE, activity.findViewById(R.id.level2).findViewById(R.id.red_point).getVisibility());
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());

        first.performClick(); // its detail offers the gift
        // Built from the intent that the click on the first level recorded.
        MedalDetailActivity detail = Robolectric.buildActivity(MedalDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView operate = detail.findViewById(R.id.medal_operate_btn);
        StoryHost.await(() -> "Get gift".contentEquals(operate.getText()));
        assertEquals("Get gift", operate.getText().toString());
        com.tencent.gamehelper.JobHost.checkScreen(detail.getWindow());
        // Clicks a button on the medal main screen, not on the detail, to open the list of lit
        // medals to wear.
        activity.findViewById(R.id.wear_medal_btn).performClick(); // "Wear medals"
        MedalGetedListActivity wear = Robolectric.buildActivity(MedalGetedListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(wear.findViewById(R.id.item1).getWidth() > 0);
        android.support.v7.widget.RecyclerView lit = wear.findViewById(R.id.recycler_view);
        // Waits until the recycler has bound at least one lit medal, since child 0 is tapped
        // later.
        StoryHost.await(() -> lit.getChildCount() > 0);
        com.tencent.gamehelper.JobHost.checkScreen(wear.getWindow());

        Intent me = new Intent(RuntimeEnvironment.getApplication(), StoryPersonCenterActivity.class).putExtra("userId", 10001L);
        StoryPersonCenterActivity mine = Robolectric.buildActivity(StoryPersonCenterActivity.class, me).setup().get();
        View jump = mine.findViewById(R.id.empty_jump);
        StoryHost.await(() -> jump.isShown() && jump.getWidth() > 0 && jump.hasOnClickListeners()); // the Me tab's medal block, no medal worn yet
        assertTrue(jump.getWidth() > 0 && jump.hasOnClickListeners());
        com.tencent.gamehelper.JobHost.checkScreen(mine.getWindow());

        lit.getChildAt(0).performClick(); // she wears the first one
        wear.getFunctionView().performClick(); // save
        // The save must finish the activity before the profile is built again.
        StoryHost.await(wear::isFinishing);
        // The same intent builds a second profile screen, which must now show the worn medal.
        StoryPersonCenterActivity worn = Robolectric.buildActivity(StoryPersonCenterActivity.class, me).setup().get();
        View medals = worn.findViewById(R.id.medal_recycler);
        StoryHost.await(() -> medals.isShown() && find(medals, "First book") != null); // her worn medal on the Me tab
        View tabs = worn.findViewById(R.id.page_indicator); // opened again, from her cached profile: its tabs still show
        StoryHost.await(() -> find(tabs, "Reading") != null);
        assertTrue(find(tabs, "Moments") != null && tabs.getWidth() > 0);
        View block = worn.findViewById(R.id.medal_info);
        assertEquals(((View) block.getParent()).getWidth(), block.getWidth()); // the worn medals block takes the row's width
        TextView name = (TextView) find(medals, "First book");
        // The medal item is the name's parent; its right edge must stay inside the recycler's
        // width.
        View medal = (View) name.getParent();
        assertTrue(medal.getRight() <= medals.getWidth() && name.getWidth() >= name.getPaint().measureText("First book")); // not cut off
        com.tencent.gamehelper.JobHost.checkScreen(worn.getWindow());
    }
}
