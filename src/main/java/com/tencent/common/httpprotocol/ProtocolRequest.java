/*
 * Base class that sends a request described by RequestParams through a Downloader and turns the
 * downloaded text into a result for a callback. send validates the parameters, appends common URL
 * parameters, enables caching when a cache key is given and attaches login cookies. On finish it
 * calls handleResponse, which runs extractJsonBody and then the subclass's parseBody. Every
 * failure, whether null params, empty URL, bad download code, missing body or null parse result,
 * reaches the callback as onError with -1, and the callback may be null.
 */
package com.tencent.common.httpprotocol;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.dslist.ResultCallback;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.webview.WebViewUtil;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.wegame.common.downloader.Downloader;
import com.tencent.wegame.common.protocol.ProtocolResult;

/**
 * 基类Protocol
 * 通过Downloader统一处理Protocol的请求
 * 可通过重载
 * - handleResponse / extractJsonBody 修改返回的内容
 * - parseBody 修改返回的数据格式
 * 以达到个性化解析请求返回值的目的
 */
public abstract class ProtocolRequest<P extends RequestParams, R> {
    @NonNull
    protected final String tag;

    /**
     * 构造函数
     *
     * @param tag 日志TAG
     */
    public ProtocolRequest(@Nullable String tag) {
        // The tag becomes "given|RuntimeClassName", or just the runtime class name when none is
        // given, so logs from different subclasses can be told apart.
        if (!TextUtils.isEmpty(tag)) {
            tag = String.format("%s|%s", tag, getClass().getSimpleName());
        } else {
            tag = getClass().getSimpleName();
        }

        this.tag = tag;
    }

    public void send(P params, ResultCallback<R> callback) {
        send(params, callback, null);
    }

    /**
     * 发送请求
     *
     * @param params   消息请求参数
     * @param callback 请求结果回调
     * @param override 请求结果覆盖内容，不为null时将采用该内容进行解析
     */
    public void send(P params, final ResultCallback<R> callback, final String override) {
        // A null params object fails at once without any network call.
        if (params == null) {
            TLog.e(tag, "[postReq] invalid arguments: param is null");
            if (null != callback) {
                callback.onError(-1, ProtocolResult.ERROR_MSG__UNKNOWN);
            }

            return;
        }

        // step1: 通过Downloader进行请求
        final P froParams = params;
        String url = params.getUrl();
        // The empty check below runs on the URL after common parameters are added.
        url = UrlUtils.appendCommonParams(url);     // 添加公共参数
        TLog.d(tag, String.format("[postReq] url=%s", url));

        if (TextUtils.isEmpty(url)) {
            TLog.e(tag, "[postReq] invalid arguments: url is null");
            if (null != callback) {
                callback.onError(-1, ProtocolResult.ERROR_MSG__UNKNOWN);
            }
            return;
        }

        String cacheKey = params.getCacheKey();
        TLog.d(tag, String.format("[postReq] cacheKey=%s", cacheKey));
        // A non-empty cache key switches the downloader into caching mode and is handed to setUrl;
        // a null or empty key means a plain request.
        boolean hasCache = !TextUtils.isEmpty(cacheKey);
        Downloader downloader = Downloader.DownloaderFactory.create(url, hasCache);
        if (hasCache) {
            downloader.setUrl(cacheKey);        //使用缓存
        }

        // 登录态认证信息
        String header = getAuthHeader();
        if (!TextUtils.isEmpty(header)) {
            downloader.setHeader("Cookie", header);
        }

        downloader.download(new Downloader.DownloadListener2<String>() {
            @Override
            public void onStart(String url) {
                TLog.d(tag, String.format("[postReq] [onStartDownload] url=%s", url));
            }

            @Override
            public void onFinish(String url, Downloader.ResultCode code, String appendInfo) {
                // 这里采用override覆盖返回的内容
                if (override != null) {
                    appendInfo = override;
                }

                TLog.d(tag, String.format("[postReq] [onDownloadFinished] url=%s, code=%s, #text=%s(%s)",
                        url, code, appendInfo == null ? null : appendInfo.length(), truncate(appendInfo, 100)));

                // Only SUCCESS and FROM_LOCAL with a non-null body go on to parsing; a null code
                // or any other code ends in onError.
                if (code == null || (code != Downloader.ResultCode.SUCCESS && code != Downloader.ResultCode.FROM_LOCAL)
                        || appendInfo == null) {
                    if (callback != null) {
                        callback.onError(-1, ProtocolResult.ERROR_MSG__UNKNOWN);
                    }
                    return;
                }

                // FROM_LOCAL marks content served from the cache, and this flag is passed down to
                // the parsing hooks.
                boolean fromCache = code == Downloader.ResultCode.FROM_LOCAL;

                // step2: 对请求的返回值appendInfo进行解析 --- 可重载handleResponse自行处理
                R result;
                result = handleResponse(froParams, appendInfo, fromCache);

                TLog.d(tag, String.format("[postReq] [onDownloadFinished] result=%s", result));
                // step3: 将解析的结果通过回调返回
                if (null != result) {
                    if (null != callback) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(-1, ProtocolResult.ERROR_MSG__UNKNOWN);
                    }
                }
            }
        });
    }

    /**
     * 返回Http请求的认证Header
     */
    public static String getAuthHeader() {
        // Builds the Cookie value from the logged-in account. Login type 1 gets uin (prefixed with
        // "o") and skey plus helper id, token and uuid. Type 2 gets only helper id, token and
        // uuid. No account or any other type gives an empty string, which send skips.
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        if (null == account) return "";

        if (account.loginType == 1) { // QQ登录用户
            String uin = "o" + account.uin;
            return String.format("uin=%s;skey=%s;helper_uid=%s;helper_token=%s;uuid=%s",
                    uin, WebViewUtil.getSkey(account.uin), account.userId, account.token,
                    CfAccountHelper.getInstance().getCfAccountUuid());
        } else if (AccountMgr.getInstance().getPlatformAccountInfo().loginType == 2) { // 微信登录用户
            return String.format("helper_uid=%s;helper_token=%s;uuid=%s", account.userId, account.token, CfAccountHelper.getInstance().getCfAccountUuid());
        }

        return "";
    }

    protected static String truncate(String str, int maxLength) {
        if (str == null) {
            return null;
        }

        // Example: "abcdef" with maxLength 3 clamps to 3 and returns "abc..."; with 10 it clamps
        // to 6 and returns "abcdef"; a negative maxLength clamps to 0, giving "..." for non-empty
        // text.
        int len = clamp(maxLength, 0, str.length());

        String head = str.substring(0, len);
        if (len < str.length()) {
            return head + "...";
        }

        return head;
    }

    private static int clamp(int v, int min, int max) {
        v = Math.min(v, max);
        // min is applied last, so it wins when min exceeds max.
        v = Math.max(v, min);

        return v;
    }

    /**
     * 将返回的Json内容解析成对象
     *
     * @param res       消息请求参数
     * @param appendStr 请求返回json字符串
     * @return 请求的返回结果
     */
    protected R handleResponse(P res, String appendStr, boolean fromCache) {
        appendStr = extractJsonBody(res, appendStr, fromCache);
        // An empty body after extraction returns null without calling parseBody, which send
        // reports as an error.
        if (TextUtils.isEmpty(appendStr)) {
            return null;
        }

        return parseBody(res, appendStr, fromCache);
    }

    /**
     * 将返回数据中Json字段提取出来
     *
     * @param res       消息请求参数
     * @param appendStr 请求返回json字符串
     * @param fromCache 是否是从缓存中获到的内容
     * @return 处理后的Json
     */
    protected String extractJsonBody(P res, String appendStr, boolean fromCache) {
        if (!TextUtils.isEmpty(appendStr)) { //过滤返回值中多余的字符, callback(...)
            // Example: the text callback({"a":1}); is cut from the first "{" to the last "}",
            // giving {"a":1}; text with no "{", or whose last "}" comes before the first "{", is
            // returned unchanged.
            int begin = appendStr.indexOf("{");
            int end = appendStr.lastIndexOf("}");
            if (begin >= 0 && begin < end) {
                appendStr = appendStr.substring(begin, end + 1);
            }
        }
        return appendStr;
    }

    /**
     * 将Json解析成对象
     *
     * @param res       消息请求参数
     * @param body      消息Json内容
     * @param fromCache 是否是从缓存中获到的内容
     * @return 解析的返回值
     */
    protected abstract R parseBody(P res, String body, boolean fromCache);
}
