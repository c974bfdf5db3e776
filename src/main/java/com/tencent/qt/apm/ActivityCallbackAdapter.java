/*
 * Empty implementation of every ActivityTracker.ActivityCallback method, so monitors can extend it
 * and override only the lifecycle events they need.
 */
package com.tencent.qt.apm;

public class ActivityCallbackAdapter implements ActivityTracker.ActivityCallback{

	@Override
	public void onActivityCreated2(String activityName) {
		
	}

	@Override
	public void onActivityStarted2(String activityName) {
		
	}

	@Override
	public void onActivityResumed2(String activityName) {
		
	}

	@Override
	public void onActivityPaused2(String activityName) {
		
	}

	@Override
	public void onActivityStopped2(String activityName) {
		
	}
	
}
