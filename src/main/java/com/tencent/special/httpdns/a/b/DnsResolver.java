/*
 * Common contract for turning a host name into a DnsResult or one of its subtypes.
 */
package com.tencent.special.httpdns.a.b;

import com.tencent.special.httpdns.a.b.c.DnsResult;

public interface DnsResolver<T extends DnsResult> {
	T resolve(String host);
}
