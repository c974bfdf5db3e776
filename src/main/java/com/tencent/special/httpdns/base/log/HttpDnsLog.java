/*
 * Writes each message at debug level under the tag HttpDns.
 */
package com.tencent.special.httpdns.base.log;

import android.util.Log;

public final class HttpDnsLog {
	public static void log(String msg) {
		Log.d("HttpDns", msg);
	}
}
