/*
 * Robolectric tests cover the PUBG weapon wiki opened by its pubg_profile link. Its list shows
 * weapons and promoted items, and a row opens the weapon's detail. The compare button leads
 * through a picker to a two-weapon comparison whose upvote the server keeps. After recreation the
 * page still holds a single fragment. The PG wiki's tabs follow the server's profile config. Each
 * test signs in first and tearDown ends the session, and idleUntil waits for the asynchronous data
 * files.
 */
package com.tencent.wegame.pubg.profile;

import static com.tencent.gamehelper.SignedInApp.shows;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.pg.profile.PGProfileActivity;
import com.tencent.wegame.common.config.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J39: the pubg_profile link opens the weapon wiki, its data files read from the stand-in (api.example/php_cgi/mpubg); the PG wiki's tabs come from /game/getcjprofileconfig. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h2000dp")
public class PUBGProfileActivityTest {

    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void weaponsAndPromotedItemsAreShown() throws Exception {
        SignedInApp.start("openid_alice");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalConfig.scheme + "://pubg_profile"));
        Activity page = Robolectric.buildActivity(PUBGProfileActivity.class, link).setup().get();
        View root = page.getWindow().getDecorView();
        // The result is not asserted here; the assertions that follow fail if the wait timed out.
        SignedInApp.idleUntil(() -> shows(root, "M416") && shows(root, "Best loadout of the week"));
        assertTrue(shows(root, "Kar98k"));
        assertTrue(shows(root, "Sniper")); // the group header of the second weapon
        assertTrue(shows(root, "Best loadout of the week"));
        JobHost.checkScreen(page.getWindow());

        // a weapon's row opens its detail with the weapon's data
        View row = find(root, "M416");
        // The name text has no listener, so this climbs to the clickable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = Robolectric.buildActivity(PUBGWeaponDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        SignedInApp.idleUntil(() -> shows(detailRoot, "Rifle"));
        assertTrue(shows(detailRoot, "0.086")); // its firing rate
        JobHost.checkScreen(detail.getWindow());

        // its compare button, another weapon picked, opens the two weapons' comparison
        ((ViewGroup) ((PUBGWeaponDetailActivity) detail).getTitleBarIconContainer()).getChildAt(0).performClick();
        Activity select = Robolectric.buildActivity(PUBGWeaponCompareSelectActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        SignedInApp.idleUntil(() -> shows(select.getWindow().getDecorView(), "Kar98k"));
        JobHost.checkScreen(select.getWindow());
        // The Kar98k text sits two levels inside its list row, so its grandparent is the ListView.
        ListView weapons = (ListView) find(select.getWindow().getDecorView(), "Kar98k").getParent().getParent();
        // This picks position 1 with id 1, the second row; the next line clicks the list parent's
        // second child to confirm.
        weapons.performItemClick(null, 1, 1);
        ((ViewGroup) weapons.getParent()).getChildAt(1).performClick();
        // This intent names both weapons and is reused below to open the comparison a second time.
        Intent pair = shadowOf(select).getNextStartedActivity();
        Activity compare = Robolectric.buildActivity(PUBGWeaponCompareActivity.class, pair).setup().get();
        View compareRoot = compare.getWindow().getDecorView();
        SignedInApp.idleUntil(() -> shows(compareRoot, "Kar98k"));
        assertTrue(shows(compareRoot, "M416") && shows(compareRoot, "1000")); // both names, the second one's range
        View upvote = find(compareRoot, "Upvote");
        // A positive width shows the button was laid out; the config's 2000dp screen height gives
        // room for the whole page.
        assertTrue(upvote.getWidth() > 0);
        JobHost.checkScreen(compare.getWindow());
        while (!upvote.hasOnClickListeners()) {
            upvote = (View) upvote.getParent();
        }
        upvote.performClick(); // the vote is kept by the wiki's server: the pair's page opened again shows it
        SignedInApp.idleUntil(() -> shows(compareRoot, "Upvoted"));
        // This is a new page instance for the same pair, so it shows Upvoted only if the vote came
        // back from the server.
        View again = Robolectric.buildActivity(PUBGWeaponCompareActivity.class, pair).setup().get().getWindow().getDecorView();
        assertTrue(SignedInApp.idleUntil(() -> shows(again, "Upvoted")));
    }

    @Test
    public void theWikiIsShownOnceAfterTheScreenIsTurned() throws Exception {
        SignedInApp.start("openid_alice");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalConfig.scheme + "://pubg_profile"));
        ActivityController<PUBGProfileActivity> page = Robolectric.buildActivity(PUBGProfileActivity.class, link).setup();
        page.recreate(); // the phone is turned: the page is built again, its fragment restored
        // One child means the restored fragment was not added a second time on top.
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.fl_fragment_container)).getChildCount());
    }

    @Test
    public void pgWikiTabsAreTheServersProfileConfig() throws Exception {
        SignedInApp.start("openid_alice");
        // A plain Activity is enough to launch from, and its shadow captures the started intent.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get(); // the game page the wiki opens from
        PGProfileActivity.launch(game);
        Activity page = Robolectric.buildActivity(PGProfileActivity.class, Shadows.shadowOf(game).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        // The tab names come from the profile config reply, and the await waits for both tabs and
        // the default tab's M416.
        assertTrue(SignedInApp.idleUntil(() -> shows(root, "Attachments") && shows(root, "Supplies") && shows(root, "M416")));
        JobHost.checkScreen(page.getWindow());

        // the Attachments tab lists its items by group, each with its name and description
        View tab = find(root, "Attachments");
        // The tab label has no listener, so this climbs to the clickable tab.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The Attachments items, with their names and descriptions, appear only after the tab is
        // selected.
        assertTrue(SignedInApp.idleUntil(() -> shows(root, "Red Dot Sight") && shows(root, "Less recoil")));
        JobHost.checkScreen(page.getWindow());
    }
}
