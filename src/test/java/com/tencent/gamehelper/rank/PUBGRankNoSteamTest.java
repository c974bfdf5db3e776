package com.tencent.gamehelper.rank;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.wegame.common.config.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J38: the pubg_rank link for a user with no Steam id (own class: a request of another test's page may answer into this one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h2000dp")
public class PUBGRankNoSteamTest {

    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void globalRankingOpensForAUserWithoutAPubgRole() throws Exception {
        SignedInApp.start("openid_alice");
        SignedInApp.enterGame(10020); // as from the start: the current role is her X5 role, not a PUBG one, and carries no original (Steam) id
        assertEquals(0, JobHost.send(new RolesScene(10020, "X5")));
        AccountMgr.getInstance().setCurrentRole(RoleManager.getInstance().getRolesByGameId(10020).get(0), false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalConfig.scheme + "://pubg_rank"));
        PUBGRankActivity page = Robolectric.buildActivity(PUBGRankActivity.class, link).setup().get();
        View[] global = new View[1];
        assertTrue(SignedInApp.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                global[0] = f instanceof RankGlobalListFragment ? f.getView() : global[0];
            }
            return global[0] != null && shows(global[0], "CarolPUBG");
        }));
        View[] friends = new View[1];
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            friends[0] = f instanceof RankFriendListFragment ? f.getView() : friends[0];
        }
        // she has no Steam id: the friends tab offers to bind one, with no "Loading…" left beside it
        assertTrue(SignedInApp.idleUntil(() -> friends[0].findViewById(R.id.tv_go_stream) != null
                && friends[0].findViewById(R.id.tv_go_stream).getWidth() > 0));
        assertFalse(friends[0].findViewById(R.id.empty_view).isShown());
        JobHost.checkScreen(page.getWindow());
    }
}
