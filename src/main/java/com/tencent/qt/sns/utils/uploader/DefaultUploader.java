/*
 * Collects a cookie, a timeout, a body mode and form fields on one uploader, then posts them on a
 * thread pool shared by all uploaders. post checks the network, builds the whole body in memory as
 * urlencoded pairs or multipart parts, and writes it in 4 KB chunks with a progress report after
 * each. It then reads the reply and its headers. Listener calls run on the pool thread and end in
 * onSuccess or onFail. Fields are read when the task runs, not when upload is called, so setters
 * called after upload can still change the request.
 */
package com.tencent.qt.sns.utils.uploader;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploader over HttpURLConnection; each upload runs on a shared background thread.
 */
class DefaultUploader implements Uploader {
    private static final String TAG = "DefaultUploader";
    /**
     * The same constant appears in the Content-Type header and in every part separator, so the
     * server can split the body.
     */
    private static final String BOUNDARY = "----UploaderFormBoundary7MA4YWxkTrZu0gW";
    /**
     * At most two uploads run at once; further ones wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final Context context;
    /**
     * Fields keep the order they were added in; a repeated key replaces the value but keeps its
     * first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private String cookie;
    private long timeoutMs = 30000L;
    private int mode = MODE_MULTIPART;

    DefaultUploader(Context context) {
        this.context = context;
    }

    @Override
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void upload(final String url, final UploadListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                post(url, listener);
            }
        });
    }

    private void post(String url, UploadListener listener) {
        listener.onStart();
        // With a null context the network check is skipped and the request is attempted anyway.
        if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
            listener.onFail(ErroCode.NETWORK_NOT_VAILABLE, -1);
            return;
        }
        HttpURLConnection connection = null;
        try {
            // The body is built first so its length is known for fixed-length streaming. This
            // makes the connection send Content-Length and stream the writes rather than hold the
            // body back.
            byte[] body = buildBody();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout((int) timeoutMs);
            connection.setReadTimeout((int) timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            connection.setRequestProperty("Content-Type", mode == MODE_FORM
                    ? "application/x-www-form-urlencoded; charset=utf-8"
                    : "multipart/form-data; boundary=" + BOUNDARY);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            OutputStream out = connection.getOutputStream();
            try {
                int chunk = 4096;
                // A 10000-byte body is written as 4096, 4096 and 1808 bytes, reporting 0.4096,
                // 0.8192 and 1.0. An empty body reports no progress.
                for (int offset = 0; offset < body.length; offset += chunk) {
                    int count = Math.min(chunk, body.length - offset);
                    out.write(body, offset, count);
                    listener.onProgress((offset + count) / (float) body.length);
                }
            } finally {
                out.close();
            }
            // Blocks until the server answers; a status outside 200–299 is passed as the result
            // code and the reply body is not read.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                listener.onFail(ErroCode.SERVER_ERROR, status);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            Map<String, String> headers = new LinkedHashMap<>();
            // The status line's entry has a null key and is skipped; only the first value of each
            // header is kept.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            listener.onSuccess(headers, reply.toString("UTF-8"));
        } catch (Exception e) {
            TLog.w(TAG, "upload failed: " + url, e);
            listener.onFail(ErroCode.NETWORK_ERROR, -1);
        } finally {
            // Runs on every path, including the early return for a non-2xx status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private byte[] buildBody() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty string.
            String value = param.getValue() == null ? "" : param.getValue();
            if (mode == MODE_FORM) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns a space into '+', so the fields a=1 and b="x y" become
                // a=1&b=x+y.
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            } else {
                // Each part is a boundary line, a Content-Disposition header naming the field, a
                // blank line, then the value.
                sb.append("--").append(BOUNDARY).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append("\"\r\n\r\n")
                        .append(value).append("\r\n");
            }
        }
        // The boundary followed by "--" closes a multipart body; a urlencoded body needs no
        // terminator.
        if (mode != MODE_FORM) {
            sb.append("--").append(BOUNDARY).append("--\r\n");
        }
        return sb.toString().getBytes("UTF-8");
    }
}
