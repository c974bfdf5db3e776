package com.tencent.qt.sns.mobile.warehouse;

import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.floating_header.GridViewWithHeaderAndFooter;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.GameDataTestEnv;
import com.tencent.qt.sns.activity.collector.CollectorBadgeGroupListActivity;
import com.tencent.qt.sns.activity.collector.CollectorHomeActivity;
import com.tencent.qt.sns.activity.collector.CollectorHomeFragment;
import com.tencent.qt.sns.activity.collector.CollectorSeriesActivity;
import com.tencent.qt.sns.mobile.wiki.MobileWeaponCompareActivity;
import com.tencent.qt.sns.mobile.wiki.MobileWeaponWikiActivity;
import com.tencent.qt.sns.mobile.wiki.MobileWeaponWikiDetailActivity;
import com.tencent.wegame.common.ui.WGProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The CF mobile warehouse as the role page opens it: its weapon tab pages the items over /app/zhtransmit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileMyWareHouseActivityTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = GameDataTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    @Test
    @Config(qualifiers = "h2000dp") // the weapon detail's usage block lies below its overview and series
    public void weaponTabShowsTheWarehouseWeapons() throws Exception {
        JobHost.login("openid_alice");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gamehelper://mobile_my_warehouse?openId=oid&userId=cfm-uuid-1"
                + "&areaId=1&platid=1&userName=Ann&uuid=cfm-uuid-1"));
        ActivityController<MobileMyWareHouseActivity> c = Robolectric.buildActivity(MobileMyWareHouseActivity.class, intent).setup();
        MobileWareHouseFragment weapons = (MobileWareHouseFragment) c.get().tabAdapter.getFragment(0);
        JobHost.idleUntil(() -> weapons.adapter != null && weapons.adapter.getItems() != null
                && !weapons.adapter.getItems().isEmpty(), 50); // the first load is posted 200 ms later
        assertEquals(2, weapons.adapter.getItems().size());
        JobHost.checkScreen(c.get().getWindow());
        TextView count = weapons.getView().findViewById(R.id.tv_count);
        assertEquals(true, count.getText().toString().contains("2"));
        JobHost.idleUntil(() -> shown(c.get().getWindow().getDecorView(), "56789"), 50); // the header's game points (13687/12)
        assertTrue(shown(c.get().getWindow().getDecorView(), "56789") && shown(c.get().getWindow().getDecorView(), "320"));

        // J42: a weapon, the list's first below the header, opens its wiki detail, read from the CF news host
        JobHost.idleUntil(() -> find(weapons.getView(), "M4A1") != null, 50);
        Finger.tap(((View) find(weapons.getView(), "M4A1").getParent().getParent()).findViewById(R.id.top_container));
        MobileWeaponWikiDetailActivity wiki = Robolectric.buildActivity(MobileWeaponWikiDetailActivity.class, shadowOf(c.get()).getNextStartedActivity())
                .setup().get();
        View detail = wiki.getWindow().getDecorView();
        TextView likes = detail.findViewById(R.id.good_amount);
        JobHost.idleUntil(() -> shown(detail, "9800 gold") && "3".contentEquals(likes.getText()), 50);
        assertTrue(shown(detail, "9800 gold"));
        assertEquals("3", likes.getText().toString()); // its comments' block: the weapon's news item's likes
        JobHost.idleUntil(() -> shown(detail, "1520") && shown(detail, "1.90"), 50); // her usage of it (13687/9)
        assertTrue(shown(detail, "1520") && shown(detail, "1.90") && shown(detail, "95分钟"));
        JobHost.checkScreen(wiki.getWindow());
        JobHost.idleUntil(() -> find(detail, "Golden guns") != null, 50);
        Finger.tap((View) find(detail, "Golden guns").getParent()); // its second series, its row whole in the 所属系列 list
        assertEquals("2", shadowOf(wiki).getNextStartedActivity().getData().getQueryParameter("seriesId"));

        // its compare button opens the wiki's list, this weapon picked, to pick another
        Finger.tap(find(detail, "对比"));
        Intent pick = shadowOf(wiki).getNextStartedActivity();
        assertEquals(MobileWeaponWikiActivity.class.getName(),
                pick.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        MobileWeaponWikiActivity list = Robolectric.buildActivity(MobileWeaponWikiActivity.class, pick).setup().get();
        JobHost.idleUntil(() -> shown(list.getWindow().getDecorView(), "AK47"), 50);
        assertTrue(shown(list.getWindow().getDecorView(), "AK47"));
        JobHost.checkScreen(list.getWindow());

        // a tap on AK47's cell picks it beside M4A1, and 完成 opens the two compared
        View cell = find(list.getWindow().getDecorView(), "AK47");
        while (!(cell.getParent() instanceof GridViewWithHeaderAndFooter)) {
            cell = (View) cell.getParent();
        }
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), grid.getItemIdAtPosition(grid.getPositionForView(cell)));
        View complete = list.findViewById(R.id.btn_bottom_complete);
        assertTrue(complete.isEnabled());
        Finger.tap(complete);
        Intent compared = shadowOf(list).getNextStartedActivity();
        assertEquals("101", compared.getStringExtra("leftWeapon"));
        assertEquals("102", compared.getStringExtra("rightWeapon"));
        MobileWeaponCompareActivity compare = Robolectric.buildActivity(MobileWeaponCompareActivity.class, compared).setup().get();
        View vs = compare.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(vs, "AK47") && shown(vs, "威力"), 50); // wiki/pk.php: both weapons and their rows
        assertTrue(shown(vs, "M4A1") && shown(vs, "AK47") && shown(vs, "准确度"));
        JobHost.checkScreen(compare.getWindow());
    }

    /** J42: a tap on the warehouse header's badge opens the badge list; one on the header, the collector's page with its series list. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void headerOpensTheCollectorsPage() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gamehelper://mobile_my_warehouse?openId=oid&userId=cfm-uuid-1"
                + "&areaId=1&platid=1&userName=Ann&uuid=cfm-uuid-1"));
        MobileMyWareHouseActivity warehouse = Robolectric.buildActivity(MobileMyWareHouseActivity.class, intent).setup().get();
        JobHost.idleUntil(() -> true, 50); // its first frame
        Finger.tap(warehouse.findViewById(R.id.iv_collection));
        assertEquals(CollectorBadgeGroupListActivity.class.getName(), shadowOf(warehouse).getNextStartedActivity()
                .resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        Finger.tap(warehouse.findViewById(R.id.tv_collect_count));
        Intent opened = shadowOf(warehouse).getNextStartedActivity();
        assertEquals(CollectorHomeActivity.class.getName(),
                opened.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        CollectorHomeActivity home = Robolectric.buildActivity(CollectorHomeActivity.class, opened).setup().get();
        JobHost.idleUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CollectorHomeFragment && f.getView() != null));
        assertTrue(home.findViewById(R.id._list_view_).isShown());
        JobHost.idleUntil(() -> shown(home.getWindow().getDecorView(), "Rifle masters"), 50); // its series, from the CF news host
        assertTrue(shown(home.getWindow().getDecorView(), "Rifle masters"));
        JobHost.idleUntil(() -> shown(home.getWindow().getDecorView(), "\u8d85\u8d8a50%"), 50); // its rank among the data's collectors
        assertTrue(shown(home.getWindow().getDecorView(), "\u8d85\u8d8a50%\u73a9\u5bb6\uff0c\u597d\u53cb\u6392\u540d\u7b2c2"));
        JobHost.checkScreen(home.getWindow());

        // a series opens its page with its weapons
        Finger.tap(find(home.getWindow().getDecorView(), "Rifle masters"));
        CollectorSeriesActivity series = Robolectric.buildActivity(CollectorSeriesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        JobHost.idleUntil(() -> shown(series.getWindow().getDecorView(), "M4A1"), 50);
        assertTrue(shown(series.getWindow().getDecorView(), "M4A1"));
        TextView seriesLikes = series.findViewById(R.id.comment_view).findViewById(R.id.good_amount);
        JobHost.idleUntil(() -> seriesLikes.isShown() && "4".contentEquals(seriesLikes.getText()), 50);
        assertEquals("4", seriesLikes.getText().toString()); // its comments' block: the series' news item's likes
        JobHost.checkScreen(series.getWindow());
        JobHost.idleUntil(() -> find(series.getWindow().getDecorView(), "徽章：Rifle ace") != null, 50);
        View ace = (View) find(series.getWindow().getDecorView(), "徽章：Rifle ace").getParent(); // the second badge row, whole
        Finger.tap(find(ace, "展示徽章"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WGProgressDialog); // 设置主称号中...: the badge asked to be shown
        JobHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 50); // 13687/19 answered
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // no 设置主称号失败
        assertEquals("已展示", ((TextView) row(find(series.getWindow().getDecorView(), "徽章：Rifle ace"), R.id.btn_action)).getText().toString());

        // the badge row opens the badge list, which reads her new main badge back
        Finger.tap(find(home.getWindow().getDecorView(), "我的徽章"));
        CollectorBadgeGroupListActivity badges = Robolectric.buildActivity(CollectorBadgeGroupListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        JobHost.idleUntil(() -> shown(badges.getWindow().getDecorView(), "First rifle") // the home's cached list first, then the answer
                && "已展示".contentEquals(((TextView) row(find(badges.getWindow().getDecorView(), "Rifle ace"), R.id.btn_view)).getText()), 50);
        assertEquals("已展示", ((TextView) row(find(badges.getWindow().getDecorView(), "Rifle ace"), R.id.btn_view)).getText().toString());
        assertEquals("展示徽章", ((TextView) row(find(badges.getWindow().getDecorView(), "First rifle"), R.id.btn_view)).getText().toString());
        JobHost.checkScreen(badges.getWindow());
    }

    /** A warehouse link with no zone in it (no Uri at all): the screen closes itself, with no crash from its header or its delayed game-point load. */
    @Test
    public void linkWithoutZoneClosesTheScreen() throws Exception {
        MobileMyWareHouseActivity warehouse = Robolectric.buildActivity(MobileMyWareHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileMyWareHouseActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the game points are asked for 200 ms later
        assertTrue(warehouse.isFinishing());
    }

    /** J42: a weapon detail link that names no weapon: its loading dialog closes and the load error is told. */
    @Test
    public void weaponDetailWithoutItemEndsItsLoading() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gamehelper://mobile_weapon_wiki_detail?openId=oid&userId=cfm-uuid-1"
                + "&areaId=1&platid=1&userName=Ann&uuid=cfm-uuid-1"));
        Robolectric.buildActivity(MobileWeaponWikiDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the detail is asked for 200 ms later
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获取数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** The control of this id in the row (the nearest parent holding one) of the view. */
    private static View row(View view, int id) {
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }
}
