package com.tencent.qt.sns.activity.user;

import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.wegame.common.context.AppContextHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J41: a friend's CF PC profile as a server button opens it: his role, career summary and classic battles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoActivityTest {

    @Test
    public void friendsPcProfileShowsSummaryAndBattles() throws Exception {
        JobHost.start();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_alice");

        // Bob (user 10002) and his CF account's uuid, as the button carries them
        Intent button = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .setData(Uri.parse("cfpage://user_info?userId=10002"))
                .putExtra("KEY_HOMEPAGEFUNCTION_PARAM", "{\"uuid\":\"cf-uuid-bob\"}");
        View page = Robolectric.buildActivity(UserInfoActivity.class, button).setup().get().getWindow().getDecorView();
        for (int i = 0; i < 300 && !(shown(page, "4321") && shown(page, "Port | ")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(shown(page, "Server 3")); // his PC role's server in the title
        assertTrue(shown(page, "4321")); // career kills
        assertTrue(shown(page, "60.0%")); // 30 won of 50
        assertTrue(shown(page, "2.16")); // 4321 kills / 2000 deaths
        assertTrue(shown(page, "Port | ")); // his last classic battle
        assertTrue(shown(page, "15/6"));
    }
}
