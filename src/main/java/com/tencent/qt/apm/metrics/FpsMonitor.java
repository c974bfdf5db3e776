/*
 * Starts an external FPS monitor and collects its frame-drop strings for upload through
 * CrashLogUploader. Each non-empty drop string goes into FpsBuffer. Every eight samples are copied
 * and posted to a dedicated background thread, where FpsUploadTask joins, writes and uploads them.
 * After more than uploadBatchSize uploads the monitor stops itself.
 */
package com.tencent.qt.apm.metrics;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qt.apm.ApmContext;
import com.tencent.qt.apm.util.CrashLogUploader;

import java.util.LinkedList;

import moai.monitor.Monitor;
import moai.monitor.MonitorDispatcher;
import moai.monitor.MonitorService;
import moai.monitor.fps.FpsConfig;

public class FpsMonitor {
	private static volatile FpsMonitor instance;
	private boolean started = false;
	/**
	 * Static counters shared with the buffer; uploadBatchSize keeps the last positive value passed
	 * to start, 100 by default.
	 */
	private static int uploadCount = 0;
	private static int uploadBatchSize = 100;
	
	private Monitor monitor = null;
	
	private FpsMonitor(){
		
	}
	
	public static FpsMonitor getInstance() {
		if (instance == null) {
			synchronized (FrameDropMonitor.class) {
				if (instance == null) {
					instance = new FpsMonitor();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Only the first call before a stop takes effect; a non-positive upload keeps the current
	 * batch size.
	 */
	public void start(int upload){
		if(started){
			return;
		}
		started = true;
		if (upload > 0) {
			uploadBatchSize = upload;
		}
		monitor = MonitorService.create(new FpsConfig.Builder(ApmContext.getInstance().getContext()));
		monitor.start();
		
		MonitorDispatcher.setListener(new MonitorDispatcher.Listener() {
			
			@Override
			public void onData(String dropData, String fpsData) {
				if (dropData != null && !dropData.isEmpty()) {					
					FpsBuffer.getInstance().addSample(dropData);
				}
			}
		});
	}
	
	public void stop() {
		if (!started || monitor == null) {
			return;
		}
		MonitorService.release(monitor);
		started = false;
	}
	
	private static class FpsBuffer {
		private static volatile FpsBuffer instance;
		private static int sampleCount = 0; // 采样计数
		private static int batchCount = 0;
		private HandlerThread thread = new HandlerThread("fpsUpload");
		private Handler handler;
		private final LinkedList<String> buffer = new LinkedList<String>();
		
		private FpsBuffer() {
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		
		public static FpsBuffer getInstance() {
			if (instance == null) {
				synchronized (FpsBuffer.class) {
					if (instance == null) {
						instance = new FpsBuffer();
					}
				}
			}
			return instance;
		}
		
		// 每8次采样作为1组上报
		private void addSample(String data) {
			if (data == null) {
				return;
			}
			
			// Trace: calls one to eight only buffer, reaching a count of 8; the ninth finds the
			// count above 7, posts a copy of the eight lines, clears, then buffers its own sample
			// as the first of the next group. With the default size, the stop follows the 101st
			// post.
			if (sampleCount > 7) {
				sampleCount = 0;
				if (buffer != null && !buffer.isEmpty()) {					
					// Copied so the handler thread reads its own list while this one is cleared
					// and refilled.
					LinkedList<String> lines = new LinkedList<String>(buffer);	
					handler.post(new FpsUploadTask(lines));
					uploadCount++;
					if (uploadCount > uploadBatchSize) {
						FpsMonitor.getInstance().stop();
					}
				}
								
				buffer.clear();
			}
			
			buffer.add(data);
			sampleCount++;
		}
	}
	
	private static class FpsUploadTask implements Runnable {
		LinkedList lines;	
		
		public FpsUploadTask(LinkedList lines) {
			this.lines = lines;
		}	
		
		@Override
		public void run() {
			StringBuffer sb = new StringBuffer();
			try {				
				// Lines are concatenated with no separator; non-String entries are skipped, and
				// any exception ends the task with no retry.
				for (Object line : lines) {					
					if (line instanceof String) {
						sb.append(line);
					}
				}
				CrashLogUploader.writeLog(sb.toString());
				CrashLogUploader.uploadCrashLog();
				
			} catch (Exception e) {					
				try {
					sb.setLength(0);
				} catch (Exception ignored) {
					
				}
			}
			
		}
	}
	
}
