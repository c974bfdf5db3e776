package com.tencent.gamehelper.ui.personhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.MomentMainActivity;

import java.util.ArrayList;
import java.util.List;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.story.StoryRouteRegistry;
import com.tencent.story.personcenter.StoryPersonCenterActivity;

import static com.tencent.gamehelper.SignedInApp.shows;
import static com.tencent.gamehelper.ui.moment.MomentMainFragmentTest.texts;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J33: Bob opens Alice's homepage in a game; Alice's page then lists Bob among its visitors; a contact's moments page lists that user's moments (/moment/usermoments). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageActivityTest {

    @Before
    public void setUp() throws Exception {
        SignedInApp.start("openid_bob");
    }

    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void homepageShowsTheOwnerAndRecordsTheVisit() throws Exception {
        // as after an earlier visit, Bob holds Alice's contact: the page's /user/avatars answer rewrites the contact as
        // it read it (a new one when there was none), racing with /user/getuserinfo's write of her on another thread
        assertEquals(0, JobHost.send(new GetUserInfoScene(10001L, 20001)));
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra("TO_USER_ID", 10001L).putExtra("gameId", 20001);
        Activity page = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        assertTrue(SignedInApp.idleUntil(() -> shows(page.getWindow().getDecorView(), "Alice")));
        JobHost.checkScreen(page.getWindow());
        Finger.tap(page.findViewById(R.id.today_num_layout)); // her visitors today, a finger on the nick-name block's count
        Intent today = shadowOf(page).getNextStartedActivity();
        assertEquals(VisitHistoryActivity.class.getName(), today.getComponent().getClassName());
        assertEquals(10001L, today.getLongExtra("userId", 0));

        StoryRouteRegistry.registerRoutes(); // as MainApplication's start does
        HomePageActivity.start(page, 10003L); // as a search result (SearchFriendActivity) opens Carol's homepage
        Intent carol = shadowOf(page).getNextStartedActivity();
        assertEquals(StoryPersonCenterActivity.class.getName(), carol.getComponent().getClassName());
        assertEquals(10003L, carol.getLongExtra("userId", 0));

        Intent visits = new Intent(RuntimeEnvironment.getApplication(), VisitHistoryActivity.class)
                .putExtra("followed_or_visited", 1).putExtra("userId", 10001L).putExtra("gameId", 20001);
        Activity list = Robolectric.buildActivity(VisitHistoryActivity.class, visits).setup().visible().get();
        assertTrue(SignedInApp.idleUntil(() -> shows(list.getWindow().getDecorView(), "Bob")));
        JobHost.checkScreen(list.getWindow());
        org.json.JSONObject[] alice = new org.json.JSONObject[1]; // her drawer's counts: visitors today, in all, and fans
        SignedInApp.send(new GetUserInfoScene(10001L), alice);
        org.json.JSONObject counts = alice[0].getJSONObject("data");
        assertEquals("1/1/1", counts.getInt("todayNum") + "/" + counts.getInt("totalNum") + "/" + counts.getInt("followed"));

        SignedInApp.enterGame(20001);
        MomentMainActivity.launch(page, 10003L, 2, 0); // as the homepage's moment entry opens Carol's moments
        Activity momentPage = Robolectric.buildActivity(MomentMainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View moments = momentPage.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        SignedInApp.idleUntil(() -> {
            RecyclerView feed = moments.findViewById(R.id.moment_listview);
            shown.clear();
            for (int i = 0; i < feed.getAdapter().getItemCount(); i++) { // rows bound here (the idle looper draws no frame); headers skipped
                int type = feed.getAdapter().getItemViewType(i);
                if (type < 0) continue;
                RecyclerView.ViewHolder row = feed.getAdapter().createViewHolder(feed, type);
                feed.getAdapter().bindViewHolder(row, i);
                shown.addAll(texts(row.itemView, false));
            }
            return shown.contains("Looking for a duo partner");
        });
        assertTrue(shown.toString(), shown.contains("Looking for a duo partner") && !shown.contains("Won three matches in a row"));
        JobHost.checkScreen(momentPage.getWindow());
    }

    @Test
    public void anotherRolesPageLeavesTheFirstRolesPageOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // created only: in this build (game 107) a role page's content is the book fragment, which is not under test here
        HomePageActivity.startRoleHomePage(app, 2000103L, "Ranger", "", "20001-3"); // as a rank row opens Carol's role
        Activity ranger = Robolectric.buildActivity(HomePageActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        HomePageActivity.startRoleHomePage(app, 1001101L, "Ghost", "", "10011-1"); // then another user's role
        Activity ghost = Robolectric.buildActivity(HomePageActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the "one page per user, role and game" broadcast
        assertFalse(ranger.isFinishing());
        assertFalse(ghost.isFinishing());
        HomePageActivity.startRoleHomePage(app, 2000103L, "Ranger", "", "20001-3"); // the same role again replaces its page
        Robolectric.buildActivity(HomePageActivity.class, shadowOf(app).getNextStartedActivity()).create();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ranger.isFinishing());
        assertFalse(ghost.isFinishing());
    }

    @Test
    public void gameTabShowsItsLoadingViewAloneThenTheRoleCards() throws Exception {
        SignedInApp.enterGame(20001);
        // the homepage's game tab (a "game" tab of the owner's tabs), as BaseTabHomeView builds it for Alice's page
        org.robolectric.android.controller.ActivityController<com.tencent.gamehelper.BaseActivity> screen =
                Robolectric.buildActivity(com.tencent.gamehelper.BaseActivity.class).setup();
        com.tencent.gamehelper.BaseActivity home = screen.get();
        com.tencent.gamehelper.ui.moment.GameFragment tab = new com.tencent.gamehelper.ui.moment.GameFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("param_config", "");
        args.putLong("friendUserId", 10001L);
        args.putLong("roleId", 0L);
        tab.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(home.findViewById(R.id.loading_view).isShown());
        assertFalse(home.findViewById(R.id.gallery_list).isShown()); // while her role cards load, the list is hidden
        View list = home.findViewById(R.id.gallery_list);
        assertTrue(SignedInApp.idleUntil(() -> shows(list, "Arena"))); // then a card of hers, with its role's game name
        assertTrue(list.isShown());
        JobHost.checkScreen(tab.getView()); // the tab alone: this bare host's own toolbar lies under it
        screen.pause().stop().destroy();
    }
}
