/*
 * Turns strings and JSON values into longs without throwing, giving 0 or a caller-given default
 * when the text is null, missing or not a whole number.
 */
package com.tencent.gamehelper.utils;

import java.util.Random;

import org.json.JSONObject;

public class NumberParser {
	public static final Random random = new Random();

	public static long parseLong(String s) {
		long result = 0;
		try {
			result = Long.valueOf(s);
		} catch (Exception e) {
			// not a number: keep 0
		}
		return result;
	}

	public static long optJsonLong(JSONObject json, String key) {
		return optJsonLongWithDefault(json, key, 0);
	}

	public static long optJsonLongWithDefault(JSONObject json, String key, long defval) {
		try {
			// A missing key yields the empty string, which fails to parse, so the default
			// survives; "12.5" or "abc" keep it too.
			String s = json.optString(key, "");
			defval = Long.valueOf(s);
		} catch (Exception e) {
			// missing or not a number: keep the default
		}
		return defval;
	}
}
