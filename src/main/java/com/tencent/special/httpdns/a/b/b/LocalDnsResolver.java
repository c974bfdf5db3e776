/*
 * Resolves a domain through the platform resolver and converts the addresses with DnsResultParser.
 * An empty domain or any exception returns the shared empty LocalDnsResult.
 */
package com.tencent.special.httpdns.a.b.b;

import android.text.TextUtils;

import com.tencent.special.httpdns.a.b.DnsResolver;
import com.tencent.special.httpdns.a.b.c.DnsResult;
import com.tencent.special.httpdns.a.b.c.DnsResultParser;
import com.tencent.special.httpdns.base.log.HttpDnsLog;

import java.net.InetAddress;

public class LocalDnsResolver implements DnsResolver {

	@Override
	public DnsResult resolve(String host) {
		return resolveLocal(host);
	}

	public LocalDnsResult resolveLocal(String domain) {
		LocalDnsResult result = LocalDnsResult.getEmpty();
		if (TextUtils.isEmpty(domain)) {
			return result;
		}

		HttpDnsLog.log("LocalDns(domain:" + domain + ") start.");
		try {
			// This call blocks, and no timeout is set here, unlike the HTTP path.
			InetAddress[] ips = InetAddress.getAllByName(domain);
			result = DnsResultParser.fromAddresses(ips);
		} catch (Exception e) {
			result = LocalDnsResult.getEmpty();
		}

		return result;
	}
}
