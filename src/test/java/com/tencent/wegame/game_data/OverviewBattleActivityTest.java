package com.tencent.wegame.game_data;

import static com.tencent.gamehelper.SignedInApp.shows;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.game_data.main.PUBGBattleDetailActivity;
import com.tencent.wegame.game_data.protocol.GetBattleListProtocol;
import com.tencent.wegame.game_data.overview.PUBGBattleOverviewDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J37: the overview_battle link shows the player's overview per match type and its detail (biz_req CMD_PUBG_BATTLE_PROXY area list, overview, detail, season); a listed match's battle_detail link and a cls-route button with a match show that match. */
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
        View squad = (View) find(root, "Squad").getParent(), solo = (View) find(root, "Solo").getParent();
        assertTrue(solo.getTop() >= squad.getBottom()); // each match type's values lie below the other's, not over them
        JobHost.checkScreen(page.getWindow());

        // "more data" opens that match type's overview detail (biz_req overview detail)
        root.findViewById(com.tencent.gamehelper.R.id.more_data_tv).performClick();
        Activity detail = Robolectric.buildActivity(PUBGBattleOverviewDetailActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        View card = detail.getWindow().getDecorView();
        assertTrue(SignedInApp.idleUntil(() -> shows(card, "310m"))); // longest kill
        assertTrue(shows(card, "Squad"));
        JobHost.checkScreen(detail.getWindow());
    }

    @Test
    public void aListedMatchOpensItsDetail() throws Exception {
        SignedInApp.start("openid_alice");
        Application app = RuntimeEnvironment.getApplication();
        // the battle list (biz_req list) as PUBGBattleMainFragment asks for it; a tapped row passes its battle on
        GetBattleListProtocol.Result[] list = new GetBattleListProtocol.Result[1];
        new GetBattleListProtocol().request(true, new GetBattleListProtocol.GetBattleListParam("10001", "role-1", null),
                new SuccessCallback<GetBattleListProtocol.Result>() {
                    @Override
                    public void onSuccess(GetBattleListProtocol.Result result) {
                        list[0] = result;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
        assertTrue(SignedInApp.idleUntil(() -> list[0] != null));
        PUBGBattleDetailActivity.start(app, Base64.encodeToString(list[0].battleDetails.get(0).toByteArray(), Base64.URL_SAFE), "AlicePUBG", "", false);
        Intent link = Shadows.shadowOf(app).getNextStartedActivity(); // <scheme>://battle_detail?data=...
        Activity shown = Robolectric.buildActivity(PUBGBattleDetailActivity.class, link).setup().get();
        View card = shown.getWindow().getDecorView();
        assertTrue(shows(card, "Top 10") && shows(card, "1500") && shows(card, "25.0")); // result, rating, damage in tenths
        JobHost.checkScreen(shown.getWindow());

        // a server button naming the homepage's detail page (cls-route) carries a match as JSON: kills, rating change
        Jumper.init();
        JSONObject match = new JSONObject().put("match_type", 4).put("stats", new JSONObject().put("kills", 17))
                .put("change", new JSONObject().put("rating_change", -5));
        Jumper.jump(shown, HomePageFunction.parse(new JSONObject().put("type", 10005).put("url", "com.tencent.gamehelper.ui.personhomepage.view.pubgview.PUBGBattleDetailActivity")
                .put("param", new JSONObject().put("data", match.toString()).put("roleName", "AlicePUBG").toString()).toString()));
        Activity oldPage = Robolectric.buildActivity(com.tencent.gamehelper.ui.personhomepage.view.pubgview.PUBGBattleDetailActivity.class, Shadows.shadowOf(shown).getNextStartedActivity()).setup().get();
        View old = oldPage.getWindow().getDecorView();
        assertTrue(shows(old, "17") && shows(old, "-5"));
        JobHost.checkScreen(oldPage.getWindow());
    }
}
