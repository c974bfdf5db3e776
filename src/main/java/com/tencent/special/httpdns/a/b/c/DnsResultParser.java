/*
 * Converts raw lookup output into result objects. An InetAddress array from the system resolver
 * becomes a LocalDnsResult, and a decrypted server response line becomes an HttpDnsResult.
 */
package com.tencent.special.httpdns.a.b.c;

import com.tencent.special.httpdns.a.b.a.HttpDnsResult;
import com.tencent.special.httpdns.a.b.b.LocalDnsResult;

import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DnsResultParser {
	/**
	 * The greedy groups split at the last '|' that is followed by a ','. For example, "a;b|c,60"
	 * gives the addresses "a;b", the ip "c" and the TTL "60".
	 */
	static private final Pattern PATTERN = Pattern.compile("(.*)\\|(.*),(.*)");

	public static LocalDnsResult fromAddresses(InetAddress[] addresses) {
		if (addresses == null) {
			return LocalDnsResult.getEmpty();
		}

		String[] ips = new String[addresses.length];
		for (int i = 0; i < addresses.length; i++) {
			if (addresses[i] != null) {
				ips[i] = addresses[i].getHostAddress();
			} else {
				// A null entry becomes an empty string, which keeps each index aligned with the
				// input array.
				ips[i] = "";
			}
		}

		return new LocalDnsResult(ips);
	}

	public static HttpDnsResult parseHttpResult(String str) {
		if (null == str) {
			return HttpDnsResult.getEmpty();
		}

		Matcher matcher = PATTERN.matcher(str);
		if (!matcher.matches() || matcher.groupCount() != 3) {
			return HttpDnsResult.getEmpty();
		}

		HttpDnsResult result = HttpDnsResult.getEmpty();
		try {
			String ipStr = matcher.group(1);
			String[] ips = ipStr.split(";");
			// A non-numeric TTL throws NumberFormatException and falls back to EMPTY. An empty
			// first group splits into a single empty address.
			long ttl = Long.parseLong(matcher.group(3));
			String ip = matcher.group(2);
			result = new HttpDnsResult(ips, ttl, ip);

		} catch (Exception e) {
			result = HttpDnsResult.getEmpty();
		}
		return result;
	}
}
