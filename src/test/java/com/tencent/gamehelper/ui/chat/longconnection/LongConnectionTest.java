/*
 * Runs the chat long connection through its whole life against a stub server whose heartbeat
 * interval is cut to 1 s. Each static start call on ClientLongConnectionService only queues an
 * intent, and Robolectric records started services without running them, so runStartedService
 * feeds every queued intent to one shared controller. Between the commands the test reads the
 * server's online flag for the logged-in user: set after the open, still set 85 s into the
 * background, cleared after 10 s more. After the close, the manager lookup returns null.
 */
package com.tencent.gamehelper.ui.chat.longconnection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.host.AppStart;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** J56: a chat screen opens the long connection after the start's login; in the background it is given up 90 s later; a logout closes it. */
@RunWith(AppStart.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LongConnectionTest {
    /**
     * One controller for the whole test, so each command reaches the same service instance; it
     * stays null until the first matching intent arrives.
     */
    private ServiceController<ClientLongConnectionService> service;

    @Test
    public void openedByChatDroppedInBackgroundClosedAtLogout() throws Exception {
        // The stub's default data is parsed into a mutable JSON tree so a game setting can be
        // changed before the server starts.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)))).getAsJsonObject();
        data.getAsJsonObject("gameSetting").addProperty("heartbeatInterval", 1); // s, so the test needn't wait 30 s for a beat
        StubServer server = new StubServer(data, 0, 0).start();
        Activity screen = AppStart.firstScreen(server);
        ClientLongConnectionService.startOpenConnection(GameConfig.getInstance().getContext()); // as ChatActivity does
        runStartedService();
        // The login leaves the user id as a string in GlobalPrefs; the server is queried by the
        // numeric id.
        long me = Long.parseLong(GlobalPrefs.getInstance().getString("user_id"));
        // The connection is opened off the test thread, so the test polls until the server reports
        // the user.
        JobHost.idleUntil(() -> server.isOnline(me));
        assertTrue(server.isOnline(me));

        ClientLongConnectionService.startConnectChatRoom(GameConfig.getInstance().getContext()); // as a chat room does
        runStartedService();
        // Pause, then stop: the order a real activity follows when the user leaves.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen); // the user leaves the app
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        // The 80 s threshold separates the 1 s heartbeat delay from a task queued about 90 s
        // ahead, so the wait ends only once the background delay is scheduled.
        JobHost.idleUntil(() -> ShadowLooper.getAllLoopers().stream().anyMatch(l -> "HandlerThread".equals(l.getThread().getName())
                && shadowOf(l).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() > 80_000)); // a heartbeat saw the app in the background
        // 85 s is short of the 90 s mark, and the sleep gives the connection's own threads time to
        // act before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(85));
        Thread.sleep(500);
        assertTrue(server.isOnline(me));
        // Another 10 s takes the clock to 95 s, past the 90 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        JobHost.idleUntil(() -> !server.isOnline(me));
        assertFalse(server.isOnline(me));

        ClientLongConnectionService.startCloseConnection(GameConfig.getInstance().getContext()); // as a logout does
        runStartedService();
        assertNull(LongConnectionManager.getInstance(false, null, 0));
        server.stop();
    }

    /**
     * Drains every queued start intent until none is left, skipping intents for other components.
     * The first match builds and creates the service, and later ones reuse the controller with the
     * new intent.
     */
    private void runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            // The null check skips intents that name no component.
            if (i.getComponent() != null && ClientLongConnectionService.class.getName().equals(i.getComponent().getClassName())) {
                service = service == null ? Robolectric.buildService(ClientLongConnectionService.class, i).create() : service.withIntent(i);
                service.startCommand(0, 1);
            }
        }
    }
}
