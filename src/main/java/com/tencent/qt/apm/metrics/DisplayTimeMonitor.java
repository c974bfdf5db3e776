/*
 * Measures how long each activity takes from creation to its first idle moment after resume and
 * reports that time in seconds. Creation times go into a map keyed by activity name.
 * ActivityTracker's idle handler then calls markDisplayed, which reads and removes the entry, so
 * each creation yields at most one measurement. Going to background discards all pending entries.
 */
package com.tencent.qt.apm.metrics;

import android.os.SystemClock;
import android.util.Log;

import com.tencent.qt.apm.ActivityCallbackAdapter;
import com.tencent.qt.apm.ActivityTracker;
import com.tencent.qt.apm.ApmSdk;
import com.tencent.qt.apm.report.MetricReporter;

import java.util.HashMap;

public class DisplayTimeMonitor extends ActivityCallbackAdapter implements ActivityTracker.AppStateCallback{
	private static final String TAG = DisplayTimeMonitor.class.getSimpleName();
	
	private static volatile DisplayTimeMonitor instance;
	 
	/**
	 * Keyed by simple activity name; an entry lives from onActivityCreated2 until markDisplayed or
	 * the next background transition.
	 */
	private static HashMap<String, Long> startTimes=new HashMap<String, Long>();
	private boolean started = false;
	
	private boolean betaEnabled = false;
	private boolean reportEnabled = false;
	 
	private DisplayTimeMonitor(){
	}
	public static DisplayTimeMonitor getInstance() {
		if (instance == null) {
			synchronized (DisplayTimeMonitor.class) {
				if (instance == null) {
					instance = new DisplayTimeMonitor();				
				}
			}
		}
		return instance;
	}
		
	public void enableReport() {
		start(false, true);
	}
	
	public void enableBeta() {
		start(true, false);
	}
	
	/**
	 * The flags only accumulate; registration with ActivityTracker happens on the first call,
	 * whichever of enableReport or enableBeta makes it.
	 */
	private void start(boolean enableBeta, boolean enableReport) {
		if (enableBeta) {
			betaEnabled = true;
		}
		
		if (enableReport) {
			reportEnabled = true;
		}
		
		if (!started) {
			started = true;
			ActivityTracker.getInstance().registerActivityCallback(getInstance());
			ActivityTracker.getInstance().registerAppStateCallback(getInstance());
			log("start");
		}
	}
	
	@Override
	public void onActivityCreated2(String activityName) {
		super.onActivityCreated2(activityName);
		long startTime=SystemClock.uptimeMillis();
		if (activityName!=null && activityName.length()>0) {
			startTimes.put(activityName, startTime);
		}
		log(activityName + " onActivityCreated");
	}
		
	@Override
	public void onAppStateChanged(boolean isForeground) {
		if (!isForeground) {
			startTimes.clear();
		}
	}
	
	// Activity resume后主线程首次空闲时调用，计算从创建到显示的耗时
	public void markDisplayed(String activityName){
		if(activityName == null || activityName.length() < 1)
			return;
		if (!started) {
			return;
		}
		long stopTime=SystemClock.uptimeMillis();
		long startTime=0;
		if (DisplayTimeMonitor.startTimes.get(activityName)!=null) {
			startTime=DisplayTimeMonitor.startTimes.get(activityName);
		}
		if(startTime>0){
			// Example: created at uptime 1000 ms and idle at 1350 ms gives 0.35 s.
			float displayTime=(float)(stopTime-startTime)/(float)1000;
			if (displayTime>0) {
				if(betaEnabled){
					MetricReporter.reportDisplayTime(activityName, displayTime);
				}
				if (reportEnabled) {
					ApmSdk.reportFloat(activityName, displayTime);
				}
			}
			// Removing the entry means later resumes of the same activity, with no new creation,
			// are not measured.
			DisplayTimeMonitor.startTimes.remove(activityName);
			log(activityName + " Displayed__time==" + displayTime);
		}
	}
	
	/**
	 * 打印日志
	 **/
	private static void log(String str) {
		Log.i("<APM>", "[" + TAG + "] -- " + str);
	}
	
}
