/*
 * Request carrying an optional RequestBase body, which has the engine build a full request from
 * the base URL and that body.
 */
package com.tencent.bible.net.http.request;

import android.content.Context;

import com.tencent.bible.net.http.HttpEngine;
import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.RequestBase;

import java.io.IOException;
import java.util.HashMap;

public class UrlRequest extends AbstractRequest
{

	private RequestBase body;

	@Override
	public String getUrl()
	{
		return String.valueOf(getRetryCount());
	}

	@Override
	public Holder execute(Context context, HttpEngine engine,
			HashMap<String, String> headers, HttpUtil.RequestOptions options) throws IOException
	{
		// The body stays null until setBody is called and is passed through to createRequest as it
		// is.
		return engine.createRequest(context, getBaseUrl(), body, headers, options);
	}

	public void setBody(RequestBase request)
	{
		body = request;
	}

}
