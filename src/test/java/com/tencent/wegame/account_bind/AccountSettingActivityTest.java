package com.tencent.wegame.account_bind;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        SignedInApp.stop();

        SignedInApp.start("openid_bob");
        Activity other = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertTrue(SignedInApp.idleUntil(() -> other.findViewById(R.id.has_bind_area_ll).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, other.findViewById(R.id.not_bind_area_ll).getVisibility());
    }
}
