/*
 * Resolves an image URI to a local file path and reports it through ResultCallback. The file name
 * is the generator's MD5-based name for the URI inside the shared cache directory. An existing
 * file is reported at once on the caller's thread. Otherwise Downloader fetches the image into
 * that same path, and the callback fires from its completion or failure notice.
 */
package com.tencent.gamehelper.utils;

import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.tencent.bible.download.Downloader;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskObserver;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.config2.GameConfig;

import java.io.File;

/**
 * 图片缓存
 */
public class ImageCacheUtils {

    /**
     * Maps a URI to a stable file name, so the same URI always finds the same cached file on later
     * calls.
     */
    private static Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

    /**
     * 获取在缓存中的图片
     */
    public static void fetchToCache(String uri, ResultCallback callback) {
        // A null or empty uri fails at once with code 1 and an empty path, without touching the
        // cache or the network.
        if (TextUtils.isEmpty(uri)) {
            if (null != callback) {
                callback.onResult(1, "");
            }
            return;
        }
        final String path = StoragePaths.getCacheDirectory();
        final String name = fileNameGenerator.generate(uri);
        final String filePath = path + name;
        if (null != callback && new File(filePath).exists()) {
            callback.onResult(0, filePath);
        } else {
            Downloader.download(GameConfig.getInstance().getContext(), uri, path, name, new TaskObserver() {
                @Override
                public void onCreated(Task task) {

                }

                @Override
                public void onStarted(Task task) {

                }

                @Override
                public void onRunning(Task task) {

                }

                @Override
                public void onCompleted(Task task) {
                    if (null != callback) {
                        callback.onResult(0, filePath);
                    }
                }

                @Override
                public void onFailed(Task task) {
                    if (null != callback) {
                        callback.onResult(1, "");
                    }
                }

                @Override
                public void onRelease(Task task) {

                }
            });
        }
    }

    /**
     * Code 0 comes with the path of the cached file; code 1 means failure and always comes with an
     * empty path.
     */
    public interface ResultCallback {
        public void onResult(int code, String path);
    }

}
