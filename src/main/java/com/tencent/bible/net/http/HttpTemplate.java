package com.tencent.bible.net.http;

import android.content.Context;

import com.tencent.bible.net.http.request.UrlRequest;

/**
 * Base of app HTTP clients: queues GET and URL requests on the client's thread pool.
 */
public abstract class HttpTemplate extends AsyncHttpClient {

    public HttpTemplate(Context context) {
        super(context);
    }

    protected RequestQueueHolder enqueue(UrlRequest request) {
        return enqueueRequest(request);
    }
}
