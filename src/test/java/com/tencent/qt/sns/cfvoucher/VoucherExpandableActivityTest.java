package com.tencent.qt.sns.cfvoucher;

import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.netscene.AllUinScene;
import com.tencent.gamehelper.netscene.GameDataTestEnv;
import com.tencent.gamehelper.netscene.GameUinScene;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.user.hero.HeroVideoActivity;
import com.tencent.qt.sns.activity.user.hero.UserHeroVideoActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.lottery.LotteryActivity;
import com.tencent.qt.sns.lottery.LotteryWeaponActivity;
import com.tencent.qt.sns.lottery.MyRecordsFragment;
import com.tencent.qt.sns.lottery.UserRecordsFragment;
import com.tencent.qt.sns.lottery.rank.RichRankFragment;
import com.tencent.wegame.common.context.AppContextHolder;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J43: the news buttons' voucher page (cfpc_huoxianbi) and lottery page (cfpc_lottery) open with their sign-in entry and treasure tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoucherExpandableActivityTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = GameDataTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /** J43: the news button's lottery page (cfpc_lottery) opens with its treasures; a finger on a tab's word opens its rank and records tabs. */
    @Test
    public void lotteryPageOpens() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_alice");
        LotteryActivity lotteryPage = Robolectric.buildActivity(LotteryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://cfpc_lottery"))).setup().get();
        View lottery = lotteryPage.getWindow().getDecorView();
        JobHost.idleUntil(() -> lottery.findViewById(R.id.btn_once) != null);
        assertTrue(lottery.findViewById(R.id.rl_content).isShown());
        JobHost.idleUntil(() -> shown(lottery, "AK47-Dragon"), 50); // the treasures, from the CF news host
        assertTrue(shown(lottery, "AK47-Dragon"));
        JobHost.checkScreen(lotteryPage.getWindow());

        // its rank tab, and its records tab: the other players' draws and her own
        Finger.tap(find(lottery, "排行"));
        frames(lottery);
        JobHost.idleUntil(() -> shown(lottery, "财富榜"), 50);
        assertTrue(lottery.findViewById(R.id.listview).isShown());
        JobHost.checkScreen(lotteryPage.getWindow());
        Finger.tap(find(lottery, "记录"));
        frames(lottery);
        JobHost.idleUntil(() -> shown(lottery, "玩家记录"), 50);
        assertTrue(shown(lottery, "我的记录"));
        JobHost.checkScreen(lotteryPage.getWindow());
    }

    /** J43: a CF player's draw: his records, none yet, offer one, and it offers the purchase (nothing paid waits), whose order opens its (unpaid) pay page. */
    @Test
    public void drawOpensThePayPage() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        bobWithHisCfRole(1);
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://cfpc_lottery"))).setup().get();
        View root = page.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(root, "AK47-Dragon"), 50);
        Finger.tap(find(root, "记录")); // none of his own yet: his records offer a draw (去抽奖), which opens the treasures
        frames(root);
        Finger.tap(find(root, "我的记录"));
        frames(root);
        JobHost.idleUntil(() -> shownIn(page, MyRecordsFragment.class, "去抽奖"), 50);
        assertFalse(shownIn(page, MyRecordsFragment.class, "Loading from net")); // the prompt alone, the loading page's word gone with it
        JobHost.checkScreen(page.getWindow());
        Finger.tap(find(viewOf(page.getSupportFragmentManager(), MyRecordsFragment.class), "去抽奖"));
        assertEquals(0, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        frames(root);
        Finger.tap(page.findViewById(R.id.btn_once));
        JobHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null, 50); // the offer, not the loading one before it
        JobHost.checkScreen(ShadowDialog.getLatestDialog().getWindow());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent[] pay = new Intent[1];
        JobHost.idleUntil(() -> (pay[0] = shadowOf(page).getNextStartedActivity()) != null, 50);
        String url = pay[0].getStringExtra("open_url");
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("unpaid"));
        }
    }

    /** J43: a CF player's voucher page asks the coins of his CF role's area (his QQ account's uuid); it lists the goods, and its sign-in entry opens the month's sign-in days. */
    @Test
    public void voucherPageShowsTheRolesCoins() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        bobWithHisCfRole(0);
        VoucherExpandableActivity page = Robolectric.buildActivity(VoucherExpandableActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://cfpc_huoxianbi"))).setup().get();
        View voucher = page.getWindow().getDecorView();
        TextView total = voucher.findViewById(R.id.tv_total);
        JobHost.idleUntil(() -> "120".equals(total.getText().toString()), 50);
        assertEquals("120", total.getText().toString()); // cfVouchers[cf-uuid-bob][3]: his PC role's area is its server
        JobHost.idleUntil(() -> shown(voucher, "Desert Eagle-Gold") && page.dateList.size() == 3, 50);
        assertTrue(shown(voucher, "Desert Eagle-Gold")); // the goods vouchers buy
        assertEquals(3, page.dateList.size()); // the month's sign-in days
        Finger.tap(page.findViewById(R.id.iv_action)); // its sign-in entry opens the days, folded above the page till then
        frames(voucher);
        assertEquals(0, page.findViewById(R.id.ll_expandable_header).getTranslationY(), 0);
        JobHost.checkScreen(page.getWindow());
    }

    /** J43: the news button's hero-time link opens the viewer's own videos (his QQ sign-in's number) under his name; his friends' videos show in the hero-time page's friends tab. */
    @Test
    public void heroTimeLinkOpensOwnVideos() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        bobWithHisCfRole(1);
        UserHeroVideoActivity videoPage = Robolectric.buildActivity(UserHeroVideoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://cfpc_hero_time"))).setup().get();
        View videos = videoPage.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(videos, "Ace on Desert") && shown(videos, "Bob"), 50);
        JobHost.checkScreen(videoPage.getWindow());
        assertTrue(shown(videos, "我的火线时刻"));
        assertTrue(shown(videos, "Bob")); // the header's name, of the CF players' scene

        // the hero-time page's friends tab: his friend's videos, under her name
        HeroVideoActivity hero = Robolectric.buildActivity(HeroVideoActivity.class).setup().get();
        View page = hero.getWindow().getDecorView();
        hero.findViewById(R.id.tab_hero_vedio_friend).performClick();
        JobHost.idleUntil(() -> shown(page, "Alice") && shown(page, "Ace on Desert"), 50);
        assertTrue(shown(page, "Alice"));
        assertTrue(shown(page, "Ace on Desert"));
        JobHost.checkScreen(hero.getWindow());
    }

    /** J43: all the treasures (查看宝藏) and the rules are served; Bob's exchange tickets buy goods (兑换), which the records, his own
     *  (我的记录, his QQ sign-in's account being his main one) among them, then list, the players' records moving on; the rank (排行)
     *  lists the week's players, his role first. Each tab opens by a finger on its word. */
    @Test
    public void ticketsBuyGoodsThatTheRecordsList() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        bobWithHisCfRole(1);
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://cfpc_lottery"))).setup().get();
        View root = page.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(root, "AK47-Dragon"), 50);
        find(root, "\u67e5\u770b\u5b9d\u85cf").performClick();
        View all = Robolectric.buildActivity(LotteryWeaponActivity.class, shadowOf(page).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(all, "Revival coin"), 50); // its first page
        assertTrue(shown(all, "Revival coin"));
        assertFalse(shown(all, "Loading from net")); // the grid alone, its loading page gone
        JobHost.checkScreen(all);
        View rule = find(root, "\u89c4\u5219");
        while (!rule.hasOnClickListeners()) {
            rule = (View) rule.getParent();
        }
        rule.performClick();
        String rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("open_url");
        try (InputStream in = new URL(rules).openStream()) {
            assertTrue(rules, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("ten draws 90"));
        }

        ViewPager tabs = page.findViewById(R.id.viewpager);
        Finger.tap(find(root, "兑换"));
        assertEquals(2, tabs.getCurrentItem());
        frames(root);
        JobHost.idleUntil(() -> shown(root, "\u5269\u4f59\u5151\u6362\u5238\uff1a12\u5f20") && shown(root, "M4A1-Jade(7 days)"), 50);
        View row = find(root, "M4A1-Jade(7 days)");
        while (row.findViewById(com.tencent.gamehelper.R.id.btn_exchange) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(com.tencent.gamehelper.R.id.btn_exchange).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobHost.idleUntil(() -> shown(root, "\u5269\u4f59\u5151\u6362\u5238\uff1a7\u5f20"), 50); // 5 of his 12 spent
        assertTrue(shown(root, "\u5269\u4f59\u5151\u6362\u5238\uff1a7\u5f20"));

        // 排行: the week's wealth rank lists its players, his role first by its draws, with the tickets he has left; the
        // others lie below it (a row is taller than the test window's list), as a user finds them by swiping the list
        Finger.tap(find(root, "排行"));
        assertEquals(1, tabs.getCurrentItem());
        frames(root);
        JobHost.idleUntil(() -> shownIn(page, RichRankFragment.class, "本周抽奖：10次 剩余兑换券：7张") // (its HTML keeps one space)
                && rankList(page).getCount() == 4, 50); // the tab makes its pages once shown
        ListView rank = rankList(page);
        assertTrue(shown(rank, "本周抽奖：10次 剩余兑换券：7张") && shown(rank, "Ghost"));
        assertTrue(swipedTo(rank, "Rex") && swipedTo(rank, "Ivy"));
        JobHost.checkScreen(page.getWindow());

        Finger.tap(find(root, "记录")); // everyone's records, and his own (his account's name) with the goods he exchanged
        frames(root);
        Finger.tap(find(root, "玩家记录"));
        frames(root);
        assertTrue(JobHost.idleUntil(() -> shownIn(page, UserRecordsFragment.class, "Revival coin(")
                && shownIn(page, UserRecordsFragment.class, "M4A1-Jade(7 days)"), 50)); // the newest first
        ListView players = viewOf(page.getSupportFragmentManager(), UserRecordsFragment.class).findViewById(R.id.lv_records);
        int top = players.getFirstVisiblePosition();
        assertTrue(JobHost.idleUntil(() -> players.getFirstVisiblePosition() != top, 500)); // the list moves on each 5 s
        Finger.tap(find(root, "我的记录"));
        frames(root);
        JobHost.idleUntil(() -> shownIn(page, MyRecordsFragment.class, "M4A1-Jade(7 days)"), 50);
        assertTrue(shownIn(page, MyRecordsFragment.class, "M4A1-Jade(7 days)") && shownIn(page, MyRecordsFragment.class, "Bob"));
        assertFalse(shownIn(page, MyRecordsFragment.class, "Loading from net") || shownIn(page, MyRecordsFragment.class, "您还未参加抽奖")); // nothing over the rows
        JobHost.checkScreen(page.getWindow());
        Finger.tap(find(root, "宝藏"));
        assertEquals(0, tabs.getCurrentItem());
    }

    /** J43: with one players' record the records list moves to it and reloads 5 s later, not at once without end: a finger's
     *  抽一次 then opens its offer, and 兑换 lists the goods. */
    @Test
    public void oneRecordLeavesTheLotteryWorking() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray records = data.getAsJsonObject("cfLottery").getAsJsonArray("records");
        while (records.size() > 1) {
            records.remove(1);
        }
        stub.stop();
        stub = new StubServer(data, 0, 0).keepPorts().start(stub); // on the ports the app is pointed at
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        bobWithHisCfRole(1);
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://cfpc_lottery"))).setup().get();
        View root = page.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(root, "AK47-Dragon"), 50);
        Finger.tap(find(root, "记录"));
        frames(root);
        Finger.tap(find(root, "玩家记录"));
        frames(root);
        assertTrue(JobHost.idleUntil(() -> shownIn(page, UserRecordsFragment.class, "Nova"), 50));
        int[] changes = {0};
        ((ListView) viewOf(page.getSupportFragmentManager(), UserRecordsFragment.class).findViewById(R.id.lv_records)).getAdapter()
                .registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                });
        long end = System.currentTimeMillis() + 1000;
        JobHost.idleUntil(() -> System.currentTimeMillis() > end, 50);
        assertEquals(0, changes[0]); // a second on (the app's clock too), the list is as it was

        Finger.tap(find(root, "宝藏"));
        frames(root);
        Finger.tap(page.findViewById(R.id.btn_once));
        assertTrue(JobHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null, 50)); // the offer, past "Loading from net"
        JobHost.checkScreen(ShadowDialog.getLatestDialog().getWindow());
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        Finger.tap(find(root, "兑换"));
        frames(root);
        assertTrue(JobHost.idleUntil(() -> shown(root, "M4A1-Jade(7 days)"), 50));
    }

    /** The screen's next frames, a second on: what a pager scrolls to after a tap comes into sight. */
    private static void frames(View root) {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Swipes the list down a screen at a time until a row shows the text; whether one does. */
    private static boolean swipedTo(ListView list, String text) {
        while (!shown(list, text) && list.canScrollList(1)) {
            list.scrollListBy(list.getHeight());
            JobHost.idleUntil(() -> true);
        }
        return shown(list, text);
    }

    /** Whether the shown fragment of exactly this class (the activity's or one's inside it) shows the text. */
    private static boolean shownIn(LotteryActivity page, Class<? extends Fragment> type, String text) {
        View view = viewOf(page.getSupportFragmentManager(), type);
        return view != null && shown(view, text);
    }

    private static ListView rankList(LotteryActivity page) {
        return ((SwipeRefreshListView) viewOf(page.getSupportFragmentManager(), RichRankFragment.class).findViewById(R.id.listview)).getListView();
    }

    /** The view of the fragment of exactly this class among the manager's fragments and theirs; null while none. */
    private static View viewOf(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            View found = f.getClass() == type ? f.getView() : viewOf(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Bob signed in (channel 0 WeChat, 1 QQ) with his accounts and his CF role as the app loads them. */
    private static void bobWithHisCfRole(int channelId) {
        JobHost.login("openid_bob", channelId);
        assertEquals(0, JobHost.send(new AllUinScene()));
        assertEquals(0, JobHost.send(new GameUinScene(10011)));
        assertEquals(0, JobHost.send(new RolesScene(10011, "CF")));
    }
}
