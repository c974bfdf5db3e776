package com.tencent.qt.sns.cfweb.myinfo;

import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.serverButton;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.netscene.AllUinScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.qt.sns.activity.user.UserInfoActivityTest;
import com.tencent.qt.sns.cfweb.myinfo.battle.CFWBattleDetailActivity;
import com.tencent.wegame.common.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J41: a CF web-game role's profile as a server button opens it: the role card, its summary and latest battles, and the summary's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CFWUserBattleActivityTest {

    @Test
    public void webRoleProfileShowsSummaryAndBattles() throws Exception {
        JobHost.start();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_alice");
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        assertEquals(0, JobHost.send(new AllUinScene())); // the viewer's accounts as the start loads them, with her CF uuid

        Intent button = serverButton(CFWUserBattleActivity.class, "cfpage://cfw_user_battle?userId=10002", "{\"openid\":\"cfw-openid-1\",\"serverId\":2,\"serverName\":\"Web Zone 2\","
                        + "\"areaId\":1,\"level\":20,\"roleId\":\"88\",\"roleName\":\"Ranger\",\"roleJob\":\"Major\"}");
        CFWUserBattleActivity pageActivity = Robolectric.buildActivity(CFWUserBattleActivity.class, button).setup().get();
        View page = pageActivity.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(page, "Canyon | ") && shown(page, "2345"), 50);
        assertTrue(shown(page, "Web Zone 2")); // the role's server in the title
        assertTrue(shown(page, "Ranger")); // the role card
        assertTrue(shown(page, "120")); // summary: battles, kills, win rate, k/d
        assertTrue(shown(page, "2345"));
        assertTrue(shown(page, "55%"));
        assertTrue(shown(page, "1.8"));
        assertTrue(shown(page, "Canyon | ")); // its latest battles
        assertTrue(shown(page, "14/5"));
        assertTrue(shown(page, "Team-Demolition"));
        assertTrue(shown(page, "Depot | "));
        JobHost.checkScreen(pageActivity.getWindow());

        // a tap on the summary opens the role's battle detail: its win rate per mode
        page.findViewById(com.tencent.gamehelper.R.id.cfw_battle_summary).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CFWBattleDetailActivity detailActivity = Robolectric.buildActivity(CFWBattleDetailActivity.class, detail).setup().get();
        View detailPage = detailActivity.getWindow().getDecorView();
        JobHost.idleUntil(() -> shown(detailPage, "Demolition"), 50);
        assertTrue(shown(detailPage, "57.14%")); // 40 won of 70
        assertFalse(shown(detailPage, "Loading from net")); // the data alone, its loading page gone
        JobHost.checkScreen(detailActivity.getWindow());
        UserInfoActivityTest.checkBattleDetailScrolls(detailPage); // J41: its summary in columns, a drag to its last mode, a pull
    }
}
