/*
 * Measures the network bytes the app's uid sends and receives while it is in the background, using
 * TrafficStats. Once configured it listens for app state changes. Going to background records the
 * current page, the time and the byte counters. Returning to foreground reads the counters again
 * and reports the page, whole seconds spent away, KB figures and a timestamp through
 * MetricReporter, and optionally forces an immediate beta report when the total passes a
 * threshold. Nothing happens until the uid has been resolved from the application context.
 */
package com.tencent.qt.apm.metrics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.qt.apm.ActivityTracker;
import com.tencent.qt.apm.ApmContext;
import com.tencent.qt.apm.report.MetricReporter;
import com.tencent.qt.apm.strategy.ApmBetaConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrafficMonitor implements ActivityTracker.AppStateCallback {
	private static volatile TrafficMonitor instance;
	private boolean reportEnabled = false;
	private boolean backgroundEnabled = false;
	private boolean reportTotal = false;
	private long startTime = 0;
	private long endTime = 0;
	private int trafficThresholdKb = 1024 * 100;
	private long rxBefore = -1;
	private long txBefore = -1;
	private long totalBefore = -1;
	private long rxAfter = -1;
	private long txAfter = -1;
	private long totalAfter = -1;
	private boolean started = false;
	private String currentPage = "";
	/**
	 * uid value that means not yet resolved; it stays so if ApmContext has no context or the
	 * package lookup fails.
	 */
	final private int reserved = 0;
	private int uid = reserved;
	private boolean initialized = false;
	
	
	private TrafficMonitor() {
		
	}
	
	public static TrafficMonitor getInstance() {
		if (instance == null) {
			synchronized (TrafficMonitor.class) {
				if (instance == null) {
					instance = new TrafficMonitor();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void onAppStateChanged(boolean isForeground) {
		if (!initialized || uid == reserved) {
			return; // 配置未生效
		}
		if (!isForeground) { // 当前App进入到后台
			currentPage = ActivityTracker.getInstance().getCurrentActivity();
			// Measurement begins only if some activity has started at least once; otherwise the
			// return to foreground reports nothing.
			if (currentPage != null && currentPage.length() > 0) {
				started = true;
				startTime = SystemClock.uptimeMillis();
				rxBefore = TrafficStats.getUidRxBytes(uid);
				txBefore = TrafficStats.getUidTxBytes(uid);
				totalBefore = rxBefore + txBefore;
				Log.i("<APM>","enter_background_traffic==" + totalBefore + "B  tx==" + txBefore + "B rx==" + rxBefore + "B");
			}
		} else { // 当前App进入到前台
			if (started) {
				started = false;
				reportTraffic(false);
			}	
		}
	}
	
	private void reportTraffic(boolean isBackground) {
		if (!initialized || uid == reserved) {
			return; // 配置未生效
		}
		
		// TrafficStats returns -1 for each counter where per-uid stats are unsupported, so a
		// non-positive sum skips reporting.
		if (totalBefore <= 0) {
			return;
		}
		
		rxAfter = TrafficStats.getUidRxBytes(uid);
		txAfter = TrafficStats.getUidTxBytes(uid);
		totalAfter = rxAfter + txAfter;
		
		Log.i("<APM>","enter_foreground_traffic==" + totalAfter + "B  tx==" + txAfter + "B rx==" + rxAfter + "B");
		
		endTime = SystemClock.uptimeMillis();
		// The long division truncates first, so 5999 ms becomes 5 s, and anything under one second
		// becomes 0, which skips the report.
		float time = Math.round((endTime - startTime) / 1000);
		if (startTime > 0 && time > 0) {
			float traffic = totalAfter - totalBefore;
			float trafficToKb = traffic / (float)1024;
			if (trafficToKb > trafficThresholdKb && reportTotal) {
				Log.i("<APM>","enter_foreground_traffic_total=" + totalAfter);
				ApmBetaConfig.getInstance().reportNow();
			}
			
			// Example: 2,048,000 bytes over 5 s is 2000 KB, or 400 KB per second.
			float traffic_avg = trafficToKb / time;
			float traffic_dowm = (float)(rxAfter- rxBefore) / (float)1024;
			float traffic_up = (float)(txAfter - txBefore) / (float)1024;
			if (traffic_avg > 0) {
				String date = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss", Locale.getDefault()).format(new Date());
				if (date == null) {
					date = "";
				}
				MetricReporter.reportTrafficBackground(currentPage, time, traffic_avg, isBackground, trafficToKb, traffic_dowm, traffic_up, date);
			}
		}
		
	}
	
	// 此方法自动启动流量上报服务
	public void enableReport() {
		start(false, true);
	}
	
	// isJustTotal为true时，若回到前台时后台总流量超过trafficThreshold * 1024 KB，立即调用ApmBetaConfig.reportNow()
	public void configure(boolean isJustTotal, int trafficThreshold) {
		reportTotal = isJustTotal;
		// The threshold argument is in MB: 100 becomes 102400 KB, the same as the default.
		trafficThresholdKb = trafficThreshold * 1024;
		start(true, false);
	}
	
	private void start(boolean enableBeta, boolean enableReport) {
		if (enableBeta) {
			backgroundEnabled = true;
		}
		
		if (enableReport) {
			reportEnabled = true;
		}
				
		// Uid lookup and registration happen on the first call of enableReport or configure; later
		// calls only set flags, and a failed lookup is not retried.
		if (!initialized) {
			initialized = true;
			fetchUid();
			ActivityTracker.getInstance().registerAppStateCallback(getInstance());		
		}
	}
	
	private void fetchUid() {
		try {
			Context context = ApmContext.getInstance().getContext();
			if (context != null) {
				uid = context.getPackageManager().getApplicationInfo(context.getPackageName(),
								       PackageManager.GET_META_DATA).uid;
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}
}
