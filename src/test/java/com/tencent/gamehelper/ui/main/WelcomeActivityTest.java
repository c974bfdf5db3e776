/*
 * Drives the app's start against the server held by StartedApp. It then checks that the home
 * screen shows, in some order, every menu name that the server's data file gives game 107. The
 * test walks on through the home's second tab and the day's sign-in dialog. Last, a finished
 * play-time report makes a second home open the survey. menuNames reads the expected names
 * straight from the data file, and shownTexts gathers what the window actually shows, so the two
 * can be compared.
 */
package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.TypedListener;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest;
import com.tencent.story.home.HomeActivity;
import com.tencent.story.home.HomeTabFragment;
import com.tencent.story.home.signin.SignInDialog;
import com.tencent.story.questionnaire.QuestionnaireActivity;
import com.tencent.story.sdk.GameEvents;
import com.tencent.story.sdk.PlayTimeTracker;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The start of the story variant (default game 107): MainApplication, the splash's auto-login through the MSDK
 * stand-in and /user/login, the init scenes, then goMain to the story home with the game's menu as its tabs.
 */
public class WelcomeActivityTest extends StartedApp {
    /** The menu names the server's data gives a game, in order. */
    static List<String> menuNames(int gameId) throws Exception {
        // Reads the whole data file as UTF-8 and expects a top-level object holding
        // gameSetting.games.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)), "UTF-8")).getAsJsonObject();
        List<String> names = new ArrayList<>();
        for (JsonElement game : data.getAsJsonObject("gameSetting").getAsJsonArray("games")) {
            // Each game whose id matches adds its menu names, so a duplicated id would list its
            // menus twice. An unknown id gives an empty list, which the test rejects.
            if (game.getAsJsonObject().get("id").getAsInt() == gameId) {
                for (JsonElement menu : game.getAsJsonObject().getAsJsonArray("menuInfo")) {
                    names.add(menu.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names;
    }

    /**
     * Walks the tree depth-first, parents before children. A TextView counts only when it is shown
     * and its text is non-empty. isShown also needs every ancestor to be visible, so children
     * under a hidden group never count. The same list is returned so the call can be nested.
     */
    public static List<String> shownTexts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void autoLoginOpensTheStoryHomeWithTheGamesMenu() throws Exception {
        // Returns the first screen reached once the start has finished, with the user signed in.
        Activity screen = AppStart.firstScreen(server);

        assertEquals("com.tencent.story.home.HomeActivity", screen.getClass().getName());
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        assertEquals("10001", account.userId); // openid_alice's user on the server
        assertFalse(account.token.isEmpty());
        List<String> names = menuNames(107);
        assertFalse(names.isEmpty());
        // containsAll ignores order and extra texts, so other labels on the screen don't matter.
        assertTrue(shownTexts(screen.getWindow().getDecorView(), new ArrayList<>()).containsAll(names));
        JobHost.checkScreen(screen.getWindow());
        FragmentManager fm = ((FragmentActivity) screen).getSupportFragmentManager();
        // The get() throws if the home holds no HomeTabFragment.
        View home = fm.getFragments().stream().filter(f -> f instanceof HomeTabFragment).findFirst().get().getView();
        Finger.tap(MobileUserBattleActivityTest.find(home, "分类")); // the home's library tab, right of the drawer button
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        JobHost.checkScreen(screen.getWindow());
        JobHost.idleUntil(() -> fm.findFragmentByTag("SIGN_IN") != null); // the day's sign-in
        assertTrue(fm.findFragmentByTag("SIGN_IN") instanceof SignInDialog);
        JobHost.checkScreen(((SignInDialog) fm.findFragmentByTag("SIGN_IN")).getDialog().getWindow());

        // A one-element array lets the lambda set a value that the test can read after the wait.
        boolean[] read = new boolean[1];
        TypedListener<GameEvents.PlayDurationReportFinishEvent> l = e -> read[0] = true;
        // Registering before the send means the report's finish event cannot fire before anyone
        // listens.
        EventCenter.getInstance().addTypedListener(GameEvents.PlayDurationReportFinishEvent.class, l);
        PlayTimeTracker.Companion.sendReadTime(7002L, 90_000L);
        JobHost.idleUntil(() -> read[0]);
        assertTrue(read[0]);
        // The second home is what looks for the earlier read and starts the survey.
        Robolectric.buildActivity(HomeActivity.class).setup(); // the home again, after a book read: the survey
        Intent[] survey = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other screens are
        // dropped while polling. The wait ends at the first intent whose class name ends in
        // QuestionnaireActivity.
        JobHost.idleUntil(() -> (survey[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && survey[0].getComponent().getClassName().endsWith("QuestionnaireActivity"));
        assertEquals(QuestionnaireActivity.class.getName(), survey[0].getComponent().getClassName());
    }
}
