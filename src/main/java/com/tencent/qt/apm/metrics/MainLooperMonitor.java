/*
 * Measures how long each main-thread message takes by installing a Printer on the main Looper,
 * whose message logging prints a ">>>>> Dispatching" line before each message and a "<<<<<
 * Finished" line after it. The printer timestamps both lines, and when a message runs at least the
 * block threshold it passes the duration to reportBlock. reportBlock counts blocks, sends a
 * sampled subset through MetricReporter and asks StackSampler to keep or upload stacks.
 * StackSampler snapshots the main thread's stack on a timer while a chosen message runs, buffering
 * on a "save" HandlerThread and uploading on an "upload" HandlerThread. App background and
 * foreground callbacks pause timing, sampling and FpsMonitor. Only the first start call installs
 * anything, though later calls can still switch on the report and upload flags.
 */
package com.tencent.qt.apm.metrics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

import com.tencent.qt.apm.ActivityTracker;
import com.tencent.qt.apm.ActivityTracker.AppStateCallback;
import com.tencent.qt.apm.ApmSdk;
import com.tencent.qt.apm.report.MetricReporter;
import com.tencent.qt.apm.strategy.ApmBetaConfig;
import com.tencent.qt.apm.util.CrashLogUploader;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主线程监控 线程卡顿检测&采样堆栈
 */
public class MainLooperMonitor implements AppStateCallback {

	/** 卡顿监控阀值 */
    private int blockThresholdMs = 1000;

    /** 卡顿强制上报标记 */
    private boolean forceReport = false;

    /** 上报窗口 */
    private int reportWindow = 100;

	/** 命中卡顿后的采样窗口 */
    private int sampleWindow = 100;

    /** 卡顿次数 */
    private long blockCount = 0;
	
	/** 时间戳: 记录上一次派发消息的开始时间 */
    private long dispatchStartTime = 0;

    /** 时间戳: 记录上一次派发消息的结束时间 */
    private long dispatchEndTime = 0;

    /** 本监控器是否已启动 */
    private boolean started = false; 
	
	/** FpsMonitor 是否运行中 */
    private boolean samplingActive = false;

    /** 是否启用 FpsMonitor */
    private boolean samplingEnabled = false;

    /** sdk 初始化时保存原始的 Printer */
    private Printer originalPrinter = null;

    /** 是否上报卡顿事件 */
    private boolean reportEnabled = false;

    /** 本监控器允许上传卡顿堆栈 */
    private boolean alwaysUploadStack = false;

    /** 本次消息派发是否已开始采样堆栈 */
    private boolean stackSampling = false;
	
	/** 堆栈采样间隔(毫秒) */
	private static int sampleIntervalMs = 90;

	/**
     * 采样窗口随机偏移
     * */
    private static final int randomOffset = new Random().nextInt(20) + 1;

	/**
     * 应用是否处于前台
     */
    private boolean foreground = true;
	
	 /** 单例模式 */
    private volatile static MainLooperMonitor instance;

    /**
     * Private so that getInstance is the only way to obtain the shared monitor.
     */
    private MainLooperMonitor() {}
	
	/**
     * 启动监控: 卡顿阀值+采样间隔
     * */
    public void start(int blockThreshold, int sampleInterval) {

        // Positional arguments: no report or store window, the report flag false, the
        // always-upload flag true, and neither FpsMonitor nor forced reporting. As a result a
        // stack is sampled during every message and uploaded for each one at or above the
        // threshold, but no block event is counted or sent.
        startInternal(blockThreshold, 0, 0, sampleInterval, false, true, false, false);
    }
	
	/**
     * 启动监控并开启卡顿上报
     * */
    public void startWithOptions(int blockThresholdMs, int reportWindow, int storeWindow, boolean reportEnable, boolean alwaysUploadStack) {

        // Positional arguments: the report flag is always switched on and the always-upload flag
        // is left alone. reportEnable is passed as isStartAppUse and alwaysUploadStack as
        // reportStackStore. With reportEnable true, alwaysUploadStack true starts FpsMonitor and
        // false turns on forced reporting; with reportEnable false neither happens. A sample
        // interval of 0 keeps the current interval.
        startInternal(blockThresholdMs, reportWindow, storeWindow, 0, true, false, reportEnable, alwaysUploadStack);
    }
	
	/**
	 * Shared start path. The report and always-upload flags can only be switched on, never off,
	 * and they apply on every call. Everything else is set once, guarded by started.
	 */
	public void startInternal(int blockThreshold, int reportWindow, int storeWindow,
			int sampleInterval, boolean reportEnable, boolean alwaysUploadStack, boolean isStartAppUse, boolean reportStackStore) {

        if(reportEnable) {
            this.reportEnabled = true;
        }
        if(alwaysUploadStack) {
            this.alwaysUploadStack = true;
        }

        if(!started) {
            started = true;

            // Thresholds under 80 ms are ignored and the 1000 ms default stays; for example 50
            // leaves 1000, while 200 sets 200.
            if (blockThreshold >= 80) {
                this.blockThresholdMs = blockThreshold;
            }
            // storeWindow sets the report window, the number of sample windows in which block
            // events are sent; zero or a negative value keeps 100.
            if (storeWindow > 0) {
                this.reportWindow = storeWindow;
            }
            // reportWindow sets the sample window: every sampleWindow-th counted block is
            // reported, e.g. with 100 the 100th, 200th and so on.
            if (reportWindow > 0) {
                this.sampleWindow = reportWindow;
            }
            // Intervals of 50 ms or less keep the current value (90 by default). The field is
            // static, so it sets the period of the single StackSampler timer.
            if (sampleInterval > 50) {
                sampleIntervalMs = sampleInterval;
            }
            // With isStartAppUse set, reportStackStore chooses between running FpsMonitor over the
            // report window and forced mode, where every message is sampled and every reported
            // block also sends its stack.
            if (isStartAppUse) {
                if (reportStackStore) {
                    this.samplingActive = true;
                    samplingEnabled = true;
                    FpsMonitor.getInstance().start(this.reportWindow);
                } else {
                    forceReport = true;
                }
            }
            // Registered so onAppStateChanged can pause timing and sampling while the app is in
            // the background.
            ActivityTracker.getInstance().registerAppStateCallback(this);
            // Installed after every threshold and window is set, because the printer starts
            // receiving dispatch lines from the next message on.
            installPrinter();

            logDebug("__start__mainLooperMonitor__");
        }
    }
	
	/**
	 * Double-checked locking over the volatile field creates exactly one instance on first use,
	 * from any thread.
	 */
	public static MainLooperMonitor getInstance() {
        if(instance == null) {
            synchronized (MainLooperMonitor.class) {
                if(instance == null) {
                    instance = new MainLooperMonitor();
                }
            }
        }
        return instance;
    }

	/**
     * 主线程 Looper 的消息日志 Printer, 用于计算消息处理耗时
     */
	class MainLooperPrinter implements Printer {
        /**
         * The previously installed Printer. It is null when reflection failed or none was set;
         * otherwise every line is forwarded to it.
         */
        Printer delegate;
        MainLooperPrinter(Printer delegate) {
            this.delegate = delegate;
        }
		
        @Override
        public void println(String x) {

			// 原始的 printer 关联
            if(delegate != null) {
                // Forwarded first so any existing message logging keeps working, whatever the
                // timing logic below does.
                delegate.println(x);
            }

            // While the app is in the background the start time is cleared. If the first line
            // after returning is a Finished line, its zero start time fails the guard below, so no
            // duration is measured across the background period.
            if (foreground) {
                //找到任务开始和任务结束，计算时间
                if (trackMessage(x)) {
                    //获取到消息
                    if (dispatchStartTime != 0 && dispatchEndTime != 0) {
                        //计算Message耗时
                        int deltaTime = (int)(dispatchEndTime - dispatchStartTime);
                        // Only positive durations go on; a Finished line in the same millisecond
                        // as its Dispatching line gives 0 and is dropped. The threshold check
                        // happens inside reportBlock.
                        if(deltaTime > 0) {
                            //上报卡顿
                            reportBlock(deltaTime, x);
                        }//if deltaTime
                    }//if dispatchStart dispatchEnd
                }
            }
            else {
                //应用处于后台，不记录卡顿
                dispatchStartTime = 0;
            }
        }//print(String)
    }

	/* 返回是否为消息处理结束 */
	private boolean trackMessage(String x) {
		// Returns true only for a Finished line, so the caller computes at most one duration per
		// message.
		boolean isActionEnd = false;
		if (x != null && x.startsWith(">>>>> Dispatching")) {
			// uptimeMillis is a monotonic clock, so durations are unaffected by wall-clock
			// changes.
			dispatchStartTime = SystemClock.uptimeMillis();
            // When this message is chosen for stack collection, the dispatch line becomes the
            // first buffer entry and the sampling timer starts. stackSampling records that the
            // timer must be stopped at the matching Finished line.
            if (shouldCollectStack()) {
                stackSampling = true;
                StackSampler.getInstance().recordStack(true, x);
            }
		} else if (x != null && x.startsWith("<<<<< Finished")) {
			dispatchEndTime = SystemClock.uptimeMillis();
			isActionEnd = true;
			// Sampling stops here, before reportBlock runs, so the buffered stacks belong to this
			// message only.
			if (stackSampling) {
				stackSampling = false;
				StackSampler.getInstance().stopSampling();
			}
		}
		return isActionEnd;
	}

	/**
     *
     * We can add our printer into looper for this, but we still may try a better
     * way to do this through reflect util, in order to no conflict with others.
     */
    private void installPrinter() {

        // The old Printer must be read before ours is set; reading it afterwards would return our
        // own printer and make it delegate to itself.
        hookLooperPrinter();
        Looper.getMainLooper().setMessageLogging(new MainLooperPrinter(originalPrinter));
    }

	/**
     * 通过反射取得主线程 Looper 原有的 Printer
     */
    private void hookLooperPrinter() {
        try {
            // mLogging is a private Looper field, so this depends on reflection being allowed; any
            // failure is caught and leaves originalPrinter null.
            Field loggingField = Looper.class.getDeclaredField("mLogging");
            loggingField.setAccessible(true);
            originalPrinter = (Printer) loggingField.get(Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logDebug("cachePrinter=" + originalPrinter);
    }
	
	/**
     * 是否在本次消息派发时采集堆栈
     */
    private boolean shouldCollectStack() {
        // A stack is collected for every message when always-upload or forced reporting is on.
        // Otherwise it is collected only while the config's upload-date check is false and the
        // next counted block would make blockCount equal randomOffset * sampleWindow. Example:
        // with randomOffset 3 and sampleWindow 100, sampling runs on each message dispatched while
        // blockCount is 299.
        return alwaysUploadStack || forceReport ||
			(!ApmBetaConfig.getInstance().isUploadDateChecked() &&
			blockCount + 1 == randomOffset * sampleWindow);
    }
	
	private void reportBlock(int deltaTime, String msgLine) {

        // Durations below the threshold are ignored entirely: they are neither counted nor
        // uploaded.
        if(deltaTime >= blockThresholdMs) {
            // May be null. A null name prevents the event report below but not the always-upload
            // path.
            String curActivityName = ActivityTracker.getInstance().getCurrentActivity();

            // 1: 记录卡顿日志
            if (alwaysUploadStack) {
				/**
				 * 1. 时间堆栈
				 * 2. deltaTime
				 * 3. 立即上传: true
				 */
                String logContent = ("+++++++curActivity=" + curActivityName + ", block_time="
                        + deltaTime + "ms\n")  + msgLine;

                // With report set to true, the sampled stacks plus this summary line are copied
                // and posted to the upload thread at once as a StackReportTask.
                StackSampler.getInstance().recordStackWithReport(
						false, logContent, true, curActivityName, deltaTime, false);
            }

            // 2: 上报卡顿时间
            if (reportEnabled && (++blockCount) % sampleWindow == 0 && (blockCount <= reportWindow * sampleWindow)
					&& curActivityName != null && curActivityName.length() >= 1) {
				// 2-1: 上报卡顿事件
                MetricReporter.reportMainThreadBlock(curActivityName, deltaTime, forceReport);
                // Reached only when reporting is on, the incremented blockCount is a multiple of
                // sampleWindow and at most reportWindow * sampleWindow, and an activity name is
                // known. blockCount grows only while reportEnabled is true because of the &&
                // short-circuit. With both windows at 100, blocks 100, 200 … 10000 are reported
                // and later ones are not.
                logDebug("doReport___mta___blockTime= " + deltaTime + "ms");
				
				// 2-2: 上报强制上传堆栈
                if (forceReport) {
                    // Forced mode: every reported block also sends its stack, and forceReport is
                    // passed so StackSampler throttles direct uploads.
                    String logContent = ("+++++++curActivity=" + curActivityName + ", block_time="
                            + deltaTime + "ms\n");

                    logContent += msgLine;

					// 立即发起堆栈上传
                    StackSampler.getInstance().recordStackWithReport(
							false, logContent, false, curActivityName, deltaTime, forceReport);

                }// if forceReport
				// 2-3: 根据阀值采集窗口记录堆栈、上传平台
				else if (blockCount == randomOffset * sampleWindow) {

                    // Otherwise only the block whose count equals randomOffset * sampleWindow
                    // stores its stack, the same target shouldCollectStack uses to start sampling;
                    // e.g. randomOffset 3 with sampleWindow 100 gives the 300th block.
                    String logContent = ("+++++++curActivity=" + curActivityName + ", block_time="
                            + deltaTime + "ms\n");

                    logContent += msgLine;
                    // A stop call with report and forceReport false: StackSampler adds this line
                    // and posts the plain uploadTask, unless the config says an upload already
                    // happened today.
                    StackSampler.getInstance().recordStack(false, logContent);
                }
            }//if report
        }//if threshold
    }
	
	/**
	 * Singleton that owns the sampling Timer, the shared stack buffer and two worker threads.
	 * Stack captures run on the save thread and uploads on the upload thread.
	 */
	private static class StackSampler {

        private volatile static StackSampler instance;

		/**
     	 * 本次卡顿过程已采样的堆栈数
     	 */
        private static int sampleCount = 0;
        /**
         * Counts forced-report calls; after seven posted reports, the eighth call triggers a
         * direct uploadReport and resets the count.
         */
        private static int uploadCount = 0;
        /**
         * Both threads are started in the constructor and are not quit anywhere in this class.
         */
        private HandlerThread saveThread = new HandlerThread("save");
        private HandlerThread uploadThread = new HandlerThread("upload");

        // handlers
        private Handler saveHandler;
        private Handler uploadHandler;

        /**
         * Shared between the save thread, which adds samples, and callers on other threads. Its
         * contents are read and written under a lock on the list itself, and callers iterate over
         * copies.
         */
        private final LinkedList<String> stackBuffer = new LinkedList<>();

        /**
         * Replaced on every startSampling call; a cancelled Timer cannot be rescheduled, so a new
         * one is created each time.
         */
        Timer timer = null;

        TimerTask timerTask = null;

        /**
         * Runs on the save thread and captures at most 15 stacks per sampling run. With the 30 ms
         * delay and a 90 ms interval, the last capture lands about 1290 ms after dispatch, so
         * longer blocks keep only the first 15.
         */
        private Runnable sampleTask = new Runnable() {

            /**
             * 卡顿过程回调调用
             */
            @Override
            public void run() {

                if(sampleCount < 15) {
                    // A null result from a failed capture is not counted toward the limit.
                    String stackContent = captureMainStack(); 
                    if (stackContent != null) {
                        String memo = "\n++++++++++++++-"
                                + new SimpleDateFormat("yyyy_MM_dd HH:mm:ss:SSS").format(new Date())
                                + "-++++++++++++++\n";

                        String content = memo + stackContent;

                        // 1: stackBuffer 存储一份堆栈
                        synchronized (stackBuffer) {
                            // addFirst keeps the newest sample at the front, so the buffer reads
                            // newest first and the dispatch line added at start stays last.
                            stackBuffer.addFirst(content);
                        }
                        sampleCount ++;
                    }//content

                }//if

            }//run
        };//Runnable

        /**
         * Runs on the upload thread and acts only when the configured uin is positive: it writes
         * the whole buffer as one log and then uploads it under that uin. Exceptions are
         * swallowed, so a failure only drops this upload.
         */
        private Runnable uploadTask = new Runnable() {

            @Override
            public void run() {

				// 大于零发起内容上传
                if (ApmBetaConfig.getInstance().getUin() > 0) {

                    StringBuffer buffer = new StringBuffer();
                    try {
                        if(stackBuffer != null) {

                            // Iterates a copy because the save thread may still be adding samples.
                            LinkedList<String> linkedList = copyBuffer();
                            for(Object stackInfo : linkedList) {
                                if (stackInfo instanceof String) {
                                    buffer.append(stackInfo);
                                }
                            }

                            CrashLogUploader.writeLog(buffer.toString());
                            CrashLogUploader.uploadReport(ApmBetaConfig.getInstance().getUin());
                        }

                    } catch (Exception e) {
                        try {
                            buffer.setLength(0);
                        } catch (Exception err) {
						}
                    }
                }
            }
        };//Runnable

        /**
         * Created lazily; the first call also starts both worker threads.
         */
        public static StackSampler getInstance() {

            if(instance == null) {
                synchronized (StackSampler.class) {
                    if(instance == null) {
                        instance = new StackSampler();
                    }
                }
            }
            return instance;
        }

        private StackSampler() {

            saveThread.start();
            uploadThread.start();

            // HandlerThread.getLooper waits until each thread's Looper exists, so both handlers
            // are usable once the constructor returns.
            saveHandler = new Handler(saveThread.getLooper());
            uploadHandler = new Handler(uploadThread.getLooper());
        }

        /**
         * Shorthand for a start, or for a plain stop without a direct report: no activity, zero
         * block time and no forcing.
         */
        public void recordStack(boolean isStartMsg, String msg) {
            recordStackWithReport(isStartMsg, msg, false, null, 0, false);
        }

        /**
         * Takes the snapshot under the lock so callers can iterate over and modify their copy
         * freely.
         */
        private LinkedList<String> copyBuffer() {
            synchronized (stackBuffer) {
                return new LinkedList<String>(stackBuffer);
            }
        }

        /**
         * 记录卡顿发生时的堆栈
         * @param isStartMsg 开始派发
         * @param msg 首条堆栈=派发
         */
        public void recordStackWithReport(boolean isStartMsg, String msg, boolean report,
										  String activityName, int blockTime, boolean forceReport) {

            // <<<<<<<<<<<<<<<<<<<<<<<<<<<  重新开始采样 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
            if(isStartMsg) {

                // A new dispatch discards the previous message's samples; the dispatch line
                // becomes the only entry before the timer starts.
                sampleCount = 0;
                synchronized (stackBuffer) {
                    stackBuffer.clear();
                    stackBuffer.add(msg + "\n");
                }
                startSampling();
            }
            // <<<<<<<<<<<<<<<<<<<<<<<<<<<  停止采样 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
            else {

                // Every non-start call stops the timer first, so no new ticks are posted while the
                // buffer is copied.
                stopSampling();
                // 卡顿结束，添加最后一条message
                if (report) {
                    // Direct report: a copy gets the summary line at its front and goes to ApmSdk
                    // through StackReportTask, while the shared buffer is left unchanged.
                    if(stackBuffer != null) {
                        LinkedList<String> linkedList = copyBuffer();
                        linkedList.addFirst(msg + "\n");
                        uploadHandler.post(new StackReportTask(linkedList, activityName, blockTime));
                    }
                    return ;
                }
				// 6：发起上传
                if (forceReport) {
                    // Throttle trace: at uploadCount 0 through 6 each call posts a report and
                    // increments the count; at 7 the next call resets it to 0 and calls
                    // uploadReport instead. So seven posts are followed by one direct upload.
                    if (uploadCount > 6) {
                        uploadCount = 0;
                        CrashLogUploader.uploadReport(ApmBetaConfig.getInstance().getUin());
                    } else{
                        uploadCount ++;
                        if(stackBuffer != null) {
                            LinkedList<String> linkedList = copyBuffer();
                            // An empty buffer posts nothing but still counts toward the throttle.
                            if(linkedList != null && linkedList.size() > 0) {
                                linkedList.addFirst(msg + "\n");
                                uploadHandler.post(new StackReportTask(linkedList, activityName, blockTime));
                            }
                        }
                    }
                }
				// 7：写入日志并上传
                else if (!ApmBetaConfig.getInstance().isUploadedToday()) {
                    // Non-forced path: the summary line goes into the shared buffer itself, and
                    // then the upload thread sends the whole buffer.
                    synchronized (stackBuffer) {
                        stackBuffer.addFirst(msg + "\n");
                    }
                    uploadHandler.post(uploadTask);
                }
            }
        }

        /**
         * Holds its own copy of the buffer, so later sampling cannot change what it uploads.
         */
        private static class StackReportTask implements Runnable {

            LinkedList linkedList;
            String activityName;
            int blockTime;

            public StackReportTask(LinkedList linkedList, String activityName, int blockTime) {
                this.linkedList = linkedList;
                this.activityName = activityName;
                this.blockTime = blockTime;
            }

            @Override
            public void run() {

                // 开始上传
                StringBuffer buffer = new StringBuffer();
                try{
                    for(Object stackInfo : linkedList) {
                        if(stackInfo instanceof String) {
                            buffer.append(stackInfo);
                        }
                    }

                    // Sends the text to ApmSdk with the activity and block time, then writes it to
                    // the crash log; any exception drops the text.
                    ApmSdk.reportInfo(activityName, blockTime, buffer.toString());
                    CrashLogUploader.writeLog(buffer.toString());
                } catch(Exception e) {
                    try {
                        buffer.setLength(0);
                    } catch (Exception err) {
					}
                }
            }
        }

        /**
         * 捕获主线程堆栈
         */
        private String captureMainStack() {

            StringBuffer buffer = new StringBuffer();
            try{
                // Reads the main thread's stack from the save thread. Each frame becomes one line
                // and a blank line ends the sample. An empty stack yields an empty string, which
                // is still stored and counted.
                StackTraceElement[] stackArr = Looper.getMainLooper().getThread().getStackTrace();
                if(stackArr != null && stackArr.length > 0) {
                    for(StackTraceElement stackTrace : stackArr) {
                        buffer.append(stackTrace.toString() + "\n");
                    }
                    buffer.append("\n");
                }
                return buffer.toString();
            } catch (Exception e) {
                try {
                    if(buffer != null) {
                        buffer.setLength(0);
                    }
                } catch (Exception err) {
				}
            }
            // Null only after an exception.
            return null;

        }

        private void startSampling() {
            // Stopping first keeps at most one timer running per sampler.
            stopSampling();
            timer = new Timer();
            // The first tick fires 30 ms after start, then one fires every sampleIntervalMs.
            timerTask = new SamplerTimerTask();
            // 启动定时器
            timer.schedule(timerTask, 30, sampleIntervalMs);
        }

        /**
         * 停止采样
         */
        private void stopSampling() {

            // Both null checks make a repeated call, or a call with nothing running, do nothing.
            if(timer != null) {
                timer.cancel();
                timer = null;
            }

            if(timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

        }

        class SamplerTimerTask extends TimerTask {

            @Override
            public void run() {
                // Only posts sampleTask, so stack capture and the buffer write happen on the save
                // thread rather than the Timer thread.
                saveHandler.post(sampleTask);
            }
        }//TimerTask
    }

	/**
     * 应用前后台切换回调
     * @param state true 为前台
     */
    @Override
    public void onAppStateChanged(final boolean state) {

        // On return to the foreground, FpsMonitor restarts only if it was enabled at start and is
        // not already running.
        if(state) {
            foreground = true;
            if (samplingEnabled && !samplingActive) {
                samplingActive = true;
                FpsMonitor.getInstance().start(reportWindow);
            }
        } else {
            foreground = false;
            // Going to the background stops any running stack timer and, if active, FpsMonitor.
            StackSampler.getInstance().stopSampling();
            if (samplingActive) {
                samplingActive = false;
                FpsMonitor.getInstance().stop();
            }
        }
    }
	
	/**
	 * Every monitor log uses the <APM> tag with a fixed source label.
	 */
	private static void logDebug(String log) {

        Log.i("<APM>", "[" + "ApmMainLoopMonitor" + "] -- " + log);

    }
}
