package com.tencent.qt.sns.activity.user;

import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.serverButton;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.AllUinScene;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.user.glory.GloryPictureActivity;
import com.tencent.qt.sns.activity.user.hero.UserHeroVideoActivity;
import com.tencent.qt.sns.activity.user.weapon.MyWareHouseActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshScrollView;
import com.tencent.qt.sns.mobile.battle.activity.PCShahaiBattleFlowDetailActivity;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.ProtocolResult;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J41: a friend's CF PC profile as a server button opens it: his role and every card of it filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoActivityTest {

    @Test
    public void friendsPcProfileShowsItsCards() throws Exception {
        View page = openBobsPage();
        // career, last classic battle, gun rank, today's exp, CF and GP points, a shown weapon, hero videos, sand-sea battles and totals
        String[] cards = {"4321", "60.0%", "2.16", "Port | ", "15/6", "Master3", "+350", "5200", "800", "AK47-Fire",
                "Triple kill at Harbor", "Ace on Desert", "Sand Sea Solo", "1650"};
        JobHost.idleUntil(() -> Arrays.stream(cards).allMatch(c -> shown(page, c)), 50);
        for (String card : cards) {
            assertTrue(card, shown(page, card));
        }
        JobHost.checkScreen(page);
        assertTrue(shown(page, "Server 3")); // his PC role's server in the title
        JobHost.idleUntil(() -> shadowOf(((TextView) page.findViewById(R.id.nick_name_view)).getCompoundDrawables()[2])
                .getCreatedFromResId() == R.drawable.ic_vip3, 20); // his VIP answer may come after the cards
        TextView nick = page.findViewById(R.id.nick_name_view); // his VIP level by his name
        assertEquals(R.drawable.ic_vip3, shadowOf(nick.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    /** J41: a tap on the page's classic-mode card opens his battle detail: totals, summary and per-mode rows. */
    @Test
    public void classicCardOpensBattleDetail() throws Exception {
        View page = openBobsPage();
        JobHost.idleUntil(() -> shown(page, "4321"), 50);
        View card = page.findViewById(R.id.total_kill_count_view);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PCBattleDetailActivity.class.getName(), opened.getComponent().getClassName());
        View detail = Robolectric.buildActivity(PCBattleDetailActivity.class, opened).setup().get().getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(detail, "60.00%"), 50);
        JobHost.checkScreen(detail);
        assertFalse(shown(detail, "Loading from net")); // the data alone, its loading page gone
        TextView total = detail.findViewById(R.id.tv_total_play_count);
        assertEquals("50", total.getText().toString()); // 30 won, 10 drawn, 10 lost
        assertTrue(shown(detail, "60.00%") && shown(detail, "2.16") && shown(detail, "4321"));
        assertTrue(shown(detail, "71.43%")); // a mode's row: 5 won of 7
        checkBattleDetailScrolls(detail); // J41: its summary in two columns, drags to its win rate and last mode, a pull
    }

    /**
     * J41: a battle detail's summary items lie one below another in two columns side by side; finger drags on the page
     * bring its win rate and then its last mode row into the window; at its top a pull refreshes it.
     */
    public static void checkBattleDetailScrolls(View detail) {
        ViewGroup left = detail.findViewById(R.id.left_layout);
        ViewGroup right = detail.findViewById(R.id.right_layout);
        TextView winRate = detail.findViewById(R.id.tv_win_rate);
        JobHost.idleUntil(() -> left.getChildCount() > 1 && right.getChildCount() > 1 && winRate.getText().toString().startsWith("胜利 "), 50);
        JobHost.checkScreen(detail);
        for (ViewGroup column : new ViewGroup[]{left, right}) {
            for (int i = 1; i < column.getChildCount(); i++) {
                assertTrue(JobHost.rect(column.getChildAt(i))[1] >= JobHost.rect(column.getChildAt(i - 1))[3]);
            }
        }
        assertTrue(JobHost.rect(right.getChildAt(0))[0] >= JobHost.rect(left.getChildAt(0))[2]); // right of the left column
        assertEquals(JobHost.rect(left.getChildAt(0))[1], JobHost.rect(right.getChildAt(0))[1]);

        View scroll = ((SwipeRefreshScrollView) detail.findViewById(R.id.pull_refresh_scrollview)).getContentView();
        android.widget.ListView modes = detail.findViewById(R.id.battleListView);
        assertEquals(modes.getAdapter().getCount(), modes.getChildCount()); // every row laid out in the list's height
        View lastRow = modes.getChildAt(modes.getChildCount() - 1);
        for (View v : new View[]{winRate, lastRow}) {
            for (int i = 0; i < 10 && !inSight(v, scroll); i++) {
                Finger.drag(scroll, -scroll.getHeight() / 2f);
            }
            assertTrue(((TextView) (v == winRate ? v : v.findViewById(R.id.tv_title))).getText().toString(), inSight(v, scroll));
            JobHost.checkScreen(detail);
        }

        for (int i = 0; i < 10 && scroll.canScrollVertically(-1); i++) {
            Finger.drag(scroll, Math.min(scroll.getHeight() / 2f, scroll.getScrollY())); // back to the top, no further
        }
        Finger.drag(scroll, 400); // a pull at the top
        // the refresh layout takes it: its spinner turns (its end, View.onAnimationEnd, which starts the load, never comes under Robolectric)
        assertTrue(((android.support.v4.widget.SwipeRefreshLayout) scroll.getParent()).isRefreshing());
        JobHost.checkScreen(detail);
    }

    /** Whether v lies wholly in what the scroll view shows, in its window. */
    private static boolean inSight(View v, View scroll) {
        int[] r = JobHost.rect(v);
        int[] s = JobHost.rect(scroll);
        return v.isShown() && r[1] >= Math.max(0, s[1]) && r[3] <= Math.min(s[3], v.getRootView().getHeight());
    }

    /** J43: the page's hero-time button opens his videos by his QQ account's number, titled as his. */
    @Test
    public void heroTimeButtonOpensHisVideos() throws Exception {
        View page = openBobsPage();
        Intent opened = tapAllVideos(page);
        assertEquals(20002L, opened.getLongExtra("uin", 0));
        UserHeroVideoActivity videoPage = Robolectric.buildActivity(UserHeroVideoActivity.class, opened).setup().get();
        View videos = videoPage.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(videos, "Ace on Desert"), 50);
        JobHost.checkScreen(videos);
        assertTrue(shown(videos, "Ta的火线时刻"));
        JobHost.checkScreen(videoPage.getWindow());

        // J43: a video opens its page on the video host, which shows it
        View video = find(videos, "Ace on Desert");
        while (!video.hasOnClickListeners()) {
            video = (View) video.getParent();
        }
        video.performClick();
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("open_url");
        assertTrue(url, url.contains("file_uuid=v2"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("http://video.example/v2.mp4"));
        }
    }

    /** J41: Bob's own PC profile: his QQ account's CF role (its uuid from his accounts) with its cards; its hero time is his own. */
    @Test
    public void ownPcProfileShowsHisRoleAndCards() throws Exception {
        View page = openBobsOwnPage();
        JobHost.idleUntil(() -> shown(page, "4321") && shown(page, "AK47-Fire"), 50);
        assertTrue(shown(page, "Server 3"));
        JobHost.idleUntil(() -> shown(page, "3杀 | 团队"), 50); // his 荣誉截图 card: his kill snapshots of the area
        assertTrue(shown(page, "3杀 | 团队") && shown(page, "ACE/MVP | 爆破"));
        assertTrue(!shown(page, ProtocolResult.ERROR_MSG__UNKNOWN));
        JobHost.checkScreen(page);
        assertTrue(tapAllVideos(page).getBooleanExtra("forceOwner", false));

        // J42: his PC warehouse, by the same role: its weapons and roles
        MyWareHouseActivity warehousePage = Robolectric.buildActivity(MyWareHouseActivity.class).setup().get();
        View warehouse = warehousePage.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(warehouse, "AK47-Fire") && shown(warehouse, "Fox"), 50);
        JobHost.checkScreen(warehouse);
        assertTrue(shown(warehouse, "CF点：5200"));
        JobHost.checkScreen(warehousePage.getWindow());
    }

    /**
     * J41: his 荣誉截图 card's 查看全部截图 opens his glory page with his snapshots;
     * in its 管理 mode one is picked and deleted: no failure is reported and the page drops it.
     */
    @Test
    public void gloryPageDeletesASnapshot() throws Exception {
        View page = openBobsOwnPage();
        JobHost.idleUntil(() -> find(page, "查看全部截图") != null, 50);
        Finger.tap(find(page, "查看全部截图"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GloryPictureActivity gloryPage = Robolectric.buildActivity(GloryPictureActivity.class, opened).setup().get();
        View glory = gloryPage.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(glory, "3杀 | 团队") && shown(glory, "ACE/MVP | 爆破"), 50);
        assertTrue(shown(glory, "3杀 | 团队") && shown(glory, "ACE/MVP | 爆破"));
        JobHost.checkScreen(gloryPage.getWindow());

        Finger.tap(find(glory, "管理"));
        Finger.tap(((View) find(glory, "3杀 | 团队").getParent()).findViewById(R.id.imageView1));
        assertTrue(shown(glory, "已选1张"));
        JobHost.checkScreen(gloryPage.getWindow());
        Finger.tap(find(glory, "删除"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        JobHost.checkScreen(confirm.getWindow());
        Finger.tap(find(confirm.getWindow().getDecorView(), "删除这1张截图"));
        JobHost.idleUntil(() -> !shown(glory, "3杀 | 团队"), 50);
        assertTrue(!shown(glory, "3杀 | 团队") && shown(glory, "ACE/MVP | 爆破"));
        assertNull(ShadowToast.getTextOfLatestToast()); // no failure ("Unknown error", 操作失败) is shown
        JobHost.checkScreen(gloryPage.getWindow());
    }

    /** Bob's own PC profile, opened by a server button with his uuid once his accounts and CF role are stored as at the start. */
    private static View openBobsOwnPage() throws Exception {
        JobHost.start();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_bob");
        GlobalPrefs.getInstance().putInt("g_last_login_account_type", 2); // a WeChat sign-in, as the start keeps it: web requests carry his session
        assertEquals(0, JobHost.send(new AllUinScene())); // his accounts as the start loads them
        assertEquals(0, JobHost.send(new RolesScene(10011, "CrossFire"))); // his roles of CrossFire, one of his games, as the start loads them
        Intent button = serverButton(UserInfoActivity.class, "cfpage://cfpc_user_info?userId=10002", "{\"uuid\":\"cf-uuid-bob\"}");
        return Robolectric.buildActivity(UserInfoActivity.class, button).setup().get().getWindow().getDecorView();
    }

    /** Taps the hero-time card's "all videos" once it shows; returns what it starts. */
    private static Intent tapAllVideos(View page) {
        JobHost.idleUntil(() -> find(page, "查看全部视频") != null, 50);
        View more = find(page, "查看全部视频");
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        more.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Bob's (user 10002) PC profile as Alice opens it through a server button carrying his CF account's uuid. */
    private static View openBobsPage() throws Exception {
        JobHost.start();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_alice");
        Intent button = serverButton(UserInfoActivity.class, "cfpage://cfpc_user_info?userId=10002", "{\"uuid\":\"cf-uuid-bob\"}");
        return Robolectric.buildActivity(UserInfoActivity.class, button).setup().get().getWindow().getDecorView();
    }

    /** J41: a sand-sea battle that the server sends with no rank opens a detail whose header shows rank 0 and no medal. */
    @Test
    public void unrankedSandSeaBattleShowsNoMedal() throws Exception {
        StubServer stub = JobHost.start();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("cfPcProfile").getAsJsonObject("shahai").getAsJsonArray("cf-uuid-bob").get(0).getAsJsonObject().remove("my_ranks");
        stub.stop();
        stub = new StubServer(data, 0, 0).keepPorts().start(stub); // on the ports the app is pointed at
        try {
            AppContextHolder.setContext(RuntimeEnvironment.getApplication());
            JobHost.login("openid_alice");
            Intent button = serverButton(UserInfoActivity.class, "cfpage://cfpc_user_info?userId=10002", "{\"uuid\":\"cf-uuid-bob\"}");
            View page = Robolectric.buildActivity(UserInfoActivity.class, button).setup().get().getWindow().getDecorView();
            JobHost.idleUntil(() -> shown(page, "Sand Sea Solo"), 50);
            View row = find(page, "Sand Sea Solo");
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            View detail = Robolectric.buildActivity(PCShahaiBattleFlowDetailActivity.class, opened).setup().get().getWindow().getDecorView();
            JobHost.idleUntil(() -> shown(detail, "0 /30"), 50);
            assertTrue(shown(detail, "0 /30"));
            assertFalse(detail.findViewById(R.id.iv_icon).isShown());
        } finally {
            stub.stop();
        }
    }

    /** J41: an unknown player's battle detail (no stats) shows its empty tip with no reload over it. */
    @Test
    public void unknownPlayersDetailShowsTheTipAlone() throws Exception {
        JobHost.start();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_alice");
        PCBattleDetailActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "cf-uuid-nobody", 1, "", "", false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View detail = Robolectric.buildActivity(PCBattleDetailActivity.class, opened).setup().get().getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(detail, "温馨提示"), 50);
        JobHost.checkScreen(detail);
        assertTrue(shown(detail, "温馨提示"));
        assertNull(find(detail, "刷新")); // the empty page holds its reload hidden
    }
}
