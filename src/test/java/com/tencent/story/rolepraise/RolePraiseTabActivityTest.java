package com.tencent.story.rolepraise;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.story.StoryHost;
import com.tencent.story.home.signin.SignInManager;
import com.tencent.story.rolepraise.praise.PraiseHitManager;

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
    private StoryHost host;

    @Before
    public void setUp() throws Exception {
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private Object vote(int hearts) throws InterruptedException {
        Object[] out = new Object[1];
        PraiseHitManager.INSTANCE.requestHitList(7001L, "The Lighthouse", 2L, "The Sailor", hearts, 2,
                (b, c, t, n, json) -> { out[0] = "ok"; return Unit.INSTANCE; },
                (code, msg, b, c, t, n) -> { out[0] = code; return Unit.INSTANCE; });
        StoryHost.await(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void heartsVotedLiftTheCharacter() throws Exception {
        Object[] signed = new Object[1];
        SignInManager.Companion.getInstance2().checkIn(1, r -> { signed[0] = r; return Unit.INSTANCE; }, null);
        StoryHost.await(() -> signed[0] != null); // day 1: five hearts
        assertEquals("ok", vote(3));
        assertEquals(-200, vote(3)); // two hearts left

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RolePraiseTabActivity.class)
                .putExtra("bookId", 7001L).putExtra("bookName", "The Lighthouse").putExtra("selectTabType", 1);
        RolePraiseTabActivity activity = Robolectric.buildActivity(RolePraiseTabActivity.class, intent).setup().get();
        StoryHost.await(() -> list(activity) != null && list(activity).getDataList().size() > 0);
        RoleOrCpInfo first = list(activity).getDataList().get(0);
        assertEquals("The Sailor", first.getName());
        assertEquals("3", first.getVoteText());
        assertEquals(2, list(activity).getDataList().size());
    }

    private static RolePraiseListFragment list(RolePraiseTabActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RolePraiseListFragment) {
                return (RolePraiseListFragment) f;
            }
        }
        return null;
    }
}
