/*
 * Supplies the cipher key, the connection timeout and the request URL that HttpDnsResolver uses
 * for each remote lookup.
 */
package com.tencent.special.httpdns.a.a;

public final class HttpDnsUtil {

	/**
	 * 获取加密用的密钥
	 */
	public static String getKey() {
		return "YOUR_HTTPDNS_KEY";
	}

	public static int getTimeout() {
		return DnsDefaults.timeoutMillis;
	}

	/**
	 * 以(加密后的)域名为参数，拼凑出访问解析服务器的url
	 */
	public static String buildUrl(String domain) {
		// The request id is always "1"; the domain passed in is expected to be encrypted already.
		return DnsUrlFormatter.formatUrl(domain, "1");
	}
}
