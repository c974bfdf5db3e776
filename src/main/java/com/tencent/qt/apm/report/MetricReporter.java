/*
 * Builds and sends performance events. init captures device and app details from an
 * AppInfoProvider into a shared base property set. Each public static report method builds a
 * Properties object for one metric, and sendReport passes it to the provider's onEvent under a
 * fixed event code. Every builder starts from buildCommonProperties, which refreshes the network
 * type and uin in the base set, and then copies the base set into a new Properties before adding
 * event keys. Until init stores a provider, events are dropped.
 */
package com.tencent.qt.apm.report;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.tencent.qt.apm.ActivityTracker;
import com.tencent.qt.apm.ApmSdk;
import com.tencent.qt.apm.strategy.ApmBetaConfig;
import com.tencent.qt.apm.util.NetworkUtil2;

import java.util.Properties;

public class MetricReporter {

	private static final String logTag = MetricReporter.class.getSimpleName();
	
    private int reportCount = 0;
	
	private static Application appContext;
	
	private static volatile MetricReporter instance;
	
    private String lastValue = "0";
	
	/** 网络类型 */
    private static String networkType = "";
	
	/** 应用版本名 */
    private static String appVersion = "";

	/** 操作系统版本 */
    private static String sysVersion = "";
	
	/** 设备型号 */
    private static String deviceModel = "";

    private static String appId = "0";
	
    private static String appBuild = "0";
	
	/** 是否已初始化 */
    private boolean initialized = false;
	
	/** 服务回调 */
    private ApmSdk.AppInfoProvider configProvider;
	
	/** 基础属性 */
    private Properties baseProperties = new Properties();
	
	/**
	 * Private so that getInstance returns the one shared reporter.
	 */
	private MetricReporter(){}
	
	/**
	 * Double-checked locking over the volatile field creates exactly one reporter on first use.
	 */
	public static MetricReporter getInstance() {
        if(instance == null) {
            synchronized (MetricReporter.class) {
                if(instance == null) {
                    instance = new MetricReporter();
                }
            }
        }
        return instance;
    }
	
	/**
	 * Properties rejects null values, so a null value is stored as "unKnown" and a null key or
	 * properties object is skipped; e.g. a null device model gives strModel=unKnown.
	 */
	private static void putPropertySafe(Properties properties, String key, String value) {
        if(properties != null && key != null) {
            if(value != null) {
                properties.setProperty(key, value);
            } else {
                properties.setProperty(key, "unKnown");
            }
        }
    }
	
	/**
	 * Only the first call with a non-null provider takes effect; later calls change nothing. In
	 * the stored mapping, app_version gets the app key and strAppVersion the channel id, while
	 * appBuild holds the device id and appId the qua.
	 */
	public  void init(Application application, ApmSdk.AppInfoProvider appInfoProvider) {

        if(!initialized && appInfoProvider != null) {

			/** application */
            appContext = application;

			/** device info */
            deviceModel = Build.MODEL;
            sysVersion = Build.VERSION.RELEASE;

            putPropertySafe(baseProperties, "strModel", deviceModel);
            putPropertySafe(baseProperties, "strSysVersion", sysVersion);
            putPropertySafe(baseProperties, "app_version", appInfoProvider.getAppKey());
            putPropertySafe(baseProperties, "strAppVersion", "" + appInfoProvider.getChannelId());

			/** app info */
            appBuild = appInfoProvider.getDeviceId();
            appId = appInfoProvider.getQua();
            appVersion = appInfoProvider.getAppKey();

            // Storing the provider is what lets sendReport deliver events; before this point they
            // are dropped.
            this.configProvider = appInfoProvider;

            logInfo("__init__baseProperties");

            // Set only after every field is assigned, so a later call cannot overwrite them.
            initialized = true;
        }
    }
	
	/**
	 * Uses the Application saved by init; before init the context is null.
	 */
	private int getNetworkType() {
		return NetworkUtil2.getNetworkType(appContext);
	}
	
	/**
	 * Updates the shared baseProperties in place on each call, so every event carries the current
	 * network type and uin. Callers copy the result with putAll instead of adding to it, which
	 * keeps event-specific keys out of the base set.
	 */
	private Properties buildCommonProperties() {

        networkType = "" + getNetworkType();

        putPropertySafe(baseProperties, "strNetworkType", networkType);
        putPropertySafe(baseProperties, "strUin", "" + ApmBetaConfig.getInstance().getUin());

        return baseProperties;
    }
	
	/**
     * 上报页面首次展现时间
     * @param pageName 页面名称
     * @param timeCost 展现耗时
     */
    private Properties buildDisplayTimeProperties(String pageName, float timeCost) {

        Properties properties = new Properties();
		// 固有属性
        properties.putAll(buildCommonProperties());

        putPropertySafe(properties, "vcname", pageName);
        putPropertySafe(properties, "time", String.valueOf(timeCost));

        return properties;
    }

	/**
     * 上报图片下载流量
     *
     * @param imgUrl     图片地址
     * @param dataLength 数据长度
     * @param timeCost   下载耗时
     */
    private Properties buildImgFlowProperties(String imgUrl, float dataLength, float timeCost) {

        Properties properties = new Properties();

        properties.putAll(buildCommonProperties());

        // The page comes from ActivityTracker at build time, not from the caller.
        putPropertySafe(properties, "vcname", ActivityTracker.getInstance().getCurrentActivity());
        putPropertySafe(properties, "url", imgUrl);
        putPropertySafe(properties, "time", String.valueOf(timeCost));
        putPropertySafe(properties, "datalength", String.valueOf(dataLength));

        return properties;
    }

    /**
     * 上报图片下载失败
     *
     * @param imgUrl     图片地址
     * @param failReason 失败原因
     */
    private Properties buildImgFailedProperties(String imgUrl, String failReason) {

        Properties properties = new Properties();

        properties.putAll(buildCommonProperties());

        putPropertySafe(properties, "vcname", ActivityTracker.getInstance().getCurrentActivity());
        putPropertySafe(properties, "url", imgUrl);
        putPropertySafe(properties, "failReason", failReason);

        return properties;
    }

    /**
     * 上报流量
     */
    private Properties buildTrafficProperties(
			String activityName, float timeCost, float trafficBg, String isTrimMemory,
			float trafficTotal, float trafficRx, float trafficTx, String trafficDate) {

        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());

        putPropertySafe(properties, "vcname", activityName);
        putPropertySafe(properties, "time", String.valueOf(timeCost));
        putPropertySafe(properties, "isTrimMemory", isTrimMemory);
        putPropertySafe(properties, "trafficSpeed", String.valueOf(trafficBg));

        putPropertySafe(properties, "trafficTotal", String.valueOf(trafficTotal));
        putPropertySafe(properties, "trafficRx", String.valueOf(trafficRx));
        putPropertySafe(properties, "trafficTx", String.valueOf(trafficTx));
        putPropertySafe(properties, "trafficDate", trafficDate);

        return properties;
    }

    /**
     * 上报FPS
     * @param pageName 页面名称
     * @param fpsArea 刷新率区间下标
     * @param fpsCount 当前区间的次数
     * @param totalTime 对该页面采样的总时长
     */
    private Properties buildFpsProperties(String pageName, int fpsArea, int fpsCount, float totalTime) {

        // Maps bucket indexes 0 to 5 to labels; e.g. fpsArea 3 gives "4-8", while -1 or 6 gives an
        // empty string.
        final String[] AreaName = {"0", "1", "2-4", "4-8", "8-15", ">15"};

        // 区间下标越界时区间名为空
        String fpsAreaString = fpsArea >= 0 && fpsArea < 6 ? AreaName[fpsArea] : "";

        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());

        putPropertySafe(properties, "vcname", pageName);
        putPropertySafe(properties, "fpsarea", fpsAreaString);
        putPropertySafe(properties, "droptimes", String.valueOf(fpsCount));
        putPropertySafe(properties, "totaltime", String.valueOf(totalTime));

        return properties;
    }
	
	/**
     * 上报主线程卡顿
     * @param pageName    页面名称
     * @param blockTime   卡顿时间
     * @param uploadStack 是否上传堆栈
     */
    private Properties buildBlockProperties(String pageName, int blockTime, boolean uploadStack) {

        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());

        putPropertySafe(properties, "vcname", pageName);
        putPropertySafe(properties, "time", String.valueOf(blockTime));
        // Sent as "1" or "0".
        putPropertySafe(properties, "hasUploadStack", uploadStack ? "1" : "0");
        return properties;
    }
	
	/**
     * 上报构造好的属性参数
     * @param eventCode 事件code(统计的key)
     * @param properties 属性参数
     */
    private static void sendReport(String eventCode, Properties properties) {
        // Looks up the singleton on each call; when no provider is stored, the event is dropped
        // without notice.
        if(getInstance().configProvider != null) {
            getInstance().configProvider.onEvent(eventCode, properties);
        }

    }
	
	/**
     * 上报页面展现耗时
     * @param pageName 页面名称
     * @param timeCost 展现耗时
     */
    public static void reportDisplayTime(String pageName, float timeCost) {
        // The properties are built even when no provider is set, which still refreshes the shared
        // network type and uin.
        sendReport("APMActivityLaunch", getInstance().buildDisplayTimeProperties(pageName, timeCost));
        logInfo("doReport___DisplayTime___activity=" + pageName + ", time=" + timeCost + "s");
    }

	/**
     * 上报FPS
     * @param pageName  页面名称
     * @param fpsArea   刷新率区间下标
     * @param fpsCount  当前区间的次数
     * @param totalTime 总时长
     */
    public static void reportFps(String pageName, int fpsArea, int fpsCount, float totalTime) {
        sendReport("APMActivityFPS", getInstance().buildFpsProperties(pageName, fpsArea, fpsCount, totalTime));
        logInfo("doReport___FPS___activity=" + pageName + ", time=" + totalTime + "s, area=" + fpsArea + ", areaCount=" + fpsCount);
    }
	
	/**
     * 上报主线程卡顿
     * @param pageName    页面名称
     * @param blockTime   卡顿时间
     * @param uploadStack 是否上传堆栈
     */
    public static void reportMainThreadBlock(String pageName, int blockTime, boolean uploadStack) {
        // MainLooperMonitor calls this for each sampled block, passing its forced-report flag as
        // uploadStack.
        sendReport("APMMainThreadBlockReport", getInstance().buildBlockProperties(pageName, blockTime, uploadStack));
        logInfo("doReport___MainLooper___activity=" + pageName + ", time=" + blockTime + "ms");
    }

	/**
     * 上报图片下载流量
     * @param imgUrl     图片地址
     * @param dataLength 数据长度
     * @param timeCost   下载耗时
     */
    public static void reportImgFlow(String imgUrl, float dataLength, float timeCost) {
        sendReport("APMImgFlow", getInstance().buildImgFlowProperties(imgUrl, dataLength, timeCost));
        logInfo("doReport___Img___url=" + imgUrl + ", time=" + timeCost + "s, length=" + dataLength + "KB");
    }

	/**
     * 上报图片下载失败
     * @param imgUrl     图片地址
     * @param failReason 失败原因
     */
    public static void reportImgFailed(String imgUrl, String failReason) {
        sendReport("APMImgFailed", getInstance().buildImgFailedProperties(imgUrl, failReason));
        logInfo("doReport___ImgFailed___url=" + imgUrl + ", failReason=" + failReason);
    }

	/**
     * 上报后台流量
     */
    public static void reportTrafficBackground(String activityName, float timeCost, float trafficSpeed, boolean isTrimMemory,
			float trafficTotal, float trafficRx, float trafficTx, String trafficDate) {
        // The boolean is sent as "1" or "0", like the other flags.
        String trimMemoryFlag = isTrimMemory ? "1" : "0";
        sendReport("APMTrafficBGReport", getInstance().buildTrafficProperties(
				activityName, timeCost, trafficSpeed, trimMemoryFlag, trafficTotal, trafficRx, trafficTx, trafficDate));
        logInfo("doReport___trafficBackGround___activityName=" + activityName + ", time=" + timeCost + ", trafficSpeed=" + trafficSpeed);
    }

    /**
     * These getters return "0" in place of null, since a provider or Build may have returned null
     * at init.
     */
    public static String getAppBuild() {
        return appBuild == null ? "0" : appBuild;
    }

    public static String getAppId() {
        return appId == null ? "0" : appId;
    }

    public static String getSysVersion() {
        return sysVersion == null ? "0" : sysVersion;
    }

    public static String getDeviceModel() {
        return deviceModel == null ? "0" : deviceModel;
    }

    public static String getAppVersion() {
        return appVersion == null ? "0" : appVersion;
    }

    public static String getProductId() {
        // Requires init, because it reads the stored provider. String concatenation turns a null
        // qua into the text "null", so the "100000" fallback applies only when the qua is empty.
        String productId = "" + getInstance().configProvider.getQua();
        return productId == null || productId.isEmpty() ? "100000" : productId;
    }

    private static void logInfo(String log) {

        // Uses the same <APM> tag as the monitor logs, labelled with this class's simple name.
        Log.i("<APM>", "[" + logTag + "] -- " + log);

    }
}
