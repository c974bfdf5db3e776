/*
 * Downloads named config files into the download directory and caches each file's full text in a
 * static map keyed by name. Lookups answer from that map. get and isTestEnvironment see only names
 * whose download has finished with non-null data.
 */
package com.tencent.wegame.common.config;

import com.tencent.common.log.TLog;
import com.tencent.common.util.StoragePaths;
import com.tencent.wegame.common.downloader.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

public class RemoteConfig {
    private static Map<String, String> configMap = new HashMap<>();
    public static boolean isDebugEnabled = false;

    public interface ConfigCallback {
        void onResult(String config);
    }

    public static void download(final String name, final ConfigCallback callback) {
        final File configFile = new File(StoragePaths.getDownloadDir(), name);
        Downloader d = Downloader.DownloaderFactory.create("http://download.example/config/sds/" + name, true);
        d.download(new Downloader.DownloadListener2<String>() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onFinish(String url, Downloader.ResultCode retCode, String data) {
                // Non-null data means the download produced content; the cached text is then read
                // back from configFile rather than taken from data.
                if (data != null) {
                    try (BufferedSource source = Okio.buffer(Okio.source(configFile))) {
                        configMap.put(name, source.readUtf8());
                    } catch (IOException e) {
                        TLog.printStackTrace(e);
                    }
                }
                if (callback != null) {
                    // Runs whether or not the download succeeded, so data may be null here.
                    callback.onResult(data);
                }
            }
        }, configFile);
    }

    public static String get(String key) {
        return configMap.get(key);
    }

    public static boolean isTestEnvironment() {
        // Case-insensitive, and false until a config named testEnvironment has been downloaded.
        return "true".equalsIgnoreCase(RemoteConfig.get("testEnvironment"));
    }
}
