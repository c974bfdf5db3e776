/*
 * Tests the XG push path for activity pushes. A broadcast push with an actNotification payload
 * must post a notification, and the notification's content intent, replayed through
 * PendingIntentHandleActivity, must route in one of two ways. When the faked running task's base
 * activity is not MainActivity it goes to WelcomeActivity, and the page is saved in GlobalPrefs.
 * When the base activity is MainActivity it goes straight to WebViewActivity with the decoded URL.
 * ChatEnv.start prepares the app and server before each test, and the server is stopped
 * afterwards. A second push of type sysNotification is also expected to produce a notification
 * carrying its own title.
 */
package com.tencent.gamehelper.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.gamehelper.XGPassThrough.PendingIntentHandleActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.ui.chat.ChatEnv;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.webview.WebViewActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J54: an activity push becomes a notification that opens its page, through Welcome when the app is not running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {
    /**
     * Set by ChatEnv.start before each test and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Fakes the activity manager's task list so that it holds one task whose base activity is
     * runningBase, builds the pending-intent handler with the tapped intent, and returns the
     * activity it started. The test expects the handler's routing to depend on that base activity.
     */
    private static Intent open(Intent target, Class<?> runningBase) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, runningBase);
        // setTasks replaces the whole task list, so every call to open sees only the single task
        // built here.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // setup() drives the handler through its creation, which is where the test expects the
        // routing to happen.
        Robolectric.buildActivity(PendingIntentHandleActivity.class, target).setup();
        // Reads the next started activity from the application's queue. This relies on the queue
        // having been cleared before the first call, so that the value returned is this handler's
        // start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void activityPushIsNotifiedAndOpensItsPage() {
        ChatEnv.login("openid_alice");
        Application app = RuntimeEnvironment.getApplication();
        // The package is set so the broadcast reaches the app's own receiver. In the
        // custom_content JSON, action is actNotification, notify is 1, and param is an intent URI
        // whose string extra alarm_main_url holds a percent-encoded URL.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", "Double rewards").putExtra("content", "Tonight only")
                .putExtra("custom_content", "{\"action\":\"actNotification\",\"notify\":1,\"gameId\":20001,"
                        + "\"param\":\"intent:#Intent;S.alarm_main_url=https%3A%2F%2Fevents.example%2Fa;end\"}"));
        // Waits until at least one notification is posted; ChatEnv.await fails the test if none
        // appears in time.
        ChatEnv.await(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        // Taking the first notification assumes the freshly started app had posted none before
        // this push.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Double rewards", n.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is what a tap on the notification would send.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Clears earlier started activities so that open() returns only what the handler starts.
        shadowOf(app).clearNextStartedActivities();

        // With the handler itself as the task base, which the comment treats as a cold start, the
        // tap opens WelcomeActivity instead of the page.
        Intent next = open(tap, PendingIntentHandleActivity.class); // cold start: the page waits for Welcome
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The page's intent is kept in GlobalPrefs under alarmwebview_intent, to be opened once
        // Welcome has run.
        assertTrue(GlobalPrefs.getInstance().getString("alarmwebview_intent").contains("events.example"));

        // The same tapped intent is replayed, this time with MainActivity as the running task's
        // base.
        next = open(tap, MainActivity.class);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // open_url carries the alarm_main_url extra after percent-decoding.
        assertEquals("https://events.example/a", next.getStringExtra("open_url"));

        // In this payload, param is itself a JSON string carrying a message id, so its inner
        // quotes are escaped twice.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName()) // a push naming a server message
                .putExtra("title", "Sign-in reward").putExtra("content", "Claim it today")
                .putExtra("custom_content", "{\"action\":\"sysNotification\",\"gameId\":20001,\"param\":\"{\\\"id\\\":7001}\"}"));
        // The test ends here; ChatEnv.await asserts that a notification with this push's title was
        // posted.
        ChatEnv.await(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .anyMatch(m -> "Sign-in reward".equals(m.extras.getString(Notification.EXTRA_TITLE))));
    }
}
