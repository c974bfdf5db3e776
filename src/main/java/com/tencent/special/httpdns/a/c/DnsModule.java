/*
 * Declares an empty final class with no members.
 */
package com.tencent.special.httpdns.a.c;

public final class DnsModule {
}
