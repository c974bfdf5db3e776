/*
 * Drives the news screen and its channel picker under Robolectric against a stub server that is
 * started before each test and stopped after it. The feed test enters InfoActivity the way the
 * news button does: Jumper.jumpWithGame records an intent on a bare activity, and the test builds
 * InfoActivity from that intent. It then reads article titles from the visible channel page
 * through the nested fragment managers. The picker tests tap rows in the channel RecyclerView,
 * press complete, and check what was saved by sending a GameChannelsScene and reading its
 * data.select string.
 */
package com.tencent.gamehelper.ui.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.netscene.GameChannelsScene;
import com.tencent.gamehelper.ui.information.channelselect.ChannelSelectActivity;
import com.tencent.gamehelper.ui.main.MainActivityTest;
import com.tencent.gamehelper.ui.moment.CommunityEnv;
import com.tencent.gamehelper.storage.GameStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J12 (game 20001): the news button (route 10002) opens the channel tabs the server configures and the first channel's feed; the channel select saves a choice of at least the server's limit. */
@RunWith(MainActivityTest.Game20001.class)
@Config(application = Application.class)
public class InfoActivityTest {
    /**
     * The stub server from ContentTestEnv.start; it is kept so tearDown can stop it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentTestEnv.start();
        // Runs on every test before any jump, so jumpWithGame never runs against an uninitialised
        // Jumper.
        Jumper.init();
    }

    @After
    public void tearDown() throws Exception {
        // Because @After runs even when a test fails, the server is stopped after every test.
        server.stop();
    }

    /** The titles in the list of the channel page on screen. */
    static List<String> titles(FragmentActivity activity) {
        List<String> out = new ArrayList<>();
        // Each top-level tab fragment holds its channel pages as child fragments, so both fragment
        // managers are walked.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                // Only the page whose user-visible hint is set counts. Its view must exist before
                // findViewById can be called on it.
                if (page.getUserVisibleHint() && page.getView() != null) {
                    ListView list = page.getView().findViewById(R.id.refreshListView);
                    for (int i = 0; i < list.getCount(); i++) {
                        // Rows that do not hold an InformationBean are skipped. The result stays
                        // empty until the feed has loaded, which is what the await in the feed
                        // test waits for.
                        if (list.getItemAtPosition(i) instanceof InformationBean) {
                            out.add(((InformationBean) list.getItemAtPosition(i)).f_title);
                        }
                    }
                }
            }
        }
        return out;
    }

    @Test
    public void newsButtonShowsConfiguredChannelsAndTheFeed() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Jumper.jumpWithGame(home, GameStorage.getInstance().getItemByGameId(20001),
                HomePageFunction.parse("{\"type\":10002,\"buttonId\":2,\"name\":\"News\"}"));
        Intent next = shadowOf(home).getNextStartedActivity();
        InfoActivity news = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        ViewPager pager = news.findViewById(R.id.tgt_information_viewpager);
        // The tab count and the feed are both waited for. Three tabs alone do not mean the first
        // channel's list has filled.
        ContentTestEnv.await(() -> pager.getAdapter().getCount() == 3 && !titles(news).isEmpty());
        assertEquals("Latest", pager.getAdapter().getPageTitle(0));
        assertEquals("Events", pager.getAdapter().getPageTitle(2));
        assertEquals(Arrays.asList("Season 3 begins", "Patch notes 3.1"), titles(news));
        com.tencent.gamehelper.JobHost.checkScreen(news.getWindow());

        // Passing false switches the page at once, with no scroll animation left to run.
        pager.setCurrentItem(2, false); // J16: Events lists a card whose video plays in place
        // Waits for a width above zero, so the video card has been laid out and not only inflated.
        ContentTestEnv.await(() -> news.findViewById(com.tencent.gamehelper.R.id.info_playable_video) != null && news.findViewById(com.tencent.gamehelper.R.id.info_playable_video).getWidth() > 0);
        View feed = news.findViewById(com.tencent.gamehelper.R.id.info_playable_video);
        // Climbs from the video view through its parents to the ListView that holds the card.
        while (!(feed instanceof ListView)) {
            feed = (View) feed.getParent();
        }
        ((ListView) feed).setSelection(((ListView) feed).getPositionForView(news.findViewById(com.tencent.gamehelper.R.id.info_playable_video))); // scrolled to the card
        com.tencent.gamehelper.JobHost.checkScreen(news.getWindow());
        View player = news.findViewById(com.tencent.gamehelper.R.id.info_playable_video);
        com.tencent.gamehelper.Finger.tap(((View) player.getParent()).findViewById(com.tencent.gamehelper.R.id.iv_video_logo)); // its play logo
        assertEquals(View.VISIBLE, player.getVisibility()); // the video plays in place
    }

    /** Taps the channel row that shows name. */
    private static void tap(RecyclerView list, String name) {
        // RecyclerView only makes child rows once it is measured and laid out. The 720 x 1280 pass
        // ensures that, so only rows that fit in that area can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv);
            if (tv != null && name.equals(tv.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // No laid-out row showed the name, so the test fails here rather than tapping nothing.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void channelSelectKeepsTheLimitAndSavesTheChoice() throws Exception {
        ChannelSelectActivity select = Robolectric.buildActivity(ChannelSelectActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.recy);
        // Waits until the adapter exists and holds more than four items, meaning the channel list
        // has loaded.
        ContentTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 4);
        com.tencent.gamehelper.JobHost.checkScreen(select.getWindow());
        tap(list, "Guides"); // out of my channels: Latest (fixed) and Events stay
        tap(list, "Events");
        select.findViewById(R.id.btn_complete).performClick();
        // With Guides and then Events tapped, the choice falls below the limit. Complete therefore
        // shows this toast instead of finishing the activity.
        assertEquals("至少要选择2个频道", ShadowToast.getTextOfLatestToast());
        // Adding Videos lifts the choice back to the limit, so the next complete finishes the
        // activity.
        tap(list, "Videos");
        select.findViewById(R.id.btn_complete).performClick();
        ContentTestEnv.await(select::isFinishing);
        // Element 2 of the send result is the response JSON. Its data.select is the saved choice
        // as one string, so the checks below are substring checks.
        String mine = ((org.json.JSONObject) CommunityEnv.send(new GameChannelsScene(20001, 0))[2]).optJSONObject("data").optString("select");
        // The saved string is passed as the message, so a failure prints what was actually stored.
        assertTrue(mine, mine.contains("Videos") && !mine.contains("Guides"));
    }

    /** Lays the list out the given number of rows high, scrolled to its end, and taps the bottom channel; returns its name. */
    private static String tapLast(RecyclerView list, int rows) {
        int last = list.getAdapter().getItemCount() - 1;
        // Each row is taken as 36 dp converted to pixels. At a density of 2 that is 72 px per row,
        // so rows = 3 gives a height of 216 px.
        int height = rows * (int) (36 * list.getResources().getDisplayMetrics().density);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, height);
        // scrollToPosition only records the target position. The second measure and layout below
        // are what actually place the last row on screen.
        list.scrollToPosition(last);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, height);
        // findViewByPosition returns only a row that has been laid out. If the last row were not
        // placed, this would be null and the click would throw.
        View row = list.getLayoutManager().findViewByPosition(last);
        row.performClick();
        return ((TextView) row.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void channelSelectAddsChannelsWhileTheTopOfTheListIsScrolledAway() throws Exception {
        ChannelSelectActivity select = Robolectric.buildActivity(ChannelSelectActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.recy);
        ContentTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 4);
        String first = tapLast(list, 3); // my last channel row shows, the "my" header does not
        String second = tapLast(list, 1); // only the other channels' row shows
        select.findViewById(R.id.btn_complete).performClick();
        ContentTestEnv.await(select::isFinishing);
        String mine = ((org.json.JSONObject) CommunityEnv.send(new GameChannelsScene(20001, 0))[2]).optJSONObject("data").optString("select");
        // Both channels tapped while the top of the list was out of sight must appear in the saved
        // choice.
        assertTrue(mine, mine.contains(first) && mine.contains(second));
    }
}
