/*
 * Counts dropped frames per activity with Choreographer frame callbacks and reports a histogram
 * when that activity pauses. A self-reposting frame callback measures the gap between frames,
 * converts it to a dropped-frame count and increments one of six buckets. onActivityPaused2 sends
 * each non-empty bucket with the elapsed seconds and then resets. The loop runs only while the app
 * is in the foreground: a background transition sets a flag that stops it at the next frame, and a
 * foreground transition restarts it with the flags already set.
 */
package com.tencent.qt.apm.metrics;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;

import com.tencent.qt.apm.ActivityCallbackAdapter;
import com.tencent.qt.apm.ActivityTracker;
import com.tencent.qt.apm.ApmContext;
import com.tencent.qt.apm.report.MetricReporter;

@TargetApi(16)
public class FrameDropMonitor extends ActivityCallbackAdapter  {
	private static final String TAG = FrameDropMonitor.class.getSimpleName();
	private static volatile FrameDropMonitor instance;
	private FrameDropMonitor() {
		
	}
	
	public static FrameDropMonitor getInstance() {
		if (instance == null) {
			synchronized (FrameDropMonitor.class) {
				if (instance == null) {
					instance = new FrameDropMonitor();
				}
			}
		}
		return instance;
	}
	
	private boolean started = false;
	private long activityStartTime = 0;
	private String currentActivity = "";
	private boolean betaEnabled = false;
	private boolean reportEnabled = false;
	/**
	 * Static so ActivityTracker registration happens once, even though start runs again after
	 * every stop.
	 */
	private static boolean listenersRegistered = false;
	private FrameDropCallback frameCallback = new FrameDropCallback();
	/**
	 * Written by the app state listener and read by the frame callback; stop does not clear it,
	 * only the next foreground transition does.
	 */
	private static boolean stopRequested = false;
	
	public void enableReport() {
		start(false, true);
	}
	
	public void enableBeta() {
		start(true, false);
	}
	
	// Choreographer需要API 16及以上
	@TargetApi(16)
	private void start(boolean enableBeta, boolean enableReport) {
		if (enableBeta) {
			betaEnabled = true;
		}
		
		if (enableReport) {
			reportEnabled = true;
		}
		if (!started) {
			if (frameCallback == null) {
				frameCallback = new FrameDropCallback();
			}
			
			if (!listenersRegistered) {
				ActivityTracker.getInstance().registerAppStateCallback(AppStateListener.getInstance());
				ActivityTracker.getInstance().registerActivityCallback(getInstance());
				listenersRegistered = true;
			}
						
			// Zeroing the last frame time makes the first frame after a start only set the
			// baseline, so the time spent stopped is not counted as dropped frames.
			frameCallback.lastFrameTimeNanos = 0;
			// If an activity is already tracked, its measurement window restarts now, so time
			// spent in background does not enter the reported duration.
			if (currentActivity.length() > 0) {
				activityStartTime = SystemClock.uptimeMillis();
			}
			Choreographer.getInstance().postFrameCallback(frameCallback);
			started = true;
			log("__start__");	
		}
	}
	
	private void stop() {
		if (started && frameCallback != null) {
			frameCallback.lastFrameTimeNanos = 0;
			started = false;
			DropFrameCounter.reset();
			activityStartTime = 0;
			log("__stop__");
		}
	}
	
	private static class AppStateListener implements ActivityTracker.AppStateCallback {
		private static volatile AppStateListener instance;
		
		public static AppStateListener getInstance() {
			if (instance == null) {
				synchronized (AppStateListener.class) {
					if (instance == null) {
						instance = new AppStateListener();
					}
				}
			}
			return instance;
		}
		
		@Override
		public void onAppStateChanged(boolean isForeground) {
			if (isForeground) {
				// If the loop has not yet seen the stop request, started is still true and this
				// call does nothing; clearing the flag then lets the running loop carry on.
				FrameDropMonitor.getInstance().start(
						FrameDropMonitor.getInstance().betaEnabled, FrameDropMonitor.getInstance().reportEnabled);
				stopRequested = false;
			} else {
				stopRequested = true;
			}
		}
		
	}
	
	private class FrameDropCallback implements Choreographer.FrameCallback {
		private long lastFrameTimeNanos = 0;
		@Override
		public void doFrame(long frameTimeNanos) {
			if (lastFrameTimeNanos > 0 && frameTimeNanos > lastFrameTimeNanos) {
				float droppedTime = (float)(frameTimeNanos - lastFrameTimeNanos) / 1000000.0f;
				if (droppedTime > 0) {
					// The gap in ms is divided by one 16.6 ms frame, rounded, and the frame that
					// did arrive is subtracted: 16.7 ms gives 0, 50 ms gives round(3.01) minus 1 =
					// 2, and 120 ms gives 6.
					int droppedFrames = (int)Math.round(droppedTime / 16.6) - 1;
					if (droppedFrames >= 0) {
						countDroppedFrames(droppedFrames);
					}
					
					if (droppedFrames > 0) {
						Log.i(TAG, "__dropFrame__dropFrameCount=" + droppedFrames); // 丢帧日志
					}
				}
			}
				
			lastFrameTimeNanos = frameTimeNanos;
			// Not reposting is what ends the loop; stop only resets state.
			if (stopRequested) {
				stop();
			} else {
				Choreographer.getInstance().postFrameCallback(frameCallback);
			}
				
		}
	}
	
	private static class DropFrameCounter {
		private static int[] buckets = {0, 0, 0, 0, 0, 0};
		
		private static void increment(int index) {
			if (index < 0 || index > 5) {
				return;
			}			
			++buckets[index];
		}
		
		private static void reset() {
			for (int i = 0; i < buckets.length; i++) {
				buckets[i] = 0;
			}
		}
		
		private static int[] getBuckets() {
			return buckets;
		}
		
	}
	
	/**
	 * Buckets: 0 and 1 dropped frames get their own slots, then 2 to 4, 5 to 8, 9 to 15, and 16 or
	 * more.
	 */
	private static  void countDroppedFrames(int droppedFrames) {
		switch(droppedFrames) {
		case 0:
			DropFrameCounter.increment(0);
			break;
		case 1:
			DropFrameCounter.increment(1);
			break;
		case 2:
		case 3:
		case 4:
			DropFrameCounter.increment(2);
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			DropFrameCounter.increment(3);
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			DropFrameCounter.increment(4);
			break;
		default:
			DropFrameCounter.increment(5);
			break;
		}
	}
	
	/**
	 * Activity的回调
	 **/

	@Override
	public void onActivityCreated2(String activityName) {
		super.onActivityCreated2(activityName);
		if (!started) {
			return;
		}
		activityStartTime = SystemClock.uptimeMillis();
		currentActivity = activityName;
		DropFrameCounter.reset(); 
		log("onActivityCreated");
	}
	
	@Override
	public void onActivityPaused2(String activityName) {
		super.onActivityPaused2(activityName);
		if (!started) {
			return;
		}
		
		// Only the activity last seen created, compared ignoring case, is reported; the bucket
		// index is sent as the level.
		if (activityName.equalsIgnoreCase(currentActivity) && activityStartTime > 0) { // 上报数据
			long activityStopTime = SystemClock.uptimeMillis();
			float duration = (float)(activityStopTime - activityStartTime) / 1000;
			int[] buckets = DropFrameCounter.getBuckets();
			if (buckets == null) {
				return;
			}
			for (int i = 0; i < buckets.length; i++) {
				if (buckets[i] > 0) {								
					if (betaEnabled) {
						MetricReporter.reportFps(activityName, i, buckets[i], duration);
					}
					if (reportEnabled) {
						ApmContext.reportFrameDrop(activityName, i, buckets[i], duration);
					}
				}
			}
			DropFrameCounter.reset();
			// The next window for the same activity starts at this pause.
			activityStartTime = activityStopTime;
			log("onActivityPaused--上报完成");
		}
	}
	
	/**
	 * 打印日志
	 **/
	private static void log(String str) {
		Log.i("<APM>", "[" + TAG + "] -- " + str);
	}
	
}
