/*
 * Follows the X5 game page's component flow through XuanWuDownloadAPKManager's per-game instance
 * and the visibility of the page's views. The first test creates an installed component, a
 * one-byte file at the manager's apk path with installed version 3, and prepares the manager. It
 * then waits for DOWNLOADFINISH and a visible Enter before it taps Enter and reads the launch from
 * the X5Launch log tag. The second test opens the page while game 20001 is current, so the page
 * itself has to run the update check, and then follows a failing download and its retry by
 * counting log lines.
 */
package com.tencent.gamehelper.ui.xuanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.RolesScene;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** J49: the X5 game page as route 10014 opens it: the installed component is current, Enter checks the login and launches the main role. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XuanWuAPKActivityTest {

    @Test
    public void enterChecksTheLoginAndLaunchesTheMainRolesServer() throws Exception {
        // Login, game settings and the roles of game 10020 are loaded first; the launch line
        // checked at the end must carry server key 7 and this openid as its uid.
        JobHost.start();
        JobHost.login("openid_x5");
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        assertEquals(0, JobHost.send(new RolesScene(10020, "X5")));
        AccountMgr.getInstance().setCurrentGame(10020, false);
        XuanWuDownloadAPKManager manager = XuanWuDownloadAPKManager.getInstance(10020);
        // The file only has to exist; with installed version 3 recorded and nothing newer on the
        // server, the state the test waits for is DOWNLOADFINISH.
        File apk = new File(manager.getApkPath()); // a component downloaded before
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        manager.setInstalledVersion(3);
        XuanWuDownloadAPKManager.prepare(10020); // as the main screen does for the selected game

        Intent route = new Intent(RuntimeEnvironment.getApplication(), XuanWuAPKActivity.class).putExtra("XUANWU_BG_URL", "https://cdn.example/x5/bg.jpg");
        XuanWuAPKActivity a = Robolectric.buildActivity(XuanWuAPKActivity.class, route).setup().get();
        View enter = a.findViewById(R.id.enter);
        // Both conditions are polled together, because the manager's state can change before the
        // page makes Enter visible.
        JobHost.idleUntil(() -> manager.getState() == XuanWuDownloadAPKManager.State.DOWNLOADFINISH && enter.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.downloadorupdate).getVisibility()); // the server has no newer one
        assertFalse(a.findViewById(R.id.download_progress_text).isShown()); // no "0%" above Enter, no retry
        assertFalse(a.findViewById(R.id.retrycheck).isShown() || a.findViewById(R.id.retrydownload).isShown());
        JobHost.checkScreen(a.getWindow());

        // The launch is observed only through ShadowLog, so the test waits until at least one
        // X5Launch entry exists before it reads the first one.
        enter.performClick();
        JobHost.idleUntil(() -> !ShadowLog.getLogsForTag("X5Launch").isEmpty());
        String launch = ShadowLog.getLogsForTag("X5Launch").get(0).msg;
        // The message is also the assert's text, so a failure prints the whole launch line.
        assertTrue(launch, launch.contains(manager.getApkPath()) && launch.contains("bundle_server_key=7") && launch.contains("_uid=openid_x5"));
    }

    @Test
    public void theFirstCheckRunsWhenTheRouteOpensInAnotherGame() throws Exception {
        JobHost.start();
        JobHost.login("openid_x5");
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        // No game is prepared before the page opens, so this test covers the check the page starts
        // on its own.
        AccountMgr.getInstance().setCurrentGame(20001, false); // the main screen prepares only 10020 and 10021
        XuanWuAPKActivity a = Robolectric.buildActivity(XuanWuAPKActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XuanWuAPKActivity.class)).setup().get();
        // getInstance is keyed by game id, so this is the manager for 20001, the current game, and
        // not the one for 10020.
        XuanWuDownloadAPKManager manager = XuanWuDownloadAPKManager.getInstance(20001);
        // When the check succeeds, downloadorupdate must be visible.
        JobHost.idleUntil(() -> manager.getState() == XuanWuDownloadAPKManager.State.CHECKFORUPDATESUCCESS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.downloadorupdate).getVisibility()); // the server's component to download
        JobHost.checkScreen(a.getWindow());

        // the server's file is not there: the download fails, and only its retry is shown; a finger on it downloads again
        Finger.tap(a.findViewById(R.id.downloadorupdate));
        View retry = a.findViewById(R.id.retrydownload);
        // The retry view is polled until it is shown, since the download fails in the background
        // after the tap.
        JobHost.idleUntil(() -> retry.isShown());
        assertEquals(XuanWuDownloadAPKManager.State.DOWNLOADFAIL, manager.getState());
        assertFalse(a.findViewById(R.id.download_progress_text).isShown());
        assertFalse(a.findViewById(R.id.retrycheck).isShown());
        JobHost.checkScreen(a.getWindow());
        Finger.tap(retry);
        // Each failed download writes one line under the XuanWuDownloadAPKManager tag, so a count
        // of 2 means the retry's download ran and failed as well.
        JobHost.idleUntil(() -> ShadowLog.getLogsForTag("XuanWuDownloadAPKManager").size() == 2);
        assertEquals(2, ShadowLog.getLogsForTag("XuanWuDownloadAPKManager").size()); // "download failed" once more
    }
}
