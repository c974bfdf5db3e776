package com.tencent.qt.sns.mobile.battle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.netscene.AllUinScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.wegame.common.context.AppContextHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J41: a CF mobile role's battle profile as a server button opens it: the role card, its battles and season summary, which a tap opens as the total-battle detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileUserBattleActivityTest {

    @Test
    public void roleProfileShowsItsBattlesAndSummary() throws Exception {
        JobHost.start();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_alice");
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        assertEquals(0, JobHost.send(new AllUinScene())); // the viewer's accounts as the start loads them, with her CF uuid

        Intent button = serverButton(MobileUserBattleActivity.class, "cfpage://cfm_user_battle",
                "{\"openid\":\"cfm-openid-1\",\"areaId\":1,\"areaName\":\"QQ Zone 1\",\"level\":30,\"roleId\":\"77\",\"roleName\":\"Sniper\",\"roleJob\":\"Captain\"}");
        View page = Robolectric.buildActivity(MobileUserBattleActivity.class, button).setup().get().getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(page, "Harbor | ") && shown(page, "1234"), 50); // the cards load 200 ms after the page shows
        JobHost.checkScreen(page);
        assertTrue(shown(page, "Sniper")); // the role card
        assertTrue(shown(page, "Harbor | ")); // the classic mode's last battle
        assertTrue(shown(page, "12/8"));
        assertTrue(shown(page, "1234")); // its summary's kills
        View link = find(page, "1234"); // the classic card's summary links to its total-battle detail
        View scroll = page.findViewById(R.id.scrollview);
        for (int i = 0; i < 40 && JobHost.rect(link)[3] > JobHost.rect(scroll)[3]; i++) {
            Finger.drag(scroll, -scroll.getHeight() / 2f);
        }
        Finger.tap(link);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileBattleTotalDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(detail, 0).activityInfo.name);
        assertTrue(shown(Robolectric.buildActivity(MobileBattleTotalDetailActivity.class, detail).setup().get().getWindow().getDecorView(), "战绩详情"));
    }

    /** What a server button (a HomePageFunction with this uri and param) starts, checked to reach the page. */
    public static Intent serverButton(Class<?> page, String uri, String param) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Jumper.init(); // as MainApplication does
        Jumper.jump(app, HomePageFunction.parse(new JSONObject().put("type", 10005).put("uri", uri).put("param", new JSONObject(param)).toString()));
        Intent button = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), app.getPackageManager().resolveActivity(button, 0).activityInfo.name);
        return button;
    }

    /** The shown text view whose text is text, or null. */
    public static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
