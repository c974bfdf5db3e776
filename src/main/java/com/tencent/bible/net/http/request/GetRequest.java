/*
 * GET request whose URL is rebuilt from the base URL whenever setBaseUrl runs, and which has the
 * engine create a body-less simple request.
 */
package com.tencent.bible.net.http.request;

import android.content.Context;

import com.tencent.bible.net.http.HttpEngine;
import com.tencent.bible.net.http.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Get request
 *
 */
public class GetRequest extends AbstractRequest
{

	/**
	 * Separate from the parent's base URL; getUrl returns null until setBaseUrl has been called.
	 */
	private String url;
	private Map<String, String> params;

	@Override
	public void setBaseUrl(String url)
	{
		super.setBaseUrl(url);
		buildUrl();
	}

	private void buildUrl()
	{
		url = encodeUrl(true, getBaseUrl(), params);
	}

	@Override
	public String getUrl()
	{
		return url;
	}

	@Override
	public Holder execute(Context context, HttpEngine engine,
			HashMap<String, String> headers, HttpUtil.RequestOptions options) throws IOException
	{
		return engine.createSimpleRequest(context, url, headers, options);
	}

	/**
	 * Only spaces change, and only when encoding is true: "a b" becomes "a%20b"; a null base then
	 * throws a NullPointerException.
	 */
	public static String encodeUrl(boolean encoding, String base,
			Map<String, String> params)
	{
		if (encoding) {
			base = base.replace(" ", "%20");
		}

		return base;
	}

}
