/*
 * Takes each JPEG from addImage, counts it as pending and records the path it will get, in shot
 * order. It then posts the write to a background HandlerThread that is started lazily. The picture
 * goes into a file under the save directory read at queue time, or into the media store when that
 * directory is null. Results and queue-full changes are posted to the main looper for the caller's
 * listener. getSavedPaths crosses the planned paths (trimmed by dropLast) with the paths actually
 * written, so callers see only written files in shot order. All shared state is guarded by the
 * instance lock.
 */
package com.tencent.camerasdk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.camerasdk.exif.ExifData;
import com.tencent.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Saves captured JPEGs on a background thread: into the save directory when one is set, else
 * into the media store. Listeners hear the result on the main thread.
 */
public class MediaSaveManager {
    private static final String TAG = "MediaSaveManager";
    /** At most this many pictures wait to be written. */
    private static final int MAX_QUEUE = 3;
    private static final MediaSaveManager INSTANCE = new MediaSaveManager();

    public interface MediaSaveListener {
        /** uri is null when saving failed. */
        void onMediaSaved(Uri uri);

        /** full is true while no more pictures can be queued. */
        void onQueueStatus(boolean full);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** This session's pictures in the order taken: their files, null for one into the media store. */
    private final List<String> savedPaths = new ArrayList<>();
    /**
     * Absolute paths of files written successfully; media-store pictures never enter it.
     */
    private final Set<String> writtenPaths = new HashSet<>();
    /**
     * Created by start and cleared by release; saveHandler is null between the two.
     */
    private HandlerThread thread;
    private Handler saveHandler;
    /**
     * Pictures queued whose write has not finished yet, whether it will succeed or fail.
     */
    private int pending;
    /**
     * Null means the media store; each picture reads it once when queued.
     */
    private String saveDirectory;

    public static MediaSaveManager getInstance() {
        return INSTANCE;
    }

    /** Starts a session: none of its pictures are taken yet. */
    public synchronized void start() {
        // Only a call that has to create the thread begins a new session and clears the lists;
        // calling start while the thread runs keeps the current session.
        if (thread == null) {
            savedPaths.clear();
            writtenPaths.clear();
            thread = new HandlerThread("media-save");
            thread.start();
            saveHandler = new Handler(thread.getLooper());
        }
    }

    /** Pictures already queued are still written. */
    public synchronized void pause() {
    }

    public synchronized void release() {
        if (thread != null) {
            // quitSafely lets writes already posted run before the looper stops; the next start or
            // addImage begins a fresh session.
            thread.quitSafely();
            thread = null;
            saveHandler = null;
        }
    }

    public synchronized boolean isQueueFull() {
        return pending >= MAX_QUEUE;
    }

    public synchronized void setSaveDirectory(String directory) {
        saveDirectory = directory;
    }

    /** The files of this session's pictures written into the save directory so far, oldest first. */
    public synchronized List<String> getSavedPaths() {
        // retainAll keeps savedPaths' order and drops media-store nulls and files not written (yet
        // or ever), e.g. planned [a, b, null] with {b} written gives [b].
        List<String> paths = new ArrayList<>(savedPaths);
        paths.retainAll(writtenPaths);
        return paths;
    }

    /** Leaves the last picture queued out of this session's, written or not (it was retaken). */
    public synchronized void dropLast() {
        // On an empty session this does nothing.
        if (!savedPaths.isEmpty()) {
            savedPaths.remove(savedPaths.size() - 1);
        }
    }

    public void addImage(final byte[] jpeg, final String title, final long date, final Location location,
                         final int width, final int height, final int orientation, ExifData exif,
                         final MediaSaveListener listener, final ContentResolver resolver) {
        final boolean full;
        final String directory;
        synchronized (this) {
            // Makes sure the save thread exists; the lock is reentrant, so calling the
            // synchronized start here is allowed.
            start();
            pending++;
            // Full is reported once the count reaches three, e.g. the third picture queued while
            // two still wait; the picture is queued either way.
            full = pending >= MAX_QUEUE;
            // Read once under the lock, so a later setSaveDirectory does not move a picture
            // already queued.
            directory = saveDirectory;
            // Built the same way as saveToFile's file, so the entry matches writtenPaths once the
            // write succeeds.
            savedPaths.add(directory == null ? null : new File(directory, title + ".jpg").getAbsolutePath());
        }
        notifyQueue(listener, full);
        saveHandler.post(new Runnable() {
            @Override
            public void run() {
                Uri uri = directory != null ? saveToFile(directory, title, jpeg)
                        : saveToMediaStore(resolver, title, date, location, width, height, orientation, jpeg);
                final boolean fullNow;
                synchronized (MediaSaveManager.this) {
                    // Decremented whether or not the write succeeded, so a failure also frees room
                    // in the queue.
                    pending--;
                    fullNow = pending >= MAX_QUEUE;
                }
                final Uri result = uri;
                // Posted before the queue status below, so the main thread sees onMediaSaved first
                // and then onQueueStatus for each picture.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMediaSaved(result);
                        }
                    }
                });
                notifyQueue(listener, fullNow);
            }
        });
    }

    private void notifyQueue(final MediaSaveListener listener, final boolean full) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQueueStatus(full);
                }
            }
        });
    }

    private Uri saveToFile(String directory, String title, byte[] jpeg) {
        File dir = new File(directory);
        // A directory that is missing and cannot be created fails the save with a null Uri.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.warn(TAG, "cannot create " + directory);
            return null;
        }
        File file = new File(dir, title + ".jpg");
        if (!write(file, jpeg)) {
            return null;
        }
        synchronized (this) {
            // Recorded only after the bytes were written, under the same lock getSavedPaths reads
            // with.
            writtenPaths.add(file.getAbsolutePath());
        }
        return Uri.fromFile(file);
    }

    private Uri saveToMediaStore(ContentResolver resolver, String title, long date, Location location,
                                 int width, int height, int orientation, byte[] jpeg) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        Uri uri = null;
        try {
            // The row is inserted first and the bytes are streamed into it afterwards; a null Uri
            // from insert fails the save without an exception.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            OutputStream out = resolver.openOutputStream(uri);
            try {
                out.write(jpeg);
            } finally {
                out.close();
            }
            return uri;
        } catch (Exception e) {
            LogUtil.warn(TAG, "cannot save " + title + ": " + e);
            // On any failure after the insert, the row is deleted so no empty image entry stays
            // behind.
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null);
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
            return null;
        }
    }

    /**
     * True only when the whole array was written; any exception gives false, and the stream is
     * closed on both paths.
     */
    private static boolean write(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (Exception e) {
            LogUtil.warn(TAG, "cannot write " + file + ": " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
        }
    }
}
