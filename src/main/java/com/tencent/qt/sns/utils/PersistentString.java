/*
 * Wraps one string in the preference store named by cacheName. The constructor loads the stored
 * value (empty if absent), and setValue and setDate change only the in-memory copy, so save must
 * be called to write it back. getDate reads the value as epoch milliseconds.
 */
package com.tencent.qt.sns.utils;

import android.text.TextUtils;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.qt.alg.util.PreferenceStore;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.Date;

public class PersistentString {

	private final String cacheName = "key-value-cache";

	private String value;
	private String key;

	public PersistentString(String key) {
		value = new PreferenceStore(AppContextHolder.getContext(),
				cacheName).getString(key, "");
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void save() {
		if (!TextUtils.isEmpty(key) && value != null) {
			new PreferenceStore(AppContextHolder.getContext(),
			cacheName).putString(key, value.toString());
		}
	}
	
	public void setDate(Date date) {
		if(date ==null) return;
		setValue(String.valueOf(date.getTime()));
	}

	public Date getDate() {
 		long longValue = NumberUtils.parseLong(value, 0L);
		return new Date(longValue);
	}
}
