/*
 * Widens an int to long while keeping its 32 bits as an unsigned value; for example, -1 becomes
 * 4294967295.
 */
package com.tencent.qt.sns.utils;

public class UnsignedUtils {
	/***
	 * 将带符号的整形转换成无符号整形
	 */
	public static long toUnsignedLong(int x) {
	    return ((long) x) & 0xffffffffL;
	}
}
