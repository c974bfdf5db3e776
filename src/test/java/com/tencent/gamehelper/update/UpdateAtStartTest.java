package com.tencent.gamehelper.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.xuanwu.XuanWuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.shadows.ShadowDialog;

/** J04 from the start: the setting of game 10020 asks for the update check, and the server's newer version is offered.
 * J49: started again, the X5 tab (route 10014) of game 10020 shows its drawer menu control, which opens the drawer. */
@RunWith(UpdateAtStartTest.Game10020.class)
public class UpdateAtStartTest extends StartedApp {
    public static class Game10020 extends AppStart.Runner {
        public Game10020(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected String gameId() {
            return "10020";
        }
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        assertTrue(AppStart.firstScreen(server) instanceof MainActivity);
        JobHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdatedDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdatedDialog);
        JobHost.checkScreen(ShadowDialog.getLatestDialog().getWindow());
        assertEquals("立即升级", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive)).getText().toString());

        // J49: the user puts the offer off, leaves and starts the app again: it opens game 10020 (the first start showed
        // game 107, the user's own); its X5 tab's menu control shows its word and opens the drawer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        Activity main = AppStart.startAgain();
        assertTrue(main instanceof MainActivity);
        assertEquals(10020, AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
        Dialog update = ShadowDialog.getLatestDialog();
        if (update instanceof UpdatedDialog && update.isShowing()) {
            update.findViewById(R.id.btnNegative).performClick();
        }
        JobHost.idleUntil(() -> main.getWindow().getDecorView().findViewWithTag(10014) != null);
        View x5Tab = main.getWindow().getDecorView().findViewWithTag(10014); // the tab button of route 10014
        if (!(MainTabManager.getInstance().getCurrentTab() != null && MainTabManager.getInstance().getCurrentTab().fragment instanceof XuanWuFragment)) {
            x5Tab.performClick();
        }
        JobHost.idleUntil(() -> MainTabManager.getInstance().getCurrentTab().fragment instanceof XuanWuFragment
                && MainTabManager.getInstance().getCurrentTab().fragment.getView() != null);
        View menu = MainTabManager.getInstance().getCurrentTab().fragment.getView().findViewById(R.id.tgt_title_nav_menu);
        assertTrue(menu.isShown());
        assertEquals("Menu", ((TextView) ((ViewGroup) menu).getChildAt(0)).getText().toString());
        assertFalse(((View) menu.getParent()).findViewById(R.id.download_progress_text).isShown()); // nothing is downloading
        JobHost.checkScreen(main.getWindow());
        menu.performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View screen = main.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        JobHost.idleUntil(() -> { // the drawer slides open frame by frame, as the display draws the screen
            screen.draw(new Canvas(frame));
            return drawer.isDrawerOpen(GravityCompat.START);
        }, 16);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
