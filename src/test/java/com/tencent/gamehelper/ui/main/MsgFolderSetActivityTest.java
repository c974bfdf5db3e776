/*
 * Checks the stranger-message folder setting against the server. The first test waits for
 * KEY_STRANGER_FOLDER0 to be stored true and unticks the row's box. It then repeatedly clears the
 * pref and refetches with ConfigScene until the fetched value is false. The second test seeds the
 * pref, stops the server and taps the box. It waits for the failure toast with the pref and the
 * box both true again, and its finally block starts JobHost afresh. The last two tests check
 * About's version text, that each settings row has a size, and that the folder row opens
 * MsgFolderSetActivity.
 */
package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.about.AboutActivity;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.ConfigScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J52: the stranger-message folder setting, read from /user/getconfig and kept by /user/setconfig; About shows the version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgFolderSetActivityTest {

    @Test
    public void strangerFolderSwitchIsReadAndKeptAtTheServer() throws Exception {
        JobHost.start();
        JobHost.login("openid_j52");
        MsgFolderSetActivity screen = Robolectric.buildActivity(MsgFolderSetActivity.class).setup().get();
        // The pref is awaited before the list is read, so the checkbox below reflects the fetched
        // value.
        JobHost.idleUntil(() -> GlobalPrefs.getInstance().getBoolean("KEY_STRANGER_FOLDER0"));
        ListView list = screen.findViewById(R.id.listview);
        // getView with a null convertView inflates a fresh row for item 0 without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        CheckBox box = row.findViewById(R.id.checkbox);
        assertTrue(box.isChecked()); // the server's default: strangers in their own folder
        JobHost.checkScreen(screen.getWindow());

        // The change is made through the checkbox alone; nothing here saves it directly, so the
        // polling below is what shows it reached the server.
        box.setChecked(false);
        // another device (no local pref) reads it as the main screen does at start, once /user/setconfig has landed
        JobHost.idleUntil(() -> {
            // Removing the pref each round means a false result can only come from what
            // ConfigScene wrote, not a leftover local value; every fetch must return 0.
            GlobalPrefs.getInstance().remove("KEY_STRANGER_FOLDER0");
            assertEquals(0, JobHost.send(new ConfigScene()));
            return !GlobalPrefs.getInstance().getBoolean("KEY_STRANGER_FOLDER0");
        });
        // contains is checked so the false below is a stored value, not a missing key.
        assertTrue(GlobalPrefs.getInstance().contains("KEY_STRANGER_FOLDER0"));
        assertFalse(GlobalPrefs.getInstance().getBoolean("KEY_STRANGER_FOLDER0"));
    }

    @Test
    public void strangerFolderSwitchGoesBackWhenTheServerDoesNotKeepIt() throws Exception {
        StubServer server = JobHost.start();
        JobHost.login("openid_j52c");
        // The pref is cleared and fetched while the server still runs, so the true read next is
        // the server's default.
        GlobalPrefs.getInstance().remove("KEY_STRANGER_FOLDER0");
        assertEquals(0, JobHost.send(new ConfigScene()));
        assertTrue(GlobalPrefs.getInstance().getBoolean("KEY_STRANGER_FOLDER0")); // the server's default

        server.stop(); // from here /user/getconfig and /user/setconfig can't land
        try {
            MsgFolderSetActivity screen = Robolectric.buildActivity(MsgFolderSetActivity.class).setup().get();
            ListView list = screen.findViewById(R.id.listview);
            // Here the list's laid-out children are used, unlike the adapter view in the first
            // test, so the tap lands on a real child of the list.
            JobHost.idleUntil(() -> list.getChildCount() > 0);
            CheckBox box = list.getChildAt(0).findViewById(R.id.checkbox);
            assertTrue(box.isChecked());
            Finger.tap(box);
            // the switch and the stored setting go back to what the server still holds
            assertTrue(JobHost.idleUntil(() -> "设置失败！".equals(ShadowToast.getTextOfLatestToast())
                    && GlobalPrefs.getInstance().getBoolean("KEY_STRANGER_FOLDER0")
                    && ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked(), 0));
        } finally {
            // Calling start in finally replaces the stopped server, even when an assertion above
            // fails.
            JobHost.start();
        }
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        JobHost.start();
        DeviceInfo.getInstance().init(RuntimeEnvironment.getApplication()); // as MainApplication does
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text is read after DeviceInfo has been initialised with the application.
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tgt_about_tv_version)).getText().toString());
        JobHost.checkScreen(about.getWindow());
    }

    @Test
    public void settingsRowsAreShownAndOpenTheirScreens() throws Exception {
        JobHost.start();
        JobHost.login("openid_j52b");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Each row must have a nonzero width and height, meaning it was laid out and not just
        // inflated.
        for (int id : new int[] {R.id.clean_cache, R.id.rl_msg_folder, R.id.tgt_setting_about, R.id.tgt_btn_logout}) {
            View row = set.findViewById(id);
            assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        }
        JobHost.checkScreen(set.getWindow());
        // performClick runs the row's listener without needing the row on screen.
        set.findViewById(R.id.rl_msg_folder).performClick();
        assertEquals(MsgFolderSetActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }
}
