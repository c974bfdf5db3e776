/*
 * Apache HttpClient whose request executor reports each executed request to a shared static
 * RequestListener. Each execution gets an id such as "Http#7" when it starts. The id is kept in
 * pendingRequestIds, keyed by the request, until the finish or error callback removes it and
 * passes it along. While no listener is set, requests run untracked.
 */
package com.tencent.wegame.common.downloader;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestExecutor;

public class TrackingHttpClient extends DefaultHttpClient {
    private static final AtomicInteger requestCounter = new AtomicInteger(1);
    private static RequestListener listener;

    private Map<HttpRequest, String> pendingRequestIds = new ConcurrentHashMap<>();

    public interface RequestListener {
        void onStart(String id, HttpRequest request);
        void onFinish(String id, HttpRequest request);
        void onError(String id, HttpRequest request);
    }

    public TrackingHttpClient() {
    }

    public TrackingHttpClient(ClientConnectionManager conman, HttpParams params) {
        super(conman, params);
    }

    /**
     * Returns the current counter value and advances it with a compare-and-set loop, so concurrent
     * callers get distinct ids. After 0xffffff (16777215) the counter goes back to 1: with current
     * at 16777215, it returns 16777215 and stores 1.
     */
    private static int nextRequestId() {
        // compareAndSet, to avoid exceed max value
        int current = requestCounter.get();
        int next = (current + 1) > 0xffffff ? 1 : (current + 1);
        while (!requestCounter.compareAndSet(current, next)) {
            current = requestCounter.get();
            next = (current + 1) > 0xffffff ? 1 : (current + 1);
        }
        return current;
    }

    @Override
    protected HttpRequestExecutor createRequestExecutor() {
        return new HttpRequestExecutor() {
            @Override
            public HttpResponse execute(HttpRequest request, HttpClientConnection conn, HttpContext context) throws IOException, HttpException {
                try {
                    notifyStart(request);
                    HttpResponse response = super.execute(request, conn, context);
                    notifyFinish(request);
                    return response;
                } catch (Exception e) {
                    notifyError(request);
                    throw e;
                }
            }
        };
    }

    private void notifyStart(HttpRequest request) {
        if (listener != null) {
            String id = "Http#" + nextRequestId();
            pendingRequestIds.put(request, id);
            listener.onStart(id, request);
        }
    }

    private void notifyFinish(HttpRequest request) {
        if (listener != null) {
            // Removing the entry keeps finished requests out of the map. The id is null if the
            // listener was absent when the request started.
            String id = pendingRequestIds.remove(request);
            listener.onFinish(id, request);
        }
    }

    private void notifyError(HttpRequest request) {
        if (listener != null) {
            String id = pendingRequestIds.remove(request);
            listener.onError(id, request);
        }
    }
}
