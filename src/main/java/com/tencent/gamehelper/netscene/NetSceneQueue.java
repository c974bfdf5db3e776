/*
 * Sends app network requests built from ProtocolRequest objects, either on a thread-pool job or
 * directly on the calling thread, and feeds the outcome back into the same request object. Each
 * send stamps a shared identity header and any extra headers from SceneDependencies, rewrites the
 * host if a provider is active, then picks the Cronet client when the account provider is enabled
 * and the mHttpProtocol engine otherwise. Callbacks from either engine first notify the request
 * and then report timing, payload size and protocol through BeaconHelper and StatUtil. The user id
 * and both header strings are static, so they are shared by every caller and cached across sends.
 */
package com.tencent.gamehelper.netscene;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.base.stat.BeaconHelper;
import com.tencent.bible.net.http.HttpErrorMapper;
import com.tencent.bible.net.http.HttpResult;
import com.tencent.bible.net.http.RequestListener;
import com.tencent.bible.net.http.request.Request2;
import com.tencent.bible.utils.AppUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.netscene.base.ProtocolRequest;
import com.tencent.gamehelper.netscene.base.ResponseListener;
import com.tencent.gamehelper.netscene.http.GetRequest;
import com.tencent.gamehelper.netscene.http.HttpProtocol;
import com.tencent.gamehelper.netscene.http.PostRequest;
import com.tencent.wg.cronet.CronetCallback;
import com.tencent.wg.cronet.CronetClient;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class NetSceneQueue {
    private Context mContext;
    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance to
     * another thread.
     */
    private static volatile NetSceneQueue mQueue;
    private HttpProtocol mHttpProtocol;
    /**
     * Zero means the identity headers must be rebuilt on the next buildHeader call; resetUserId
     * sets it back to zero.
     */
    private static long userId = 0;

    /**
     * Cached header strings built together in buildHeader and reused while userId stays non-zero.
     */
    private static String ghHeader;
    private static String jsHeader;

    /**
     * Reads the context from SceneDependencies once, so SceneDependencies must already hold a
     * context before the first getInstance call.
     */
    private NetSceneQueue() {
        mContext = SceneDependencies.getContext();
        mHttpProtocol = new HttpProtocol(mContext);
    }

    public static NetSceneQueue getInstance() {
        if (mQueue == null) {
            synchronized (NetSceneQueue.class) {
                if (mQueue == null) {
                    mQueue = new NetSceneQueue();
                }
            }
        }
        return mQueue;
    }

    /**
     * Forces both cached headers to be rebuilt on the next send, picking up whatever user id the
     * provider reports by then.
     */
    public static void resetUserId() {
        userId = 0;
    }

    // encryType 1: normal header, 2: header for JsEncryptScene
    private static String buildHeader(Context context, int encryType) {

        TLog.i("SceneCenter", "userId::" + userId + " header:" + ghHeader + ", jsheader:" + jsHeader);
        // The rebuild repeats on every call while the parsed id stays 0, for example when the
        // provider is null or its title does not parse to a non-zero number.
        if (userId == 0) {
            ShareContentProvider listener = SceneDependencies.getNetworkStateListener();
            if (null != listener) {
                userId = JsonUtil.toLong(listener.getTitle());
            }

            int uuid = 0;
            PagingInfo logEventListener = SceneDependencies.getAppEventListener();
            if (null != logEventListener) {
                uuid = logEventListener.getPageCount();
            }
            // The two headers differ only in the second field; with uuid 3, app tag T and user 42
            // they read 1-1-3-T-42 and 1-3-3-T-42.
            ghHeader = "1-1-" + uuid + "-" + AppUtils.getAppTag(context) + "-" + userId;
            jsHeader = "1-3-" + uuid + "-" + AppUtils.getAppTag(context) + "-" + userId;
        }

        // addCommonHeaders only ever passes 1 or 2, so the exception is reached only by a new
        // caller passing another value.
        switch (encryType) {
            case 1:
                return ghHeader;
            case 2:
                return jsHeader;
            default:
                throw new RuntimeException("unknown type");
        }
    }

    /**
     * Stamps Gh-Header, choosing the second header format for JsEncryptScene requests, then copies
     * provider headers onto the request.
     */
    private void addCommonHeaders(ProtocolRequest request) {
        int coderType;
        if (request instanceof JsEncryptScene == true) {
            coderType = 2;
        } else {
            coderType = 1;
        }

        String header = buildHeader(mContext, coderType);
        request.addHeader("Gh-Header", header);

        SceneHeadersProvider headersProvider = SceneDependencies.getImageLoader();
        if (null != headersProvider) {
            Map<String, String> headers = headersProvider.getHeaders();
            if (null != headers) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with an empty key or a null value are skipped; an empty-string value
                    // is still sent.
                    if (!TextUtils.isEmpty(key) && value != null) {
                        request.addHeader(key, value);
                    }
                }
            }
        }
    }

    /**
     * Runs the cookie-less send on a ThreadPool job, so this returns before any callback fires.
     */
    public void sendAsync(final ProtocolRequest request) {
        ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {
            @Override
            public Object run(ThreadPool.JobContext taskContext) {
                NetSceneQueue.this.sendWithoutCookie(request);
                return null;
            }
        });
    }

    /**
     * Same as sendAsync; no separate queue is kept here.
     */
    public void enqueue(ProtocolRequest request) {
        sendAsync(request);
    }

    private void sendWithoutCookie(ProtocolRequest request) {
        doSend(request, true);
    }

    /**
     * Headers are added before any early return, so even a request that fails for lack of network
     * already carries them.
     */
    private void doSend(ProtocolRequest request, boolean withoutCookie) {

        addCommonHeaders(request);

        // A ResponseListener with a non-empty url2 and cached bytes gets those bytes as an HTTP
        // 200 response before the network is even checked, so it can receive a cached success and
        // later a network success or failure.
        if (request instanceof ResponseListener) {
            ResponseListener listener2 = (ResponseListener)request;
            String url2 = listener2.getUrl2();
            if (!TextUtils.isEmpty(url2)) {
                byte[] cache;
                cache = listener2.getDataFromCache();
                int flag = listener2.getCmd3();

                if (null != cache) {
                    HashMap<String, String> headers = null;
                    //GH-gzip标记
                    if (flag == 1) {
                        headers = new HashMap<>();
                        headers.put("GH-gzip", "true");
                    }

                    // headers stays null unless the cache flag is 1, so onResponse must accept a
                    // null header map.
                    listener2.onResponse(HttpURLConnection.HTTP_OK, headers, cache);
                }
            }
        }

        // 无网络则直接回调错误
        boolean netState = NetworkUtil.isNetworkAvailable(mContext);
        // No network fails the request through notifyNoNetwork and skips both engines.
        if (!netState) {
            notifyNoNetwork(request);
            return;
        }

        String url = request.getUrl();
        // Host rewriting happens before the engine is chosen, so both the Cronet and fallback
        // paths use the rewritten URL.
        url = resolveHost(url, request);
        // Only sendWithCookie reaches this with false; both async entry points send without the
        // Cookie header.
        if (!withoutCookie) {
            request.addHeader("Cookie", request.getCookies());
        }
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        request.addHeader("Content-Encrypt", "");
        request.addHeader("Accept-Encrypt", "");

        TLog.d("SceneCenter", "*** send url = " + url);

        PostRequest post = new PostRequest(request);
        post.setBaseUrl(url);
        post.setWithoutCookie(withoutCookie);
        GameInfoProvider accountProvider = SceneDependencies.getAccountProvider();
        // Cronet is used only when the account provider exists and reports enabled; otherwise the
        // PostRequest goes through mHttpProtocol.
        if (accountProvider != null && accountProvider.isEnabled()) {
                // A one-element array lets the anonymous callback change the start time it
                // records; it first holds the start timestamp, then the elapsed time, e.g. start
                // 1000 and finish 1250 give a cost of 250 ms.
                final long[] fanalTime = {0};
                CronetClient.getInstance().post(url, request.getPostHeader(),
                        (byte[]) request.doRequest(), new CronetCallback() {
                    @Override
                    public void onStart() {
                        TLog.d("SceneCenter", "cronet req start ");
                        fanalTime[0] = System.currentTimeMillis();
                        request.onEnQuque();
                        request.onRequestStart();
                    }

                    @Override
                    public void onSuccess(long id, Map<String, String> header, byte[] datas) {
                        TLog.d("SceneCenter", "cronet req onSuccess");

                        // The request is notified before reporting, so an exception in the try
                        // block below cannot stop its success callback.
                        request.onRequestSuccess(id, header, datas);
                        try {
                            // Concatenating with an empty string turns a missing proto entry into
                            // the text null rather than throwing.
                            String proto = header.get("proto") + "";

                            fanalTime[0] = System.currentTimeMillis() - fanalTime[0];
                            long cost = fanalTime[0];
                            TLog.v("SceneCenter", "cost:" + cost + ", fake:" + request.getCost() + " " + request + "");

                            Map<String, String> params = buildBeaconParams(proto);
                            //上报自定义的TAG
                            String tag = buildCmdTag(header, request);
                            // The same success is reported twice: once under the per-command tag
                            // and once under the shared Cronet_Proto event.
                            BeaconHelper.onUserAction(tag, true, cost, datas.length, params);
                            //Crnet专用
                            BeaconHelper.onUserAction("Cronet_Proto", true, cost, datas.length, params);
                            reportCronetSuccess("Cronet_Proto", datas.length, proto, request, cost);
                        } catch (Exception e) {
                            TLog.e("SceneCenter", e + "");
                        }
                    }

                    @Override
                    public void onFailed(Map<String, String> header, int code, String msg) {
                        TLog.e("SceneCenter", "cronet onFailed, status code:" + code);
                        // Failure is delivered to the request first; the elapsed time below is
                        // measured from onStart.
                        request.onRequestFailed(code, msg);
                        try {
                            fanalTime[0] = System.currentTimeMillis() - fanalTime[0];
                            long cost = fanalTime[0];

                            String proto = header.get("proto") + "";
                            Map<String, String> params = buildBeaconParams(proto);
                            // The failure code is added to the shared params so the Cronet_Proto
                            // failure event carries it.
                            params.put("code", code + "");

                            //上报自定义的TAG
                            String tag = buildCmdTag(header, request);
                            BeaconHelper.onUserAction_Fail(tag, code + "");
                            //Crnet专用
                            BeaconHelper.onUserAction_Fail("Cronet_Proto", code + "", params);
                            reportCronetFailure("Cronet_Proto", proto, request, code, cost);
                        } catch (Exception e) {
                            TLog.e("SceneCenter", e + "");
                        }
                    }
                });
         } else {
            mHttpProtocol.executePost(post, new HttpListener(request));
        }
    }

    protected void reportCronetSuccess(String event, int size, String proto, ProtocolRequest request, long cost) {
        Properties reportData = new Properties();
        reportData.setProperty("proto", proto);
        reportData.setProperty("cost_time", cost + "");
        reportData.setProperty("payload", size + "");
        // An empty header map has no proto entry, so the cmd property always uses the non-quic tag
        // form.
        reportData.setProperty("cmd", buildCmdTag(Collections.EMPTY_MAP, request));
        reportData.setProperty("net", NetworkUtil.getNetworkType(mContext));
        reportData.setProperty("succ", "true");
        StatUtil.reportEvent(event, reportData);
    }

    /**
     * Builds a tag from the request command by turning slashes into underscores, e.g.
     * /search/gettypes becomes _search_gettypes; with proto quic it returns quic_search_gettypes,
     * otherwise the first character is dropped to give search_gettypes.
     */
    private static String buildCmdTag(Map<String, String> header, ProtocolRequest request) {
        String cmd = request.getCmd().replace("/", "_");
        String proto = header.get("proto");
        if (proto != null && proto.equals("quic")) {
            return "quic" + cmd;
        } else {
            // substring(1) expects getCmd to be non-empty; an empty command throws here, which
            // callers inside try blocks only log.
            return cmd.substring(1);
        }
    }

    /**
     * Posts the failure through ThreadPool.post instead of calling it directly, so the callback
     * runs there rather than on the sending thread, with code 1.
     */
    private void notifyNoNetwork(final ProtocolRequest request) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                request.onRequestFailed(1, "无网络，请打开网络设置");
            }
        });
    }

    /**
     * When the provider is active, the request URL is mapped to a logical host, which goes into
     * the Host, X-Online-Host and x-tx-host headers, while the URL text itself may swap that host
     * for the provider's default value.
     */
    private String resolveHost(String originalUrl, ProtocolRequest request) {
        String url = originalUrl;
        KeyValueLookup hostProvider = SceneDependencies.getRoleProvider();
        if (null != hostProvider && hostProvider.isActive()) {
            String gameHost = hostProvider.getValue(originalUrl);
            String realGameHost = hostProvider.getDefaultValue(gameHost);
            request.addHeader("Host", gameHost);
            // An empty replacement leaves the URL as given, yet the three host headers are still
            // added.
            if (!TextUtils.isEmpty(realGameHost)) {
                url = url.replace(gameHost, realGameHost);
            }
            request.addHeader("X-Online-Host", gameHost);
            request.addHeader("x-tx-host", gameHost);
        }
        return url;
    }

    /**
     * GET counterpart of doSend, run on a ThreadPool job; unlike doSend it adds no common, cookie
     * or content headers and checks no cache before sending.
     */
    public void sendRequest(final ProtocolRequest request) {
        ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {
            @Override
            public Object run(ThreadPool.JobContext taskContext) {
                // Checked inside the job, so the network state is read on the pool thread at send
                // time.
                boolean netState = NetworkUtil.isNetworkAvailable(mContext);
                if (!netState) {
                    notifyNoNetwork(request);
                    return null;
                }

                String url = request.getUrl();
                url = resolveHost(url, request);
                GetRequest get = new GetRequest(request);
                get.setBaseUrl(url);
                GameInfoProvider accountProvider = SceneDependencies.getAccountProvider();
                // Same engine choice as doSend: Cronet when the account provider is enabled, the
                // mHttpProtocol GET otherwise.
                if  (accountProvider != null && accountProvider.isEnabled()) {
                    final long[] fanalTime = {0};
                    CronetClient.getInstance().get(url, request.getPostHeader(), new CronetCallback() {
                        @Override
                        public void onStart() {
                            TLog.d("SceneCenter", "cronet req start");
                            fanalTime[0] = System.currentTimeMillis();
                            request.onEnQuque();
                            request.onRequestStart();
                        }

                        @Override
                        public void onSuccess(long id, Map<String, String> header, byte[] datas) {
                            request.onRequestSuccess(id, header, datas);
                            try {
                                // Here cost is computed into a local, so the stored start time is
                                // left unchanged.
                                long cost = System.currentTimeMillis() - fanalTime[0];
                                String proto = header.get("proto") + "";
                                Map<String, String> params = buildBeaconParams(proto);
                                BeaconHelper.onUserAction("Cronet_Proto", true, cost, datas.length, params);
                                //上报自定义的TAG
                                String tag = buildCmdTag(header, request);
                                BeaconHelper.onUserAction(tag, true, cost, datas.length, params);
                                reportCronetSuccess("Cronet_Proto", datas.length, proto, request, cost);
                            } catch (Exception e) {
                                TLog.e("SceneCenter", e + "");
                            }
                        }

                        @Override
                        public void onFailed(Map<String, String> header, int code, String msg) {
                            TLog.e("SceneCenter", "cronet onFailed, status code:" + code);
                            request.onRequestFailed(code, msg);
                            try {
                                // Here the elapsed time overwrites the start value, as on the POST
                                // failure path.
                                fanalTime[0] = System.currentTimeMillis() - fanalTime[0];
                                long cost = fanalTime[0];
                                String proto = header.get("proto") + "";
                                Map<String, String> params = buildBeaconParams(proto);
                                params.put("code", String.valueOf(code));
                                //上报自定义的tag
                                String tag = buildCmdTag(header, request);
                                BeaconHelper.onUserAction_Fail(tag, code + "", params);
                                //Crnet专用
                                BeaconHelper.onUserAction_Fail("Cronet_Proto", code + "", params);
                                reportCronetFailure("Cronet_Proto", proto, request, code, cost);
                            } catch (Exception e) {
                                TLog.e("SceneCenter", e + "");
                            }
                        }
                    });
                } else {
                    // The HttpListener bridges the other engine's callbacks back onto the same
                    // request.
                    mHttpProtocol.executeGet(get, new HttpListener(request));
                }
                return null;
            }
        });
    }

    @NonNull
    protected Map<String, String> buildBeaconParams(String proto) {
        Map<String, String> params = new HashMap<>();
        params.put("proto", proto);
        params.put("net", NetworkUtil.getNetworkType(mContext));
        return params;
    }

    /**
     * Mirrors reportCronetSuccess but sends succ false and the failure code and has no payload
     * size.
     */
    protected void reportCronetFailure(String event, String proto, ProtocolRequest request, int code, long cost) {
        Properties reportData = new Properties();
        reportData.setProperty("proto", proto);
        reportData.setProperty("cost_time", cost + "");
        reportData.setProperty("cmd", buildCmdTag(Collections.EMPTY_MAP, request));
        reportData.setProperty("succ","false");
        reportData.setProperty("net", NetworkUtil.getNetworkType(mContext));
        reportData.setProperty("fail_code", code + "");
        StatUtil.reportEvent(event, reportData);
    }

    /**
     * Unlike sendAsync, this sends on the calling thread and attaches request.getCookies() as the
     * Cookie header.
     */
    public void sendWithCookie(ProtocolRequest request) {
        doSend(request, false);
    }


    /**
     * Adapts RequestListener callbacks from mHttpProtocol to the ProtocolRequest, reporting every
     * result with the protocol fixed as h2 and the cost taken from request.getCost().
     */
    private class HttpListener implements RequestListener{
        private ProtocolRequest request;
        public HttpListener(ProtocolRequest request) {
            this.request = request;
        }

        @Override
        public void onStart(Request2 req) {
            // onStart maps to onEnQuque while onComplete maps to onRequestStart, so the request's
            // own hooks fire in that order for this engine.
            request.onEnQuque();
        }

        @Override
        public void onError(Request2 req, HttpResult ret) {
            // An error with no response data is neither passed to the request nor reported.
            if(ret.getData() != null){
                int statusCode = ret.getState().httpStatus;
                // The raw HTTP status is converted by HttpErrorMapper before the request sees it,
                // so request failure codes are the mapped values, not HTTP statuses.
                int mappedCode = HttpErrorMapper.mapHttpCode(statusCode);
                request.onRequestFailed(mappedCode, "");
                try {
                    Map<String, String> params = buildBeaconParams("h2");
                    params.put("code", "" + mappedCode);
                    //上报自定义的tag
                    String tag = buildCmdTag(Collections.emptyMap(), request);
                    BeaconHelper.onUserAction_Fail(tag, "" + mappedCode, params);
                    //Crnet专用
                    BeaconHelper.onUserAction_Fail("Cronet_Proto", "" + mappedCode, params);
                    // The StatUtil event is OKHttp_Proto while the Beacon failure above goes under
                    // Cronet_Proto.
                    reportCronetFailure("OKHttp_Proto", "h2", request, mappedCode, request.getCost());
                } catch (Exception e) {
                    TLog.e("SceneCenter", e + "");
                }
            }
        }

        @Override
        public void onSuccess(Request2 req, HttpResult ret) {
             HttpResult.ResponseData data = ret.getData();
             if(data != null){
                 byte[] result = (byte[]) data.result;
                 // data.endTime is passed where the Cronet path passes a request id.
                 request.onRequestSuccess(data.endTime, data.headers, result);
                 try {
                     Map<String, String> params = buildBeaconParams("h2");
                     //上报自定义的tag
                     String tag = buildCmdTag(Collections.emptyMap(), request);
                     BeaconHelper.onUserAction(tag, true, request.getCost(), result.length, params);
                     BeaconHelper.onUserAction("OKHttp_Proto", true, request.getCost(), result.length, params);
                     TLog.v("SceneCenter", "okhttp engine cost:" + request.getCost());
                     reportCronetSuccess("OKHttp_Proto", result.length, "h2", request, request.getCost());
                 } catch (Exception e) {
                     TLog.e("SceneCenter", e + "");
                 }
             }
        }

        @Override
        public void onComplete(Request2 req) {
             request.onRequestStart();
        }

        @Override
        public void onTimeout(Request2 req) {
            // Timeouts are delivered with the fixed code 2 and an empty message.
            request.onRequestFailed(2, "");
            try {
                Map<String, String> params = buildBeaconParams("h2");
                params.put("code", 2 + "");
                //上报自定义的tag
                String tag = buildCmdTag(Collections.EMPTY_MAP, request);
                BeaconHelper.onUserAction_Fail(tag, 2 + "", params);
                //Crnet专用
                BeaconHelper.onUserAction_Fail("Cronet_Proto", 2 + "", params);
                reportCronetFailure("OKHttp_Proto", "h2", request, 2, request.getCost());
            } catch (Exception e) {
                TLog.e("SceneCenter", e + "");
            }
        }

        @Override
        public void onCancel(Request2 req) {
            // Cancellation is delivered as a failure with the fixed code 30005, and reported like
            // any other failure.
            request.onRequestFailed(30005, "");
            try {
                Map<String, String> params = buildBeaconParams("h2");
                params.put("code", 30005 + "");
                //上报自定义的tag
                String tag = buildCmdTag(Collections.EMPTY_MAP, request);
                BeaconHelper.onUserAction_Fail(tag, 30005 + "", params);
                //Crnet专用
                BeaconHelper.onUserAction_Fail("Cronet_Proto", 30005 + "", params);
                reportCronetFailure("OKHttp_Proto", "h2", request, 30005, request.getCost());
            } catch (Exception e) {
                TLog.e("SceneCenter", e + "");
            }
        }
    }
}
