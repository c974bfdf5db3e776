/*
 * Runs an HTTP-backed info request and always reports its outcome on the main thread. execute
 * builds the URL, failing at once if that yields nothing. It then creates a Downloader and asks
 * the cookie provider for cookies before starting the download in downloadAndParse. A successful
 * or local result goes to onRawJsonGot. That method calls the subclass's parseResponse, then posts
 * onSuccess or onFailure depending on the param's result field. Subclasses supply the parsing and
 * may override the URL, cookie and download steps.
 */
package com.tencent.qt.sns.activity.info.ex.framework.wiki;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.qt.sns.activity.info.ex.framework.InfoItemBuilder;
import com.tencent.qt.sns.activity.info.ex.framework.InfoVersion;
import com.tencent.wegame.common.downloader.Downloader;

public abstract class HttpInfoRequest<T extends InfoRequest.Param> extends InfoRequest<T> {
    /**
     * The default provider hands back a null cookie right away, so the request proceeds without
     * cookies. If this field is set to null, the cookie step is skipped entirely.
     */
    protected CookieProvider cookieProvider = new NoCookieProvider();

    @Override
    public void execute(final T param, final InfoItemBuilder builder,
            final Callback2<T> callback) {
        String url = buildUrl(param);
        logInfo(String.format("[postReq] url=%s, param=%s", url, param));
        if (TextUtils.isEmpty(url)) {
            logError(String.format("[postReq] build request url failed, notify callback fail. param=%s", param));
            MainThreadHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(-1, "未知错误");
                }
            });
            return;
        }

        // The downloader is created before cookies are known; only needsCookies decides its cookie
        // flag.
        final Downloader downloader = Downloader.DownloaderFactory.create(url, needsCookies(param));
        if (cookieProvider != null) {
            cookieProvider.fetchCookies(new CookieCallback() {
                @Override
                public void onCookies(String cookie) {
                    if (!TextUtils.isEmpty(cookie)) {
                        downloader.cancel(cookie);
                        // Only the cookie length is logged, never its contents.
                        logDebug(String.format("[postReq] cookies=[%d chars]", cookie.length()));

                    }
                    // The download starts inside the cookie callback, so it only runs once the
                    // provider calls back.
                    HttpInfoRequest.this.downloadAndParse(downloader, param, builder, callback);
                }
            });
        } else {
            downloadAndParse(downloader, param, builder, callback);
        }
    }

    /**
     * Appends "version" and "last_timestamp" (taken from param.cursor) to the URL stored in
     * param.extra. For example, cursor 0 adds "last_timestamp=0". It returns null when param is
     * null or any step throws, for instance when no URL is stored; execute then reports failure.
     */
    protected String buildUrl(T param) {
        String url = null;
        try {
            if (param != null) {
                String baseUrl = InfoRequest.UrlBundle.getUrl(param.extra, null);
                Uri uri = Uri.parse(baseUrl);
                uri = uri.buildUpon()
                        .appendQueryParameter("version", Integer.toString(InfoVersion.get()))
                        .appendQueryParameter("last_timestamp", Integer.toString(param.cursor))
                        .build();
                url = uri.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Always true here; subclasses override it to create a downloader without cookies.
     */
    protected boolean needsCookies(T param) {
        return true;
    }

    protected void downloadAndParse(final Downloader downloader, final T param,
            final InfoItemBuilder builder,
            final Callback2<T> callback) {
        downloader.download(new Downloader.DownloadListener2<String>() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onFinish(String url, Downloader.ResultCode code, String result) {
                logInfo(String.format(
                        "[onDownloadFinished] url=%s, code=%s, #result=%s(%s)", url,
                        code, result == null ? null : result.length(), truncate(result, 100)));

                // a download error that still returned content is treated as local data
                if (code == Downloader.ResultCode.ERROR && !TextUtils.isEmpty(result)) {
                    // Rewriting the code lets the check below accept this content and flag it as
                    // local data.
                    code = Downloader.ResultCode.FROM_LOCAL;
                }

                // A null code or a null result always ends in failure, even when the code is
                // SUCCESS.
                if (code != null && (code == Downloader.ResultCode.SUCCESS || code == Downloader.ResultCode.FROM_LOCAL) && result != null) {
                    onRawJsonGot(param, result, code == Downloader.ResultCode.FROM_LOCAL, builder, callback);
                } else {
                    logError(String.format("[onDownloadFinished] download failed, notify callback fail. param=%s", param));
                    MainThreadHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, "未知错误");
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns null for a null string or negative length. For example, truncate("abcdef", 3) gives
     * "abc...", while a string of length 3 or less is returned as is.
     */
    protected static String truncate(String json, int len) {
        if (json == null || len < 0) {
            return null;
        } else if (json.length() > len) {
            return String.format("%s...", json.substring(0, len));
        }
        return json;
    }

    protected void onRawJsonGot(final T param, String json, boolean fromLocal,
            InfoItemBuilder builder, final Callback2<T> callback) {
        // Runs on the downloader's callback thread; only the notification below is moved to the
        // main thread.
        parseResponse(param, json, builder);

        MainThreadHandler.get().post(new Runnable() {
            @Override
            public void run() {
                // parseResponse signals success only by setting result to 0. The default of -1 is
                // left when parsing throws first, and that yields onFailure(-1, "error").
                if (param.result == 0) {
                    logInfo(String.format("[onRawJsonGot] notify callback suc. param=%s", param));
                    callback.onSuccess(param);
                } else {
                    // Any error message set during parsing is overwritten here.
                    param.errMsg = "error";
                    logError(String.format("[onRawJsonGot] parse json failed, notify callback fail. param=%s", param));
                    callback.onFailure(param.result, param.errMsg);
                }
            }
        });
    }

    protected abstract void parseResponse(T param, String json, InfoItemBuilder builder);

    public interface CookieProvider {
        void fetchCookies(CookieCallback cookieCallback);
    }

    public interface CookieCallback {
        void onCookies(String cookie);
    }

    /**
     * Calls back synchronously, so the download starts on the thread that called execute.
     */
    private static class NoCookieProvider implements CookieProvider {
        @Override
        public void fetchCookies(CookieCallback cookieCallback) {
            cookieCallback.onCookies(null);
        }
    }
}
