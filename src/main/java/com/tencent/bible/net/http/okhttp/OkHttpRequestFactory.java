/*
 * Builds OkHttp requests for OkHttpAgent and wraps each in a Holder. buildRequest normalises the
 * URL and adds x-online-host and Host headers from its host unless the caller supplies them. It
 * also copies the caller's headers, adds Connection: close when keepAlive is off and sets
 * User-Agent. createSimpleRequest leaves the builder's default GET, while createRequest always
 * posts a body made by createBody and createSingleBody.
 */
package com.tencent.bible.net.http.okhttp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.ByteArrayBody;
import com.tencent.bible.net.http.DownloadRequest;
import com.tencent.bible.net.http.FormRequest;
import com.tencent.bible.net.http.KeyValueRequest;
import com.tencent.bible.net.http.RequestBase;
import com.tencent.bible.net.http.request.Holder;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestFactory {
    /**
     * Computed once when the class loads and used whenever the userAgent argument is empty.
     */
    private static final String DEFAULT_USER_AGENT = buildUserAgent();

    public OkHttpRequestFactory() {
    }

    /**
     * For VM version 2.1.0, release 9, model M and build id X, gives Dalvik/2.1.0 (Linux; U;
     * Android 9; M Build/X). The model is included only when the codename is REL.
     */
    private static String buildUserAgent() {
        StringBuilder result = new StringBuilder(64);
        result.append("Dalvik/");
        result.append(System.getProperty("java.vm.version"));
        result.append(" (Linux; U; Android ");
        String version = Build.VERSION.RELEASE;
        result.append(version.length() > 0 ? version : "1.0");
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                result.append("; ");
                result.append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            result.append(" Build/");
            result.append(id);
        }

        result.append(")");
        return escapeNonAscii(result.toString());
    }

    private static String escapeNonAscii(String input) {
        StringBuilder buffer = new StringBuilder();
        int i = 0;

        for (int cnt = input.length(); i < cnt; ++i) {
            char ch = input.charAt(i);
            if (ch > 31 && ch < 127) {
                buffer.append(ch);
            } else {
                buffer.append(String.format("\\u%04x", Integer.valueOf(ch)));
            }
        }

        return buffer.toString();
    }

    public static Holder createSimpleRequest(Context context, String userAgent, String url, HashMap<String, String> headers, HttpUtil.RequestOptions opt) throws MalformedURLException {
        Request.Builder builder = buildRequest(userAgent, url, headers, opt);
        return new Holder<>(builder.build());
    }

    private static Request.Builder buildRequest(String userAgent, String conf, HashMap<String, String> headers, HttpUtil.RequestOptions opt) throws MalformedURLException {
        String url = HttpUtil.normalizeUrl(conf);
        String host = HttpUtil.getHost(url);
        Request.Builder builder = new Request.Builder().url(url);
        // With a null map, neither Host nor x-online-host is added here.
        if (headers != null) {
            if (!headers.containsKey("x-online-host")) {
                builder.addHeader("x-online-host", host);
            }

            if (!headers.containsKey("Host")) {
                builder.addHeader("Host", host);
            }

            for (Map.Entry<String, String> key : headers.entrySet()) {
                String keyString = key.getKey();
                // Entries with a null or empty name are skipped.
                if (!TextUtils.isEmpty(keyString)) {
                    builder.addHeader(keyString, key.getValue());
                }
            }
        }
        if (opt != null) {
            if (!opt.keepAlive) {
                builder.addHeader("Connection", "close");
            }
        }
        // header replaces any User-Agent copied from the caller's map, and the userAgent argument
        // wins unless it is empty.
        builder.header("User-Agent", TextUtils.isEmpty(userAgent) ? DEFAULT_USER_AGENT : userAgent);
        return builder;
    }

    public static Holder createRequest(Context context, String userAgent, String url, RequestBase body, HashMap<String, String> headers, HttpUtil.RequestOptions opt) throws MalformedURLException {
        Request.Builder builder = buildRequest(userAgent, url, headers, opt);
        // post() needs a non-null body. createBody returns null for a null body, a form without
        // parts, or an unhandled type, and an empty body is posted then.
        RequestBody requestBody = createBody(body);
        builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
        return new Holder<>(builder.build());
    }

    /**
     * Returns null for any type other than the three handled. KeyValueRequest uses its key as the
     * media type and its value as the content. A DownloadRequest file is wrapped so the upload
     * reports progress to its listener.
     */
    private static RequestBody createSingleBody(RequestBase part) {
        RequestBody body = null;
        if (part instanceof ByteArrayBody) {
            ByteArrayBody bb = (ByteArrayBody) part;
            body = RequestBody.create(MediaType.parse(bb.getMimeType()), bb.getData());
        } else if (part instanceof KeyValueRequest) {
            KeyValueRequest requestBody = (KeyValueRequest) part;
            body = RequestBody.create(MediaType.parse(requestBody.getKey()), requestBody.getValue());
        } else if (part instanceof DownloadRequest) {
            DownloadRequest downloadRequest = (DownloadRequest) part;
            body = RequestBody.create(MediaType.parse("application/octet-stream"), downloadRequest.getFile());
            body = new ProgressRequestBody(body, ((DownloadRequest) part).getListener());
        }
        return body;
    }

    public static RequestBody createBody(RequestBase body) {
        RequestBody bodyRaw = null;
        if (body != null) {
            if (body instanceof FormRequest) {
                ArrayList<FormRequest.FormPart> parts = ((FormRequest) body).getParts();
                // Parts with no usable body are dropped. If every part is dropped,
                // MultipartBody.Builder.build throws, because it needs at least one part.
                if (parts != null && parts.size() > 0) {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    for (FormRequest.FormPart part : parts) {
                        // Reuses the body parameter for each part's file, and only that file, not
                        // the part's value, is turned into the part body.
                        body = part.file;
                        RequestBody partBody = createSingleBody((RequestBase) body);
                        if (partBody != null) {
                            builder.addFormDataPart(part.name, part.value, partBody);
                        }
                    }
                    bodyRaw = builder.build();
                }
            } else {
                bodyRaw = createSingleBody(body);
            }
        }
        return bodyRaw;
    }
}
