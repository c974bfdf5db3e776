/*
 * A trampoline activity that turns an extra-encoded notification action into a launch and then
 * finishes at once, with no UI. handleIntent reads the action name and a payload string from the
 * extras, then picks a branch by action. Each branch asks isAppRunning whether the app's own task
 * is in front. If it is not, the branch starts WelcomeActivity and leaves the payload in
 * GlobalPrefs to be used later. If it is, the branch clears that pref and acts on the payload at
 * once. Some branches also report an EventReporter statistic.
 */
package com.tencent.gamehelper.XGPassThrough;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qqx5.supportjar.proxy.PX5GameActivity;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.login.LoginActivity;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.utils.AccountCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

/**
 * 处理PendingIntent参数
 */
public class PendingIntentHandleActivity extends Activity {

    /**
     * Returns false at once when AccountCache reports a failed login state. Otherwise it checks
     * whether the base activity of the top running task is one of four app screens: welcome,
     * login, main, or the home activity named by class string.
     */
    private boolean isAppRunning() {
        if (AccountCache.isLoginStateFailure()) {
            return false;
        }
        ComponentName componentName1 = new Intent(this, WelcomeActivity.class).resolveActivity(getPackageManager());
        ComponentName componentName2 = new Intent(this, LoginActivity.class).resolveActivity(getPackageManager());
        ComponentName componentName3 = new Intent(this, MainActivity.class).resolveActivity(getPackageManager());

        Intent homeIntent = new Intent();
        homeIntent.setClassName(this, "com.tencent.story.home.HomeActivity");
        ComponentName componentName4 = homeIntent.resolveActivity(getPackageManager());
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Only the top task is fetched, so a second app task lower in the stack does not count as
        // running.
        List<ActivityManager.RunningTaskInfo> list1 = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info1 = list1.get(0);
        LogUtil2.d("", "info1.baseActivity = " + info1.baseActivity);
        // The nested ternary is simply an OR over the four components: true if any one of them
        // matches.
        return (info1.baseActivity.equals(componentName1))
                ? true : info1.baseActivity.equals(componentName2) ? true : info1.baseActivity.equals(componentName3)
                || info1.baseActivity.equals(componentName4);
    }

    /**
     * Parses the payload as an intent: URI, removes any selector, and clears the read, write,
     * persistable and prefix URI-grant flags. The started activity therefore gets no URI access
     * through flags carried in the string. A malformed string throws URISyntaxException, and
     * callers catch it.
     */
    private static Intent parseLaunchIntent(String uri) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil2.d("", "PendingIntentHandleActivity onCreate");
        super.onCreate(savedInstanceState);
        // finish() runs right after handling, so the activity never stays on screen. Everything it
        // starts goes onto the back stack in its place.
        handleIntent(getIntent());
        finish();
    }

    /**
     * Nothing happens unless both the action and payload extras are non-empty. The gameId and
     * message-id extras default to 0 when absent and are used only for reports.
     */
    private void handleIntent(Intent intent) {
        String serviceAction = intent.getStringExtra("key_pendingintent_service_action");
        String serviceIntent = intent.getStringExtra("key_pendingintent_service_intent");
        int serviceGameId = intent.getIntExtra("gameId", 0);
        int messageId = intent.getIntExtra("key_pendingintent_activity_messageid", 0);
        if (!TextUtils.isEmpty(serviceAction) && !TextUtils.isEmpty(serviceIntent)) {
            // replaceFirst rewrites only the first component reference. For example
            // ";component=com.tencent.gamehelper/.X" becomes ";component=" plus this package name
            // plus "/.X", so the payload can target this package.
            if (serviceIntent.contains(";component=com.tencent.gamehelper/")) {
                serviceIntent = serviceIntent.replaceFirst(";component=com.tencent.gamehelper/", ";component=" + this.getPackageName() + "/");
            }

            GameItem gameItem;
            int gameId;
            Intent intent123;
            if ("ACTION_ALARMWEBVIEW".equals(serviceAction)) {
                if (!isAppRunning()) {
                    LogUtil2.d("", "APP IS NOT RUNNING");
                    Intent splashIntent = new Intent(this, WelcomeActivity.class);
                    splashIntent.setFlags(268468224);
                    startActivity(splashIntent);
                    // The payload is stored under "alarmwebview_intent" only after the launch is
                    // started. The running branch writes an empty string to the same key, so a
                    // stale payload is not replayed.
                    GlobalPrefs.getInstance().putString("alarmwebview_intent", serviceIntent);
                } else {
                    LogUtil2.d("", "APP IS RUNNING");
                    GlobalPrefs.getInstance().putString("alarmwebview_intent", "");
                    try {
                        Intent intent0 = parseLaunchIntent(serviceIntent);
                        startActivity(intent0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The report is sent in both the running and not-running cases, even when parsing
                // the intent fails.
                EventReporter.reportGameEvent21202(serviceGameId);
            } else if ("ACTION_ZONE".equals(serviceAction)) {
                if (!isAppRunning()) {
                    LogUtil2.d("", "APP IS NOT RUNNING");
                    Intent splashIntent = new Intent(this, WelcomeActivity.class);
                    splashIntent.setFlags(268468224);
                    startActivity(splashIntent);
                    // This branch writes the same "alarmwebview_intent" key as
                    // ACTION_ALARMWEBVIEW. The two differ only in which event is reported.
                    GlobalPrefs.getInstance().putString("alarmwebview_intent", serviceIntent);
                } else {
                    LogUtil2.d("", "APP IS RUNNING");
                    GlobalPrefs.getInstance().putString("alarmwebview_intent", "");
                    try {
                        Intent intent0 = parseLaunchIntent(serviceIntent);
                        startActivity(intent0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                EventReporter.reportGameEvent21201(serviceGameId);
            } else if ("ACTION_NOTIFICATION_EVENT".equals(serviceAction)) {
                // This report is sent before the running check, so it fires on every branch,
                // including the early return below.
                EventReporter.reportPlatformAccount21209(messageId, serviceGameId);
                if (!isAppRunning()) {
                    LogUtil2.d("", "APP IS NOT RUNNING");
                    Intent splashIntent = new Intent(this, WelcomeActivity.class);
                    splashIntent.setFlags(268468224);
                    startActivity(splashIntent);
                    GlobalPrefs.getInstance().putString("handle_notification_event", serviceIntent);
                } else {
                    LogUtil2.d("", "APP IS RUNNING");
                    GlobalPrefs.getInstance().putString("handle_notification_event", "");
                    try {
                        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        // The payload here is JSON, not an intent URI. A parse failure is caught
                        // below and nothing is launched.
                        final JSONObject json = new JSONObject(serviceIntent);
                        gameId = json.optInt("gameId");
                        // A missing or non-positive gameId falls back to the current game. For
                        // example, with no "gameId" key, optInt gives 0, and if the current game
                        // is 20001 the target becomes 20001.
                        if (gameId <= 0 && gameItem != null) {
                            gameId = gameItem.f_gameId;
                        }
                        final GameItem targetGame = GameManager.getInstance().getGameItemById(gameId);
                        // With no target game or no current game there is nothing to switch from
                        // or jump to, so the method returns without launching.
                        if (targetGame == null || gameItem == null) {
                            return;
                        }
                        // For a different game, a change-game broadcast goes out first. The jump
                        // is then posted to GameConfig's handler one second later, and it builds
                        // its HomePageFunction from the same JSON.
                        if (gameId != gameItem.f_gameId) {
                            Intent intent1 = new Intent("change_game_broadcast_action");
                            intent1.putExtra("key_change_current_game", targetGame.f_gameId);
                            sendBroadcast(intent1);
                            GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HomePageFunction f = new HomePageFunction(json);
                                    Jumper.jumpWithGame(PendingIntentHandleActivity.this, targetGame, f);
                                }
                            }, 1000L);
                        } else {
                            HomePageFunction f = new HomePageFunction(json);
                            Jumper.jumpWithGame(this, targetGame, f);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("ACTION_XUANWUPUSH".equals(serviceAction)) {
                // 此处gameId用作MainActivity所在任务是否存在的标记
                gameId = 0;
                ComponentName componentName3 = new Intent(this, MainActivity.class).resolveActivity(getPackageManager());
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Up to 20 running tasks are scanned. The flag is set if any of them has
                // MainActivity as its base activity.
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(20);
                Iterator<ActivityManager.RunningTaskInfo> taskIterator = tasks.iterator();

                while (taskIterator.hasNext()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = taskIterator.next();
                    if (runningTaskInfo.baseActivity.equals(componentName3)) {
                        gameId = 1;
                    }
                }
                // The static flag on BaseActivity takes priority over the task scan. When it is
                // set, the game is switched and PX5GameActivity is brought up in a new task.
                if (BaseActivity.sPX5GameActivityLaunch) {
                    intent123 = new Intent("change_game_broadcast_action");
                    intent123.putExtra("key_change_current_game", 10020);
                    sendBroadcast(intent123);
                    Intent intent0 = new Intent(this, PX5GameActivity.class);
                    intent0.setFlags(268435456);
                    startActivity(intent0);
                } else if (gameId != 0) {
                    intent123 = new Intent("change_game_broadcast_action");
                    intent123.putExtra("key_change_current_game", 10020);
                    sendBroadcast(intent123);
                    Intent intent0 = new Intent(this, MainActivity.class);
                    intent0.putExtra("from", "PendingIntentHandleActivity2");
                    intent0.setFlags(268435456);
                    startActivity(intent0);
                } else {
                    // With no MainActivity task, the welcome screen is started only when
                    // isAppRunning is false. HANDLE_GAME_CHANGE is written in both cases, so the
                    // switch is picked up from prefs later rather than broadcast now.
                    if (!this.isAppRunning()) {
                        Intent splashIntent = new Intent(this, WelcomeActivity.class);
                        splashIntent.setFlags(268468224);
                        startActivity(splashIntent);
                    }

                    GlobalPrefs.getInstance().putInt("HANDLE_GAME_CHANGE", 10020);
                }
            }

        }
    }
}
