/*
 * Holds package-wide defaults, including the timeout in milliseconds that HttpDnsUtil hands to
 * each connection.
 */
package com.tencent.special.httpdns.a.a;

final class DnsDefaults {
	
	static String defaultIp = "NULL";

	/**
	 * 超时时间, 单位ms.
	 */
	static int timeoutMillis = 1000;

	static String defaultHost = "NULL";
}
