/*
 * Fills an HttpResult from an HttpResponse2: it copies headers, content length, MIME type and
 * charset into the result data, checks the response against an optional ResponseChecker, then
 * buffers the whole body in memory. A rejected response marks the result failed with a
 * MessageError and has its body read only for logging; an accepted one stores the bytes and their
 * count. readBody polls the job context between reads, so a cancelled job stops early with a
 * CanceledError.
 */
package com.tencent.bible.net.http;

import android.text.TextUtils;

import com.tencent.bible.net.http.request.Request2;
import com.tencent.bible.utils.ByteUtils;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.bible.utils.log.Logger;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Default response handler
 *
 */
public class DefaultResponseHandler implements RequestHandler
{
	/**
	 * Optional checker; while it is null, passesFilter lets every response through.
	 */
	private ResponseChecker filter;

	/**
	 * Process response stream, write content into result object
	 *
	 * @param response the response to process
	 * @param result http result
	 * @return Process result, true success, false failed
	 * @throws Exception
	 */
	@Override
	public boolean execute(HttpResponse2 response, HttpResult result,
						   Request2 request, ThreadPool.JobContext future) throws Exception
	{
		boolean success;
		long contentLength = response.getContentLength();

		// A -1 length from the backend falls back to the Content-Length header; a non-numeric
		// header makes Long.valueOf throw out of execute.
		if (contentLength == -1) {
			String len = response.getHeader("Content-Length");

			if (!TextUtils.isEmpty(len)) {
				contentLength = Long.valueOf(len);
			}
		}

		result.getData().headers = response.getHeaders();
		result.getData().contentLength = contentLength;
		result.getData().mimeType = response.getMimeType();
		result.getData().charset = response.getCharset();

		if (!passesFilter(result, response)) {
			result.getState().setFailed(new HttpResult.MessageError(
					result.getData().mimeType));

			logIllegalContent(response, result, future);
			success = false;
		}
		else {
			byte[] body = readBody(response, result, future);

			// Null means there was no response stream or the read was cancelled, and in the
			// cancelled case readBody has already set CanceledError.
			if (body == null) {
				success = false;
			}
			else {
				result.getData().result = body;
				result.getData().length = body.length;
				success = true;
			}
		}

		return success;
	}

	void logIllegalContent(HttpResponse2 response, HttpResult result,
						   ThreadPool.JobContext future) throws Exception
	{
		String contentType = result.getData().mimeType;

		if (!TextUtils.isEmpty(contentType)) {
			contentType = contentType.trim();

			// The body is read here only to be logged; text types are decoded as UTF-8 and all
			// others go through ByteUtils.toString.
			byte[] body = readBody(response, result, future);
			String content = null;

			if (NumberUtils.startsWith(contentType, "text")) {
				if (body != null) {
					content = new String(body, Charset.forName("UTF-8"));
				}
			}
			else {
				content = ByteUtils.toString(body);
			}

			Logger.d("ResponseHandler", "Received illegal content [ contentType:"
					+ contentType + ", content :" + content + "]");
		}
	}

	byte[] readBody(HttpResponse2 response, HttpResult result,
					ThreadPool.JobContext future) throws Exception
	{
		byte[] body = null;

		if (response != null) {
			InputStream instream = response.getContent();

			if (instream != null) {
				long contentLength = response.getContentLength();

				// Uses the backend's length, not the header fallback from execute; a negative
				// length gives the buffer its size from getBufferSize instead, which is 4096
				// unless a subclass overrides it.
				if (contentLength > Integer.MAX_VALUE) {
					throw new IllegalArgumentException(
							"HTTP entity too large to be buffered in memory");
				}

				if (contentLength < 0) {
					contentLength = getBufferSize();
				}

				ByteBuilder buffer = new ByteBuilder((int) contentLength);

				try {
					byte[] tmp = new byte[4096];
					int l;

					while ((l = instream.read(tmp)) != -1) {
						// Checked after each chunk, so a cancelled job returns null here while the
						// finally block still closes the stream.
						if (future.isCancelled()) {
							result.getState().setFailed(
									new HttpResult.CanceledError());
							return body;
						}

						buffer.write(tmp, 0, l);
					}
				}
				finally {
					instream.close();
				}

				body = buffer.toByteArray();
			}
		}

		return body;
	}

	protected int getBufferSize()
	{
		return 4096;
	}

	private boolean passesFilter(HttpResult result, HttpResponse2 response)
	{
		return filter != null ? filter.isValid(result, response) : true;
	}

	@Override
	public HttpResult getResult(String url)
	{
		return new HttpResult(url);
	}
}
