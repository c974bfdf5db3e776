/*
 * Checks the IM channel from the app's side: the IM service is bound through the app start, a
 * listener for "battleNotify" is registered and the client connects. Messages are then handed
 * straight to the service's onStartCommand, one for another game (20001) and one for the default
 * game 107, and only the 107 one may reach the listener. A three-byte picture is then uploaded
 * through the client, and its result comes back through the stub's callbacks.
 */
package com.tencent.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.im.ipc.upload.ImpreachUploadStub;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The IM channel: bind, register, receive what the service delivers, and upload a chat picture through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMClientTest {

    @Test
    public void registeredClientGetsItsGamesMessagesAndUploads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameConfig.getInstance().init(app); // default game 107
        GlobalPrefs.getInstance().putString("user_id", "10001");
        Service service = AppStart.bindImService(app);

        List<String> got = new CopyOnWriteArrayList<>();
        // The listener is added before connect, so it is already in place when the first delivery
        // arrives.
        IMClient.getInstance().addListener("battleNotify", got::add);
        IMClient.getInstance().connect(app);
        // Runs the bind and connect work posted to the main looper before any message is
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();

        for (int gameId : new int[]{20001, 107}) { // another game's notice is dropped
            Intent deliver = new Intent("com.tencent.imcore.DELIVER")
                    .putExtra("message", "{\"action\":\"battleNotify\",\"gameId\":" + gameId + "}");
            service.onStartCommand(deliver, 0, 1);
        }
        JobHost.idleUntil(() -> !got.isEmpty());
        // Gives a second notice time to arrive after the first, so the size check of 1 shows that
        // the 20001 notice was dropped and not just late.
        Thread.sleep(200);
        assertEquals(1, got.size());
        assertTrue(got.get(0).contains("107"));

        File picture = new File(app.getCacheDir(), "pic.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        List<String> urls = new CopyOnWriteArrayList<>();
        // Both callbacks add to urls, so the wait also ends on failure, and the error code then
        // shows in the assertion message.
        int task = IMClient.getInstance().submitUploadTask(picture.getPath(), new ImpreachUploadStub() {
            @Override
            public void onSuccess(String originUrl, String remoteUrl) {
                urls.add(remoteUrl);
            }

            @Override
            public void onError(int code, String errorMsg) {
                urls.add("error " + code);
            }
        }, 0);
        JobHost.idleUntil(() -> !urls.isEmpty());
        assertTrue(task > 0);
        assertTrue(urls.get(0), urls.get(0).startsWith("file:"));
    }
}
