/*
 * Checks that AnimatedImageView loading fetches an image over HTTP once, stores it in the image
 * cache, and leaves no cache file when the server answers 404. A local HttpServer on a free
 * loopback port serves a 4x4 PNG at /a.png, answers 404 for any other path, and counts every
 * request it handles. The test loads a.png and b.png, waits for the cache file and both requests,
 * and compares the cached bytes with the served ones. It then loads a.png again and expects the
 * request count to stay at two.
 */
package com.tencent.story.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.JobHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An animated image as the story screens load it: downloaded once into the image cache, then read from there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimatedImageViewDownloadTest {

    @Test
    public void imageIsDownloadedOnceIntoTheCacheAndAMissingOneLeavesNoFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The storage paths are set up and their directories created before the cache directory is
        // read for the expected file names below.
        StoragePaths.init(app);
        StoragePaths.createDirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The encoded PNG bytes are both what the server sends and what the cached file must match
        // byte for byte.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Counts every request, found or not, so the final check can prove that the third load
        // made no request.
        AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system choose a free port, read back below through getAddress().
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/a.png");
            served.incrementAndGet();
            // A length of -1 sends a 404 with no body; a found image is sent with its exact byte
            // length.
            ex.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            // Closing the body stream ends the exchange, and the 404 path needs this too, even
            // though it writes nothing.
            try (OutputStream out = ex.getResponseBody()) {
                if (found) {
                    out.write(png.toByteArray());
                }
            }
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            // The expected paths are built the way the cache names its files, the cache directory
            // followed by the file name derived from the full URL.
            File cached = new File(ImageCache.Companion.getImageCacheDirectory() + ImageCache.Companion.getCacheFileName(base + "/a.png"));
            File missing = new File(ImageCache.Companion.getImageCacheDirectory() + ImageCache.Companion.getCacheFileName(base + "/b.png"));
            AnimatedImageView view = new AnimatedImageView(app);
            AnimatedImageViewKt.loadImage(view, base + "/a.png");
            AnimatedImageViewKt.loadImage(view, base + "/b.png");
            // The count of at least two means the b.png request has been answered as well, so the
            // missing-file check below is not made too early.
            JobHost.idleUntil(() -> cached.exists() && served.get() >= 2);
            Thread.sleep(200);
            assertArrayEquals(png.toByteArray(), Files.readAllBytes(cached.toPath()));
            assertFalse(missing.exists());

            AnimatedImageViewKt.loadImage(view, base + "/a.png"); // from the cache
            Thread.sleep(200);
            // Still two requests after the third load: a.png came from the cache, not from the
            // server.
            assertEquals(2, served.get());
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            http.stop(0);
        }
    }
}
