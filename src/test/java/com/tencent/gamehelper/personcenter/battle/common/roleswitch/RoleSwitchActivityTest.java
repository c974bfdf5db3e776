package com.tencent.gamehelper.personcenter.battle.common.roleswitch;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** J35: a season on another's battle tab opens the owner's roles with their areas (/user/getrolearea). */
public class RoleSwitchActivityTest extends StartedApp {
    @Test
    public void ownersRolesAndAreasAreListed() throws Exception {
        Activity home = AppStart.firstScreen(server); // signed in as Alice
        RoleSwitchActivity.start(home, 10002L, 0L, 0L); // as the battle tab does on Bob's page
        RoleSwitchActivity page = Robolectric.buildActivity(RoleSwitchActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        JobHost.idleUntil(() -> shows(root, "Knight") && shows(root, "Area 1"));
        assertTrue(shows(root, "Knight"));
        JobHost.checkScreen(page.getWindow());
        assertTrue(shows(root, "Area 1"));
        assertFalse(shows(root, "Ranger")); // Carol's role
        JobHost.checkScreen(page.getWindow());
    }

    @Test
    public void failedRequestEndsTheLoading() throws Exception {
        Activity home = AppStart.firstScreen(server); // signed in as Alice
        server.stop(); // the role-area request fails
        RoleSwitchActivity.start(home, 10002L, 0L, 0L);
        Robolectric.buildActivity(RoleSwitchActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        JobHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is gone
    }
}
