/*
 * Adapts a ProtocolRequest to the http library's GET request by copying its timeout and post
 * headers, skipping headers with an empty or null key. Unlike PostRequest, it builds no body from
 * the scene.
 */
package com.tencent.gamehelper.netscene.http;

import android.text.TextUtils;

import com.tencent.gamehelper.netscene.base.ProtocolRequest;

import java.util.HashMap;
import java.util.Map;

public class GetRequest extends com.tencent.bible.net.http.request.GetRequest {

    ProtocolRequest scene;

    public GetRequest(ProtocolRequest scene) {
        super();
        this.scene = scene;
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

}
