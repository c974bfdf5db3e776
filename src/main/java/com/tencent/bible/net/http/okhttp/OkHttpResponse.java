/*
 * Exposes an OkHttp Response through HttpResponse2, keeping the response and its body for status,
 * headers, length, type, charset and content. A null body yields length 0, an empty mime type, a
 * null charset and null content. close releases the body and should follow reading the content
 * stream.
 */
package com.tencent.bible.net.http.okhttp;

import android.text.TextUtils;

import com.tencent.bible.net.http.HttpResponse2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpResponse extends HttpResponse2<Response> {
    private Response response;
    private ResponseBody body;

    public OkHttpResponse(Response response) {
        super(response);
        this.response = response;
        this.body = this.response.body();
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    @Override
    public String getHeader(String name) {
        return this.response.header(name);
    }

    @Override
    public long getContentLength() {
        // OkHttp's contentLength is -1 when the length is unknown, so -1 can come back even with a
        // body.
        return this.body != null ? this.body.contentLength() : 0L;
    }

    @Override
    public String getMimeType() {
        String mime = "";
        if (body != null) {
            MediaType media = body.contentType();
            mime = media != null ? media.toString() : "";
        }
        return mime;
    }

    @Override
    public String getCharset() {
        // Returns the charset given in the Content-Type header, or null when absent.
        MediaType media = body != null ? body.contentType() : null;
        String charset = media != null && media.charset() != null ? media.charset().name() : null;
        return charset;
    }

    @Override
    public InputStream getContent() throws IOException {
        // The stream reads the body once, and close must still be called afterwards.
        return this.body != null ? this.body.byteStream() : null;
    }

    @Override
    public Map<String, String> getHeaders() {
        Headers hs = this.response.headers();
        Map<String, String> result = new HashMap<>();
        // Repeated headers collapse to their first value, so with two Set-Cookie headers only the
        // first is kept.
        for (String key : hs.names()) {
            if (!TextUtils.isEmpty(key)) {
                List<String> values = hs.values(key);
                if (values != null && values.size() > 0) {
                    result.put(key, values.get(0));
                }
            }
        }
        return result;
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }
}
