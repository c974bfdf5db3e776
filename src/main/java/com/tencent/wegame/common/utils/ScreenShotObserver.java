/*
 * The observer is registered on external images only between start and stop, and the started flag
 * keeps it from being registered twice. Each change notification re-reads the newest image row,
 * and a matching image is reported once through the listener, which may be set or replaced at any
 * time.
 */
package com.tencent.wegame.common.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Between start and stop, watches the media store and tells its listener when a new image whose
 * name or path says "screenshot" was added in the last few seconds.
 */
public class ScreenShotObserver {
    private static final long MAX_AGE_SECONDS = 10;

    public interface ScreenShotListener {
        /** title is the screenshot's display name. */
        void onScreenShot(String title);
    }

    private final Context context;
    private final ContentObserver observer;
    private ScreenShotListener listener;
    private boolean started;
    private String lastReported;

    public ScreenShotObserver(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        // The handler on the main looper makes onChange run on the main thread, and with it the
        // query and the listener call.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatestImage();
            }
        };
    }

    public void setListener(ScreenShotListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!started && context != null) {
            started = true;
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    private void checkLatestImage() {
        Cursor cursor = null;
        try {
            // Rows come newest first by DATE_ADDED, and only the first row is read.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String name = cursor.getString(0);
            String path = cursor.getString(1);
            long added = cursor.getLong(2);
            // DATE_ADDED is in seconds, so the clock is divided by 1000. For example, added at
            // 1000 with now at 1008000 ms gives 8 seconds, which is recent; 11 seconds would not
            // be.
            boolean recent = System.currentTimeMillis() / 1000 - added <= MAX_AGE_SECONDS;
            // Name and path are joined and lowercased with a fixed locale, so the "screenshot"
            // test doesn't depend on the device language. A null part counts as empty.
            String text = ((name == null ? "" : name) + "|" + (path == null ? "" : path)).toLowerCase(Locale.US);
            // Comparing with the last reported text stops repeated notifications for the same
            // newest image from reporting it again. With no listener set, nothing is recorded.
            if (recent && text.contains("screenshot") && listener != null && !text.equals(lastReported)) {
                lastReported = text;
                listener.onScreenShot(name);
            }
        } catch (Exception e) {
            // no permission to read the media store: nothing to report
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
