package com.tencent.gamehelper.ui.information;

import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.netscene.InfoColumnDetailScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.information.channelselect.ChannelSelectActivity;
import com.tencent.gamehelper.ui.main.MainActivityTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import stubserver.StubServer;

/**
 * J14 (game 20001): an author column opened from its card lists its articles; subscribing reaches the server. The news'
 * Columns channel lists my subscribed and the recommended columns; a pull refreshes them.
 */
@RunWith(MainActivityTest.Game20001.class)
@Config(application = Application.class)
public class ColumnInfoDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        if (ShadowView.useRealGraphics()) {
            ShadowView.setUseRealDrawTraversals(false);
        }
        server.stop();
    }

    @Test
    public void columnListsArticlesAndIsSubscribed() throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnInfo column = ColumnInfo.parseColumnInfo(new JSONObject("{\"columnId\":301,\"name\":\"Pro Tips\",\"subTotal\":\"0\"}"), 20001, false, 0);
        ColumnInfoDetailActivity.start(card, column);
        ColumnInfoDetailActivity detail = Robolectric.buildActivity(ColumnInfoDetailActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        ListView list = page.getView().findViewById(R.id.refreshListView);
        List<String> titles = new ArrayList<>();
        ContentTestEnv.await(() -> {
            titles.clear();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof InformationBean) {
                    titles.add(((InformationBean) list.getItemAtPosition(i)).f_title);
                }
            }
            return !titles.isEmpty();
        });
        assertEquals(Arrays.asList("Beginner guide", "Patch notes 3.1"), titles);
        com.tencent.gamehelper.JobHost.checkScreen(detail.getWindow());

        View header = list.getAdapter().getView(0, null, list); // the column header above the articles
        TextView subscribe = header.findViewById(R.id.subscription);
        subscribe.performClick();
        ContentTestEnv.await(() -> subscribe.isSelected());
        JSONObject[] stored = new JSONObject[1];
        InfoColumnDetailScene scene = new InfoColumnDetailScene(301);
        scene.setCallback((a, b, c, d, e) -> stored[0] = d);
        SceneCenter.getInstance().sendAsync(scene);
        ContentTestEnv.await(() -> stored[0] != null);
        assertEquals(1, stored[0].getJSONObject("data").getInt("isSubscribed"));
        assertEquals(1, stored[0].getJSONObject("data").getInt("subTotal"));
    }

    @Test
    public void aTurnedColumnShowsItsArticlesOnce() throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnInfo column = ColumnInfo.parseColumnInfo(new JSONObject("{\"columnId\":301,\"name\":\"Pro Tips\",\"subTotal\":\"0\"}"), 20001, false, 0);
        ColumnInfoDetailActivity.start(card, column);
        ActivityController<ColumnInfoDetailActivity> controller = Robolectric.buildActivity(ColumnInfoDetailActivity.class,
                shadowOf(card).getNextStartedActivity()).setup();
        controller.recreate(); // the phone turned: the activity is made again from its saved state
        ColumnInfoDetailActivity detail = controller.get();
        ViewGroup container = detail.findViewById(R.id.fragment_container);
        assertTrue(JobHost.idleUntil(() -> find(container, "Patch notes 3.1") != null, 50));
        assertEquals(1, container.getChildCount()); // one article list, not the restored one and a new one over it
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the phone screen the start has
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void columnListShowsMineAndTheRecommendedAndAPullRefreshesIt() throws Exception {
        // the window draws its frames, as a device does: they move the pager on and end the refresh spinner's move, which
        // starts the refresh (Robolectric's own animation runner ends a view's animation without telling the view)
        ShadowView.setUseRealDrawTraversals(true);
        Jumper.init(); // as MainApplication does
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Jumper.jumpWithGame(home, GameStorage.getInstance().getItemByGameId(20001),
                HomePageFunction.parse("{\"type\":10002,\"buttonId\":2,\"name\":\"News\"}")); // the news button
        InfoActivity news = Robolectric.buildActivity(InfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View screen = news.getWindow().getDecorView();
        ContentTestEnv.await(() -> find(screen, "Latest") != null);
        Finger.tap(news.findViewById(R.id.channel_select)); // the channel picker: Columns joins my channels
        ChannelSelectActivity select = Robolectric.buildActivity(ChannelSelectActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
        ContentTestEnv.await(() -> find(select.getWindow().getDecorView(), "Columns") != null);
        Finger.tap(find(select.getWindow().getDecorView(), "Columns"));
        Finger.tap(select.findViewById(R.id.btn_complete));
        ContentTestEnv.await(() -> find(screen, "Columns") != null);
        Finger.tap(find(screen, "Columns")); // its tab
        ContentTestEnv.await(() -> find(screen, "Pro Tips") != null && JobHost.rect(find(screen, "Pro Tips"))[0] < screen.getWidth()); // the page in sight
        ListView list = (ListView) row(find(screen, "Pro Tips")).getParent();
        assertEquals(Arrays.asList("已订阅", "Patch Watch", "推荐", "Pro Tips"), rows(list));
        JobHost.checkScreen(news.getWindow());

        Finger.tap(row(find(list, "Pro Tips")).findViewById(R.id.subscription)); // subscribes the recommended one
        ContentTestEnv.await(() -> !row(find(list, "Pro Tips")).findViewById(R.id.subscription).isShown());
        assertEquals(View.VISIBLE, row(find(list, "Pro Tips")).findViewById(R.id.arrow).getVisibility()); // it opens now
        assertEquals(Arrays.asList("已订阅", "Patch Watch", "推荐", "Pro Tips"), rows(list)); // and moves on the next load

        pull(list); // the server's lists again: mine in its order, no recommended one left
        ContentTestEnv.await(() -> rows(list).equals(Arrays.asList("已订阅", "Pro Tips", "Patch Watch")));
        assertEquals(Arrays.asList("已订阅", "Pro Tips", "Patch Watch"), rows(list));
        JobHost.checkScreen(news.getWindow());
        Finger.tap(row(find(list, "Pro Tips"))); // a finger on my column opens it
        Intent[] opened = new Intent[1];
        ContentTestEnv.await(() -> (opened[0] = shadowOf(news).getNextStartedActivity()) != null);
        assertEquals(301, ((ColumnInfo) opened[0].getSerializableExtra("columninfo")).f_columnId);
    }

    /** The row of a list that holds v. */
    private static View row(View v) {
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The column list's section titles and column names. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof ColumnInfo) {
                out.add(((ColumnInfo) list.getItemAtPosition(i)).f_name);
            }
        }
        return out;
    }

    /** A finger put on the top of v and drawn 400 px down, as a user pulls a list to refresh it. */
    private static void pull(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    at[0] + v.getWidth() / 2f, at[1] + 10 + i * 40, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
