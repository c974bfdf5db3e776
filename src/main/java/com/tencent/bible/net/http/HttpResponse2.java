/*
 * Backend-neutral view of an HTTP response wrapping the backend's own object of type T; subclasses
 * supply status, headers, length, MIME type, charset, body stream and close.
 */
package com.tencent.bible.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public abstract class HttpResponse2<T>
{
	private T source;

	public HttpResponse2(T source)
	{
		this.source = source;
	}

	public abstract int getStatusCode();

	public abstract String getHeader(String key);

	public abstract long getContentLength();

	public abstract String getMimeType();

	public abstract String getCharset();

	public abstract InputStream getContent() throws IOException;

	public abstract Map<String, String> getHeaders();

	public abstract void close();

}
