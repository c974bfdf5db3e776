package com.tencent.special.httpdns.base;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's IP stack: 1 IPv4 only, 2 IPv6 only, 3 both, 0 none.
 */
public final class MODE {

	/**
	 * Read from the network interfaces on each call: a non-loopback IPv4 address counts for
	 * IPv4, a global IPv6 address for IPv6.
	 */
	public static int getMode() {
		int mode = 0;
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						mode |= 1;
					} else if (address instanceof Inet6Address && !address.isLinkLocalAddress()
							&& !address.isSiteLocalAddress()) {
						mode |= 2;
					}
				}
			}
		} catch (Exception e) {
			return 0;
		}
		return mode;
	}

	public static boolean isValid(int mode) {
		return mode >= 1 && mode <= 3;
	}
}
