/*
 * Answers device and build questions from one lazily made instance. init() caches the application
 * context and the package version. Later getters read screen, memory, hardware and system values
 * from that context on each call. The QQ session key is kept from onQQLogin until reset(). Many
 * getters are alias pairs or triples returning the same value, and getLooper() lends one shared
 * background thread, started on first use.
 */
package com.tencent.gamehelper.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;

/**
 * Facts about this device and this build of the app, read once in init(), plus a background
 * looper for light work off the main thread.
 */
public class DeviceInfo {

    private static final String PLATFORM = "android";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DeviceInfo sInstance;

    private Context context;
    private HandlerThread workThread;
    /**
     * Version fields stay 0 and empty until init reads the package, and keep those values if that
     * read fails.
     */
    private int versionCode;
    private String versionName = "";
    private String skey = "";

    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfo.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfo();
                }
            }
        }
        return sInstance;
    }

    protected DeviceInfo() {
    }

    public void init(Context context) {
        // Only the application context is kept, so an activity passed in is not held by this
        // singleton.
        this.context = context.getApplicationContext();
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            versionCode = info.versionCode;
            // The package may declare no version name; an empty string spares callers a null
            // check.
            versionName = info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            // unknown package: version stays 0 / ""
        }
    }

    /**
     * Before init runs, falls back to the context GameConfig holds.
     */
    private Context context() {
        return context != null ? context : GameConfig.getInstance().getContext();
    }

    /**
     * Synchronized so concurrent first calls start just one thread, which all later callers share.
     */
    public synchronized Looper getLooper() {
        if (workThread == null) {
            workThread = new HandlerThread("DeviceInfo-work");
            workThread.start();
        }
        return workThread.getLooper();
    }

    /**
     * getVersionCode, getVersion and getClientVersionCode all return the versionCode read in init;
     * the name getters below do the same for versionName.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public int getVersion() {
        return versionCode;
    }

    public int getClientVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppVersion() {
        return versionName;
    }

    public String getClientVersionName() {
        return versionName;
    }

    public String getChannel() {
        return GameConfig.getInstance().getChannel();
    }

    private DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    /**
     * Width and height in pixels.
     */
    public int[] getScreenSize() {
        DisplayMetrics dm = metrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * The long and the short side in pixels, whatever the orientation.
     */
    public int[] getScreenDimensions() {
        // Ordering by size rather than by axis makes the result the same in portrait and
        // landscape: a 1080 by 2340 screen gives {2340, 1080} either way.
        DisplayMetrics dm = metrics();
        return new int[]{Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels)};
    }

    public int[] getScreenWidths() {
        return getScreenDimensions();
    }

    /**
     * Suffix for values cached per screen width.
     */
    public String getKeySuffix() {
        // Built from the current width, so it changes with orientation: 1080 wide gives "_1080",
        // and the same screen turned gives "_2340".
        return "_" + getScreenWidth();
    }

    public int getPpi() {
        return metrics().densityDpi;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        // ANDROID_ID can come back null, which becomes an empty string.
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * Identifies this device to the game login; the same id as getDeviceId.
     */
    public String getDeviceToken() {
        return getDeviceId();
    }

    /**
     * No IMEI is read: the app holds no phone-state permission for it.
     */
    public String getImei() {
        return "";
    }

    /**
     * No advertising id provider is built in.
     */
    public String getOaid() {
        return "";
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getMac() {
        try {
            WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
            // A null wifi manager, a null address or any thrown exception all give an empty
            // string.
            String mac = wifi != null ? wifi.getConnectionInfo().getMacAddress() : null;
            return mac != null ? mac : "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getCpu() {
        // The first ABI is the one the device prefers; an empty list gives an empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * Total memory in bytes.
     */
    public long getMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the MemoryInfo stays unfilled and totalMem reads 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem;
    }

    public long getMem() {
        return getMemory();
    }

    public String getSystem() {
        return PLATFORM;
    }

    public String getSystemInfo() {
        return PLATFORM;
    }

    public String getPlatform() {
        return PLATFORM;
    }

    public int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getSystemVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Session key of a QQ login: the platform token, set on QQ login and cleared by reset().
     */
    public String getSkey() {
        return skey;
    }

    /**
     * Copies the platform account token at call time, so it must be called once the account info
     * holds the QQ login; a null token becomes empty.
     */
    public void onQQLogin() {
        String token = AccountMgr.getInstance().getPlatformAccountInfo().token;
        skey = token != null ? token : "";
    }

    public void reset() {
        skey = "";
    }

    /**
     * Free, total and low-memory state, for crash reports.
     */
    public static String getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        Runtime runtime = Runtime.getRuntime();
        // All values are bytes; heapUsed is the Java heap allocated so far minus its free part,
        // and heapMax the most the heap may grow to.
        return "avail=" + info.availMem + ",total=" + info.totalMem + ",low=" + info.lowMemory
                + ",heapUsed=" + (runtime.totalMemory() - runtime.freeMemory()) + ",heapMax=" + runtime.maxMemory();
    }
}
