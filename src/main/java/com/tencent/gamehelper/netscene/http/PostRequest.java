package com.tencent.gamehelper.netscene.http;

import android.text.TextUtils;

import com.tencent.bible.net.http.ByteArrayBody;
import com.tencent.bible.net.http.request.UrlRequest;
import com.tencent.gamehelper.netscene.base.ProtocolRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Post请求Handler.
 */
public class PostRequest extends UrlRequest {

    ProtocolRequest scene;

    public PostRequest(ProtocolRequest scene) {
        super();
        this.scene = scene;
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

}
