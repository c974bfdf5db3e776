/*
 * Robolectric tests of character voting with hearts. Users check in through SignInManager to get
 * hearts and spend them through PraiseHitManager. The tests then check the rank list in
 * RolePraiseTabActivity, the supporter heads on its row and the character's detail page. The vote
 * helpers fold PraiseHitManager's two callbacks into one return value: the string ok on success or
 * the error code on failure. This lets the tests assert on each result in turn. State carries
 * across calls through the StoryHost server, so the order of sign-ins, check-ins and votes decides
 * the totals asserted later.
 */
package com.tencent.story.rolepraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.story.StoryHost;
import com.tencent.story.StoryRouteRegistry;
import com.tencent.story.personcenter.StoryPersonCenterActivity;
import com.tencent.story.home.signin.SignInManager;
import com.tencent.story.rolepraise.praise.PraiseHitManager;
import com.tencent.story.rolepraise.praise.RolePraiseDialog;
import com.tencent.story.rolepraise.praise.RolePraiseLauncher;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest;
import com.tencent.gamehelper.R;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J62: hearts from the daily sign-in voted for a character, who then leads the book's board (story://hitlist). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RolePraiseTabActivityTest {
    /**
     * Created before each test and stopped after it.
     */
    private StoryHost host;

    @Before
    public void setUp() throws Exception {
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * The default vote type is 2; the overload's comment marks type 1 as hearts bought with
     * diamonds.
     */
    private Object vote(int hearts) throws InterruptedException {
        return vote(hearts, 2);
    }

    private Object vote(int hearts, int type) throws InterruptedException { // type 1: hearts bought with diamonds
        // Holder set by whichever callback fires: success writes ok and failure writes the code,
        // so await waits for either.
        Object[] out = new Object[1];
        // Always votes for character id 2 of book 7001; only the heart count and the type vary
        // between calls.
        PraiseHitManager.INSTANCE.requestHitList(7001L, "The Lighthouse", 2L, "The Sailor", hearts, type,
                (b, c, t, n, json) -> { out[0] = "ok"; return Unit.INSTANCE; },
                (code, msg, b, c, t, n) -> { out[0] = code; return Unit.INSTANCE; });
        StoryHost.await(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void heartsVotedLiftTheCharacter() throws Exception {
        for (String supporter : new String[]{"openid_carol", "openid_bob"}) { // two supporters before her: a heart each
            // Switches the host's signed-in user, so the check-in and vote below count for this
            // supporter.
            StoryHost.signIn(supporter);
            Object[] in = new Object[1];
            // Each supporter checks in before voting, so they have a heart to spend.
            SignInManager.Companion.getInstance2().checkIn(1, r -> { in[0] = r; return Unit.INSTANCE; }, null);
            StoryHost.await(() -> in[0] != null);
            assertEquals("ok", vote(1));
        }
        StoryHost.signIn("openid_alice");
        Object[] signed = new Object[1];
        SignInManager.Companion.getInstance2().checkIn(1, r -> { signed[0] = r; return Unit.INSTANCE; }, null);
        StoryHost.await(() -> signed[0] != null); // day 1: five hearts
        // Three of this user's five hearts go to the character.
        assertEquals("ok", vote(3));
        assertEquals(-200, vote(3)); // two hearts left
        assertEquals(-200, vote(2, 1)); // twenty diamonds asked, ten owned

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePraiseTabActivity.class)
                .putExtra("bookId", 7001L).putExtra("bookName", "The Lighthouse").putExtra("selectTabType", 1);
        RolePraiseTabActivity activity = Robolectric.buildActivity(RolePraiseTabActivity.class, intent).setup().get();
        StoryHost.await(() -> list(activity) != null && list(activity).getDataList().size() > 0);
        RoleOrCpInfo first = list(activity).getDataList().get(0);
        assertEquals("The Sailor", first.getName());
        // The vote text is the sum of the accepted votes: 1 from each earlier supporter plus 3
        // from this user makes 5; the two refused votes add nothing.
        assertEquals("5", first.getVoteText());
        assertEquals(2, list(activity).getDataList().size());
        JobHost.checkScreen(activity.getWindow());
        StoryRouteRegistry.registerRoutes(); // as the start's story init does
        // The heads are found through the row holding the character's name, via its parent's icon
        // container.
        ViewGroup heads = ((View) MobileUserBattleActivityTest.find(list(activity).getView(), "The Sailor").getParent()).findViewById(R.id.ll_icon_container);
        long[] supporters = {10003, 10002, 10001}; // Carol, Bob, Alice: side by side, each opens that supporter's page
        // One head for each of the three users whose vote was accepted.
        assertEquals(3, heads.getChildCount());
        for (int i = 0; i < 3; i++) {
            Finger.tap(heads.getChildAt(i).findViewById(R.id.iv_icon));
            // Each started intent is removed as it is read, so the i-th read matches the i-th tap.
            Intent his = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(StoryPersonCenterActivity.class.getName(), his.getComponent().getClassName());
            assertEquals(supporters[i], his.getLongExtra("userId", 0));
        }

        Finger.tap(MobileUserBattleActivityTest.find(list(activity).getView(), "The Sailor")); // his page: his supporters
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RolePraiseDetailContainerActivity page = Robolectric.buildActivity(RolePraiseDetailContainerActivity.class, detail).setup().get();
        // Picks the fragment whose user-visible hint is set, which is the tab shown; get() throws
        // if no fragment has it.
        Fragment his = page.getSupportFragmentManager().getFragments().stream().filter(Fragment::getUserVisibleHint).findFirst().get();
        assertTrue(JobHost.idleUntil(() -> MobileUserBattleActivityTest.find(his.getView(), "NO.1") != null, 0)); // his list opens on his head row: his rank
        JobHost.checkScreen(page.getWindow());
        Finger.tap(his.getView().findViewById(R.id.btn_give_little_heart));
        // The dialog is added to the page fragment's child manager, not to the activity's.
        StoryHost.await(() -> his.getChildFragmentManager().findFragmentByTag("RolePraiseDialog") != null);
        assertTrue(his.getChildFragmentManager().findFragmentByTag("RolePraiseDialog") instanceof RolePraiseDialog); // hearts for him
    }

    /**
     * Returns the first RolePraiseListFragment among the activity's fragments, or null before one
     * is attached, which the waits in the tests test for.
     */
    private static RolePraiseListFragment list(RolePraiseTabActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RolePraiseListFragment) {
                return (RolePraiseListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void theVoteDialogSpendsHeartsOnTheCharacter() throws Exception {
        Object[] signed = new Object[1];
        SignInManager.Companion.getInstance2().checkIn(1, r -> { signed[0] = r; return Unit.INSTANCE; }, null);
        StoryHost.await(() -> signed[0] != null); // five hearts
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Shows the vote dialog on a bare FragmentActivity, so no rank screen is needed for this
        // part.
        RolePraiseLauncher.INSTANCE.show(page, page.getSupportFragmentManager(), 7001L, "The Lighthouse", 2L, "The Sailor", 1, null);
        StoryHost.await(() -> page.getSupportFragmentManager().findFragmentByTag("RolePraiseDialog") != null
                && page.getSupportFragmentManager().findFragmentByTag("RolePraiseDialog").getView() != null);
        android.view.View dialog = page.getSupportFragmentManager().findFragmentByTag("RolePraiseDialog").getView();
        // A balance of 5 is the hearts from the single check-in above.
        assertEquals("5", ((android.widget.TextView) dialog.findViewById(R.id.tv_little_heart_balance)).getText().toString());
        JobHost.checkScreen(((android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("RolePraiseDialog")).getDialog().getWindow());
        ((ViewGroup) dialog.findViewById(R.id.ll_item_choose_container)).getChildAt(1).performClick(); // x3
        // Send hands the chosen votes to PraiseHitManager, whose task queue is waited on below.
        dialog.findViewById(R.id.btn_send).performClick();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePraiseTabActivity.class)
                .putExtra("bookId", 7001L).putExtra("bookName", "The Lighthouse").putExtra("selectTabType", 1);
        JobHost.idleUntil(() -> PraiseHitManager.INSTANCE.getHitTasks().isEmpty(), 100); // the dialog's votes are sent together
        int[] hearts = {5};
        // Polls the balance up to 20 times until it reads 2, that is 5 minus the 3 hearts sent;
        // the loop stops as soon as it matches.
        for (int i = 0; i < 20 && hearts[0] != 2; i++) {
            Object[] got = new Object[1];
            PraiseHitManager.INSTANCE.loadHitInfo(info -> { got[0] = info; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE);
            StoryHost.await(() -> got[0] != null);
            hearts[0] = ((com.tencent.story.rolepraise.praise.PraiseInfo) got[0]).getHeartNum();
        }
        assertEquals(2, hearts[0]);
        RolePraiseTabActivity activity = Robolectric.buildActivity(RolePraiseTabActivity.class, intent).setup().get();
        StoryHost.await(() -> list(activity) != null && list(activity).getDataList().size() > 0);
        assertEquals("The Sailor", list(activity).getDataList().get(0).getName());
        // Only this test's dialog vote of 3 counts toward the character here.
        assertEquals("3", list(activity).getDataList().get(0).getVoteText());
    }
}
