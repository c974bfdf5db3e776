package com.tencent.bible.net.http;

import com.tencent.bible.net.http.request.Request2;

/**
 * Except for onTimeout and onCancel, AsyncHttpClient skips these callbacks for requests already
 * cancelled.
 */
public interface RequestListener
{
    void onStart(Request2 request);

    void onSuccess(Request2 request, HttpResult result);

    void onComplete(Request2 request);

    void onError(Request2 request, HttpResult result);

    void onTimeout(Request2 request);
    
    void onCancel(Request2 request);
}
