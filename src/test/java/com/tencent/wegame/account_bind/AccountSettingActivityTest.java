package com.tencent.wegame.account_bind;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.gamehelper.ui.personhomepage.view.pubgview.RoleBindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J40: the account setting page shows the bound game role and Steam name (biz_req CMD_MUSERCENTER), or the bind button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSettingActivityTest {

    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void boundAccountsAreShownAndAnUnboundUserIsOfferedTheBinding() throws Exception {
        SignedInApp.start("openid_alice");
        Activity page = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertTrue(SignedInApp.idleUntil(() -> shows(page.getWindow().getDecorView(), "alice_steam")));
        assertTrue(shows(page.getWindow().getDecorView(), "AlicePUBG"));
        page.findViewById(R.id.unbind_account_tv).performClick(); // the confirm dialog's positive word ends the binding
        ShadowDialog.getLatestDialog().findViewById(R.id.action_positive).performClick();
        assertTrue(SignedInApp.idleUntil(() -> page.findViewById(R.id.not_bind_area_ll).getVisibility() == View.VISIBLE));
        GlobalConfig.scheme = page.getString(R.string.scheme); // as MainApplication sets it
        page.findViewById(R.id.go_bind_tv).performClick(); // <scheme>://role_bind opens the page of the Steam bind handler
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(RoleBindActivity.class.getName(), page.getPackageManager().resolveActivity(bind, 0).activityInfo.name);
        SignedInApp.stop();

        SignedInApp.start("openid_bob");
        Activity other = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertTrue(SignedInApp.idleUntil(() -> other.findViewById(R.id.has_bind_area_ll).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, other.findViewById(R.id.not_bind_area_ll).getVisibility());
    }
}
