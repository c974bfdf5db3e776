/*
 * Combines a local and a remote lookup into a DnsSelection, using the global mode from
 * MODE.getMode(): 1 is IPv4 only, 2 is IPv6 only, 3 is dual stack, and any other value gives an
 * empty selection. Null inputs are replaced by the empty results, whose getters return "0". Remote
 * addresses get priority 1 and local addresses get priority 0. IPv6 always comes from the local
 * lookup.
 */
package com.tencent.special.httpdns.a.b.c;

import com.tencent.special.httpdns.a.b.a.HttpDnsResult;
import com.tencent.special.httpdns.a.b.b.LocalDnsResult;
import com.tencent.special.httpdns.base.MODE;

public final class DnsPolicyFactory {
	/**
	 * 默认的策略
	 */
	public static DnsSelection createPolicy(LocalDnsResult local, HttpDnsResult remote) {
		if (local == null) {
			local = LocalDnsResult.getEmpty();
		}

		if (remote == null) {
			remote = HttpDnsResult.getEmpty();
		}

		switch (MODE.getMode()) {
		// A remote IPv4 is used when present. If the remote result returns "0", the local
		// getIpv4() is used instead, with priority 0.
		case 1: { // 仅仅ipv4
			String ipv4 = remote.getIpv4();
			return "0".equals(ipv4) ? //
					new DnsSelection(1, new DnsSelection.DnsAddress(local.getIpv4(), 0), null)
					: //
					new DnsSelection(1, new DnsSelection.DnsAddress(ipv4, 1), null);
		}
		case 2: { // 仅仅ipv6
			return new DnsSelection(2, null, new DnsSelection.DnsAddress(local.getIpv6(), 0));
		}
		// Dual stack picks the IPv4 address the same way as mode 1 and puts it in primary, with
		// the local IPv6 address in secondary.
		case 3: { // 双栈
			String ipv4 = remote.getIpv4();
			if ("0".equals(ipv4)) {
				return new DnsSelection(3, new DnsSelection.DnsAddress(local.getIpv4(), 0),
						new DnsSelection.DnsAddress(local.getIpv6(), 0));
			} else {
				return new DnsSelection(3, new DnsSelection.DnsAddress(ipv4, 1),
						new DnsSelection.DnsAddress(local.getIpv6(), 0));
			}
		}
		// Mode 0 leaves both slots as DnsAddress.EMPTY.
		default: {
			return new DnsSelection(0, null, null);
		}
		}
	}

	/**
	 * ipv4地址只取HttpDns解析结果的策略
	 */
	public static DnsSelection createLocalPolicy(LocalDnsResult local, HttpDnsResult remote) {

		if (local == null) {
			local = LocalDnsResult.getEmpty();
		}

		if (remote == null) {
			remote = HttpDnsResult.getEmpty();
		}

		switch (MODE.getMode()) {
		case 1: { // 仅仅ipv4
			// There is no local fallback here: a failed remote lookup yields a primary ip of "0"
			// with priority 1.
			return new DnsSelection(1, new DnsSelection.DnsAddress(remote.getIpv4(), 1), null);
		}
		case 2: { // 仅仅ipv6
			return new DnsSelection(2, null, new DnsSelection.DnsAddress(local.getIpv6(), 0));
		}
		case 3: { // 双栈
			return new DnsSelection(3, new DnsSelection.DnsAddress(remote.getIpv4(), 1),
					new DnsSelection.DnsAddress(local.getIpv6(), 0));
		}
		default: {
			return new DnsSelection(0, null, null);
		}
		}
	}
}
