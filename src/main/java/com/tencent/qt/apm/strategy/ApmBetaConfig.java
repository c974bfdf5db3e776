/*
 * Holds the process-wide beta monitoring settings and turns the metric monitors on from them. init
 * reads the settings cached in the android_performance_monitor preferences once, and when
 * reporting is allowed it enables the frame-drop, main-looper, display-time and traffic monitors.
 * updateUserInfo later posts device and version details on a background thread and writes the
 * returned settings back into the same preferences. Those settings therefore take effect on a
 * later launch, not the current one. Each load uses up one of the ValidTimes count, so saved
 * settings expire unless another upload refreshes them. The report methods filter image metrics
 * before passing them to MetricReporter.
 */
package com.tencent.qt.apm.strategy;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tencent.qt.apm.ApmSdk;
import com.tencent.qt.apm.metrics.DisplayTimeMonitor;
import com.tencent.qt.apm.metrics.FrameDropMonitor;
import com.tencent.qt.apm.metrics.MainLooperMonitor;
import com.tencent.qt.apm.metrics.TrafficMonitor;
import com.tencent.qt.apm.report.MetricReporter;
import com.tencent.qt.apm.util.HttpHelper;
import com.tencent.qt.apm.util.SharedPrefs;
import com.tencent.wegame.common.miscellaneous.NonProguard;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ApmBetaConfig {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile ApmBetaConfig instance;
    private final static String TAG = ApmBetaConfig.class.getSimpleName();
    /**
     * Set by the first isUploadedToday call; once it is true, that method returns true for the
     * rest of the process.
     */
    private boolean uploadDateChecked = false;
    /**
     * Gates everything in init; it is true only when an earlier saveConfig stored the preference
     * flag and loadConfig read it back.
     */
    private boolean canBeReport = false;
    private boolean developerDebug = false;
    private boolean openFPS = false;
    private boolean openData = false;
    private boolean openVCSpeed = false;
    private boolean openVCLive = false;
    private boolean openStackUpload = false;
    private int maxTimes = 100;//最大卡顿次数
    private int maxReportTimes = 0;
    private int maxBlockTime = 300;//最大卡顿时间(毫秒)
    private int maxRequestTime = 30;//最大请求时间(毫秒)
    private int maxImageDataLength = 100;//最大图片大小(KB)
    /**
     * Remaining launches that may use the cached settings: saveConfig resets the stored value to 3
     * and each loadConfig lowers it by one.
     */
    private int validTimes = 3;//配置有效次数

    /**
     * configLoaded stops the preferences being read twice, initialized is set by any init call
     * with valid arguments, and started is set only once the monitors have been started.
     */
    private boolean configLoaded = false;
    private boolean initialized = false;

    private boolean uploadLog = false;
    private int bgFlowThreshold = 1000;//后台流量限制（KB）
    private Application application;
    private boolean started = false;

    private boolean versionUploaded = false;
    /**
     * Counts failure reports forwarded by reportStringValue in this process.
     */
    private int reportCount = 0;

    private ApmSdk.AppInfoProvider listener;
    private String userId = "";
    /**
     * Zero means not yet known; getUin keeps asking the listener until it gets a non-zero value.
     */
    private long uin = 0;
    private boolean hasAccount = false;
    /**
     * Placeholders are filled in this order: app id, version code, user id, OS version, device
     * model, matching the String.format call in uploadVersionInfo.
     */
    private String urlParamsFormat = "?appid=%d&versioncode=%d&account_type=1&userid=%s&sys_type=1&sysversion=%s&sysname=android&memsize=1000&cputype=1&devicename=%s";


    private ApmBetaConfig() {
    }

    public static ApmBetaConfig getInstance() {
        if (instance == null) {
            synchronized (ApmBetaConfig.class) {
                if (instance == null) {
                    instance = new ApmBetaConfig();
                }
            }
        }
        return instance;
    }

    public void setListener(ApmSdk.AppInfoProvider listener) {
        this.listener = listener;
    }

    /**
     * The first non-zero uin is cached; while it is zero, each call asks the listener again, and
     * the result stays 0 when no listener is set.
     */
    public long getUin() {
        if (uin != 0) {
            return uin;
        } else {
            if (listener != null) {
                uin = listener.getUin();
            }
            return uin;
        }
    }

    public void reportNow() {
        if (listener != null) {
            listener.flush();
        }
    }

    /**
     * Uploads at most once per process, and only after init has run and getUin returns non-zero
     * while a network is connected. Earlier calls do nothing and can be repeated.
     */
    public void updateUserInfo() {
        if (!versionUploaded && initialized) {
            if (listener != null) {
                uin = getUin();
                if (uin != 0 && isNetworkAvailable()) {
                    // userId must be set before uploadVersionInfo, because the worker thread reads
                    // this field when it builds the URL.
                    userId = uin + "";
                    uploadVersionInfo();
                    // Marked as uploaded once the request has been started, not when it succeeds,
                    // so a failed post is not repeated in this process.
                    versionUploaded = true;
                }
            }
        }
    }

    /**
     * 该方法只执行一次
     */
    private void loadConfigOnce() {
        // The flag is set before loading, so a second init never reads the preferences or lowers
        // ValidTimes again, even if loadConfig fails partway.
        if (!configLoaded) {
            configLoaded = true;
            loadConfig();
            log("__loadConfig__...");
        }

    }

    public void init(Application application, ApmSdk.AppInfoProvider listener) {
        // Returns early once the monitors are running. When reporting is off, started stays false,
        // so later calls get past here but only replace application and listener, because the
        // settings load only once.
        if (application == null || started || listener == null) {
            return;
        }
        initialized = true;
        this.application = application;

        this.setListener(listener);
        loadConfigOnce();

        // On a launch before any settings have been saved, canBeReport is false and no monitor
        // starts.
        if (canBeReport) {
            if (openFPS) {
                FrameDropMonitor.getInstance().enableBeta();
            }
            // The unbraced if covers only the nested listener block. hasAccount becomes true only
            // with stack upload on and a non-empty device id, while MainLooperMonitor starts
            // whenever reporting is allowed.
            if (openStackUpload)
                if (listener != null) {
                    String deviceId = listener.getDeviceId();
                    if (deviceId != null && !deviceId.isEmpty()) hasAccount = true;
                }
            MainLooperMonitor.getInstance()
                    .startWithOptions(maxBlockTime, maxTimes, maxReportTimes, developerDebug, hasAccount);
            if (openVCSpeed) {
                DisplayTimeMonitor.getInstance().enableBeta();
            }

            if (openData) TrafficMonitor.getInstance().configure(uploadLog, bgFlowThreshold);
            started = true;
        }
    }

    private void uploadVersionInfo() {
        if (isNetworkAvailable()) {
            log("__updateAPM__");
            // Device and listener values are read on the calling thread and handed to the runnable
            // as finals.
            final String osVersion = android.os.Build.VERSION.RELEASE;
            final String model = android.os.Build.MODEL.trim();
            final int versionCode = listener.getVersionCode();
            final int appId = listener.getChannelId();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = String.format("https://beta-config.example/mainpage/Versionupinfo/uploadinfoitem" + urlParamsFormat, appId, versionCode, userId, osVersion, model);
                        String jsonData = HttpHelper.post(url);
                        // An empty response (HttpHelper returns "" on failure) parses to null, and
                        // saveConfig then does nothing.
                        BeatConfigData updateConfigData = (BeatConfigData) new com.tencent.qt.apm.util.GsonParser(ApmBetaConfig.BeatConfigData.class).fromJson(jsonData);
                        // Saving writes only the preferences; the fields in memory stay as loaded
                        // until loadConfig runs on a later launch.
                        saveConfig(updateConfigData);
                        log("updateConfig=" + jsonData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void saveConfig(BeatConfigData updateConfigData) {

        // If any level of the JSON is missing, the stored settings are left untouched.
        if (application == null || updateConfigData == null || updateConfigData.data == null || updateConfigData.data.upitem == null) {
            return;
        }
        try {
            SharedPrefs sp = new SharedPrefs(application, "android_performance_monitor");

            // Any response that includes an upitem enables reporting for later launches, whatever
            // its flags say.
            sp.putBoolean("CanBeReport_KEY", true);
            sp.putBoolean("DeveloperDebug", updateConfigData.data.upitem.DeveloperDebug);
            sp.putBoolean("OpenFPS", updateConfigData.data.upitem.OpenFPS);
            sp.putBoolean("OpenData", updateConfigData.data.upitem.OpenData);
            sp.putBoolean("OpenVCSpeed", updateConfigData.data.upitem.OpenVCSpeed);
            sp.putBoolean("OpenVCLive", updateConfigData.data.upitem.OpenVCLive);
            sp.putBoolean("OpenStackUpload", updateConfigData.data.upitem.OpenStackUpload);

            sp.putInt("MaxTimes", updateConfigData.data.upitem.MaxTimes);
            sp.putInt("MaxReportTimes", updateConfigData.data.upitem.MaxReportTimes);
            // Stored under MSec and read back by loadConfig as maxBlockTime.
            sp.putInt("MSec", updateConfigData.data.upitem.MSec);
            sp.putInt("MaxRequestTime", updateConfigData.data.upitem.MaxRequestTime);
            sp.putInt("MaxImageDataLength", updateConfigData.data.upitem.MaxImageDataLength);
            // ValidTimes is always reset to 3 rather than taken from the server. Later launches
            // then read 3, 2, 1 and 0; the launch that reads 0 still reports but clears
            // CanBeReport_KEY, so four launches use these settings unless another upload refreshes
            // them.
            sp.putInt("ValidTimes", 3);

            sp.putInt("bgFlowThreshold", updateConfigData.data.upitem.bgFlowThreshold);
            sp.putBoolean("uploadLog", updateConfigData.data.upitem.uploadLog);
            sp.putBoolean("http3", updateConfigData.data.upitem.http3);
            log("__saveConfig__canbeReport=true"
                    + ", openFPS=" + updateConfigData.data.upitem.OpenFPS
                    + ", openDate=" + updateConfigData.data.upitem.OpenData
                    + ", activitySpeed=" + updateConfigData.data.upitem.OpenVCSpeed
                    + ", mainLooper=" + updateConfigData.data.upitem.OpenStackUpload

                    + ",  maxBlockTime=" + updateConfigData.data.upitem.MSec
                    + ",  blockReportPeriod=" + updateConfigData.data.upitem.MaxTimes
                    + ", maxRequestTime=" + updateConfigData.data.upitem.MaxRequestTime
                    + ", maxImgLength=" + updateConfigData.data.upitem.MaxImageDataLength);
        } catch (Exception e) {
            log("saveConfig----异常啦");
        }
    }

    private void loadConfig() {
        try {
            SharedPrefs sp = new SharedPrefs(application, "android_performance_monitor");
            canBeReport = sp.getBoolean("CanBeReport_KEY", false);
            if (!canBeReport) {
                // While reporting is off, the stored http3 flag is forced to false.
                sp.putBoolean("http3", false);
            } else {
                validTimes = sp.getInt("ValidTimes", 0);
                // Clearing the flag affects only the next launch; canBeReport stays true for this
                // one.
                if (validTimes < 1) {
                    sp.putBoolean("CanBeReport_KEY", false);
                }
                // Written even when the value is already 0, so the stored count can go negative,
                // which still counts as expired.
                sp.putInt("ValidTimes", validTimes - 1);
                developerDebug = sp.getBoolean("DeveloperDebug", false);
                openFPS = sp.getBoolean("OpenFPS", false);
                openData = sp.getBoolean("OpenData", false);
                openVCSpeed = sp.getBoolean("OpenVCSpeed", false);
                openVCLive = sp.getBoolean("OpenVCLive", false);
                openStackUpload = sp.getBoolean("OpenStackUpload", false);

                maxTimes = sp.getInt("MaxTimes", 100);
                maxReportTimes = sp.getInt("MaxReportTimes", 0);
                maxBlockTime = sp.getInt("MSec", 300);
                maxRequestTime = sp.getInt("MaxRequestTime", 30);
                maxImageDataLength = sp.getInt("MaxImageDataLength", 100);

                uploadLog = sp.getBoolean("uploadLog", false);
                bgFlowThreshold = sp.getInt("bgFlowThreshold", 1000);

                log("__loadConfig__canbeReport=" + canBeReport
                        + ", validTimes=" + validTimes
                        + ", openFPS=" + openFPS
                        + ", openData=" + openData
                        + ", openVCSpeed=" + openVCSpeed
                        + ", openVCLive=" + openVCLive
                        + ", mainLooper=" + openStackUpload
                        + ", maxBlockTime=" + maxBlockTime
                        + ", blockReportPeriod=" + maxTimes
                        + ", maxRequestTime=" + maxRequestTime
                        + ", maxDataLength=" + maxImageDataLength);
            }
        } catch (Exception e) {

        }
    }

    public void reportFloatValue(String step, float elapsedTime, float dataLength) {
        // Reports only when both values are at or above their thresholds. With the defaults 30 and
        // 100, (45, 120) is reported and (20, 500) is not.
        if (openData && !(elapsedTime < maxRequestTime) && !(dataLength < maxImageDataLength)) {
            MetricReporter.getInstance().reportImgFlow(step, dataLength, elapsedTime);
        }
    }

    public void reportStringValue(String step, String call_stack) {
        // The check comes before the increment, so counts 0 through 30 pass and at most 31
        // failures are reported per process.
        if (openData && reportCount <= 30) {
            reportCount++;
            MetricReporter.getInstance().reportImgFailed(step, call_stack);
        }
    }

    /**
     * 限制每天上传一次
     */
    public boolean isUploadedToday() {
        // Only the first call in a process reads the preferences. It returns false only when the
        // stored date differs from today, and it then records today. Later calls, and calls that
        // hit an exception, return true.
        if (!uploadDateChecked) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
            String today = sdf.format(new Date());
            try {
                SharedPrefs sp = new SharedPrefs(application, "android_performance_monitor");
                String hasUploadDate = sp.getString("UploadDate");
                log("hasUploadDate=="+hasUploadDate+" ,today=="+today);
                uploadDateChecked = true;
                if (hasUploadDate == null || !hasUploadDate.equalsIgnoreCase(today)) {
                    sp.putString("UploadDate", today);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }

    public boolean isUploadDateChecked() {
        return uploadDateChecked;
    }


    /**
     * Returns true as soon as any network entry reports connected, and false when there is no
     * application yet.
     */
    public boolean isNetworkAvailable() {
        if (application == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
                application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            log("couldn't get connectivity manager");
        } else {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i] != null && info[i].isConnected()) {
                        log("network is available");
                        return true;
                    }
                }
            }
        }
        log("network is not available");
        return false;
    }

    private static void log(String message) {
        Log.i("<APM>", "[" + TAG + "] -- " + message);
    }

    /**
     * Mirrors the response JSON {status, message, data: {name, upitem: {...}}}. Gson matches JSON
     * keys to these field names exactly, including capitalised ones such as MSec.
     */
    public class BeatConfigData implements NonProguard, Serializable {

        int status;
        String message;
        DataType data;

        public class DataType implements NonProguard {
            String name;
            UpitemType upitem;
        }

        private class UpitemType implements NonProguard {
            private boolean DeveloperDebug;
            private boolean OpenFPS;
            private boolean OpenData;
            private boolean OpenVCSpeed;
            private boolean OpenVCLive;
            private boolean OpenStackUpload;
            private int MaxTimes;
            private int MaxReportTimes;
            private int MSec;
            private int MaxRequestTime;
            private int MaxImageDataLength;
            private boolean uploadLog;
            private int bgFlowThreshold;
            private boolean http3;
        }

    }
}
