/*
 * Drives the do-not-disturb page and the battle-info guide with Robolectric and the job host,
 * checking that their switches are written to GlobalPrefs and that their start buttons start the
 * helper service and the game. The first test builds up state in a fixed order: login, game
 * settings, game 20001 made current, and a launcher activity registered for the game's package,
 * all before the page is opened. Later steps read what earlier ones left, such as the page that
 * the guide's jump starts from and the test window found in the first float-window check. The
 * second test recreates the blocked-calls page and counts its fragments.
 */
package com.tencent.gamehelper.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.service.HelperService;
import com.tencent.notification.RejectRecodActivity;
import com.tencent.notification.RejectRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J46: the do-not-disturb page (route 10023): blocking calls is kept and sent, start launches the game; the battle-info guide's switch and its float-window check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreventActivityTest {

    /**
     * Each step depends on the ones before it: the page needs the login, the current game and the
     * registered package, and the guide is opened from the intent the page's jump leaves behind.
     */
    @Test
    public void blockingCallsIsKeptAndTheGameIsLaunchedWithTheAssistant() throws Exception {
        JobHost.start();
        JobHost.login("openid_alice");
        // A result of 0 is taken as the settings scene's success; the page is only built after it.
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        AccountMgr.getInstance().setCurrentGame(20001, false);
        Application app = RuntimeEnvironment.getApplication();
        // The component gets a MAIN/LAUNCHER intent filter below, so a launch for the package
        // "com.example.arena" resolves to it in the shadow package manager.
        ComponentName arena = new ComponentName("com.example.arena", "com.example.arena.Main"); // the installed game
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(arena);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(arena, main);

        // The extra is a JSON object whose packageName is the package registered above; the
        // asserts further down expect this same package in the service extra and in the started
        // activity.
        Intent route = new Intent(app, PreventActivity.class).putExtra("KEY_HOMEPAGEFUNCTION_PARAM", "{\"packageName\":\"com.example.arena\"}");
        PreventActivity a = Robolectric.buildActivity(PreventActivity.class, route).setup().get();
        JobHost.checkScreen(a.getWindow());
        CheckBox calls = a.findViewById(R.id.prevent_call);
        // The pref is read with false as its default, so the assert fails if the click never wrote
        // the "preventCall" key.
        calls.performClick();
        assertTrue(calls.isChecked());
        assertTrue(GlobalPrefs.getInstance().getBoolean("preventCall", false));

        a.findViewById(R.id.bt_start_game).performClick();
        // Started services come back in start order, and the login has already started others, so
        // the loop skips them until it reaches HelperService's intent; if HelperService was never
        // started, the queue runs out and the null intent fails the loop.
        Intent service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(HelperService.class.getName())) { // after the login's long connection
            service = shadowOf(app).getNextStartedService();
        }
        assertEquals("com.example.arena", service.getStringExtra("gamePackageName"));
        // The next started activity is the game's launch, and its startFrom extra must carry this
        // app's own package name.
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.arena", game.getComponent().getPackageName());
        assertEquals(app.getPackageName(), game.getStringExtra("startFrom"));

        // the battle-info guide of route 10022 (its report passes no module): turning the in-game battle info on is kept
        Jumper.init(); // as MainApplication does
        // The jump starts the guide from the page activity, so its intent is taken from the page's
        // shadow and not from the application's.
        Jumper.jump(a, new HomePageFunction(10022, "", "{}"));
        BattleInfoGuideActivity guide = Robolectric.buildActivity(BattleInfoGuideActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        JobHost.checkScreen(guide.getWindow());
        CheckBox battleInfo = guide.findViewById(R.id.add_open_function_button);
        battleInfo.performClick();
        assertTrue(battleInfo.isChecked());
        assertTrue(GlobalPrefs.getInstance().getBoolean("isOpenFunction", false));

        // a new user's "Launch the game": the float-window check's radar dialog and test window; unanswered, the failure dialog
        guide.findViewById(R.id.bt_launchGame).performClick();
        // The launch button's first effect is the detection dialog; it is kept so it can be told
        // apart from the failure dialog later on.
        Dialog detect = ShadowDialog.getLatestDialog();
        assertTrue(detect.isShowing());
        assertTrue(((AnimationDrawable) ((ImageView) detect.findViewById(R.id.radar)).getDrawable()).isRunning());
        JobHost.checkScreen(detect.getWindow());
        // The test window is found through JobHost.window as the view tree holding tv_launchGame,
        // and it is kept for the tap in the second round.
        View test = JobHost.window(v -> v.findViewById(R.id.tv_launchGame) != null);
        JobHost.checkScreen(test);
        // Three seconds pass on the main looper with no tap on the test window, so the check runs
        // out and a second, different dialog becomes the latest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog fail = ShadowDialog.getLatestDialog();
        assertTrue(fail != detect && fail.isShowing());
        JobHost.checkScreen(fail.getWindow());
        // Cancel must close both the failure dialog and the detection dialog that is still behind
        // it.
        fail.findViewById(R.id.bt_cancel).performClick();
        assertFalse(fail.isShowing() || detect.isShowing());
        // the test window, tapped: the check passed, the launch row shows from now on
        guide.findViewById(R.id.bt_launchGame).performClick();
        // The tap goes to the window view found in the first round; after it, the
        // isOpenFloatWindow pref is set and the launch row is shown on the guide.
        test.findViewById(R.id.tv_launchGame).performClick();
        assertTrue(GlobalPrefs.getInstance().getBoolean("isOpenFloatWindow", false));
        assertTrue(guide.findViewById(R.id.rl_launch_game).isShown());
    }

    @Test
    public void theBlockedCallsListIsShownOnceAfterARotation() throws Exception {
        // This test starts only the job host, with no login or current game.
        JobHost.start();
        Application app = RuntimeEnvironment.getApplication();
        RejectRecodActivity.startPhoneReject(app); // as the assistant's blocked-calls row does
        ActivityController<RejectRecodActivity> page = Robolectric.buildActivity(RejectRecodActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // recreate tears the activity down and builds it again; exactly one RejectRecordFragment
        // must remain, so a fragment added a second time when the activity is rebuilt fails the
        // count.
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RejectRecordFragment).count());
    }
}
