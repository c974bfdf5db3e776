package com.tencent.gamehelper.personcenter.battle.common;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J35 (entry): Bob's homepage in game 10034 opens on the record tab his user info names. A page opened from another
 * screen always shows role cards (shouldShowRoleCard), so that tab lists his games' role cards (/game/newrolecard);
 * the battle list (CommonBattleTabFragment) takes their place only on a nested page or one entered from the bottom
 * bar while the current game is 10012/10020.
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
        Activity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().visible().get();
        View root = home.getWindow().getDecorView();
        // the tabs come from /user/getuserinfo's userTag, shown after delayed posts: move the clock on
        // Bob's 10034 role heads its card: "<role> | <area>"
        assertTrue(JobHost.idleUntil(() -> shows(root, "Battle") && shows(root, "Scout | Area 3"), 100));
        View cards = root.findViewById(root.getResources().getIdentifier("gallery_list", "id", start.getPackageName()));
        assertEquals(root.getWidth(), cards.getWidth()); // the cards' list fills the tab's page (its shell's frame)
        JobHost.checkScreen(home.getWindow());
    }
}
