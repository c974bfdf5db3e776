/*
 * Outcome of a policy: the mode, plus a primary and a secondary address, each pairing an ip with a
 * priority.
 */
package com.tencent.special.httpdns.a.b.c;

import com.tencent.special.httpdns.base.MODE;

public final class DnsSelection {

	public static class DnsAddress {
		/**
		 * Shared placeholder with ip "0" and priority -1, used for any slot the policy passes as
		 * null.
		 */
		static final DnsAddress EMPTY = new DnsAddress();
		public String ip = "0"; // ip
		public int priority = -1; // 优先级

		private DnsAddress() {
		}

		public DnsAddress(String ip, int priority) {
			this.ip = ip;
			this.priority = priority;
		}
	}

	public int mode = 0;
	public DnsAddress primary = DnsAddress.EMPTY;
	public DnsAddress secondary = DnsAddress.EMPTY;

	public DnsSelection(int mode, DnsAddress primary, DnsAddress secondary) {
		// An invalid mode leaves the field at 0.
		if (MODE.isValid(mode)) {
			this.mode = mode;
		}

		if (primary != null) {
			this.primary = primary;
		}

		if (secondary != null) {
			this.secondary = secondary;
		}
	}

	@Override
	public String toString() {
		// Prints both ips, for example "0,0" for an empty selection.
		return primary.ip + "," + secondary.ip;
	}
}
