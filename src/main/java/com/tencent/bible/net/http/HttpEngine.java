/*
 * Contract for a pluggable HTTP backend: createRequest or createSimpleRequest wraps the backend's
 * own request in a Holder, and execute2 runs it to an HttpResponse2.
 */
package com.tencent.bible.net.http;

import android.content.Context;

import com.tencent.bible.net.http.request.Holder;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * Execute request
 *
 */
public abstract interface HttpEngine
{

	void open();

	void shutdown();

	/**
	 * Takes a body, unlike createSimpleRequest, which GetRequest uses.
	 */
	Holder createRequest(Context tmp, String encodedUrl, RequestBase body,
			HashMap<String, String> headers, HttpUtil.RequestOptions options)
					throws MalformedURLException;

	HttpResponse2 execute2(Holder request) throws IOException;

	Holder createSimpleRequest(Context context, String encodedUrl,
			HashMap<String, String> headers, HttpUtil.RequestOptions options) throws MalformedURLException;


}
