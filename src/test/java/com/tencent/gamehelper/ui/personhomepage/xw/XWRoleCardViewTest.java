package com.tencent.gamehelper.ui.personhomepage.xw;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J35: Alice's own homepage in game 10020 shows her role card, with the dance-team and partner rows of its bottom bar. */
public class XWRoleCardViewTest extends StartedApp {
    @Test
    public void roleCardShowsItsBottomBar() throws Exception {
        Activity start = AppStart.firstScreen(server);
        JobHost.idleUntil(() -> AccountMgr.getInstance().getMyselfUserId() == 10001L);
        // her roles there, as the role list loads them (once the start's sign-in has landed)
        JobHost.idleUntil(() -> JobHost.send(new RolesScene(10020, "X5")) == 0);
        Intent intent = new Intent(start, HomePageActivity.class).putExtra("TO_USER_ID", 10001L).putExtra("gameId", 10020);
        View root = Robolectric.buildActivity(HomePageActivity.class, intent).setup().visible().get().getWindow().getDecorView();
        assertTrue(JobHost.idleUntil(() -> shows(root, "暂无舞团") && shows(root, "暂无情侣"), 100));
    }
}
