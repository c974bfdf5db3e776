/*
 * Static picture helpers over BitmapFactory, ExifInterface, the image loader and the app's network
 * scenes. For a byte limit, a bitmap is decoded or taken as given, then writeLimited lowers JPEG
 * quality in steps and writes a new cache file whose Uri goes to the callback. loadAttainmentPic
 * requests a role's picture list, downloads each missing file through ThreadPool and records it in
 * HonorPicStorage under its local file uri. Callbacks of compressImage, saveBitmap and
 * loadAttainmentPic run on a new thread or through ThreadPool, not on the calling thread.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.Md5Utils;
import com.tencent.common.util.ResultCallback;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GetSmobaAttainmentListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.HonorPicStorage;
import com.tencent.gamehelper.ui.chat.UploadProgressListener;
import com.tencent.gamehelper.webview.FileCopyHelper;
import com.tencent.honor_img.HonorPicInfo;
import com.tencent.im.IMClient;
import com.tencent.im.ipc.upload.ImpreachUploadStub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picture helpers: the format of a file, its size and rotation, picked pictures, and pictures
 * shrunk to a byte limit.
 */
public class ImageTypeUtil {

    /**
     * Receives the attainment folder once loadAttainmentPic is done, whether or not the request
     * succeeded.
     */
    public interface AttainmentPicCallback {
        void onComplete(File dir);
    }

    private ImageTypeUtil() {
    }

    /**
     * "gif", "png", "jpg", "bmp" or "webp" by the file's first bytes, else "unknown". Closes the
     * stream.
     */
    public static String getImageType(FileInputStream in) {
        // 12 bytes covers the longest signature checked, with the WEBP letters at offsets 8 and 9.
        byte[] head = new byte[12];
        try {
            // A short file reads fewer bytes; each check first requires enough of them, and an
            // empty file reads -1 and falls through to "unknown".
            int n = in.read(head);
            if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
                return "gif";
            }
            // The first byte is compared unsigned through & 0xff, since Java bytes above 0x7f are
            // negative.
            if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
                return "png";
            }
            if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
                return "jpg";
            }
            if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
                return "bmp";
            }
            if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[8] == 'W' && head[9] == 'E') {
                return "webp";
            }
            return "unknown";
        } catch (IOException e) {
            return "unknown";
        } finally {
            try {
                // Closed here in every case, so the caller's stream cannot be read afterwards.
                in.close();
            } catch (IOException e) {
                // closing only
            }
        }
    }

    /**
     * Width and height of a picture file.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only, so no pixels are allocated; on a decode error both values come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Turns a camera picture upright in its file, by its EXIF orientation.
     */
    public static void fixImageRotation(String path) {
        int degrees;
        try {
            // A missing tag reads as normal and leads to no change.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; any other orientation gives 0 and
            // leaves the file as is.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // An unreadable EXIF block leaves the file untouched.
            return;
        }
        if (degrees == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the rotated pixels; at 90 and 270 degrees width and height swap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Written back as JPEG at quality 100 over the same path; Bitmap.compress writes no EXIF,
        // so the upright picture is not rotated again by a viewer.
        BitmapFileUtils.saveBitmap(rotated, path, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Gets a just-taken picture ready to upload.
     */
    public static void prepareImage(String path) {
        fixImageRotation(path);
    }

    /**
     * The file path of a picture picked from the gallery, or null.
     */
    public static String getPathFromIntent(Context context, Intent data) {
        // A null intent, or one without data, gives null.
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return null;
        }
        // file uris already hold the path; other uris are looked up in MediaStore's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // First row only; an empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static String getImagePath(Context context, Intent data) {
        return getPathFromIntent(context, data);
    }

    /**
     * Shows the picture and remembers its url under prefKey, for when the server sends none.
     */
    public static void loadImage(final String url, String cacheKey, final String prefKey, WeakReference<ImageView> imageView,
                                 DisplayImageOptions options, final ImageLoadingListener listener) {
        ImageView view = imageView.get();
        // Nothing happens when the view has been collected or the url is empty, and the listener
        // is not called.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        MyImageLoader.getInstance().displayImage(url, view, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                // Stored only after a successful load, so prefKey holds the last url that loaded.
                GlobalPrefs.getInstance().putString(prefKey, url);
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, v, loadedImage);
                }
            }
        });
    }

    /**
     * Shows the first frame of a GIF with rounded corners of radiusDp.
     */
    public static void loadGif(String url, ImageView imageView, ImageLoadingListener listener, int radiusDp) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(MyImageLoader.DEFAULT_OPTIONS)
                .displayer(new RoundedBitmapDisplayer((int) (radiusDp * imageView.getResources().getDisplayMetrics().density)))
                .build();
        MyImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    public static void loadGif(String url, ImageView imageView, ImageLoadingListener listener, int radiusDp, int marginDp) {
        loadGif(url, imageView, listener, radiusDp);
    }

    public static void displayGifImage(String url, ImageView imageView, ImageLoadingListener listener, int radiusDp, int marginDp) {
        loadGif(url, imageView, listener, radiusDp);
    }

    /**
     * Shrinks the picture (gameFace when given, else the file) to a JPEG of at most maxBytes in
     * the cache directory, off the calling thread; the callback gets its Uri, or null.
     */
    public static void compressImage(final Context context, final String path, final int maxBytes, final ResultCallback callback,
                                     final Bitmap gameFace) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A given gameFace bitmap takes priority, and path is then not read.
                Bitmap bitmap = gameFace != null ? gameFace : BitmapFileUtils.decodeBitmap(path);
                // A failed decode skips compression and hands null to the callback.
                callback.onResult(bitmap != null ? writeLimited(bitmap, maxBytes) : null);
            }
        }).start();
    }

    /**
     * Writes the bitmap as a JPEG of at most maxBytes (to path, or a new cache file), off the
     * calling thread; the callback gets its Uri, or null.
     */
    public static void saveBitmap(final Context context, final String path, final int maxBytes, final ResultCallback callback,
                                  final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = writeLimited(bitmap, maxBytes);
                // The limited JPEG goes to a cache file first; with a path and a successful copy
                // the callback gets path's Uri, otherwise the cache file's.
                if (uri != null && path != null && BitmapFileUtils.copyFile(uri.getPath(), path)) {
                    uri = Uri.fromFile(new File(path));
                }
                callback.onResult(uri);
            }
        }).start();
    }

    private static Uri writeLimited(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Starts at 90 and steps down by 10 while too big: 300 KB at 90, 200 KB at 80 and 140 KB
        // at 70 stop at quality 70 for a 150 KB limit.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Stops at quality 10 even if still above maxBytes, so the written file can exceed the
        // limit.
        while (bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(BitmapFileUtils.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // writeTo copies the buffered bytes with no further compression.
            bytes.writeTo(out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // closing only
                }
            }
        }
    }

    /**
     * Hands the picture to the IM service, which reports to uploadTask; a task the service does not
     * take gets onError at once. The service reports no progress, so the listener is not called.
     */
    public static void uploadImage(String path, ImpreachUploadStub uploadTask, int flag, UploadProgressListener listener) {
        // A negative return means the service did not take the task.
        if (IMClient.getInstance().submitUploadTask(path, uploadTask, flag) < 0) {
            try {
                uploadTask.onError(-1, "upload not submitted");
            } catch (android.os.RemoteException e) {
                // a local stub does not throw
            }
        }
    }

    /**
     * Fetches the role's attainment pictures since fromTime into their own folder and stores them
     * in HonorPicStorage by their file uri; the callback gets the folder, off the UI thread, also
     * when the request fails.
     */
    public static void loadAttainmentPic(Context context, int gameId, String userId, final Role role, long fromTime,
                                         final AttainmentPicCallback callback) {
        // One folder per role id under the app's private files directory.
        final File dir = new File(context.getFilesDir(), "attainment/" + role.f_roleId);
        GetSmobaAttainmentListScene scene = new GetSmobaAttainmentListScene(gameId, userId, role.f_roleId, fromTime);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject response, Object extra) {
                // Any error or missing data gives a null list; the callback still runs with the
                // folder.
                JSONObject data = errType == 0 && errCode == 0 && response != null ? response.optJSONObject("data") : null;
                final JSONArray list = data != null ? data.optJSONArray("list") : null;
                // Downloads run through ThreadPool, off the thread that delivered the reply.
                ThreadPool.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null) {
                            saveAttainmentPics(dir, role, list);
                        }
                        callback.onComplete(dir);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private static void saveAttainmentPics(File dir, Role role, JSONArray list) {
        dir.mkdirs();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Non-object entries and entries without imageUrl are skipped.
            String url = item != null ? item.optString("imageUrl") : "";
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Named by Md5Utils.md5 of the url, so the same url maps to the same file and an
            // existing one is not fetched again.
            File file = new File(dir, Md5Utils.md5(url) + ".jpg");
            try {
                // A failed copy deletes the partial file and the entry is not stored.
                if (!file.exists() && !FileCopyHelper.copyStream(new URL(url).openStream(), new FileOutputStream(file))) {
                    file.delete();
                    continue;
                }
            } catch (IOException e) {
                // A network or file error is handled the same way: partial file deleted, entry
                // skipped.
                file.delete();
                continue;
            }
            HonorPicInfo pic = new HonorPicInfo();
            pic.f_openId = role.f_openId;
            pic.f_roleId = role.f_roleId;
            pic.f_roleName = role.f_roleName;
            pic.f_battleId = item.optString("battleId");
            pic.f_imageType = item.optInt("imageType");
            pic.f_timeStamp = item.optLong("timeStamp");
            // The local file uri serves as id and both urls, so stored entries point at the
            // downloaded copy.
            pic.f_imageId = Uri.fromFile(file).toString();
            pic.f_imageUrl = pic.f_imageId;
            pic.f_imageSmallUrl = pic.f_imageId;
            HonorPicStorage.getInstance().addOrUpdate(pic);
        }
    }
}
