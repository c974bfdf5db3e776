/*
 * Base SDK that keeps the configuration shared by all monitors in static fields: the host's app
 * info, the optional reporter callbacks and the enable flags. init wires ActivityTracker into the
 * Application, then starts each metric monitor only when its matching reporter is set, and the
 * beta pipeline when beta is enabled. The static report methods are how monitors hand results back
 * to the host; each does nothing while its reporter is null.
 */
package com.tencent.qt.apm;

import android.app.Application;
import android.content.Context;

import com.tencent.qt.apm.metrics.DisplayTimeMonitor;
import com.tencent.qt.apm.metrics.FrameDropMonitor;
import com.tencent.qt.apm.metrics.MainLooperMonitor;
import com.tencent.qt.apm.metrics.TrafficMonitor;
import com.tencent.qt.apm.report.MetricReporter;
import com.tencent.qt.apm.strategy.ApmBetaConfig;

import java.util.Properties;

public class ApmSdk {
	
	// 外部接口
	public interface AppInfoProvider{
		String getAppKey();
		String getDeviceId();
		String getQua();
		long getUin();
		int getChannelId();
		int getVersionCode();
		void onEvent(String eventId, Properties properties);
		void flush();
	}
	
	public interface TrafficSwitch {
		// 按流量维度进行上报，当开关处于开始状态时，将采集流量上报
	}
	
	// 用户监控接口
	public interface FloatReporter {
		// 上报自定义float类型的性能指标
		void report(String testName, float value);
	}
	
	public interface InfoReporter {
		// 上报自定义String类型的性能指标
		void report(String testName, int count, String info);
	}
	
	public interface FrameDropReporter{
		// 上报帧率检测指标
		void report(String activityName, int level, int count, float totalTime);
	}
	
	/**
	 * Null until init succeeds; getContext returns it, and TrafficMonitor needs it to resolve the
	 * app uid.
	 */
	Application application;
	boolean lifecycleRegistered = false;
	boolean betaRegistered = false;

	static boolean monitorEnabled = false;
	static boolean betaEnabled = false;
	
	static AppInfoProvider appInfo = null;
		
	static FloatReporter floatReporter = null;
	static InfoReporter infoReporter = null;
	static TrafficSwitch trafficSwitch = null;
	static FrameDropReporter frameDropReporter = null;
	
	/**
	 * Passed to MainLooperMonitor.start as its upper and lower bounds.
	 */
	int fpsMaxValue = 80;
	int fpsMinValue = 52;
	
	// 初始化方法
	public void init(Application application){
		// Returns early unless at least one of monitoring or beta is enabled, so flags and
		// reporters must be set before init is called.
		if (application == null || (!monitorEnabled && !betaEnabled)) {
			return;
		}

		this.application = application;
        
        
        // 注册生命周期监听器
        registerLifecycle(application);
        
        if (monitorEnabled) {
        	// 启动性能监控器
            if (floatReporter != null) {
            	DisplayTimeMonitor.getInstance().enableReport(); // 启动启动时间监控
            }
            if (frameDropReporter != null) {
            	FrameDropMonitor.getInstance().enableReport(); // 启动帧率监控
            }
            if (infoReporter != null) {
            	MainLooperMonitor.getInstance().start(fpsMaxValue, fpsMinValue);
            }
            if (trafficSwitch != null) {
            	TrafficMonitor.getInstance().enableReport(); // 启动流量监控
            }
		}
        
		// initBeta sets up MetricReporter only once, but ApmBetaConfig.init is called again on
		// every init while beta is enabled.
		if (betaEnabled){
			// 初始化BETA用户测试组
	        initBeta(application, appInfo);		
			// 启动BETA组下发的性能监控器
	        ApmBetaConfig.getInstance().init(application, appInfo); //启动beta监控
		}
       
	}
	
	// 上报自定义float类型的性能指标
	public static void reportFloat(String name, float value) {
		if (floatReporter != null) {
			floatReporter.report(name, value);
		}
	}
	
	// 上报自定义String类型的性能指标
	public static void reportInfo(String name, int count, String info) {
		if (infoReporter != null) {
			infoReporter.report(name, count, info);
		}
	}
	
	// 上报帧率检测指标
	public static void reportFrameDrop(String activityName, int level, int count, float time) {
		if (frameDropReporter != null) {
			frameDropReporter.report(activityName, level, count, time);
		}
	}
		
	///////////////////////////////////////////////////
	
	public Context getContext(){
		return application;
	}
	
	/// 内部实现
	
	private void registerLifecycle(Application application ){
		// Guarded so repeated init calls register the tracker once; a second registration would
		// deliver every lifecycle event twice.
		if (!lifecycleRegistered) {			
			application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());			
			lifecycleRegistered = true;
		}
	}
	
	private void initBeta(Application application, AppInfoProvider appInfoProvider){
		if (!betaRegistered) {
			MetricReporter.getInstance().init(application, appInfoProvider);
			
			betaRegistered = true;
		}
	}

}
