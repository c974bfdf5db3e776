/*
 * Contract for a request the HTTP layer can run: it exposes URL, headers, response handler,
 * callback, strategy, retry and timeout settings, priority and tags, and it can be cancelled.
 */
package com.tencent.bible.net.http.request;

import android.content.Context;

import com.tencent.bible.net.http.HttpEngine;
import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.RequestHandler;
import com.tencent.bible.net.http.RequestListener;
import com.tencent.bible.net.http.strategy.RequestStrategy;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.IOException;
import java.util.HashMap;

public interface Request2
{

	String getUrl();

	HashMap<String, String> getHeaders();

	void setRetryCount(int retryCount);

	RequestHandler getResponseHandler();

	boolean isCancelled();

	void cancel();

	RequestListener getCallback();

	/**
	 * Builds the engine's request object: GetRequest uses createSimpleRequest with its encoded
	 * URL, while UrlRequest uses createRequest with its body.
	 */
	Holder execute(Context context, HttpEngine engine,
			HashMap<String, String> headers, HttpUtil.RequestOptions options) throws IOException;

	ThreadPool.Priority getPriority();

	void setTag(String key, Object value);

	Object getTag(String key);

	RequestStrategy getStrategy();

	boolean isRetryable();

	String getBaseUrl();

	int getRetryCount();

	long getTimeout();

}
