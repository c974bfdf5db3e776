/*
 * Both checks match the whole string and return false for null.
 */
package com.tencent.special.httpdns.base.util;

import java.util.regex.Pattern;

/**
 * Tells IP address literals apart; no name lookup is made.
 */
public final class PlayerActionListener {
	private static final Pattern IPV4 = Pattern.compile(
			"((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	private static final Pattern IPV6 = Pattern.compile("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");

	public static boolean isIpv4(String ip) {
		return ip != null && IPV4.matcher(ip).matches();
	}

	public static boolean isIpv6(String ip) {
		return ip != null && IPV6.matcher(ip).matches();
	}
}
