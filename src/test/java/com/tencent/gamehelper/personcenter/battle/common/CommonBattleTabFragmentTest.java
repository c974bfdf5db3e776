package com.tencent.gamehelper.personcenter.battle.common;

import static com.tencent.gamehelper.SignedInApp.shows;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.qt.sns.activity.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J35 (entry): Bob's homepage in game 10034 opens on the record tab his user info names. A page opened from another
 * screen always shows role cards (shouldShowRoleCard), so that tab lists his games' role cards (/game/newrolecard, each with
 * its role's season figures, and a way on where the game has a page);
 * the battle list (CommonBattleTabFragment) takes their place only on a nested page or one entered from the bottom
 * bar while the current game is 10012/10020. His CF card opens his CF profile with its role.
 */
public class CommonBattleTabFragmentTest extends StartedApp {
    @Test
    public void recordTabListsTheOwnersRoleCards() throws Exception {
        Activity start = AppStart.firstScreen(server);
        // the homepage asks as the signed-in viewer: wait for the start's login (Alice)
        JobHost.idleUntil(() -> AccountMgr.getInstance().getMyselfUserId() == 10001L);
        // as after an earlier visit, Bob's contact holds his tabs: the page's /user/avatars answer rewrites the contact
        // as it read it, racing with /user/getuserinfo's write of them on another request thread
        assertEquals(0, JobHost.send(new GetUserInfoScene(10002L, 10034)));
        Intent intent = new Intent(start, HomePageActivity.class).putExtra("TO_USER_ID", 10002L).putExtra("gameId", 10034);
        Activity page = Robolectric.buildActivity(HomePageActivity.class, intent).setup().visible().get();
        View root = page.getWindow().getDecorView();
        // the tabs come from /user/getuserinfo's userTag, shown after delayed posts: move the clock on
        // Bob's 10034 role heads its card: "<role> | <area>"
        assertTrue(JobHost.idleUntil(() -> shows(root, "Battle") && shows(root, "Scout | Area 3"), 100));
        View cards = root.findViewById(root.getResources().getIdentifier("gallery_list", "id", start.getPackageName()));
        assertEquals(root.getWidth(), cards.getWidth()); // the cards' list fills the tab's page (its shell's frame)
        assertTrue(shows(root, "S3 Ranked") && shows(root, "Diamond") && shows(root, "Wins")); // the role's season figures
        JobHost.checkScreen(page.getWindow());

        // his CF card opens his CF profile (the data's link of the game's page, with the owner's userId)
        JobHost.idleUntil(() -> shows(root, "Ghost | "), 50);
        while (shadowOf(start.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        View card = find(root, "Ghost | Area 1");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent profile = shadowOf(start.getApplication()).getNextStartedActivity();
        assertEquals("cfpage://cfpc_user_info?userId=10002", String.valueOf(profile.getData()));
        assertEquals(UserInfoActivity.class.getName(), profile.resolveActivity(start.getPackageManager()).getClassName());
        // the link carries the card's role, so his CF profile opens: his role's server and his career's figures
        UserInfoActivity cf = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().visible().get();
        View cfPage = cf.getWindow().getDecorView();
        assertTrue(JobHost.idleUntil(() -> shows(cfPage, "Server 3") && shows(cfPage, "4321"), 50));
        assertTrue(!cf.isFinishing());
        JobHost.checkScreen(cf.getWindow());
    }
}
