/*
 * Returns a server time kept in preferences, and starts a background refresh when the in-memory
 * sync timestamp is unset or older than the requested age. The value returned is whatever an
 * earlier refresh stored, so a call right after process start returns -1 or a value from a
 * previous run while the new fetch runs.
 */
package com.tencent.qt.sns.utils;

import android.content.Context;

import com.tencent.qt.alg.util.PreferenceStore;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.Date;

public class ServerTimeUtils {
	private static long lastSyncTime = 0;

	/**
	 * 获取服务器时间, 缓存最大时长为15分钟
	 * @return 缓存的服务器时间，单位：毫秒；没有时返回-1
	 */
	public static long getServerTime() {
		return getServerTimeCached(900000);
	}

	/**
	 * 获取服务器时间, 为了减少网络访问，此函数在短期内不同次调用
	 *         返回的结果可能是一样的
	 * @param cacheAgeMs 服务器时间缓存最大时长, 超过后在后台线程刷新
	 * @return 缓存的服务器时间，单位：毫秒；没有时返回-1
	 */
	public static long getServerTimeCached(int cacheAgeMs) {
		Context cxt = AppContextHolder.getContext();
		PreferenceStore prefs = new PreferenceStore(
 				cxt, cxt.getPackageName());

		// lastSyncTime is 0 only until the first refresh of this process starts.
		boolean needRefrshLocal = lastSyncTime == 0;
		needRefrshLocal = needRefrshLocal || System.currentTimeMillis() - lastSyncTime > cacheAgeMs;

		if (needRefrshLocal) {
			refreshServerTime();
		}

		return prefs.getLong("serverTime", -1L);
	}

	private static void refreshServerTime() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The timestamp is set before the network fetch, so a failed or slow fetch
					// still suppresses further refreshes until cacheAgeMs passes; getServerTime
					// uses 900000 ms.
					lastSyncTime = System.currentTimeMillis();
					Date date = TimeFormatUtils.fetchNetworkDate();
					if (date != null) {
						PreferenceStore prefs = new PreferenceStore(
								AppContextHolder.getContext(),
								AppContextHolder.getContext().getPackageName());
						prefs.putLong("serverTime", date.getTime());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
