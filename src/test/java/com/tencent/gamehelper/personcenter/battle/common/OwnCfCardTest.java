package com.tencent.gamehelper.personcenter.battle.common;

import static com.tencent.gamehelper.SignedInApp.shows;
import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.ui.main.MainActivityTest;
import com.tencent.gamehelper.ui.main.WelcomeActivityTest;
import com.tencent.qt.sns.activity.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * J35/J41: Bob starts the app in game 20001 and opens its Battle tab (his homepage): the CF card of
 * his role cards opens his CF profile, which takes his CF role from his role store (the start's role answers of his
 * games, CrossFire among them) and shows its server and career. (A class of its own: the app starts once in a test JVM.)
 */
@RunWith(MainActivityTest.Game20001.class)
public class OwnCfCardTest extends StartedApp {
    @Test
    public void myCfCardOpensMyCfProfile() throws Exception {
        Activity screen = AppStart.firstScreen(server, "openid_bob");
        View main = screen.getWindow().getDecorView();
        assertTrue(JobHost.idleUntil(() -> find(main, "Battle") != null && screen.findViewById(R.id.btn_guide) != null
                && screen.findViewById(R.id.btn_guide).isShown() && screen.findViewById(R.id.btn_guide).getWidth() > 0, 100));
        Finger.tap(screen.findViewById(R.id.btn_guide)); // the game's guide ends
        Finger.tap(find(main, "Battle"));
        assertTrue("shown: " + WelcomeActivityTest.shownTexts(main, new java.util.ArrayList<>()),
                JobHost.idleUntil(() -> find(main, "Scout | Area 3") != null, 100)); // his role cards, CrossFire's last
        assertTrue(JobHost.idleUntil(() -> { // the list scrolled on to it (found again: a later answer of the homepage's tabs builds its pages anew)
            ListView cards = main.findViewById(R.id.gallery_list);
            if (cards != null) {
                cards.setSelection(cards.getCount() - 1);
            }
            return find(main, "Ghost | Area 1") != null;
        }, 50));
        JobHost.checkScreen(screen.getWindow());
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue;
        }
        Finger.tap(find(main, "Ghost | Area 1"));
        Intent profile = shadowOf(screen).getNextStartedActivity();
        UserInfoActivity cf = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        View cfPage = cf.getWindow().getDecorView();
        assertTrue(JobHost.idleUntil(() -> shows(cfPage, "Server 3") && shows(cfPage, "4321"), 50));
        JobHost.checkScreen(cf.getWindow());
        Finger.tap(cfPage.findViewById(R.id.nav_title)); // his roles: the mark on the shown one
        PopupWindow roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CheckBox mark = roles.getContentView().findViewById(R.id.cb_selected);
        assertTrue(mark.isShown() && mark.isChecked());
        Finger.tap(mark); // a finger on the mark reaches its row: the same role, still marked
        assertTrue(roles.isShowing() && mark.isChecked());
        JobHost.checkScreen(roles.getContentView().getRootView());
    }
}
