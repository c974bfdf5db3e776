package com.tencent.gamehelper.ui.personhomepage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.gamehelper.SignedInApp;

import static com.tencent.gamehelper.SignedInApp.shows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J33: Bob opens Alice's homepage in a game; Alice's page then lists Bob among its visitors. */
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
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra("TO_USER_ID", 10001L).putExtra("gameId", 20001);
        Activity page = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        assertTrue(SignedInApp.idleUntil(() -> shows(page.getWindow().getDecorView(), "Alice")));

        Intent visits = new Intent(RuntimeEnvironment.getApplication(), VisitHistoryActivity.class)
                .putExtra("followed_or_visited", 1).putExtra("userId", 10001L).putExtra("gameId", 20001);
        Activity list = Robolectric.buildActivity(VisitHistoryActivity.class, visits).setup().visible().get();
        assertTrue(SignedInApp.idleUntil(() -> shows(list.getWindow().getDecorView(), "Bob")));
    }
}
