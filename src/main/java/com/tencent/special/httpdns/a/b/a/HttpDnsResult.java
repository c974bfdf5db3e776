/*
 * Result of a remote lookup. It holds the address list, a TTL and a separate ip field taken from
 * the server response, and a shared EMPTY instance marks failure.
 */
package com.tencent.special.httpdns.a.b.a;

import android.text.TextUtils;

import com.tencent.special.httpdns.a.b.c.DnsResult;
import com.tencent.special.httpdns.base.util.PlayerActionListener;

public final class HttpDnsResult extends DnsResult {
	static private final HttpDnsResult EMPTY = new HttpDnsResult(null, 0, null);

	public static HttpDnsResult getEmpty() {
		return EMPTY;
	}

	/**
	 * Validity means not being the EMPTY instance, so a parsed result with no usable address still
	 * counts as valid.
	 */
	public static boolean isValid(HttpDnsResult result) {
		if (result == null || HttpDnsResult.EMPTY == result) {
			return false;
		}

		return true;
	}

	public long ttl = 0;
	public String ip = "0";
	private String remark = null;

	public HttpDnsResult(String[] ips, long ttl, String ip) {
		super(ips);
		// A non-positive TTL keeps 0, and an empty ip string keeps "0".
		if (ttl > 0) {
			this.ttl = ttl;
		}

		if (!TextUtils.isEmpty(ip)) {
			this.ip = ip;
		}
	}

	public String getIpv4() {
		// Only the first address is checked. "0" is the sentinel for no IPv4, and DnsPolicyFactory
		// compares against it.
		if (null != ips && ips.length > 0 && PlayerActionListener.isIpv4(ips[0])) {
			return ips[0];
		} else {
			return "0";
		}
	}
}
