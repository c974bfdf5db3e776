/*
 * Result of a system lookup. It picks the first IPv4 and the first IPv6 address from the list and
 * caches each choice after its first computation.
 */
package com.tencent.special.httpdns.a.b.b;

import com.tencent.special.httpdns.a.b.c.DnsResult;
import com.tencent.special.httpdns.base.util.PlayerActionListener;

public final class LocalDnsResult extends DnsResult {
	static private final LocalDnsResult EMPTY = new LocalDnsResult(null);

	public static LocalDnsResult getEmpty() {
		return EMPTY;
	}

	private String ipv4 = null;
	private String ipv6 = null;

	public LocalDnsResult(String[] ips) {
		super(ips);
	}

	public String getIpv4() {
		// null means not yet computed. "0" is cached when no address matches, so the scan runs
		// only once.
		if (ipv4 == null) {
			ipv4 = "0";
			// DnsResult's constructor replaces a null array with an empty one, so EMPTY skips the
			// loop and yields "0".
			for (String ip : ips) {
				if (PlayerActionListener.isIpv4(ip)) {
					ipv4 = ip;
					break;
				}
			}
		}

		return ipv4;
	}

	public String getIpv6() {
		if (ipv6 == null) {
			ipv6 = "0";
			for (String ip : ips) {
				if (PlayerActionListener.isIpv6(ip)) {
					ipv6 = ip;
					break;
				}
			}
		}

		return ipv6;
	}
}
