/*
 * Runs GET and POST requests on the bible HTTP template. Each execute call attaches the caller's
 * listener, the shared DefaultResponseHandler and a retry strategy, then returns the queue holder
 * from enqueue. The nested RetryStrategy decides after each failure whether the request runs
 * again, based on the exception type and how many times it has already run.
 */
package com.tencent.gamehelper.netscene.http;

import android.content.Context;

import com.tencent.bible.net.http.DefaultResponseHandler;
import com.tencent.bible.net.http.HttpResult;
import com.tencent.bible.net.http.HttpTemplate;
import com.tencent.bible.net.http.RequestConfig;
import com.tencent.bible.net.http.RequestHandler;
import com.tencent.bible.net.http.RequestListener;
import com.tencent.bible.net.http.RequestQueueHolder;
import com.tencent.bible.net.http.request.UrlRequest;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.net.http.strategy.RequestStrategy;
import com.tencent.bible.utils.AppUtils;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

public class HttpProtocol extends HttpTemplate {

    /**
     * One handler and one strategy instance serve every request this object executes.
     */
    private RequestHandler httpClient;
    private RequestStrategy retryStrategy;

    public HttpProtocol(Context context) {
        super(context);
        httpClient = new DefaultResponseHandler();
        retryStrategy = new RetryStrategy(context);
    }

    public RequestQueueHolder executeGet(com.tencent.bible.net.http.request.GetRequest getRequest, RequestListener callback) {
        getRequest.setCallback(callback);
        getRequest.setResponseHandler(httpClient);
        getRequest.setStrategy(retryStrategy);
        return enqueue(getRequest);
    }

    public RequestQueueHolder executePost(UrlRequest postRequest, RequestListener callback) {
        postRequest.setCallback(callback);
        postRequest.setResponseHandler(httpClient);
        postRequest.setStrategy(retryStrategy);
        return enqueue(postRequest);
    }

    @Override
    protected ThreadPool createThreadPool() {
        return new ThreadPool("http-protocol", 2, 3);
    }

    @Override
    protected RequestConfig createConfig() {
        RequestConfig config = new RequestConfig();
        return config;
    }

    /**
     * 网络请求失败重试策略.
     *
     */
    private static class RetryStrategy implements RequestStrategy {

        /**
         * Exception types that allow or block a retry. Checks use isInstance, so subclasses match
         * too.
         */
        private static HashSet<Class<?>> retryableErrors = new HashSet();
        private static HashSet<Class<?>> nonRetryableErrors = new HashSet();

        static {
            retryableErrors.add(UnknownHostException.class);
            retryableErrors.add(SocketException.class);
            nonRetryableErrors.add(InterruptedIOException.class);
            nonRetryableErrors.add(SSLException.class);
        }

        private Context context;

        public RetryStrategy(Context context) {
            // Keeps the application context so the strategy does not hold on to a shorter-lived
            // context such as an Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean isProxyEnabled() {
            // No proxy is used, and getProxyStrategy returns the default for every attempt.
            return false;
        }

        @Override
        public ProxyStrategy getProxyStrategy(Context context, int executionCount) {
            return ProxyStrategy.DEFAULT;
        }

        @Override
        public boolean isNeedRetry(HttpResult.ResultState resultState, int executionCount) {
            boolean retry = false;
            // A retry needs an executionCount of 2 or less, and a throwable that is a
            // SocketException or UnknownHostException but not an InterruptedIOException or
            // SSLException. So a ConnectException, a SocketException subclass, retries, while a
            // SocketTimeoutException, an InterruptedIOException, does not, and a null throwable
            // never retries.
            if (executionCount <= 2) {
                if (!matchesAnyClass(nonRetryableErrors, resultState.getThrowable()) && matchesAnyClass(retryableErrors, resultState.getThrowable())) {
                    retry = true;
                }
            }
            // The decision is logged only in debuggable builds.
            if (AppUtils.isDebuggable(context)) {
                LogUtil.debug("HttpTemplate", "isNeedRetry[retry:" + retry + ",executionCount:" + executionCount + "]");
            }
            return retry;
        }

        private boolean matchesAnyClass(HashSet<Class<?>> classSet, Throwable e) {
            // A null throwable or a null set matches nothing.
            if (e != null && classSet != null) {
                for (Class<?> clazz : classSet) {
                    if (clazz.isInstance(e)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
