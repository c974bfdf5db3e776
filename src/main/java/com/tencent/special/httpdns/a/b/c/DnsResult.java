/*
 * Base result holding the resolved address strings. A null array becomes an empty one, so
 * subclasses can iterate without null checks.
 */
package com.tencent.special.httpdns.a.b.c;

public class DnsResult {
	protected String[] ips = new String[0];

	public DnsResult(String[] ips) {
		if (ips != null) {
			this.ips = ips;
		}
	}
}
