/*
 * Adapts a ProtocolRequest to the http library's POST request. The constructor gets the body bytes
 * from the scene through doRequest and copies the timeout and any headers with a non-empty key.
 * execute can turn off cookie handling for this one request.
 */
package com.tencent.gamehelper.netscene.http;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.net.http.ByteArrayBody;
import com.tencent.bible.net.http.HttpEngine;
import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.request.Holder;
import com.tencent.bible.net.http.request.UrlRequest;
import com.tencent.gamehelper.netscene.base.ProtocolRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Post请求Handler.
 */
public class PostRequest extends UrlRequest {

    ProtocolRequest scene;
    private boolean withoutCookie;

    public PostRequest(ProtocolRequest scene) {
        super();
        this.scene = scene;
        // The body is built once, here at construction, so parameters must be set on the scene
        // before this request is created; the result is cast to byte[].
        Object requestDatas = scene.doRequest();
        setBody(new ByteArrayBody((byte[]) requestDatas));
        setTimeout(scene.getTimeout());

        HashMap<String, String> headers = scene.getPostHeader();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    addHeader(key, entry.getValue());
                }
            }
        }
    }

    public void setWithoutCookie(boolean withoutCookie) {
        this.withoutCookie = withoutCookie;
    }

    /**
     * A request sent without cookies neither sends nor stores the cookie jar's cookies.
     */
    @Override
    public Holder execute(Context context, HttpEngine engine,
            HashMap<String, String> headers, HttpUtil.RequestOptions options) throws IOException {
        // With null options nothing is changed, and cookies keep the engine's default handling.
        if (withoutCookie && options != null) {
            options.useCookies = false;
        }
        return super.execute(context, engine, headers, options);
    }
}
