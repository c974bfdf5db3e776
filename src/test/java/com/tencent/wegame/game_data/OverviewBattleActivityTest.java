package com.tencent.wegame.game_data;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.gamehelper.SignedInApp;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.game_data.overview.PUBGBattleOverviewDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J37: the overview_battle link shows the player's overview per match type and its detail (biz_req CMD_PUBG_BATTLE_PROXY area list, overview, detail, season). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverviewBattleActivityTest {

    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void overviewOfEachMatchTypeIsShown() throws Exception {
        SignedInApp.start("openid_alice");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalConfig.scheme + "://overview_battle?user_id=10001&role_id=role-1"));
        Activity page = Robolectric.buildActivity(OverviewBattleActivity.class, link).setup().get();
        View root = page.findViewById(com.tencent.gamehelper.R.id.container);
        assertTrue(SignedInApp.idleUntil(() -> shows(root, "Squad")));
        assertTrue(shows(root, "1876")); // rating
        assertTrue(shows(root, "2.33")); // kd in hundredths

        // "more data" opens that match type's overview detail (biz_req overview detail)
        root.findViewById(com.tencent.gamehelper.R.id.more_data_tv).performClick();
        Activity detail = Robolectric.buildActivity(PUBGBattleOverviewDetailActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        View card = detail.getWindow().getDecorView();
        assertTrue(SignedInApp.idleUntil(() -> shows(card, "310m"))); // longest kill
        assertTrue(shows(card, "Squad"));
    }
}
