// Stand-in for the WeGame Cronet network library CronetClient: runs the app's HTTP requests with HttpURLConnection
// (HTTP/1.1, so the "proto" header is "http/1.1").
package com.tencent.wg.cronet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class CronetClient {
    private static final CronetClient INSTANCE = new CronetClient();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final AtomicLong ids = new AtomicLong();

    public static CronetClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, Map<String, String> header, CronetCallback callback) {
        request("GET", url, header, null, callback);
    }

    public void post(String url, Map<String, String> header, byte[] body, CronetCallback callback) {
        request("POST", url, header, body, callback);
    }

    private void request(final String method, final String url, final Map<String, String> header, final byte[] body,
                         final CronetCallback callback) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                Map<String, String> respHeader = new HashMap<>();
                respHeader.put("proto", "http/1.1");
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod(method);
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(15000);
                    if (header != null) {
                        for (Map.Entry<String, String> e : header.entrySet()) {
                            c.setRequestProperty(e.getKey(), e.getValue());
                        }
                    }
                    if (body != null) {
                        c.setDoOutput(true);
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(body);
                        }
                    }
                    int code = c.getResponseCode();
                    for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                        if (e.getKey() != null && !e.getValue().isEmpty()) {
                            respHeader.put(e.getKey(), e.getValue().get(0));
                        }
                    }
                    if (code / 100 != 2) {
                        callback.onFailed(respHeader, code, c.getResponseMessage());
                        return;
                    }
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            data.write(buf, 0, n);
                        }
                    }
                    callback.onSuccess(ids.incrementAndGet(), respHeader, data.toByteArray());
                } catch (IOException | RuntimeException e) {
                    callback.onFailed(respHeader, -1, String.valueOf(e));
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        });
    }
}
