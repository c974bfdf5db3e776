/*
 * Runs HTTP GET or POST requests on a shared pool of four threads and reports start and outcome to
 * a DownloadListener2 from the worker thread. Each download call queues fetch. fetch builds the
 * request with the stored headers and timeouts, reads the reply into a String or a given file, and
 * maps failures to ResultCode values. It also stores text replies in a per-key file under the app
 * cache directory. The header map, cache key and flags are plain fields that the worker reads when
 * the task runs.
 */
package com.tencent.wegame.common.downloader;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.context.AppContextHolder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a url on a background thread and answers on that thread. A String given to
 * download is sent as the POST body (GET without it) and the reply text is the result; a File
 * receives the reply bytes and its path is the result.
 * In USER_CACHE mode a cached reply is answered first as FROM_LOCAL, then the network reply
 * follows. Replies are cached when the mode is USER_CACHE or setUseCache(true) was called; the
 * cache key is the one given to setUrl, else the url and body, kept apart per owner.
 */
public class DefaultDownloader implements Downloader {
    private static final String TAG = "DefaultDownloader";
    private static final int TIMEOUT_MS = 15000;
    /**
     * Shared by every instance, so at most four fetches run at once and further ones wait in the
     * pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public enum DownloadMode {
        USER_CACHE,
        ONLY_FROM_NET
    }

    String url;
    final DownloadMode mode;
    /** Whether an https failure may be retried over http (see HttpsFallbackDownloader). */
    final boolean settings;
    /** The owner whose cache entries these are; may be null. */
    final String extras;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String cacheKey;
    private boolean useCache;
    private boolean debug;

    public DefaultDownloader(String url, DownloadMode mode, boolean enableFallbackMechanism, String owner) {
        this.url = url;
        // A null mode becomes ONLY_FROM_NET, which also leaves useCache off until
        // setUseCache(true) is called.
        this.mode = mode == null ? DownloadMode.ONLY_FROM_NET : mode;
        this.settings = enableFallbackMechanism;
        this.extras = owner;
        this.useCache = this.mode == DownloadMode.USER_CACHE;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void download(DownloadListener2<String> listener) {
        // The cast picks the String overload, so this becomes a GET with no body.
        download(listener, (String) null);
    }

    @Override
    public void download(final DownloadListener2<String> listener, final String extraKey) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(listener, extraKey, null);
            }
        });
    }

    @Override
    public void download(final DownloadListener2<String> listener, final File destFile) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(listener, null, destFile);
            }
        });
    }

    /** Sets the key under which the reply is cached. */
    @Override
    public void setUrl(String key) {
        this.cacheKey = key;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    /** Sets the Cookie header of the request. */
    @Override
    public void cancel(String cookie) {
        setHeader("Cookie", cookie);
    }

    private void fetch(DownloadListener2<String> listener, String body, File destFile) {
        if (listener != null) {
            listener.onStart(url);
        }
        // File downloads neither read nor write the cache. For text, the cache file is worked out
        // once and used for both the early read and the later write.
        File cacheFile = destFile == null ? getCacheFile(body) : null;
        // Only USER_CACHE reads the cache, even when setUseCache(true) lets the other mode write
        // it. An entry read as null just leads straight on to the request.
        if (mode == DownloadMode.USER_CACHE && cacheFile != null && cacheFile.exists()) {
            String cached = Utils.readString(cacheFile, "utf8");
            if (cached != null && listener != null) {
                listener.onFinish(url, ResultCode.FROM_LOCAL, cached);
            }
        }
        ResultCode code;
        String result = null;
        HttpRequestBase request = null;
        try {
            // A non-null body, even an empty one, makes the request a POST with the body sent as
            // UTF-8 bytes.
            if (body != null) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new ByteArrayEntity(Utils.encodeUtf8(body)));
                request = post;
            } else {
                request = new HttpGet(url);
            }
            // Headers go out in insertion order. setHeader on an existing name replaces its value
            // but keeps its place.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.setHeader(header.getKey(), header.getValue());
            }
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
            HttpResponse response = new TrackingHttpClient(null, params).execute(request);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            // Any status outside 200..299, such as 304 or 404, or a reply with no entity, is an
            // ERROR with a null result, and nothing is cached.
            if (status < 200 || status >= 300 || entity == null) {
                TLog.w(TAG, "http status " + status + " for " + url);
                code = ResultCode.ERROR;
            } else if (destFile != null) {
                InputStream in = entity.getContent();
                FileOutputStream out = null;
                try {
                    // The destination file is written from the start. Both streams are closed in
                    // the finally even when the copy fails, and that failure then falls to the
                    // catch blocks below.
                    out = new FileOutputStream(destFile);
                    Utils.copyBytes(in, out, new byte[8192]);
                } finally {
                    Utils.closeQuietly(out);
                    Utils.closeQuietly(in);
                }
                result = destFile.getAbsolutePath();
                code = ResultCode.SUCCESS;
            } else {
                InputStream in = entity.getContent();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    Utils.copyBytes(in, out, new byte[8192]);
                } finally {
                    Utils.closeQuietly(in);
                }
                result = Utils.decodeUtf8(out.toByteArray());
                code = ResultCode.SUCCESS;
                // A reply is cached only when it succeeded as text, useCache is on, and a cache
                // file could be placed.
                if (useCache && cacheFile != null && result != null) {
                    Utils.writeString(cacheFile, result, "utf8");
                }
            }
        } catch (UnknownHostException | ConnectException e) {
            code = ResultCode.NO_NET;
        } catch (SocketTimeoutException e) {
            code = ResultCode.TIMEOUT;
        } catch (Exception e) {
            TLog.w(TAG, "download failed: " + url, e);
            code = ResultCode.ERROR;
        }
        if (debug) {
            TLog.d(TAG, "url=" + url + " code=" + code + " result=" + result);
        }
        // Every path reaches this point with code set, so the network outcome is always reported
        // after any FROM_LOCAL answer.
        if (listener != null) {
            listener.onFinish(url, code, result);
        }
    }

    private File getCacheFile(String body) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        // Example: owner "feed", no key from setUrl, url u and body b give "feed|u|b". A GET gives
        // "feed|u|null", and a null owner gives a "null|" prefix. A key from setUrl replaces url
        // and body, so different requests then share one entry.
        String key = extras + "|" + (cacheKey != null ? cacheKey : url + "|" + body);
        File dir = new File(context.getCacheDir(), "downloader");
        // With no Context, or a directory that can't be made, caching is skipped for this fetch
        // instead of failing it.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, md5(key));
    }

    private static String md5(String text) {
        try {
            // Each of the 16 digest bytes becomes two lowercase hex digits. Each byte is masked to
            // 0..255 first, so -1 prints "ff", and the file name is 32 characters long.
            byte[] digest = MessageDigest.getInstance("MD5").digest(Utils.encodeUtf8(text));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Used when MD5 can't be obtained: the key's hash code in decimal, which may be
            // negative and may collide.
            return String.valueOf(text.hashCode());
        }
    }
}
