/*
 * Sends HTTP requests with HttpURLConnection. post sends a POST with no body and returns the
 * response text, while uploadFiles and uploadFilesAsync send form fields and files as
 * multipart/form-data on a new thread for each call. post blocks the caller, follows at most one
 * redirect, and returns an empty or partial string instead of throwing. Both upload methods write
 * the buildFormParts output first, then one part per file, then the closing boundary, and they
 * delete each file after its bytes are written. They never read the response body.
 */
package com.tencent.qt.apm.util;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.bible.utils.IoUtils2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HttpHelper {

	/**
	 * Generated once per class load and shared by every request. It appears in the Content-Type
	 * header and in every part delimiter, so all of them must match, and no sent content may
	 * contain it.
	 */
	private static final String boundary = UUID.randomUUID().toString();

	public static String post(String url) {
		// No cookies are passed, so the Cookie header is sent empty.
		return postWithCookies(url, null);
	}

	private static String postWithCookies(String url,
			Map<String, String> cookies) {
		// The cookies map goes into the data position and null into cookies; doPost builds the
		// header only from its third argument, so here it is always built from null.
		return doPost(url, cookies, null);
	}

	private static String doPost(String url, Map<String, String> data,
			Map<String, String> cookies) {
		StringBuilder builder = new StringBuilder("");
		BufferedReader reader = null;
		InputStream in = null;
		InputStreamReader inReader = null;
		HttpURLConnection conn = null;

		try {
			URL serverUrl = new URL(url);
			conn = (HttpURLConnection) serverUrl.openConnection();
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Cookie", buildCookieString(cookies));
			conn.setDoInput(true);

			// getResponseCode sends the request and waits, bounded by the 20-second connect and
			// read timeouts.
			int status = conn.getResponseCode();
			// 307 has no constant in HttpURLConnection
			boolean redirect = status == HttpURLConnection.HTTP_OK ? false
					: (status == HttpURLConnection.HTTP_MOVED_TEMP
					|| status == HttpURLConnection.HTTP_MOVED_PERM
					|| status == HttpURLConnection.HTTP_SEE_OTHER
					|| status == 307);

			// Codes 301, 302, 303 and 307 cause a single re-request; a second redirect is not
			// followed. Other non-200 codes go on to getInputStream, which throws for error
			// statuses; the exception is caught and an empty string is returned.
			if (redirect) {
				String newUrl = conn.getHeaderField("Location");
				if (!newUrl.startsWith("http://")
						&& !newUrl.startsWith("https://")) {
					newUrl = serverUrl.getProtocol() + "://"
							+ serverUrl.getHost() + newUrl;
				}
				URL redirectedUrl = new URL(newUrl);
				conn.disconnect();
				// The new connection gets the same settings; its request is sent when
				// getInputStream is called below.
				conn = (HttpURLConnection) redirectedUrl.openConnection();
				conn.setReadTimeout(20000);
				conn.setConnectTimeout(20000);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Cookie", buildCookieString(cookies));
				conn.setDoInput(true);
				System.out.println("Redirect to URL : " + redirectedUrl);
			}

			in = conn.getInputStream();
			inReader = new InputStreamReader(in, Charset.defaultCharset());
			reader = new BufferedReader(inReader);

			String line;
			// readLine strips line terminators, so the lines of the response are joined with no
			// separators.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					conn.disconnect();
				}

				IoUtils2.close(null);
				IoUtils2.close(null);
				IoUtils2.close(reader);
				IoUtils2.close(in);
				IoUtils2.close(inReader);
			} catch (Exception ignored) {
			}

		}

		String response = builder.toString();
		// The full response is logged at debug level.
		Log.d("HttpPostHelper", "performPostCall " + response);
		return response;

	}

	/**
	 * Each entry is URL-encoded as UTF-8 and the entries are joined with ";". For example {a: "x
	 * y", b: "1"} gives "a=x+y;b=1", in the map's iteration order. A null or empty map gives "",
	 * and an entry that fails to encode is dropped.
	 */
	private static String buildCookieString(Map<String, String> postParams) {
		String cookieValue = "";
		if (postParams != null && postParams.size() > 0) {
			List<String> cookieList = new ArrayList<String>();

			for (Map.Entry<String, String> entry : postParams.entrySet()) {
				try {
					cookieList.add(String.format("%s=%s",
							URLEncoder.encode(entry.getKey(), "UTF-8"),
							URLEncoder.encode(entry.getValue(), "UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			cookieValue = TextUtils.join(";", cookieList);
			Log.d("HttpPostHelper", "getPostCookieString " + cookieValue);
		}

		return cookieValue;
	}

	/**
	 * files must not be null: a null map makes the loop throw, and the empty catch ends the thread
	 * silently. Each file is sent as field userfile with type image/jpg.
	 */
	public static void uploadFiles(final String url,
			final Map<String, String> data, final Map<String, File> files) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream is = null;
				HttpURLConnection connection = null;
				DataOutputStream outputStream = null;
				try {
					URL serverUrl = new URL(url);
					connection = (HttpURLConnection) serverUrl.openConnection();
					connection.setRequestMethod("POST");
					connection.setReadTimeout(20000);
					connection.setConnectTimeout(20000);
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setUseCaches(false);
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("Charset", "UTF-8");
					connection.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);

					// getOutputStream opens the connection; the form fields are written first so
					// they come before the file parts.
					outputStream = new DataOutputStream(connection.getOutputStream());
					outputStream.writeBytes(buildFormParts(data).toString());
					outputStream.flush();

					StringBuilder sb1 = new StringBuilder();
					// 发送文件数据
					for (Map.Entry<String, File> file : files.entrySet()) {
						sb1.setLength(0);
						sb1.append("--").append(boundary).append("\r\n")
								.append("Content-Disposition: form-data; name=\"userfile\"; filename=\""
										+ file.getKey() + "\"\r\n")
								.append("Content-Type: image/jpg\r\n")
								.append("Content-Transfer-Encoding: 8bit\r\n")
								.append("\r\n");
						outputStream.writeBytes(sb1.toString());
						outputStream.flush();
						is = new FileInputStream(file.getValue());
						byte[] buffer = new byte[1024];
						int length = -1;
						while ((length = is.read(buffer)) != -1) {
							outputStream.write(buffer, 0, length);
						}
						IoUtils2.close(is);
						outputStream.writeBytes("\r\n");
						// Deletion happens before any response is read, so a file is removed even
						// if the server later rejects the request.
						file.getValue().delete();
					}

					// 请求结束标志
					String endBoundary = "--" + boundary + "--\r\n";
					outputStream.writeBytes(endBoundary);

					outputStream.flush();

					// getResponseCode completes the exchange; the code and the body are not used.
					connection.getResponseCode();
				} catch (Exception e) {
					// ignore
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
					IoUtils2.close(is);
					IoUtils2.close(outputStream);
				}
			}
		}).start();
	}

	/**
	 * Builds one text part per entry. For example {"k": "v"} gives "--" + boundary, the
	 * Content-Disposition line naming k, the plain-text type and transfer-encoding lines, a blank
	 * line, then "v", each ended by CRLF. A null or empty map gives an empty builder.
	 */
	private static StringBuilder buildFormParts(Map<String, String> data) {
		StringBuilder sb = new StringBuilder();
		if (data != null && !data.isEmpty()) {
			for (Map.Entry<String, String> entry : data.entrySet()) {
				sb.append("--").append(boundary).append("\r\n")
						.append("Content-Disposition: form-data; name=\""
								+ entry.getKey() + "\"\r\n")
						.append("Content-Type: text/plain; charset=utf-8\r\n")
						.append("Content-Transfer-Encoding: 8bit\r\n")
						.append("\r\n").append(entry.getValue()).append("\r\n");
			}
		}
		return sb;
	}

	public static void uploadFilesAsync(final String url,
			final Map<String, String> params, final Map<String, File> files) {
		// A null or empty files map returns before any thread starts, so params alone are never
		// sent.
		if (files == null || files.isEmpty()) { // 没图直接返回
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				DataOutputStream request = null;
				InputStream in = null;
				try {
					URL serverUrl = new URL(url);
					connection = (HttpURLConnection) serverUrl.openConnection();
					connection.setRequestMethod("POST");
					connection.setReadTimeout(20000);
					connection.setConnectTimeout(20000);
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setUseCaches(false);
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("Charset", "UTF-8");
					connection.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);

					request = new DataOutputStream(connection.getOutputStream());
					request.writeBytes(buildFormParts(params).toString());

					StringBuilder sb = new StringBuilder();
					// 发送文件数据
					for (Map.Entry<String, File> file : files.entrySet()) {
						sb.setLength(0);
						// Unlike uploadFiles, the part is named UploadFile with the generic
						// octet-stream type, and headers are not flushed one by one.
						sb.append("--").append(boundary).append("\r\n")
								.append("Content-Disposition: form-data; name=\"UploadFile\"; filename=\""
										+ file.getKey() + "\"\r\n")
								.append("Content-Type: application/octet-stream\r\n")
								.append("Content-Transfer-Encoding: 8bit\r\n")
								.append("\r\n");
						request.writeBytes(sb.toString());

						in = new FileInputStream(file.getValue());
						byte[] buffer = new byte[1024];
						int length = -1;
						while ((length = in.read(buffer)) != -1) {
							request.write(buffer, 0, length);
						}
						IoUtils2.close(in);
						request.writeBytes("\r\n");
						file.getValue().delete();
					}

					// 请求结束标志
					String endBoundary = "--" + boundary + "--\r\n";
					request.writeBytes(endBoundary);

					request.flush();

					connection.getResponseCode();
				} catch (Exception e) {
					// Failures are printed and the thread ends; the caller is not told.
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}

					IoUtils2.close(in);
					IoUtils2.close(request);
				}
			}
		}).start();
	}

}
