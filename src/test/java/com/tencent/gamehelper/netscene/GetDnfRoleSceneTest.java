/*
 * Sends GetDnfRoleScene for game 10014 through SceneCenter against a stub server, then checks what
 * RoleCardManager keeps and what the combat tab shows. load() is the shared path: it clears the
 * one-slot outcome, sends the scene asynchronously and idles until the callback writes the error
 * code. Role 7001 succeeds and gets a stored card, while role 7002 fails with no card. The second
 * test adds DNFCombatChileFragment to a bare activity and waits for the role's fight score and
 * rank text.
 */
package com.tencent.gamehelper.netscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.manager.RoleCardManager;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DNFCombatChileFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A DNF role's extra data as the homepage role list asks for it (RoleListModel, game 10014): kept in the role card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetDnfRoleSceneTest {
    private StubServer stub;
    /**
     * A one-element array lets the callback lambda store the result; null means no answer has come
     * yet.
     */
    private final Object[] outcome = new Object[1];

    @Before
    public void setUp() throws Exception {
        stub = GameDataTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    private void load(long roleId) {
        // Reset first, or the wait below would pass at once on the previous call's code.
        outcome[0] = null;
        GetDnfRoleScene scene = new GetDnfRoleScene(10001, roleId, 10014);
        scene.setObject(roleId);
        // Only errorCode is kept: 0 for role 7001 and -1 for role 7002 in the test below.
        scene.setCallback((returnCode, errorCode, msg, data, handle) -> outcome[0] = errorCode);
        SceneCenter.getInstance().sendAsync(scene);
        JobHost.idleUntil(() -> outcome[0] != null);
    }

    @Test
    public void roleDataIsKeptInTheRoleCardAndAnUnknownRoleLeavesNone() throws Exception {
        load(7001);
        assertEquals(0, outcome[0]);
        RoleCard card = RoleCardManager.getInstance().getRoleCardByRoleId(7001, 10014);
        assertEquals("Slayer", new JSONObject(card.f_extraData).getJSONObject("data").getString("roleName"));

        load(7002);
        assertEquals(-1, outcome[0]);
        // A failed answer stores nothing, so no card exists for role 7002.
        assertNull(RoleCardManager.getInstance().getRoleCardByRoleId(7002, 10014));
    }

    @Test
    public void combatPageShowsTheRolesFightScoreAndRank() throws Exception {
        // the homepage's combat tab of role 7001, as DNFPersonTabView builds it, shown to the user
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DNFCombatChileFragment tab = new DNFCombatChileFragment();
        Bundle args = new Bundle();
        args.putLong("dnf_my_user_id", 10001);
        args.putLong("dnf_user_id", 10001);
        args.putLong("dnf_role_id", 7001);
        tab.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        View page = home.getWindow().getDecorView();
        // Both texts must appear somewhere in the window's view tree: "123456" is the fight score
        // and "72%" is the rank.
        assertTrue(JobHost.idleUntil(() -> SignedInApp.shows(page, "123456") && SignedInApp.shows(page, "72%"), 100)); // fight, rank
    }
}
