package com.tencent.gamehelper.ui.rolecard;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.tencent.gamehelper.R;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J10: a friend's role cards, as the web page's openRoleCardPage opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoleCardActivityTest {

    @Before
    public void setUp() throws Exception {
        SignedInApp.start("openid_alice");
        SignedInApp.enterGame(20001);
    }

    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void friendsRoleCardsAreShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleCardActivity.class)
                .putExtra("SHOW_USER_ID", "10002").putExtra("SHOW_FRIENDS_ROLE_CARD", true);
        Activity page = Robolectric.buildActivity(RoleCardActivity.class, intent).setup().get();
        assertTrue(SignedInApp.idleUntil(() -> shows(page.getWindow().getDecorView(), "Hero")));
        JobHost.checkScreen(page.getWindow());
        ListView cards = page.findViewById(R.id.role_card_list);
        assertEquals(2, cards.getCount()); // /game/allrolelist: Bob's two roles in this game
        assertTrue(String.valueOf(cards.getAdapter().getItem(1)).contains("Knight"));
    }

    @Test
    public void ownRoleCardsAreLoadedOnce() throws Exception {
        // the user's own cards, as the Tools tab's role card opens them: roles with "display" 1, under her accounts (as the start syncs them)
        SignedInApp.send(new com.tencent.gamehelper.netscene.AllUinScene(), new org.json.JSONObject[1]);
        FragmentActivity page = Robolectric.buildActivity(RoleCardActivity.class).setup().get();
        assertTrue(SignedInApp.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.role_card_view) != null));
        Fragment cards = page.getSupportFragmentManager().findFragmentById(R.id.role_card_view);
        int[] rounds = {0};
        SignedInApp.idleUntil(() -> ++rounds[0] > 40); // the fetched card is stored; that must not rebuild the list
        assertSame(cards, page.getSupportFragmentManager().findFragmentById(R.id.role_card_view));
        ListView list = page.findViewById(R.id.role_card_list);
        assertTrue(SignedInApp.idleUntil(() -> list.getChildCount() > 0)); // below the account row: the list has rows on screen
        android.widget.AdapterView<?> accounts = page.findViewById(R.id.horizontal_listview);
        assertTrue(shows(accounts.getAdapter().getView(0, null, accounts), "Alice")); // the account row: her WeChat account by its name
        assertTrue(shows(page.getWindow().getDecorView(), "个人主页") && shows(page.getWindow().getDecorView(), "返回")); // its home-page and back controls
        JobHost.checkScreen(page.getWindow());
    }
}
