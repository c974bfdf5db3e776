/*
 * Wraps another resolver and records how long its most recent resolve call took, in milliseconds.
 */
package com.tencent.special.httpdns.a.c;

import com.tencent.special.httpdns.a.b.DnsResolver;
import com.tencent.special.httpdns.a.b.c.DnsResult;

public final class TimedDnsResolver<T extends DnsResult> implements DnsResolver<T> {

	public int elapsedMillis;
	private DnsResolver<T> delegate;
	
	public TimedDnsResolver(DnsResolver<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public T resolve(String host) {
		long startTime = System.currentTimeMillis();
		T result = delegate.resolve(host);
		// The duration is overwritten on each call, and the long wall-clock difference is narrowed
		// to an int.
		elapsedMillis = (int)(System.currentTimeMillis() - startTime);
		return result;
	}
}
