package com.tencent.gamehelper.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.story.base.BaseFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** J18: the community tab's moments feed, its tabs from /moment/menus and the friends' moments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MomentMainFragmentTest {
    private CommunityEnv env;
    private ActivityController<?> screen;
    private static final String CLIP = "file:///sdcard/triple.mp4";

    @Before
    public void setUp() throws Exception {
        MomentMainFragment.cachedTabConfig = null;
        JobHost.start();
        JobHost.login("openid_dave"); // a second player Alice doesn't follow
        String carol = JobHost.login("openid_carol"); // Carol (not Alice's friend) has posted a video to the Square
        assertEquals(0, JobHost.send(new com.tencent.gamehelper.netscene.AddMomentScene(carol, 20001, 0, 0, 3, "Triple kill",
                "[{\"vid\":\"v1\",\"sIsUrl\":1,\"playUrl\":\"" + CLIP + "\",\"width\":720,\"height\":1280}]", "[]", 0, new long[0], null, null)));
        JobHost.idleUntil(() -> !com.tencent.gamehelper.storage.FeedStorage.getInstance().getAllItem().isEmpty()); // the post's detail, asked for after
        // the add's answer, is in before Alice signs in: built meanwhile, it would carry Carol's id with Alice's token (stored first), refused with -30003
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                android.net.Uri.parse(CLIP)), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(15000, 0)); // the clip the player stand-in plays
        env = CommunityEnv.start("openid_alice", 20001);
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)); // on Wi-Fi a card plays without the data notice
    }

    @After
    public void tearDown() throws Exception {
        env.stop();
        screen.destroy(); // its listeners leave the app's event centre
    }

    static void texts(View v, List<String> out, boolean shownOnly) {
        if (v instanceof TextView && (v.isShown() || !shownOnly && v.getVisibility() == View.VISIBLE)) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out, shownOnly);
            }
        }
    }

    /** @return the texts of the visible TextViews under v (shownOnly: also in a shown window). */
    public static List<String> texts(View v, boolean shownOnly) {
        List<String> out = new ArrayList<>();
        texts(v, out, shownOnly);
        return out;
    }

    @Test
    public void tabsComeFromTheMenuAndTheFriendsTabListsFriendsMoments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentContainerActivity.class)
                .putExtra("title", "").putExtra("fragmentClass", MomentMainFragment.class);
        screen = Robolectric.buildActivity(BaseFragmentContainerActivity.class, intent).setup();
        BaseFragmentContainerActivity activity = (BaseFragmentContainerActivity) screen.get();
        View root = activity.getWindow().getDecorView();
        ParentViewPager pager = root.findViewById(R.id.tgt_information_viewpager);
        CommunityEnv.await(() -> root.findViewById(R.id.moment_listview) != null);
        ListView list = root.findViewById(R.id.moment_listview);
        CommunityEnv.await(() -> list != null && list.getAdapter().getCount() > 0);
        assertEquals("Friends", pager.getAdapter().getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, list.getAdapter().getCount()); // Bob is Alice's friend, Carol is not
        JobHost.checkScreen(activity.getWindow());
        List<String> row = texts(list.getAdapter().getView(0, null, list), false);
        assertTrue(row.toString(), row.contains("Won three matches in a row"));
        assertTrue(row.toString(), row.contains("Bob"));
        com.tencent.gamehelper.jump.Jumper.init(); // as MainApplication does
        com.tencent.story.StoryRouteRegistry.registerRoutes(); // as the start's story init does
        com.tencent.gamehelper.Finger.tap(list.getChildAt(0).findViewById(R.id.feed_title_avatar)); // J33: its author's avatar opens his profile
        Intent profile = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.tencent.story.personcenter.StoryPersonCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(10002L, profile.getLongExtra("userId", 0));

        pager.setCurrentItem(0, false); // the Square tab: its tag's moments (/moment/squaretagmoments)
        RecyclerView[] feed = new RecyclerView[1];
        CommunityEnv.await(() -> (feed[0] = root.findViewById(R.id.moment_recyclerview)) != null
                && feed[0].getAdapter() != null && feed[0].getAdapter().getItemCount() > 1);
        assertTrue(feed[0].getAdapter().getItemCount() > 1);
        CommunityEnv.await(() -> feed[0].getChildCount() > 0);
        assertTrue(feed[0].getChildCount() > 0); // its rows are laid out on the page
        ViewGroup[] players = new ViewGroup[1]; // J18: the tag's header card, the players Alice doesn't follow side by side
        CommunityEnv.await(() -> (players[0] = feed[0].findViewById(R.id.recommend_users_area)) != null && players[0].getChildCount() == 2);
        JobHost.checkScreen(activity.getWindow());
        assertTrue(players[0].isShown() && players[0].getChildAt(1).getLeft() >= players[0].getChildAt(0).getRight());
        assertTrue(texts(players[0], true).toString(), texts(players[0], true).containsAll(java.util.Arrays.asList("Carol", "user10004")));
        TextView add = players[0].getChildAt(0).findViewById(com.tencent.gamehelper.R.id.addFriend_tv);
        com.tencent.gamehelper.Finger.tap(add); // follows Carol
        CommunityEnv.await(() -> "已关注".contentEquals(add.getText()));
        assertEquals("已关注", add.getText().toString());
        assertTrue(env.server.send(10001, "/user/friends", java.util.Collections.emptyMap()).toString().contains("\"userId\":10003"));
        com.tencent.gamehelper.Finger.tap(feed[0].findViewById(R.id.close_recommend));
        assertTrue(!players[0].isShown()); // the card is closed
        JobHost.checkScreen(activity.getWindow());
        View start = null; // J16: a finger on the video card's play image plays the card in place
        for (int i = 0; start == null && i < feed[0].getChildCount(); i++) {
            start = feed[0].getChildAt(i).findViewById(R.id.video_start);
            assertEquals(null, feed[0].getChildAt(i).findViewById(R.id.feed_operate)); // its row's actions are its attach bar (a stray unbound action bar threw on a finger)
        }
        com.tencent.gamehelper.video.PlayerView player = ((View) start.getParent()).findViewById(R.id.video_view);
        com.tencent.gamehelper.Finger.tap(start);
        JobHost.idleUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        JobHost.checkScreen(activity.getWindow());

        ParentViewPager tags = root.findViewById(R.id.tgt_moment_viewpager);
        tags.setCurrentItem(1); // the "Best plays" tag: the moments labelled with it
        List<String> rows = new ArrayList<>();
        CommunityEnv.await(() -> {
            RecyclerView tagFeed = ((Fragment) tags.getAdapter().instantiateItem(tags, 1)).getView().findViewById(R.id.moment_recyclerview);
            rows.clear();
            for (int i = 0; tagFeed.getAdapter() != null && i < tagFeed.getAdapter().getItemCount(); i++) {
                if (tagFeed.getAdapter().getItemViewType(i) < 0) {
                    continue; // its header card, a view of its own
                }
                RecyclerView.ViewHolder holder = tagFeed.getAdapter().createViewHolder(tagFeed, tagFeed.getAdapter().getItemViewType(i));
                tagFeed.getAdapter().bindViewHolder(holder, i);
                rows.addAll(texts(holder.itemView, false));
            }
            return rows.contains("Looking for a duo partner");
        });
        assertTrue(rows.toString(), rows.contains("Looking for a duo partner") && !rows.contains("Won three matches in a row"));
        View tagPage = ((Fragment) tags.getAdapter().instantiateItem(tags, 1)).getView(); // its header card: the circles Alice hasn't joined
        CommunityEnv.await(() -> tagPage.findViewById(R.id.del_suggest) != null && tagPage.findViewById(R.id.del_suggest).isShown()
                && ((ListView) tagPage.findViewById(R.id.circle_list)).getAdapter().getCount() == 2); // both of the game's circles
        JobHost.checkScreen(activity.getWindow());
        View circles = tagPage.findViewById(R.id.circle_list);
        assertTrue(texts(circles, true).toString(), texts(circles, true).contains("Arena players"));
        for (int i = 0; i < 2; i++) { // J23: each circle's row shows, within the card
            View circleRow = ((ListView) circles).getChildAt(i);
            assertTrue(circleRow != null && circleRow.isShown() && circleRow.getHeight() > 0 && JobHost.rect(circleRow)[3] <= JobHost.rect(circles)[3]);
        }
        assertTrue(texts(circles, true).toString(), texts(circles, true).contains("Duo finders"));
        com.tencent.gamehelper.Finger.tap(((ListView) circles).getChildAt(1)); // a finger on the second opens its circle
        Intent[] circle = new Intent[1]; // started once the list's press time has passed
        CommunityEnv.await(() -> (circle[0] = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(com.tencent.gamehelper.ui.circle.CircleActivity.class.getName(), circle[0].getComponent().getClassName());
        assertEquals(3L, circle[0].getLongExtra("circle_id", 0));
        com.tencent.gamehelper.Finger.tap(tagPage.findViewById(R.id.del_suggest));
        assertTrue(!circles.isShown());
        JobHost.checkScreen(activity.getWindow());
    }
}
