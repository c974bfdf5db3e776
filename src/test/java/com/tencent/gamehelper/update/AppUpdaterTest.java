/*
 * Runs the settings screen's update check and AppUpdater's download dialogs against an HttpServer
 * on the loopback address that answers byte ranges of an APK. Before each download, both tests set
 * a connected Wi-Fi network, mounted external storage and StatFs sizes for the storage path, and
 * they name the expected md5 through setSavePath. The first test serves a copy with one bit
 * flipped and waits for the retry button. It then restores the bytes and waits until
 * DownloadDbHelper marks the URL finished and the saved file matches byte for byte. The second
 * test serves only half of every requested range, so every attempt fails, and a latch holds the
 * retry's requests until the test has seen the retry button hidden.
 */
package com.tencent.gamehelper.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.SetActivity;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** J04: the update check of the settings screen, then the prompt and the ranged multi-thread APK download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdaterTest {

    @Test
    public void noUpdateIsSaidAndAnOfferedApkIsDownloadedInRanges() throws Exception {
        JobHost.start();
        JobHost.login("openid_j04");
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        JobHost.idleUntil(() -> true);
        JobHost.checkScreen(screen.getWindow());
        screen.findViewById(R.id.tgt_setting_update).performClick(); // the server has no newer version
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // 100,003 bytes from a Random seeded with 4, so every run gets the same content; served is
        // a one-slot array, so the handler reads whichever array the test puts in the slot later.
        byte[] apk = new byte[100_003];
        new Random(4).nextBytes(apk);
        byte[][] served = {apk.clone()};
        // Flipping the lowest bit of byte 7 keeps the length but changes the md5.
        served[0][7] ^= 1; // first a damaged copy: its md5 is not the one the server names, so the download fails
        HttpServer cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/", ex -> { // a download host answering byte ranges
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = apk.length;
            if (range != null) {
                // substring(6) drops "bytes=" and the inclusive end gets 1 added: "bytes=0-49999"
                // gives from 0 and to 50000, a 50,000-byte body; with no Range header the whole
                // array is sent with status 200.
                String[] r = range.substring(6).split("-");
                from = Integer.parseInt(r[0]);
                to = Integer.parseInt(r[1]) + 1;
            }
            ex.sendResponseHeaders(range == null ? 200 : 206, to - from);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(served[0], from, to - from);
            }
        });
        cdn.start();
        try {
            // The network, storage state and free-space stats are all set before the prompt,
            // because the download starts as soon as the positive button is tapped.
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(StoragePaths.storageDirPath, 10_000, 10_000, 10_000);
            // Port 0 above lets the system pick a free port; the URL uses the address and port the
            // server actually bound.
            String url = "http://" + cdn.getAddress().getAddress().getHostAddress() + ":" + cdn.getAddress().getPort() + "/gh-9.9.apk";
            AppUpdater updater = new AppUpdater(screen);
            // The md5 of the intact file as 32 lowercase hex digits; %032x keeps the leading zeros
            // that BigInteger's hex form would drop.
            updater.setSavePath(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)))); // the md5 the server names
            updater.showUpdateDialog("Faster start", url, "9.9");
            UpdatedDialog prompt = (UpdatedDialog) ShadowDialog.getLatestDialog();
            JobHost.checkScreen(prompt.getWindow());
            prompt.findViewById(R.id.btnPositive).performClick();
            DownloadDialog download = (DownloadDialog) ShadowDialog.getLatestDialog();
            View retry = download.findViewById(R.id.btnRetry);
            assertTrue(download.findViewById(R.id.pbDownload).isShown());
            assertFalse(retry.isShown()); // nothing failed yet
            JobHost.checkScreen(download.getWindow());
            JobHost.idleUntil(retry::isShown); // the damaged file is refused: retry is offered in place of the download's controls
            assertFalse(download.findViewById(R.id.btnPositive).isShown());
            JobHost.checkScreen(download.getWindow());

            // Replacing the array in the slot makes every later request serve the intact bytes.
            served[0] = apk; // the server's file is whole again; a finger on retry starts the download again
            Finger.tap(retry);
            assertTrue(download.findViewById(R.id.download_view).isShown());
            assertFalse(retry.isShown());
            JobHost.idleUntil(() -> DownloadDbHelper.getInstance().isDownloadFinished(url));
            // buildApkPath(url) gives the saved file's path; the full comparison checks that the
            // ranges were written back in the right places.
            assertArrayEquals(apk, Files.readAllBytes(new File(DownloadTask.buildApkPath(url)).toPath()));
        } finally {
            cdn.stop(0);
        }
    }

    @Test
    public void aDownloadCutShortOffersRetryEachTime() throws Exception {
        JobHost.start();
        JobHost.login("openid_j04");
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        byte[] apk = new byte[100_003];
        new Random(5).nextBytes(apk);
        // The latch is counted down only after the test has seen the retry button hidden, and
        // holding switches the wait on only for the retry's requests.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        boolean[] holding = {false};
        HttpServer cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/", ex -> { // a download host that answers each byte range with only its first half
            try {
                if (holding[0]) {
                    held.await(); // the retry's requests wait until the test has seen the retry go
                }
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = apk.length;
            if (range != null) {
                String[] r = range.substring(6).split("-");
                from = Integer.parseInt(r[0]);
                // Half the range, rounded down: "bytes=0-49999" gives to = 0 + 50000 / 2 = 25000,
                // so 25,000 bytes are sent, and the declared length matches the short body.
                to = from + (Integer.parseInt(r[1]) + 1 - from) / 2;
            }
            ex.sendResponseHeaders(range == null ? 200 : 206, to - from);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk, from, to - from);
            }
        });
        cdn.start();
        try {
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(StoragePaths.storageDirPath, 10_000, 10_000, 10_000);
            String url = "http://" + cdn.getAddress().getAddress().getHostAddress() + ":" + cdn.getAddress().getPort() + "/gh-9.8.apk";
            AppUpdater updater = new AppUpdater(screen);
            updater.setSavePath(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
            updater.showUpdateDialog("Faster start", url, "9.8");
            ((UpdatedDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnPositive).performClick();
            DownloadDialog download = (DownloadDialog) ShadowDialog.getLatestDialog();
            View retry = download.findViewById(R.id.btnRetry);
            // Every range comes back short, so the first attempt fails and offers retry.
            assertTrue(JobHost.idleUntil(retry::isShown, 0)); // the ranges came short: a failure, retry is offered
            JobHost.checkScreen(download.getWindow());

            // The test waits until no thread named "DownloadThread-..." is left, so no request
            // from the first attempt can still reach the host once holding is on.
            assertTrue(JobHost.idleUntil(AppUpdaterTest::noDownloadThreadRuns, 0)); // as a user's finger comes after the download stopped
            // Set before the tap, so every request the retry sends waits on the latch.
            holding[0] = true;
            Finger.tap(retry); // the host still cuts the ranges short: retry is offered again
            // Checked while the retry's requests are still held, so the hidden button cannot be
            // hidden by a failure that has already come back.
            assertFalse(retry.isShown());
            held.countDown();
            assertTrue(JobHost.idleUntil(retry::isShown, 0));
            // After the second failure the URL is still not recorded as finished.
            assertFalse(DownloadDbHelper.getInstance().isDownloadFinished(url));
        } finally {
            cdn.stop(0);
        }
    }

    /**
     * Matches thread names by prefix, so any live thread whose name starts with "DownloadThread-"
     * counts as a running download.
     */
    private static boolean noDownloadThreadRuns() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("DownloadThread-"));
    }
}
