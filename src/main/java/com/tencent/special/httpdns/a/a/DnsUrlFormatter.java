/*
 * Builds the query URL for the resolution server from a domain and a request id.
 */
package com.tencent.special.httpdns.a.a;

import android.text.TextUtils;

import java.util.Locale;

final class DnsUrlFormatter {

	/**
	 * 解析服务器的IP
	 */
	final static String STABLE_IP = "182.254.116.117";

	/**
	 * 获取HttpDns解析结果的http接口
	 * 
	 * @param dn
	 *            待解析域名
	 * @param id
	 *            请求参数id
	 */
	static String formatUrl(String dn, String id) {
		// If either argument is empty, the result is an empty string, and creating a URL from it
		// later fails inside HttpDnsResolver's catch block.
		if (TextUtils.isEmpty(dn) || TextUtils.isEmpty(id)) {
			return "";
		}

		final String format = "http://%s/d?dn=%s&clientip=%s&ttl=%s&id=%s";
		// The clientip and ttl query parameters are always sent as "1".
		return String.format(Locale.US, format, STABLE_IP, dn, "1", "1", id);
	}
}
