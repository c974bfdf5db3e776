/*
 * Holds state and defaults shared by Request2 implementations: base URL, cancel flag, headers,
 * strategy, retry settings, timeout, priority and per-request tags, leaving getUrl and execute to
 * subclasses. Defaults are retryable true, NORMAL priority, a lazily created
 * DefaultResponseHandler and a timeout of 30000 when none is set.
 */
package com.tencent.bible.net.http.request;

import android.text.TextUtils;

import com.tencent.bible.net.http.DefaultResponseHandler;
import com.tencent.bible.net.http.RequestHandler;
import com.tencent.bible.net.http.RequestListener;
import com.tencent.bible.net.http.strategy.RequestStrategy;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractRequest implements Request2
{

	private String url;
	/**
	 * Only cancel writes this, so once set it stays set for the request's life.
	 */
	private boolean cancelled;
	private RequestHandler responseHandler;
	private RequestListener callback;
	private HashMap<String, String> headers;
	private RequestStrategy strategy;
	private boolean retryable = true;
	private ThreadPool.Priority priority = ThreadPool.Priority.NORMAL;
	private ConcurrentHashMap<String, Object> tags = new ConcurrentHashMap<String, Object>();
	private long timeout;
	private int retryCount;

	@Override
	public ThreadPool.Priority getPriority()
	{
		return priority;
	}

	public void setBaseUrl(String url)
	{
		this.url = url;
	}

	@Override
	public String getBaseUrl()
	{
		return this.url;
	}

	@Override
	public boolean isCancelled()
	{
		return cancelled;
	}

	@Override
	public void cancel()
	{
		cancelled = true;
	}

	/**
	 * Synchronized with the setter so the default handler is created at most once; setting null
	 * makes the next call build a fresh DefaultResponseHandler.
	 */
	@Override
	public synchronized RequestHandler getResponseHandler()
	{
		if (responseHandler == null) {
			responseHandler = new DefaultResponseHandler();
		}

		return responseHandler;
	}

	public synchronized void setResponseHandler(RequestHandler responseHandler)
	{
		this.responseHandler = responseHandler;
	}

	public void setCallback(RequestListener callback)
	{
		this.callback = callback;
	}

	/**
	 * Null or empty keys are dropped; the map is created on the first accepted header, so
	 * getHeaders returns null until then, and a repeated key replaces its earlier value.
	 */
	public void addHeader(String key, String value)
	{
		if (!TextUtils.isEmpty(key)) {
			if (headers == null)
				headers = new HashMap<String, String>();
			headers.put(key, value);
		}
	}

	@Override
	public HashMap<String, String> getHeaders()
	{
		return this.headers;
	}

	@Override
	public RequestListener getCallback()
	{
		return this.callback;
	}

	public void setStrategy(RequestStrategy strategy)
	{
		this.strategy = strategy;
	}

	@Override
	public RequestStrategy getStrategy()
	{
		return strategy;
	}

	@Override
	public void setRetryCount(int retryCount)
	{
		this.retryCount = retryCount;
	}

	@Override
	public int getRetryCount()
	{
		return this.retryCount;
	}

	public void setTimeout(long timeout)
	{
		this.timeout = timeout;
	}

	@Override
	public long getTimeout()
	{
		// Zero or negative means unset: setTimeout(0) yields 30000, while setTimeout(5000) yields
		// 5000.
		return timeout <= 0 ? 30 * 1000 : timeout;
	}

	@Override
	public void setTag(String key, Object value)
	{
		// ConcurrentHashMap rejects a null key or value with a NullPointerException.
		tags.put(key, value);
	}

	@Override
	public Object getTag(String key)
	{
		return tags.get(key);
	}

	@Override
	public boolean isRetryable()
	{
		return retryable;
	}

	public void setRetryable(boolean retryable)
	{
		this.retryable = retryable;
	}

}
