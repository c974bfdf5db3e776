/*
 * Adapts OkHttp to the HttpEngine interface. The first agent constructed builds one static base
 * client with redirects, a persistent cookie jar, two logging interceptors and the protocol list
 * from HttpUtil. In debuggable builds with debugging enabled, that client also gets a reflectively
 * loaded Stetho interceptor. Each createRequest or createSimpleRequest call first derives a client
 * from the base through configureClient and stores it on the agent, then has OkHttpRequestFactory
 * build the Request inside a Holder. execute2 runs a Holder's request on the most recently
 * configured client, so a request should be created on the same agent before it is executed.
 */
package com.tencent.bible.net.http.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.net.http.HttpEngine;
import com.tencent.bible.net.http.HttpResponse2;
import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.RequestBase;
import com.tencent.bible.net.http.RequestConfig;
import com.tencent.bible.net.http.okhttp.cookie.PersistentCookieStore;
import com.tencent.bible.net.http.request.Holder;
import com.tencent.bible.utils.AppUtils;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class OkHttpAgent implements HttpEngine {

    /**
     * Client derived by the latest configureClient call. It is null until the first request is
     * created, and execute2 then falls back to sharedClient.
     */
    private OkHttpClient client;
    /**
     * Built only when it is still null, so the first agent's context and settings shape it for
     * every later instance.
     */
    private static OkHttpClient sharedClient;
    private String tag;
    /**
     * Copied from the config's keepAlive flag and written into each RequestOptions.keepAlive. When
     * it is false, OkHttpRequestFactory adds a Connection: close header.
     */
    private boolean followRedirects;

    /**
     * Supplies gzipRequest and the read and write timeouts in milliseconds, where -1 means the
     * 10-second default.
     */
    private RequestConfig config;

    public OkHttpAgent(Context context, RequestConfig conf) {
        this.tag = conf.tag;
        this.followRedirects = conf.keepAlive;
        this.config = conf;
        if (sharedClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .followRedirects(true)
                    .cookieJar(new CookieJarAdapter(context.getApplicationContext()))
                    .addInterceptor(new LoggingInterceptor())
                    .addNetworkInterceptor(new ConnectionLoggingInterceptor());
            // set protocols
            HttpUtil.HttpProtocol[] protols = HttpUtil.getProtocols();
            // Only a non-empty mapped list replaces OkHttp's default protocols, so a list whose
            // entries all fail to map changes nothing.
            if (protols != null) {
                List<Protocol> pList = toProtocols(protols);
                if (pList != null && pList.size() > 0) {
                    builder.protocols(pList);
                }
            }

            // Stetho is loaded by name, so the class need not be present. Any failure, including
            // its absence, is logged and the client is built without it.
            if (AppUtils.isDebuggable(context) && HttpUtil.isDebugEnabled()) {
                try {
                    Class<?> clazz = Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");
                    Interceptor stethoAdapter = (Interceptor) clazz.newInstance();
                    builder.addNetworkInterceptor(stethoAdapter);
                } catch (Throwable e) {
                    Logger.error("OkHttpAgent", e.getMessage(), e);
                }
            }
            sharedClient = builder.build();
        }
    }

    /**
     * Maps HttpUtil protocols to OkHttp ones in the given order and drops entries that have no
     * case. For example, {HTTP_2, HTTP_1_1} gives [HTTP_2, HTTP_1_1], and null input gives an
     * empty list.
     */
    private List<Protocol> toProtocols(HttpUtil.HttpProtocol[] protos) {
        List<Protocol> resultList = new ArrayList<>();
        if (protos != null) {
            for (HttpUtil.HttpProtocol proto : protos) {
                Protocol add = null;
                switch (proto) {
                    case HTTP_1_0:
                        add = Protocol.HTTP_1_0;
                        break;
                    case HTTP_1_1:
                        add = Protocol.HTTP_1_1;
                        break;
                    case SPDY:
                        add = Protocol.SPDY_3;
                        break;
                    case HTTP_2:
                        add = Protocol.HTTP_2;
                        break;
                }
                if (add != null) {
                    resultList.add(add);
                }
            }
        }
        return resultList;
    }

    /**
     * Nothing to open, because clients are built in the constructor and in configureClient.
     */
    @Override
    public void open() {

    }

    @Override
    public HttpResponse2 execute2(Holder requestHolder) throws IOException {
        // The client field is agent-wide state, so the request runs with whatever options the last
        // configureClient call applied.
        OkHttpClient c = this.client == null ? sharedClient : this.client;
        Call call = c.newCall((Request) requestHolder.getValue());
        Response response = call.execute();
        return response != null ? new OkHttpResponse(response) : null;
    }

    /**
     * The static base client and the derived client are left as they are. Nothing is released
     * here.
     */
    @Override
    public void shutdown() {

    }

    @Override
    public Holder createSimpleRequest(Context context, String conf, HashMap<String, String> headers, HttpUtil.RequestOptions opt) throws MalformedURLException {
        // The agent's flag overrides the caller's keepAlive before the factory reads it to decide
        // on Connection: close.
        opt.keepAlive = this.followRedirects;
        // Replaces this.client, and the request built next is later executed on it by execute2.
        this.configureClient(context, opt);
        Holder result = OkHttpRequestFactory
                .createSimpleRequest(context, this.tag, conf, headers, opt);
        return result;
    }

    // Derives a per-request client from the shared one: gzip, cookies, timeouts and proxy.
    private void configureClient(Context context, HttpUtil.RequestOptions opt) {
        // newBuilder starts from the base client's settings and interceptors, so the gzip
        // interceptor is added to the derived client only.
        OkHttpClient.Builder builder = sharedClient.newBuilder();
        if (config.gzipRequest) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }
        // The connect timeout is fixed at 10 s, while read and write come from the config. For
        // example, a readTimeout of 30000 gives 30 s and -1 gives 10000 ms. Without useCookies,
        // the derived client neither stores nor sends cookies.
        OkHttpClient okHttpClient = builder
                .cookieJar((opt.useCookies ? new CookieJarAdapter(context.getApplicationContext()) : CookieJar.NO_COOKIES))
                .connectTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout((config.readTimeout == -1L ? 10 * 1000L : config.readTimeout), TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout == -1L ? 10 * 1000L : config.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
        // A null proxyMode keeps the client built above, which inherits the base client's proxy
        // setting.
        if (opt.proxyMode != null) {
            switch (opt.proxyMode) {
                case FORCE_PROXY:
                    NetworkUtil.ProxyAddress adress = HttpUtil.getProxy(context, opt);
                    if (adress == null
                            || TextUtils.isEmpty(adress.host)
                            || adress.port < 0) {
                        builder
                                .proxy(null)
                                .build();
                    } else {
                        // A non-empty host with a non-negative port routes every request through
                        // an HTTP proxy at that address.
                        okHttpClient = builder
                                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(adress.host, adress.port)))
                                .build();
                    }
                    break;
                case NO_PROXY:
                    // Forces a direct connection whatever the system proxy settings are.
                    okHttpClient = builder
                            .proxy(Proxy.NO_PROXY)
                            .build();
                    break;
                default:
                    // Any other mode clears an explicit proxy, so OkHttp falls back to its proxy
                    // selector.
                    okHttpClient = builder
                            .proxy(null)
                            .build();
                    break;
            }
        }
        // Every later execute2 on this agent uses this client until the next request is created.
        this.client = okHttpClient;
    }

    @Override
    public Holder createRequest(Context context, String conf, RequestBase body, HashMap<String, String> headers, HttpUtil.RequestOptions opt) throws MalformedURLException {
        // Uses the same order as createSimpleRequest, and the factory then posts the body built
        // from the RequestBase.
        opt.keepAlive = followRedirects;
        this.configureClient(context, opt);
        return OkHttpRequestFactory.createRequest(context, this.tag, conf, body, headers, opt);
    }

    /**
     * Application interceptor that runs once per call and logs the URL and headers both ways, plus
     * elapsed time. For example, t2 - t1 of 2,500,000 ns prints 2.5ms.
     */
    private static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            Logger.debug("OkHttpAgent", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
            // The timing wraps the whole chain, so it includes redirects and retries, and the
            // logged response URL can differ from the request URL after a redirect.
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            Logger.debug("OkHttpAgent", String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            return response;
        }
    }

    /**
     * Network interceptor that runs for each network attempt. Once the attempt ends, whether it
     * succeeded or failed, it logs the connection, its socket and the local address.
     */
    private static class ConnectionLoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Connection connect = chain.connection();
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                // Only an exception whose class is exactly IOException is replaced. Subclasses
                // such as SocketTimeoutException are rethrown unchanged.
                if (e.getClass().equals(IOException.class)) {
                    // if IOException.class, then let InterruptedIOException.class be thrown instead for RetryAndFollowUpInterceptor;
                    throw new InterruptedIOException("Http request failed ,try to throw InterruptedIOException to prevent RetryAndFollowUpInterceptor to retry.");
                }
                throw e;
            } finally {
                // Errors while logging are caught, so they never replace the response or the
                // original exception.
                try {
                    if (connect != null) {
                        StringBuilder sb = new StringBuilder();
                        Socket socket = connect.socket();
                        sb.append(connect).append(" \n ").append(socket);
                        if (socket != null) {
                            sb.append(" \n local adress:").append(socket.getLocalAddress());
                        }
                        Logger.debug(
                                "OkHttpAgent",
                                String.format(
                                        "Processed request %s with info %s",
                                        request.url(), sb.toString()));
                    } else {
                        Logger.debug("OkHttpAgent", String.format("Processed request %s without connection", request.url()));
                    }
                } catch (Exception e) {
                    Logger.error("OkHttpAgent", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Bridges OkHttp's CookieJar to PersistentCookieStore. Each adapter opens its own store on the
     * application context.
     */
    private static class CookieJarAdapter implements CookieJar {
        private final PersistentCookieStore store;

        public CookieJarAdapter(Context context) {
            store = new PersistentCookieStore(context);
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A null or empty list stores nothing. Otherwise each cookie is added under the URL of
            // the response that set it.
            if (cookies != null && cookies.size() > 0) {
                for (Cookie cookie : cookies) {
                    store.add(url, cookie);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return store.get(url);
        }
    }


    /**
     * Requests without a body, or already carrying Content-Encoding, pass through unchanged.
     * Content-Encoding tells the server the body is gzipped; OkHttp still transparently
     * decompresses the response.
     */
    static class GzipRequestInterceptor implements Interceptor {
        @Override public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // The body is gzipped and then buffered, so the request carries an exact
            // Content-Length instead of the -1 reported by the streaming gzip body.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), bufferBody(gzipBody(originalRequest.body())))
                    .build();
            return chain.proceed(compressedRequest);
        }

        /**
         * Writes the whole body into memory once. writeTo replays a snapshot, so the same bytes
         * can be sent again if the request is repeated.
         */
        private RequestBody bufferBody(RequestBody body) throws IOException {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    return buffer.size();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    sink.write(buffer.snapshot());
                }
            };
        }

        /**
         * Streams the original body through a GzipSink, and closing that sink finishes the gzip
         * stream so the compressed data is complete.
         */
        private RequestBody gzipBody(final RequestBody body) {
            return new RequestBody() {
                @Override public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // We don't know the compressed length in advance!
                    return -1;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    gzipSink.close();
                }
            };
        }
    }
}
