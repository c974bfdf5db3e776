package com.tencent.qt.sns.mobile.battle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.netscene.AddGameUinScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.wegame.common.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J41: a CF mobile role's battle profile as a server button opens it: the role card, its battles and season summary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileUserBattleActivityTest {

    @Test
    public void roleProfileShowsItsBattlesAndSummary() throws Exception {
        JobHost.start();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_cf");
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        // the CF side's own account row: the user's WeChat account bound to a game, as the account page binds it
        assertEquals(0, JobHost.send(new AddGameUinScene(20001, "", "openid_cf", "", false, 2)));

        Intent button = new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://mobile_user_battle")).putExtra("KEY_HOMEPAGEFUNCTION_PARAM",
                "{\"openid\":\"cfm-openid-1\",\"areaId\":1,\"areaName\":\"QQ Zone 1\",\"level\":30,\"roleId\":\"77\",\"roleName\":\"Sniper\",\"roleJob\":\"Captain\"}");
        View page = Robolectric.buildActivity(MobileUserBattleActivity.class, button).setup().get().getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(page, "Harbor | ") && shown(page, "1234"), 50); // the cards load 200 ms after the page shows
        assertTrue(shown(page, "Sniper")); // the role card
        assertTrue(shown(page, "Harbor | ")); // the classic mode's last battle
        assertTrue(shown(page, "12/8"));
        assertTrue(shown(page, "1234")); // its summary's kills
    }

    /** Whether a shown text view holds text (the CF profile tests read their pages this way). */
    public static boolean shown(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shown(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
