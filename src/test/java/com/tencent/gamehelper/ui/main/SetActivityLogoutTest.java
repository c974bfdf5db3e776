package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.netscene.GetGameClockScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UnbindUinRequest;
import com.tencent.gamehelper.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J06: log out from the settings screen; a scene refused with -30003 sends the user back to the start. J52: its QR code and privacy pages, and clearing the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetActivityLogoutTest {

    @Test
    public void logoutEndsTheSessionAtTheServerAndRestartsAtWelcome() throws Exception {
        JobHost.start();
        String userId = JobHost.login("openid_j06");
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(userId, ((TextView) screen.findViewById(R.id.gamehelper_account)).getText().toString());
        JobHost.checkScreen(screen.getWindow());
        screen.findViewById(R.id.two_dimensioncode_item).performClick(); // J52: the app's QR code page, with its share button
        TwoDimensionCodeActivity qrCode = Robolectric.buildActivity(TwoDimensionCodeActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        JobHost.checkScreen(qrCode.getWindow());
        screen.findViewById(R.id.ll_private_set).performClick(); // J52: the privacy settings, a row per permission
        PrivatePermissionSetActivity privacy = Robolectric.buildActivity(PrivatePermissionSetActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        JobHost.checkScreen(privacy.getWindow());
        View row = ((RecyclerView) privacy.findViewById(R.id.recyclerView)).getChildAt(0);
        row.findViewById(R.id.container).performClick(); // the system's settings of the app
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(privacy).getNextStartedActivity().getAction());
        Jumper.init(); // as MainApplication does
        row.findViewById(R.id.tv_link).performClick(); // the permission's rule page
        assertEquals("https://help.example/story/rules/android-rules-phone.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("open_url"));

        assertEquals(0, JobHost.send(new GetGameClockScene(Long.parseLong(userId)))); // the clocks logout cancels
        assertEquals(0, JobHost.send(new UnbindUinRequest("openid_j06"))); // the account's own uin, unbound at the server
        String token = GlobalPrefs.getInstance().getString("token");
        screen.findViewById(R.id.tgt_btn_logout).performClick();
        JobHost.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("tgt_logout_dialog") != null);
        JobHost.checkScreen(((android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tgt_logout_dialog")).getDialog().getWindow());
        screen.getSupportFragmentManager().findFragmentByTag("tgt_logout_dialog").getView()
                .findViewById(R.id.right_btn).performClick();
        JobHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", GlobalPrefs.getInstance().getString("token"));
        // the clock list fetched on the way out may come back refused (token gone) and toast after this one
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.setting_unregister_success)));
        GlobalPrefs.getInstance().putString("user_id", userId); // the ended session, as a stale copy would send it
        GlobalPrefs.getInstance().putString("token", token);
        int code = 0;
        for (int i = 0; i < 20 && code != -30003; i++) {
            code = JobHost.send(new GetGameClockScene(1));
        }
        assertEquals(-30003, code);
        String nextUser = JobHost.login("openid_j06c"); // the next user of this process gets a database of its own
        assertTrue(StorageManager.getInstance().getCurDb().getPath().endsWith("/" + nextUser + ".db"));
    }

    @Test
    public void clearingTheCacheEmptiesItsSubFolders() throws Exception {
        JobHost.start();
        JobHost.login("openid_j52");
        File images = new File(StoragePaths.getCacheDirPath(), "images_normal"); // an image cache keeps its files in a folder
        images.mkdirs();
        Files.write(new File(StoragePaths.getCacheDirPath(), "a.tmp").toPath(), new byte[2 * 1024 * 1024]);
        Files.write(new File(images, "b.jpg").toPath(), new byte[5 * 1024 * 1024]);
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = screen.findViewById(R.id.cache_size);
        assertFalse("0.00M".equals(size.getText().toString()));
        Finger.tap(screen.findViewById(R.id.clean_cache));
        JobHost.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("clean_cache") != null);
        Finger.tap(screen.getSupportFragmentManager().findFragmentByTag("clean_cache").getView().findViewById(R.id.right_btn));

        assertEquals("0.00M", size.getText().toString());
        assertFalse(new File(images, "b.jpg").exists());
        JobHost.checkScreen(screen.getWindow());
    }

    @Test
    public void refusedTokenMarksTheAccountAndOpensWelcomeToLogInAgain() throws Exception {
        JobHost.start();
        JobHost.login("openid_j06b");
        MainApplication.isForeground = true; // a screen of the app is in front
        GlobalPrefs.getInstance().putString("token", "stale");
        Object[] code = new Object[1];
        GetGameClockScene scene = new GetGameClockScene(1); // any scene the user's session carries
        scene.setCallback((result, returnCode, msg, data, attach) -> code[0] = returnCode);
        SceneCenter.getInstance().sendAsync(scene);
        JobHost.idleUntil(() -> code[0] != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(-30003, code[0]);
        assertTrue(GlobalPrefs.getInstance().getBoolean("LOGIN_STATE_FAILURE_openid_j06b", false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("a_utoLogin", false));
    }
}
