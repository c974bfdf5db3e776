/*
 * Signs in a user and enters game 20001 before each test, and stops the signed-in app after it.
 * One test opens a match detail screen with intent extras naming the game, role, match and
 * servers, then waits until a player's text appears. The other launches the DNF combat page from a
 * plain activity and waits for an attribute label. Both then lay out the window with
 * JobHost.checkScreen.
 */
package com.tencent.gamehelper.ui.smoba;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.personhomepage.DNFBattleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J36: one arena match's detail (/play/getplaydetail) with both camps' players; a DNF role's combat page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BattleDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh sign-in, undone in tearDown, and enters the game only
        // after it.
        SignedInApp.start("openid_alice");
        SignedInApp.enterGame(20001);
    }

    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void playersOfTheMatchAreShown() throws Exception {
        // The extras name the match to load: game 20001, role 2000101, and the sequence, game
        // server, relay server and PvP type each set to 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleDetailActivity.class)
                .putExtra("GAMEID_DATA", 20001).putExtra("ROLEID_DATA", 2000101).putExtra("GAMESEQ_DATA", 1)
                .putExtra("GAMESVRID_DATA", 1).putExtra("RELAYSVRID_DATA", 1).putExtra("PVPTPYE_DATA", 1);
        Activity page = Robolectric.buildActivity(BattleDetailActivity.class, intent).setup().get();
        // The screen fills in asynchronously, so the test idles until the text Ranger appears
        // anywhere in the decor view before checking the column titles.
        assertTrue(SignedInApp.idleUntil(() -> shows(page.getWindow().getDecorView(), "Ranger")));
        assertTrue(shows(page.getWindow().getDecorView(), "输出/分钟")); // the data tab's column titles
        JobHost.checkScreen(page.getWindow());
    }

    @Test
    public void dnfCombatPageShowsTheRolesCoreAttributes() throws Exception {
        // The signed-in user's id is passed in both of launch's user arguments, along with 7001
        // and the role name Blade Master.
        long me = AccountMgr.getInstance().getMyselfUserId();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get(); // the role card the page opens from
        DNFBattleActivity.launch(card, me, me, 7001, null, "Blade Master");
        // launch starts the page from the card activity, so its intent is read from that
        // activity's shadow.
        Activity page = Robolectric.buildActivity(DNFBattleActivity.class, Shadows.shadowOf(card).getNextStartedActivity()).setup().get();
        assertTrue(SignedInApp.idleUntil(() -> shows(page.getWindow().getDecorView(), "Physical attack")));
        JobHost.checkScreen(page.getWindow());
    }
}
