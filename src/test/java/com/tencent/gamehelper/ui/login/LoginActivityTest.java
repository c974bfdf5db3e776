/*
 * Signs in through the QQ button with a preset MSDK account. The screen opens with REQUEST_TYPE 3,
 * and the agreement checkbox gates the button. After the login the activity finishes with
 * RESULT_OK and an intent carrying the request type, user id and openid, while the token and
 * nickname land in GlobalPrefs.
 */
package com.tencent.gamehelper.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.story.msdk.MsdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J05: the login screen as the welcome screen opens it (both buttons), QQ through MSDK to /user/login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    @Test
    public void qqLoginSignsInAtTheServerAndReturnsTheAccount() throws Exception {
        JobHost.start();
        // The account MSDKLogin hands back is set before any click, so the QQ login resolves to
        // this openid and token.
        MSDKLoginRet account = new MSDKLoginRet();
        account.openID = "openid_alice";
        account.token = "token_alice";
        account.channel = "QQ";
        account.channelID = 1;
        MSDKLogin.account = account;

        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("REQUEST_TYPE", 3)).setup();
        LoginActivity screen = c.get();
        JobHost.checkScreen(screen.getWindow());
        MsdkManager.getInstance().init(screen, false, true); // as WelcomeActivity does at start

        screen.findViewById(R.id.btn_login_qq).performClick(); // agreement not ticked: nothing happens
        // An always-true condition only drains pending work once, so a finish triggered by the
        // first click would show before isFinishing is checked.
        JobHost.idleUntil(() -> true);
        assertFalse(screen.isFinishing());

        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        Thread.sleep(900); // the buttons ignore taps within 800 ms of the last one
        screen.findViewById(R.id.btn_login_qq).performClick();
        // Finishing is awaited rather than asserted, since the result is set only after the server
        // login.
        JobHost.idleUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The result reports request type 1, not the 3 the screen was opened with.
        assertEquals(1, result.getIntExtra("REQUEST_TYPE", 0));
        assertEquals("10001", result.getStringExtra("userId"));
        assertEquals("openid_alice", result.getStringExtra("uin"));
        // Only a non-empty token is checked, since its value comes from the server; the nickname
        // is matched exactly.
        assertTrue(GlobalPrefs.getInstance().getString("token").length() > 0);
        assertEquals("Alice", GlobalPrefs.getInstance().getString("nickname"));
    }
}
