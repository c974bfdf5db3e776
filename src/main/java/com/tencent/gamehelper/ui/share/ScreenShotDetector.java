/*
 * Watches the device's external image store and treats a new image as a screenshot when its file
 * path contains "screenshot" and it was added within four seconds of the change. start registers a
 * content observer once, guarded by the observing flag. setListener with a non-null listener also
 * starts it, and stop2 unregisters so that start can register again. Matches are saved as lastPath
 * and delivered to the listener on the main thread.
 */
package com.tencent.gamehelper.ui.share;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.common.log.TLog;

public class ScreenShotDetector {
    private Context                 context;
    private ScreenShotListener      listener;
    private String                  lastPath;
    private boolean                 observing = false;

    public ScreenShotDetector(Context context) {
        // Only the application context is kept, so the detector does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public interface ScreenShotListener {
        void onScreenShot(String path);
    }

    public void setListener(ScreenShotListener screenShotListener) {
        listener = screenShotListener;
        // Passing null only clears the listener; observation keeps running until stop2.
        if (screenShotListener != null) {
            start();
        }
    }

    public void start() {
        if (!observing) {
            observing = true;
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotObserver);
        }
    }

    public String getLastPath() {
        return lastPath;
    }


    public void stop2() {
        TLog.v("ScreenShotDetector", "stop()");
        unregister();
    }

    private void unregister() {
        observing = false;
        context.getContentResolver().unregisterContentObserver(screenshotObserver);
    }

    /**
     * Built with no Handler, so onChange runs on the notifying thread rather than the main thread.
     */
    private ContentObserver screenshotObserver = new ContentObserver(null) {

        @Override
        public void onChange(boolean selfChange, final Uri uri) {
            super.onChange(selfChange, uri);
            if (uri == null) {
                TLog.e("ScreenShotDetector", "ContentObserver.onChange error:uri=null");
            } else {
                // Only changes under the external images URI are examined.
                if (uri.toString().contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                    Cursor cursor = null;
                    try {
                        // The changed URI is queried newest first by DATE_ADDED, and only the
                        // first row is looked at.
                        cursor = context.getContentResolver().query(uri, new
                                        String[] {MediaStore.Images.ImageColumns.DISPLAY_NAME,
                                        MediaStore.Images.ImageColumns.DATA, MediaStore.Images
                                        .ImageColumns.DATE_ADDED}, null, null,
                                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                        if (cursor != null && cursor.moveToFirst()) {
                            final String path = cursor.getString(cursor.getColumnIndex
                                    (MediaStore.Images.ImageColumns.DATA));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images
                                    .ImageColumns.DATE_ADDED));
                            // DATE_ADDED is in seconds, so the clock is converted to seconds
                            // before the comparison.
                            long currentTime = System.currentTimeMillis() / 1000;

                            TLog.d("ScreenShotDetector", "path: " + path + ", dateAdded: " +
                                    dateAdded + ", " + "currentTime: " + currentTime);

                            // The path match ignores case. A row added at 1000 matches when now is
                            // anywhere from 996 through 1004, and not at 1005.
                            if (path.toLowerCase().contains("screenshot") && Math.abs(currentTime
                                    - dateAdded) <= 4) {
                                lastPath = path;
                                // The listener is read when the posted task runs, so a listener
                                // cleared in between receives nothing.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onScreenShot(path);
                                        }
                                    }
                                });
                            }
                        }
                    } finally {
                        // The cursor is closed on every path, including when reading a column
                        // throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }
    };


}
