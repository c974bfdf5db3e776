/*
 * Bootstraps every process of the app from one Application subclass. attachBaseContext installs
 * MultiDex and the Tinker patch loader, then onCreate runs shared setup and branches on the
 * current process name. The push-service process and the leak-analysis process stop early. The
 * game process gets a GameContext, game-side init and crash reporting, while the main process also
 * starts web, video, statistics and skin SDKs on top of the setup every non-game process gets.
 * Lifecycle callbacks keep the static isForeground, gForegroundActivity and pauseActivityHashcode
 * state in step with activity pauses and resumes, and getResources returns skin resources once
 * they are loaded.
 */
package com.tencent.gamehelper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.qqx5.supportjar.LogicHelper;
import com.qqx52.supportjar.X52LogicHelper;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.leakcanary.leakreport.LeakReport;
import com.tencent.base.instrumentation.ActivityCreateListener;
import com.tencent.base.instrumentation.InstrumentationHook;
import com.tencent.base.stat.BeaconHelper;
import com.tencent.bible.init.AppInitializer;
import com.tencent.bible.skin.SkinResources;
import com.tencent.bible.skin.loader.SkinLoader;
import com.tencent.bible.utils.SkinSwitchUtils;
import com.tencent.bible.utils.log.Logger;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.common.log.TLog;
import com.tencent.common.util.GameProcInit;
import com.tencent.common.util.StoragePaths;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.imageload.ImageLoaderRegistry;
import com.tencent.game.pluginmanager.GameContext;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.game.pluginmanager.accessibility.AccessibilityPerm;
import com.tencent.game.pluginmanager.accessibility.vendor.FloatPermissionChecker;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.database.EntityManagerFactory;
import com.tencent.gamehelper.database.UserIdProvider;
import com.tencent.gamehelper.notification.NotificationHelper;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.MessageTipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.skin.SkinManager;
import com.tencent.gamehelper.statistics.EventProperties;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.StorageManager;
import com.tencent.gamehelper.ui.region.RegionManager;
import com.tencent.gamehelper.ui.share.ImageShareActivity;
import com.tencent.gamehelper.ui.share.ShareServiceHandler;
import com.tencent.gamehelper.utils.AccountCache;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gsdk.GSDKManager;
import com.tencent.magnifiersdk.MagnifierSDK;
import com.tencent.mid.api.MidService;
import com.tencent.mta.track.DebugMode;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qt.apm.ApmContext;
import com.tencent.qt.apm.ApmSdk;
import com.tencent.skin.SkinThemeManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.wegame.config.WGConfig;
import com.tencent.wegame.common.analytics.StatHelper;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.share.ShareHelper;
import com.tencent.wegame.common.utils.NetTools;
import com.tencent.wegame.videoplayer.common.VideoPlayerInit;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.util.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainApplication extends Application{

    private static final String TAG = "MainApplication";

    private static final boolean TRACE = false;

    /**
     * Wall-clock time in milliseconds taken at the start of onCreate; it is written once per
     * process and is readable from anywhere through the class.
     */
    public static long start;

    public static final boolean DEVELOPER_MODE = false;
    public static final boolean USE_LOCAL_JSBUNDLE = false;

    @Deprecated
    public static final String DEBUG_MODULE_ENTRY_NAME = "ModuleRankList";

    @Deprecated
    public static final String DEBUG_MODULE_NAME = "ModuleRankList";

    /**
     * Copied from AppConfig.isDebugMode when the class is initialized, so it follows whatever
     * build flag AppConfig carries.
     */
    public static final boolean USE_REMOTE_DEBUG_JSBUDLE = AppConfig.isDebugMode;

    /**
     * Process-name suffix; isIMProc appends it to the package name and compares the result with
     * the current process name.
     */
    public static final String QALSERVICE = ":QALSERVICE";
    /**
     * Process-name suffix; isXgProc appends it to the package name, and onCreate stops early when
     * the current process matches.
     */
    public static final String XG_SERVICE_V3 = ":xg_service_v3";

    /**
     * Set in onCreate, so getMainApplication and getApplication return null if they are called
     * before onCreate has run in this process.
     */
    private static MainApplication mainApplication;
    /**
     * Starts as RefWatcher.DISABLED and is replaced only in a non-game process with both test and
     * offline mode on, while the KEY_LEAKINIT_OPEN preference is true (its default).
     */
    private static RefWatcher refWatcher = RefWatcher.DISABLED;
    private static Context appContext;

    /**
     * Assigned only in the game process. It is volatile so that threads other than the one running
     * onCreate see the assigned instance.
     */
    public volatile GameContext gGameContext;
    /**
     * Written in initGameProc just before crash reporting starts; it stays 0 in every other
     * process.
     */
    public volatile long gAppInitTime;

    /**
     * Its app key is read only for the debug log in onCreate.
     */
    private static StatSpecifyReportedInfo reportedinfo = new StatSpecifyReportedInfo();

    public static boolean SMOOTH_SCROLL = true;
    public static int totalMemoryM = 196;
    @Override
    public void onCreate(){

        if (PluginManager.isMainProcess(this)) {
        }

        // Order matters from here: storage paths, the log listener and global config must exist
        // before any process-specific branch runs, because every later step may log or read them.
        start = System.currentTimeMillis();
        appContext = this;
        NetSceneInitializer.init(this);
        StoragePaths.init(this);
        StoragePaths.createDirs();
        mainApplication = this;

        initLogUtil();
        initGlobalConfig();
        // Set before the early returns below, so even the push-service process has the shared
        // context and database user-id provider.
        AppContextHolder.setContext(this);

        initDBModules();
        initAsyncTask();

        // The push-service process needs only the shared setup above. It calls super.onCreate and
        // skips logging, image loading and all SDK init.
        if (isXgProc()) {
            super.onCreate();
            return;
        }

        // Unlike the push-service branch, this return skips super.onCreate as well. It only
        // applies when offline mode is on.
        if (AppConfig.isOfflineMode && LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }

        long time = System.currentTimeMillis();
        // The file appender is enabled only after the early returns, so the push and leak-analysis
        // processes never open a log file.
        initLoger(this);

        TLog.i(TAG, "oncreate， debug:" + AppConfig.isDebugMode);
        GameConfig.getInstance().init(this);

        /* 设备信息 */
        DeviceInfo.getInstance().init(this);

        /* 网络信息 */
        NetTools.getInstance().init(this);

        /* 图片loader异步线程池 */
        initImageLoader(this);

        // Game-process branch: it skips skins, web, video, share, services and lifecycle
        // monitoring, but it still initializes crash reporting through initGameProc.
        if (PluginManager.isGameProcess(this)) {
            gGameContext = new GameContext();
            initGameProc();
            TLog.d(TAG, "init gameproc takes:" + (System.currentTimeMillis()-time));
            SkinThemeManager.getInstance().init(appContext);
            super.onCreate();
        } else {
            // Main-process-only work. Other non-game processes skip to the common section that
            // starts with the statistics app key below.
            if (PluginManager.isMainProcess(appContext)) {
                /* 皮肤加载 */
                initSkinManager();

                // Work is posted to DeviceInfo's looper instead of running inline, so these SDK
                // starts do not add to the time onCreate takes on the main thread.
                Looper idleLooper = DeviceInfo.getInstance().getLooper();

                new Handler(idleLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        TLog.i(TAG, "recode:"+ GSDKManager.Init(MainApplication.this, HostConfig.gsdkGameId+"", HostConfig.isDebug ,0 , !HostConfig.isDebug, true));
                        StatisticsDataAPI.instance(MainApplication.this, DebugMode.DEBUG_OFF);
                        BeaconHelper.init(GameConfig.getInstance().getChannel(), AppConfig.isDebugMode ,MainApplication.appContext);
                        // The performance SDK runs only while the USE_SNGAPM preference is 1. A
                        // missing preference reads as 1, so the SDK is on by default. A null
                        // device id is replaced by an empty string before it is passed on.
                        if (GlobalPrefs.getInstance().getInt("USE_SNGAPM", 1) == 1) {
                            String mid = MidService.getMid(MainApplication.this);
                            if (mid == null) {
                                mid = "";
                            }
                            MagnifierSDK.getInstance(MainApplication.this, AppConfig.pageSize, mid)
                                    .runSDK(8);
                        }
                    }
                });


                // 在调用TBS初始化、创建WebView之前进行如下配置
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The private class loader setting must be passed to initTbsSettings before
                // initX5Environment, because the environment reads these settings when it starts.
                map.put("use_private_classloader", true);
                QbSdk.initTbsSettings(map);
                QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                        TLog.i(TAG, "onCoreInitFinished");
                        try {
                            // Both version lookups are wrapped in a catch of Throwable, so a
                            // failure inside the web SDK only logs and cannot crash the callback.
                            CrashReport.putUserData(GameConfig.getInstance().getContext(), "TbsCoreVersion", "" + WebView.getTbsCoreVersion(GameConfig.getInstance().getContext()));
                            CrashReport.putUserData(GameConfig.getInstance().getContext(), "TbsSDKVersion", "" + WebView.getTbsSDKVersion(GameConfig.getInstance().getContext()));
                        } catch (Throwable e) {
                            TLog.e(TAG, "", e);
                        }
                    }

                    @Override
                    public void onViewInitFinished(boolean b) {
                        TLog.i(TAG, "isX5Core:" + b);
                    }
                });

                // Host game id 0 runs both helper initializations below; any other matching id
                // runs only its own helper, and any other value runs neither.
                if (HostConfig.hostGameId == 0 || HostConfig.hostGameId == 10020) {
                    LogicHelper.initX5APP(this);
                }

                if (HostConfig.hostGameId == 0 ||  HostConfig.hostGameId == 10021) {
                    X52LogicHelper.initX5APP(this);
                }

                TLog.d(TAG, GameConfig.getInstance().getGameId() + ", key:" + AppConfig.encodedToken);
                // Picks between two video player stacks by the configured game id. Exactly one of
                // them is initialized with the same encoded token.
                if (GameConfig.getInstance().getGameId() == 10034) {
                    VideoPlayerInit.init(this, AppConfig.encodedToken);
                } else {
                    TVK_SDKMgr.setDebugEnable(false);
                    TVK_SDKMgr.initSdk(appContext, AppConfig.encodedToken, "");
                }

                // Runs after the web and video SDKs so that the singleton managers are created
                // only in the main process, and only once those SDKs are in place.
                init();
                SkinThemeManager.getInstance().init(appContext);
            }

            // From here on, the code runs in every non-game process that did not return earlier,
            // not only in the main process.
            StatConfig.setAppKey(this, HostConfig.mtaAppKey);
            if (HostConfig.isDebug){
                LogUtil.logDebug("MAT_BUGLY", "mat_key:" + reportedinfo.getAppKey());
            }

            if(AppConfig.isTestMode && AppConfig.isOfflineMode){
                if (GlobalPrefs.getInstance().getBoolean("KEY_LEAKINIT_OPEN",true)) {
                    refWatcher = LeakReport.getInstance().setup(this);
                }
            }

            // Crash reporting is set up before the lifecycle monitor and super.onCreate, so
            // crashes in the remaining init steps are caught.
            buglyInit();

            initMonitorAppStatus();
            initModuleServices();
            // super.onCreate is called partway through here. initShare and the steps after it run
            // once the framework Application setup has completed.
            super.onCreate();

            initShare();
            initBasePBHttpProtocol();

            AppInitializer.init(this);

            TLog.i(TAG, "onCreate end:"+(System.currentTimeMillis() - time) );
            initPhotoError();
            Jumper.init();

            NotificationHelper.init(this);

            apmListener();

            // The statistics properties provider is added last, after AppInitializer and Jumper
            // are initialized.
            addMtaCommonParams();
        }
    }

    private void addMtaCommonParams() {
        // The provider is queried each time properties are needed, so
        // EventProperties.buildEventProperties reflects the state at that moment rather than at
        // startup.
        StatHelper.addProvider(new StatHelper.PropertiesProvider() {
            @Override
            public Properties getProperties() {
                return EventProperties.buildEventProperties();
            }
        });
    }

    private void apmListener() {
        // Supplies identity values to the APM SDK on demand, then calls init on the returned
        // object. Device id and qua are reported as null. The version code is a fixed literal
        // rather than being read from the package.
        ApmContext.setAppInfo(new ApmSdk.AppInfoProvider() {
            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public int getVersionCode() {
                return 20014;
            }

            @Override
            public String getQua() {
                return null;
            }

            @Override
            public long getUin() {
                long uin = 0;
                try {
                    // The account name is turned into a numeric id through String.hashCode. Any
                    // exception while reading or hashing, such as a null name, leaves the id at 0.
                    uin = GlobalPrefs.getInstance().getString("account_name").hashCode();
                } catch (Exception ignored) {
                }
                return uin;
            }

            @Override
            public int getChannelId() {
                int channel = 0;
                try {
                    channel = DeviceInfo.getInstance().getVersionCode();
                } catch (Exception ignored) {
                }
                // The value actually comes from the app version code. Negative results are clamped
                // to 0, so the APM SDK never receives a negative channel.
                return channel >= 0 ? channel : 0;
            }

            @Override
            public String getAppKey() {
                // The app key is the version name. If the lookup throws, an empty string is
                // returned instead.
                String versionName = "";
                try {
                    versionName = DeviceInfo.getInstance().getVersionName();
                } catch (Exception ignored) {
                }
                return versionName;
            }

            @Override
            public void flush() {

            }

            @Override
            public void onEvent(String key, Properties properties) {
                // APM events are forwarded unchanged to StatService as custom key-value events
                // under the same key.
                StatService.trackCustomKVEvent(getApplicationContext(), key, properties);
            }
        }).init(this);
    }

    private void initShare() {
        // Registers the library-wide share hook, so a share started anywhere through ShareHelper
        // opens ImageShareActivity with the given path, bitmap and fromGame flag.
        ShareHelper.getInstance().setCallback(new ShareHelper.ShareCallback() {
            @Override
            public void onShare(Context context, String path, Bitmap bitmap, boolean fromGame) {
                ImageShareActivity.startWithBitmap(context, path, bitmap, fromGame);
            }
        });
    }

    private void initBasePBHttpProtocol(){
        // Requests go to the debug server exactly when HostConfig.isDebug is set.
        BasePbHttpProtocol.setUseDebugServer(HostConfig.isDebug);

        // The interceptor adds device, client, network, account and game fields to the JSON head
        // of each request. These values are read when each request is built, not cached at
        // startup.
        BasePbHttpProtocol.setRequestInterceptor(new BasePbHttpProtocol.HeadInterceptor() {
            @Override
            public void decorateHead(JSONObject root) {
                try {
                    root.put("cDeviceId", "" + MidService.getMid(GameConfig.getInstance().getContext()));
                    root.put("cDeviceImei", DeviceInfo.getInstance().getImei());
                    root.put("cDeviceMac", DeviceInfo.getInstance().getMac());
                    root.put("cDevicePPI", DeviceInfo.getInstance().getPpi());
                    // getScreenSize is read twice: index 0 is the width and index 1 is the height.
                    root.put("cDeviceScreenWidth", DeviceInfo.getInstance().getScreenSize()[0]);
                    root.put("cDeviceScreenHeight",DeviceInfo.getInstance().getScreenSize()[1]);
                    root.put("cDeviceModel", DeviceInfo.getInstance().getModel());
                    root.put("cDeviceMem", DeviceInfo.getInstance().getMemory());
                    root.put("cDeviceCPU", DeviceInfo.getInstance().getCpu());
                    root.put("cClientVersionName", DeviceInfo.getInstance().getVersionName());
                    root.put("cClientVersionCode", DeviceInfo.getInstance().getVersionCode());


                    // Net types 1 to 4 set both cDeviceNet and cDeviceSP. Types 1 and 2 both map
                    // to the label 2G, type 4 sends an empty carrier, and any other value leaves
                    // both fields out of the header.
                    int netType = NetTools.getInstance().getNetType();
                    switch (netType) {
                        case 1:
                            root.put("cDeviceNet", "2G");
                            root.put("cDeviceSP", NetTools.getInstance().getCarrierName());
                            break;
                        case 2:
                            root.put("cDeviceNet", "2G");
                            root.put("cDeviceSP", NetTools.getInstance().getCarrierName());
                            break;
                        case 3:
                            root.put("cDeviceNet", "3G");
                            root.put("cDeviceSP", NetTools.getInstance().getCarrierName());
                            break;
                        case 4:
                            root.put("cDeviceNet", "WIFI");
                            root.put("cDeviceSP", "");
                            break;
                    }

                    root.put("cChannelId", GameConfig.getInstance().getOriginalChannel());
                    root.put("cGameId", GameConfig.getInstance().getGameId());
                    root.put("userId", GlobalPrefs.getInstance().getString("user_id"));
                    root.put("token", GlobalPrefs.getInstance().getString("token"));
                    root.put("cSystem", DeviceInfo.getInstance().getSystem());
                    root.put("cSystemVersionCode", DeviceInfo.getInstance().getSystemVersionCode());
                    root.put("cSystemVersionName", DeviceInfo.getInstance().getSystemVersionName());
                    // The current time in milliseconds serves as the random field, so two requests
                    // built in the same millisecond carry the same value.
                    root.put("cRand", System.currentTimeMillis());

                    GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
                    // Sends 0 when no current game is selected.
                    root.put("cCurrentGameId", currentGame != null ? currentGame.f_gameId : 0);
                    root.put("cSkey", DeviceInfo.getInstance().getSkey());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initPhotoError() {
        // Installs a StrictMode VM policy built from a new builder. setVmPolicy receives whatever
        // the builder holds at the moment build is called.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initLogUtil() {
        // Routes the shared Logger's four levels to the matching TLog levels. This runs before
        // initLoger turns on the file appender.
        Logger.setListener(new Logger.LogListener() {
            @Override
            public void debug(String tag, String msg) {
                TLog.d(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                TLog.i(tag, msg);
            }

            @Override
            public void warn(String tag, String msg) {
                TLog.w(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                TLog.e(tag, msg);
            }
        });
    }

    private void initDBModules() {
        // The provider computes the user id again on every call, so the entity manager follows
        // account switches. The numeric id is turned into a string with String.valueOf.
        EntityManagerFactory.setUserIdProvider(new UserIdProvider() {
            @Override
            public String getUserId() {
                return String.valueOf(AccountMgr.getInstance().getMyselfUserId());
            }
        });
    }

    private void initGlobalConfig() {
        // Copies build-time AppConfig values into the config holders of the shared libraries. This
        // must run before those libraries read them later in onCreate.
        GlobalConfig.pendingSecret = AppConfig.pendingSecret;
        // This goes through the overridden getResources, which falls back to the base resources
        // when skin resources are not available.
        GlobalConfig.scheme = getResources().getString(R.string.scheme);
        GlobalConfig.appBuildId = AppConfig.appBuildId;
        GlobalConfig.initialSeq = AppConfig.initialSeq;
        GlobalConfig.wechatAppId = AppConfig.wechatAppId;
        GlobalConfig.qqAppId = AppConfig.qqAppId;
        GlobalConfig.extraToken = AppConfig.extraToken;
        GlobalConfig.maxCacheSize = AppConfig.maxCacheSize;
        GlobalConfig.appType = AppConfig.appType;
        WGConfig.pendingAction = AppConfig.pendingAction;
        WGConfig.isPrivacyAccepted = AppConfig.isPrivacyAccepted;
        WGConfig.isAgreed = AppConfig.isAgreed;
    }

    private void initModuleServices() {
        // Registers three service providers with ServiceCenter so that other modules can look them
        // up by interface.
        ServiceCenter.getInstance().register(this, new GameProfileProvider());
        ServiceCenter.getInstance().register(this, new GameHelperServiceModule());
        ServiceCenter.getInstance().register(this, new ShareServiceHandler());
    }

    private boolean isXgProc() {
        // A process is the push-service process only when its full name equals the package name
        // plus the suffix, so other processes with a similar name do not match.
        String thisProcessName = this.getPackageName() + XG_SERVICE_V3;
        String currentProcessName = PluginManager.getProcessName(this);
        return thisProcessName.equals(currentProcessName);
    }

    private boolean isIMProc() {
        String thisProcessName = this.getPackageName() + QALSERVICE;
        String currentProcessName = PluginManager.getProcessName(this);
        return thisProcessName.equals(currentProcessName);
    }

    private static void hookInstrumentation() {
        // Installs a listener for activity creation. For each new activity it reports the create
        // and resume times, keyed by the activity's class name.
        InstrumentationHook.install(new ActivityCreateListener() {
            @Override
            public void onCreated(Activity activity, Bundle savedState, long createTime, long resumeTime) {
                String name = activity.getClass().getName();
                EventReporter.reportActivityLaunchTime(name, createTime, resumeTime);
            }
        });
    }

    private void onAppBackground() {
        // Reached from two places: the delayed check after an activity pauses, and onTrimMemory
        // with TRIM_MEMORY_UI_HIDDEN, so it can run twice for one move to the background.
        boolean isBackground = PluginManager.isBackground(this);
        TLog.d(TAG, "onAppBackground isBackground:" + isBackground + ", vivo:" + FloatPermissionChecker.isVivoDevice());
        // Only on devices that FloatPermissionChecker matches, the floating-window permission is
        // rechecked and stored as 1 or 0, so the latest value is saved each time the app goes to
        // the background.
        if (FloatPermissionChecker.isVivoDevice()) {
            boolean perm = AccessibilityPerm.checkFloatingWindowPerm(this);
            GlobalPrefs.getInstance().putInt("vivo_floating_window_perm_enable", perm ? 1 : 0);
            TLog.i(TAG, "app is background, alert window perm:" + perm);
        }
    }

    private void initAsyncTask() {
        try {
            // Loads and initializes AsyncTask here on the main thread, so any static state it
            // creates during class initialization belongs to this thread and not to whichever
            // thread first uses AsyncTask. A ClassNotFoundException is ignored.
            Class.forName(AsyncTask.class.getName());
        } catch (ClassNotFoundException e) {
            // intentional do nothing
        }
    }

    protected void initSkinManager() {
        // Loads skins with a new SkinLoader. Until SkinResources returns non-null resources,
        // getResources keeps returning the base resources.
        SkinManager.getInstance().init(this, new SkinLoader());
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate. MultiDex must be installed before any class from a secondary dex
        // is used, and the Tinker patch loader is installed right after it.
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();
    }

    public static MainApplication getMainApplication(){
        return mainApplication;
    }

    public Application getApplication(){
        return mainApplication;
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    private void initLoger(Context context) {
        // Turns on file logging in debug mode under the storage log directory. The process suffix
        // is passed so the appender is told which process it is running in.
        TLog.enableFileAppender(this, AppConfig.isDebugMode, StoragePaths.getLogDir(),
                PluginManager.getProcessSuffix(context));
    }

    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Keeps one decoded size per image URI in the memory cache instead of several scaled
        // copies.
        config.denyCacheImageMultipleSizesInMemory();
        int memoryClass = AndroidUtils.getMemoryClass(context);
        long maxMem = Runtime.getRuntime().maxMemory();
        // One tenth of the memory class in bytes. For example, a memory class of 256 gives 256 ×
        // 1048576 / 10 = 26843545 bytes, and the log line then shows 25 MB.
        int cacheSize = memoryClass * 1024 * 1024 / 10;
        config.memoryCache(new LargestLimitedMemoryCache(cacheSize));
        try {
            // A 50 MB LRU cache on disk, with MD5-hashed file names. If the cache cannot be
            // created with an IOException, only the disk cache size is set and the library's
            // default disk cache is used.
            config.diskCache(new LruDiskCache(new File(StoragePaths.getImageCacheDir()), new Md5FileNameGenerator(), 50 * 1024 * 1024));
        } catch (IOException e) {
            config.diskCacheSize(50 * 1024 * 1024);
        }
        // LIFO makes the newest requests load first, so images for the views currently on screen
        // come before ones that have already scrolled away.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5,
                2000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle threads end after 2 seconds, core threads included, so the loader holds no threads
        // once images stop loading.
        executor.allowCoreThreadTimeOut(true);
        config.taskExecutor(executor);
        TLog.i(TAG, String.format("memory:%d,max:%d,img_load_max:%d", memoryClass, maxMem, cacheSize / (1024 * 1024)));

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel.
        // Dithering softens the color banding this causes.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inDither = true;
        builder.decodingOptions(opt);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        config.imageDownloader(new BaseImageDownloader(context) {
            @Override
            protected InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
                long start = SystemClock.uptimeMillis();
                HttpURLConnection conn = createConnection(url, extra);
                int redirectCount = 0;
                // Follows 3xx responses (300 to 399) at most 5 times. Each Location header is
                // resolved against the current URL, so relative redirects work. After the fifth
                // redirect, the last response is read as it is.
                while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
                    String location = new URL(conn.getURL(), conn.getHeaderField("Location")).toString();
                    conn.disconnect();
                    conn = createConnection(location, extra);
                    redirectCount ++;
                }

                InputStream imageStream;
                try {
                    imageStream = conn.getInputStream();
                } catch (IOException e) {
                    // On failure, the URL is reported to APM and the error stream is drained
                    // before the exception is rethrown to the image loader.
                    ApmContext.reportBetaText(url, "Failed");
                    // Read all data from stream in disconnect() method
                    IoUtils.readAndCloseStream(conn.getErrorStream());
                    throw e;
                }
                long end = SystemClock.uptimeMillis();
                // The elapsed time in seconds covers redirects as well as the connection. For
                // example, 250 ms and a content length of 51200 bytes report 0.25 s and 50.0 KB.
                // An unknown length (-1) reports a small negative KB value.
                float time = (end - start) / 1000F;
                if (url != null &&  time > 0 && conn != null) {
                    float kb = conn.getContentLength()/1024F;
                    ApmContext.reportBetaValues(url, time, kb);
                    Log.i("<APM>", "__onLoadingComplete__,url="+url+",length="+kb+",time="+time);
                }

                // Wraps the stream in a 32 KB buffer and attaches the declared content length,
                // which the loader can use for progress.
                return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32 * 1024), conn.getContentLength());
            }
        });
        config.defaultDisplayImageOptions(builder.build());
        if (AppConfig.isDebugMode) {
            config.writeDebugLogs();
        }
        // The global ImageLoader must be initialized before anything displays an image. The
        // registry listener then routes all registry image loads through WGImageLoader.display.
        ImageLoader.getInstance().init(config.build());
        ImageLoaderRegistry.getInstance().setListener(new ImageLoaderRegistry.ImageLoadListener() {
            @Override
            public void loadImage(String url, ImageView view, int defaultId) {
                WGImageLoader.display(url, view, defaultId);
            }
        });
    }

    private void initGameProc() {
        // attach must come before getInstance().init, because init is called on the instance that
        // attach sets up.
        GameProcInit.attach(this);
        GameProcInit.getInstance().init(this, HostConfig.mtaAppKey, HostConfig.isDebug,
                GameConfig.getInstance().getChannel());

        gAppInitTime = System.currentTimeMillis();
        long time = System.currentTimeMillis();
        buglyInit();
        TLog.v(TAG, "buglyInitTakes:"+(System.currentTimeMillis()-time) );
    }

    private void buglyInit() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Only the process whose name equals the package name uploads crash reports. The game
        // process and any other process only collect them.
        boolean isMainProc = TextUtils.equals(AppSessionUtils.getProcessName(this), getPackageName());
        strategy.setUploadProcess(isMainProc);

        /* 渠道号 */
        strategy.setAppChannel(GameConfig.getInstance().getChannel());
        // Bugly calls this when a crash is being handled. It adds process, thread, memory and
        // web-core details to the crash data and also saves the map locally through CrashLogUtil.
        CrashReport.CrashHandleCallback callback = new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> customInfos = new LinkedHashMap<String, String>();
                customInfos.put("crashType", crashType + "");
                customInfos.put("errorType", errorType + "");
                // Concatenating with an empty string turns null arguments into the text "null"
                // instead of storing null values.
                customInfos.put("errorMessage", errorMessage + "");
                customInfos.put("errorStack", errorStack + "");
                try {
                    // Each optional lookup has its own catch of Throwable, so a failure while
                    // handling a crash only drops that one entry and the rest are still reported.
                    String tbsCrash = WebView.getCrashExtraMessage(appContext);
                    customInfos.put("TbsCrashExtraMessage", tbsCrash  + "");
                } catch (Throwable ignored) {
                }
                customInfos.put("memoryInfo", DeviceInfo.getMemoryInfo(MainApplication.this));
                try {
                    customInfos.put("processName", AppSessionUtils.getProcessName(appContext));
                } catch (Throwable ignored) {
                }
                try {
                    customInfos.put("threadName", Thread.currentThread().getName());
                } catch (Throwable ignored) {
                }
                CrashLogUtil.saveCrashLog(customInfos.toString());
                return customInfos;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                return null;
            }
        };
        strategy.setCrashHandleCallback(callback);

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Bugly.init runs on the thread pool, so it can finish after the putUserData calls
                // below. When networking is disabled, a fixed literal id is passed instead of
                // AppConfig.appId.
                Bugly.init(MainApplication.this, AppConfig.isNetworkEnabled ? AppConfig.appId : "123456", HostConfig.isDebug, strategy);
                if (HostConfig.isDebug) {
                    TLog.d("MAT_BUGLY", "bulgy_app_id:" + AppConfig.appId);
                }
            }
        });

        try {
            CrashReport.putUserData(this, "versionCode", "" + DeviceInfo.getInstance().getVersionCode());
            // A TinkerRuntimeException from any of these lookups skips the remaining Tinker
            // entries, but the version code is already stored by then.
            CrashReport.putUserData(this, "localTinkerId", getTinkerId());
            CrashReport.putUserData(this, "tinkerId", TinkerManager.getTinkerId());
            CrashReport.putUserData(this, "newTinkerId", TinkerManager.getNewTinkerId());
        } catch (TinkerRuntimeException e) {

        }

        // The ABI arrays exist only from API 21 onward, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                CrashReport.putUserData(this, "ABIS", Arrays.toString(Build.SUPPORTED_ABIS));
                CrashReport.putUserData(this, "32ABIS", Arrays.toString(Build.SUPPORTED_32_BIT_ABIS));
                CrashReport.putUserData(this, "64ABIS", Arrays.toString(Build.SUPPORTED_64_BIT_ABIS));
            } catch (Exception e) {
                //ignored
            }
        }

        if(AppConfig.isTestMode){
        }
    }

    public static String getTinkerId() {
        // Returns the channel tag. A null or empty tag becomes the literal string "null", so crash
        // data always has a non-empty value.
        String tinkerId = AppConfig.channelTag;
        com.tencent.mars.xlog.Log.i(TAG, "tinkerId:"+TinkerManager.getTinkerId()+", newTinkerId:"+TinkerManager.getNewTinkerId());
        if (TextUtils.isEmpty(tinkerId)) {
            tinkerId = "null";
        }
        return tinkerId;
    }

    private void init() {
        // Only calls getInstance on each manager, so every singleton is created eagerly in the
        // main process in this fixed order.
        StorageManager.getInstance();
        AccountMgr.getInstance();
        RoleManager.getInstance();
        UserConfigManager.getInstance();
        SessionMgr.getInstance();
        MessageTipManager.getInstance();
    }

    /**
     * Hash code of the last paused activity, or -1 when a resume has happened since.
     * onActivityStopped compares against it to detect that the app was left.
     */
    private int pauseActivityHashcode = -1;

    private void initMonitorAppStatus() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Tracks activity statistics through resume, pause and destroy. It is created once
            // when this callbacks object is built.
            private ActivityStatistics statistics;

            {
                statistics = new ActivityStatistics();
            }

            // Number of resumed activities not yet paused; isBackground is true when it drops to
            // 0.
            private int resumedCount;

            private boolean isBackground;

            @Override
            public void onActivityStopped(Activity activity) {

                //发生应用退出动作
                if (pauseActivityHashcode > 0 && activity.hashCode() == pauseActivityHashcode) {
                    gForegroundActivity = "";

                    // isForeground keeps the login duration from being reported more than once per
                    // foreground period.
                    if(isForeground) {
                        isForeground = false;
                        AccountCache.reportLoginDuration("onActivityStopped " +activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedCount++;
                // Set after the increment, so a resume always makes it false. For example, with a
                // count going from 0 to 1, 1 == 0 gives false.
                isBackground = (resumedCount == 0);
                AccountCache.cacheAccountInfo(AccountMgr.getInstance().getPlatformAccountInfo());
                // Records the class of the resumed activity and clears the pending pause, so a
                // later stop of the activity that was paused earlier is no longer treated as an
                // exit.
                gForegroundActivity = activity !=null ? activity.getComponentName().getClassName() : "";
                pauseActivityHashcode=-1;
                if(!isForeground ){
                    isForeground = true;
                }
                statistics.onActivityResumed(activity);
                RegionManager.getInstance().setActive(true);
            }

            @Override
            public void onActivityPaused(final Activity activity) {
                resumedCount--;
                // Set after the decrement: going from 1 resumed activity to 0 marks the app as in
                // the background.
                isBackground = (resumedCount == 0);
                // The check runs 500 ms later and reads the field at that time. For example, if A
                // pauses (count 0) and B resumes (count 1) within that window, the runnable sees
                // false and onAppBackground is skipped.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TLog.i(TAG, "onActivityPaused, isBackground:" + isBackground);
                        if (isBackground) {
                            onAppBackground();
                        }
                    }
                }, 500);
                statistics.onActivityPaused(activity);
                // Recorded after the statistics call, and cleared again by the next resume.
                pauseActivityHashcode = activity.hashCode();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                statistics.onActivityDestroyed(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });

        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {

                // TRIM_MEMORY_UI_HIDDEN means all of the app's UI is hidden, so it triggers the
                // same background work as the delayed pause check.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    onAppBackground();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {

            }

        });
    }

    @Override
    public Resources getResources() {

        // Skin resources are returned only when skins are enabled and SkinResources has a non-null
        // instance; otherwise the base resources are returned.
        if (SkinSwitchUtils.isSkinEnabled(this)) {
            Resources skinResources = SkinResources.getInstance().getResources();
            if (skinResources != null) {
                return skinResources;
            }
        }
        return super.getResources();
    }

    /**
     * Static foreground flag, set by onActivityResumed and cleared in onActivityStopped when the
     * app is left.
     */
    public static boolean isForeground = false;
    /**
     * Class name of the activity that was resumed last, or an empty string once the app has been
     * left.
     */
    public static String gForegroundActivity ="";
}
