/*
 * Tests that the pubg_rank link, opened while a Steam-type (uinType 3) PUBG role is current, fills
 * the friend and global ranking tabs from the server, and that pulling up the global list loads
 * one more page. Each test signs in with SignedInApp.start, makes the parsed JSON role current,
 * builds PUBGRankActivity from an ACTION_VIEW intent, and then polls with SignedInApp.idleUntil.
 * On each poll it scans the support fragment manager for the tab fragments' views, because those
 * views exist only after the pager has created them. tearDown stops the signed-in app after every
 * test.
 */
package com.tencent.gamehelper.rank;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.wegame.common.config.GlobalConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J38: the pubg_rank link opens the friend ranking (/steam/getfriendsrank) and the global one (/steam/getglobalrank). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h2000dp")
public class PUBGRankActivityTest {

    /**
     * Runs after each test, pass or fail, so that the SignedInApp.stop call pairs with the
     * SignedInApp.start that each test makes.
     */
    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void friendAndGlobalRankingsAreShown() throws Exception {
        SignedInApp.start("openid_alice");
        // the current role is Alice's Steam (account type 3) PUBG role
        AccountMgr.getInstance().setCurrentRole(Role.parseRole(new JSONObject(
                "{roleId: 2000201, uin: '7656', uinType: 3, roleName: 'AlicePUBG', originalRoleId: '7656'}")), false);
        // The URI is the app's configured scheme followed by "://pubg_rank", and PUBGRankActivity
        // is built directly from this intent as the link's target.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalConfig.scheme + "://pubg_rank"));
        PUBGRankActivity page = Robolectric.buildActivity(PUBGRankActivity.class, link).setup().get();
        // Slot 0 holds the friend tab's view and slot 1 holds the other tab's. An array is used
        // because the polling lambda can only write through an effectively final holder.
        View[] tabs = new View[2];
        assertTrue(SignedInApp.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Any fragment that is not a RankFriendListFragment lands in slot 1. The scan is
                // repeated on every poll, so views that are created after setup() are picked up.
                tabs[f instanceof RankFriendListFragment ? 0 : 1] = f.getView();
            }
            // The test passes only when both views exist and each shows its expected row: BobPUBG
            // among friends and CarolPUBG in the global list.
            return tabs[0] != null && tabs[1] != null && shows(tabs[0], "BobPUBG") && shows(tabs[1], "CarolPUBG");
        }));
        // CarolPUBG appears in the global ranking but must not appear in the friend ranking.
        assertFalse(shows(tabs[0], "CarolPUBG")); // not a friend of Alice
        JobHost.checkScreen(page.getWindow());
    }

    @Test
    public void pullingUpTheGlobalRankingAddsTheNextPage() throws Exception {
        SignedInApp.start("openid_alice");
        AccountMgr.getInstance().setCurrentRole(Role.parseRole(new JSONObject(
                "{roleId: 2000201, uin: '7656', uinType: 3, roleName: 'AlicePUBG', originalRoleId: '7656'}")), false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalConfig.scheme + "://pubg_rank"));
        PUBGRankActivity page = Robolectric.buildActivity(PUBGRankActivity.class, link).setup().get();
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // A one-element holder for the global tab's view, filled from inside the polling lambda.
        View[] global = new View[1];
        assertTrue(SignedInApp.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Fragments other than RankGlobalListFragment keep the value that was already
                // held, so a later fragment in the list cannot clear a view that was found
                // earlier.
                global[0] = f instanceof RankGlobalListFragment ? f.getView() : global[0];
            }
            return global[0] != null && shows(global[0], "CarolPUBG");
        }));
        // the stand-in sends two rows a page: Carol and Bob, then Alice
        PullToRefreshListView pull = global[0].findViewById(R.id.lv_view);
        ListView list = pull.getRefreshableView();
        // The drag distance is minus a third of the view's height, which is an upward pull. The
        // next assertion expects this pull to request the next page.
        Finger.drag(pull, -pull.getHeight() / 3f);
        // The list's adapter is a HeaderViewListAdapter, so it is unwrapped to count only the data
        // rows and not header or footer views. A count above 2 means rows beyond the first page
        // have arrived.
        assertTrue(SignedInApp.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 2));
        // Exactly 3 rows are expected: the two rows from the first page and one row from the next,
        // with no duplicates.
        assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
