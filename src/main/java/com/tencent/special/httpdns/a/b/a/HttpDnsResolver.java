/*
 * Resolves a domain over HTTP. The domain is encrypted with HttpDnsUtil's key and sent as a URL
 * query, and the first response line is decrypted and parsed by DnsResultParser. Every failure
 * returns the shared empty HttpDnsResult instead of throwing.
 */
package com.tencent.special.httpdns.a.b.a;

import android.text.TextUtils;

import com.tencent.special.httpdns.a.a.HttpDnsUtil;
import com.tencent.special.httpdns.a.b.DnsResolver;
import com.tencent.special.httpdns.a.b.c.DnsResult;
import com.tencent.special.httpdns.a.b.c.DnsResultParser;
import com.tencent.special.httpdns.base.log.HttpDnsLog;
import com.tencent.special.httpdns.base.util.CipherUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpDnsResolver implements DnsResolver {

	@Override
	public DnsResult resolve(String host) {
		return resolveHttp(host);
	}

	public HttpDnsResult resolveHttp(String domain) {
		HttpDnsResult result = HttpDnsResult.getEmpty();
		// Only non-empty domains with the fixed suffix are sent. Any other domain gets the empty
		// result, whose getIpv4() returns "0", so the policies treat it as having no remote IPv4.
		if (TextUtils.isEmpty(domain) || !domain.endsWith("qq.com")) {
			return result;
		}

		HttpDnsLog.log("HttpDns(domain:" + domain + ") start.");
		BufferedReader reader = null;
		try {
			// 通过http接口获取HttpDns解析结果
			String key = HttpDnsUtil.getKey();
			String urlString = HttpDnsUtil.buildUrl(CipherUtil.encrypt(domain, key));
			HttpDnsLog.log("httpDnsUrl:" + urlString);
			URLConnection conn = new URL(urlString).openConnection();
			// The same timeout value bounds both connecting and reading.
			conn.setConnectTimeout(HttpDnsUtil.getTimeout());
			conn.setReadTimeout(HttpDnsUtil.getTimeout());
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// Only the first line of the response is decrypted and parsed; the rest of the body is
			// ignored.
			result = DnsResultParser.parseHttpResult(CipherUtil.decrypt(reader.readLine(), key));

		} catch (Exception e) {
			// Any exception ends here with the empty result, including a malformed URL when
			// buildUrl returned an empty string.
			result = HttpDnsResult.getEmpty();
			return result;
		} finally {
			// The finally block also runs on the early return from the catch block, so the reader
			// is closed on both paths.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}
}
