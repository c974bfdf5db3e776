/*
 * Starts the download proxy once per process and keeps its server settings in static state. init
 * resolves a cache and a data download directory and loads the stored server config. It then runs
 * the facade on a dedicated handler thread and merges an optional extra config in
 * initDownloadFacade. With that config it initializes DownloadFacade and pushes device and app
 * data, then points the facade at the p2p live library and forwards screen on and off broadcasts
 * as events. setServerConfig and saveServerConfig read the "httpproxy_config" block into
 * ckeyVersion and hevcEnabled; saveServerConfig also persists that block through
 * ServerConfigStore, the store init reads from.
 */
package com.tencent.httpproxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.httpproxy.api.HttpProxyApi;
import com.tencent.httpproxy.cgi.CgiConfig;
import com.tencent.httpproxy.util.DeviceInfo;
import com.tencent.httpproxy.util.ProxyLogger;
import com.tencent.httpproxy.util.ServerConfigStore;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.p2pproxy.DownloadFacade;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpProxyManager {
    /**
     * Set only at the very end of init and used to block a second start-up.
     */
    private static boolean initialized = false;
    private static int ckeyVersion = 0;
    /**
     * Read only inside initDownloadFacade, so it must be set before init runs for the extra config
     * to be merged.
     */
    public static boolean useExtraConfig = false;
    /**
     * Starts true and changes only when a parsed config block contains hevclv: true for 1, false
     * for any other value.
     */
    private static boolean hevcEnabled = true;
    /**
     * Created once and kept for the life of the process; its looper runs the DownloadFacade
     * handler.
     */
    private static HandlerThread handlerThread = null;
    private static boolean featureEnabled = false;

    /**
     * Synchronized with the other static setters, so concurrent callers wait and then find
     * initialized true. The body runs only when not yet initialized and either the API is enabled
     * or an app context exists.
     */
    public static synchronized void init() {
        if (!initialized && (HttpProxyApi.isEnabled() || HttpProxyApi.getAppContext() != null)) {
            File file = null;
            File file2;
            // Any throwable here leaves file2 null while file keeps whatever was assigned before
            // the failure; a null context, for example, leaves both null.
            try {
                Context context = HttpProxyApi.getAppContext();
                // With external storage mounted the external cache directory is used, otherwise
                // the internal one. Either way its "download" child is taken, e.g.
                // <cache>/download, and a missing base directory gives null.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    File externalCacheDir = context.getExternalCacheDir();
                    file = externalCacheDir == null ? null : new File(externalCacheDir.getAbsolutePath() + File.separator + "download");
                } else {
                    File cacheDir = context.getCacheDir();
                    file = cacheDir == null ? null : new File(cacheDir.getAbsolutePath() + File.separator + "download");
                }
                File filesDir = HttpProxyApi.getAppContext().getFilesDir();
                file2 = filesDir == null ? null : new File(filesDir.getAbsolutePath() + File.separator + "download");
            } catch (Throwable th) {
                th.printStackTrace();
                file2 = null;
            }
            // Applied before the facade starts so that ckeyVersion and hevcEnabled reflect the
            // stored config; initDownloadFacade applies the merged config again.
            String serverConfig = ServerConfigStore.loadServerConfig(HttpProxyApi.getAppContext());
            ProxyLogger.log("DownloadProxy.java", 434, 4, "downloadProxy", "download-->QQLiveDownloader::initDownloadDir()" + file + file2 + serverConfig);
            setServerConfig(serverConfig);
            if (handlerThread == null) {
                handlerThread = new HandlerThread("DownloadFacadeHandlerThread");
                handlerThread.setPriority(5);
                handlerThread.start();
            }
            // getLooper waits for the started thread to create its looper. The main looper and
            // then the calling thread's looper serve as fallbacks; with none of them the facade
            // handler is left uninitialized.
            Looper looper = handlerThread != null ? handlerThread.getLooper() : null;
            if (looper != null) {
                DownloadFacade.instance().initHandler(looper);
            } else {
                Looper mainLooper = Looper.getMainLooper();
                if (mainLooper != null) {
                    DownloadFacade.instance().initHandler(mainLooper);
                } else {
                    Looper myLooper = Looper.myLooper();
                    if (myLooper != null) {
                        DownloadFacade.instance().initHandler(myLooper);
                    } else {
                        ProxyLogger.log("DownloadConfig", 0, 6, "downloadProxy", "Download init, handler is not init");
                    }
                }
            }
            // Directories that could not be resolved are passed on as null paths.
            initDownloadFacade(file != null ? file.getAbsolutePath() : null, file2 != null ? file2.getAbsolutePath() : null, serverConfig,
                    HttpProxyApi.getDownloadExtra(), HttpProxyApi.getAppContext());
            String soPath = UpdateLibHelper.GetLocalFilePath("p2p", "libp2plive.so");
            ProxyLogger.log("sopath ", 0, 4, "downloadProxy", "sopath : " + soPath);
            // Guarded on its own so that a failure here does not prevent the receiver registration
            // below; event 19 is the same value the receiver sends on screen-on.
            try {
                DownloadFacade.instance().pushEvent(19);
                DownloadFacade.instance().setLiveLibraryPath(soPath);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                intentFilter.addAction("android.intent.action.SCREEN_ON");
                intentFilter.addAction("android.intent.action.USER_PRESENT");
                // The facade instance is captured once, so the receiver keeps using the instance
                // that existed at start-up.
                final DownloadFacade instance = DownloadFacade.instance();
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent == null || instance == null) {
                            ProxyLogger.log("DownloadProxy", 0, 6, "downloadProxy", "intent is null or downloadFacade is null");
                            return;
                        }
                        String action = intent.getAction();
                        // SCREEN_OFF maps to event 20 and SCREEN_ON to 19; any other action,
                        // USER_PRESENT included, sends nothing.
                        if ("android.intent.action.SCREEN_OFF".equals(action)) {
                            instance.pushEvent(20);
                        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
                            instance.pushEvent(19);
                        }
                    }
                };
                HttpProxyApi.getAppContext().registerReceiver(receiver, intentFilter);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Failures inside the guarded steps above do not prevent this flag. An exception
            // escaping an unguarded step skips it, so the next call runs the start-up again.
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Applies the CGI settings from the server config, chooses the final config, then initializes
     * DownloadFacade with it and pushes user data.
     */
    private static void initDownloadFacade(String cacheDir, String dataDir, String serverConfig, String extra, Context context) {
        ProxyLogger.log("DownloadProxy.java", 0, 3, "downloadProxy", "getLocalInit.");
        if (serverConfig != null) {
            // getInt throws for a non-numeric value and the catch ends the whole block. A
            // non-numeric CgiRequestTimeout therefore leaves CgiRetryTime and CgiEnableHttps
            // unapplied, while hevcEnabled has already been set.
            try {
                JSONObject jSONObject = new JSONObject(serverConfig);
                if (jSONObject.has("httpproxy_config")) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("httpproxy_config");
                    if (optJSONObject != null) {
                        if (optJSONObject.has("hevclv")) {
                            hevcEnabled = optJSONObject.optInt("hevclv") == 1;
                        }
                        if (optJSONObject.has("CgiRequestTimeout")) {
                            CgiConfig.getInstance().setRequestTimeout(optJSONObject.getInt("CgiRequestTimeout"));
                        }
                        if (optJSONObject.has("CgiRetryTime")) {
                            CgiConfig.getInstance().setRetryTime(optJSONObject.getInt("CgiRetryTime"));
                        }
                        if (optJSONObject.has("CgiEnableHttps")) {
                            CgiConfig.getInstance().setEnableHttps(optJSONObject.getInt("CgiEnableHttps") == 1);
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        String finalConfig;
        // The server config is used unchanged unless useExtraConfig is set, the extra config is
        // non-empty and parses, and it holds an "httpproxy_config" block.
        if (useExtraConfig) {
            String extraConfig = ProxyConfigProvider.getInstance().getExtraConfig();
            if (!TextUtils.isEmpty(extraConfig)) {
                JSONObject localProxyConfig;
                // An empty or unparsable server config leaves localProxyConfig null, so the extra
                // block is used on its own.
                if (!TextUtils.isEmpty(serverConfig)) {
                    try {
                        JSONObject jSONObject = new JSONObject(serverConfig);
                        localProxyConfig = jSONObject.has("httpproxy_config") ? jSONObject.getJSONObject("httpproxy_config") : null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        localProxyConfig = null;
                    }
                } else {
                    localProxyConfig = null;
                }
                try {
                    JSONObject extraJson = new JSONObject(extraConfig);
                    if (extraJson.has("httpproxy_config")) {
                        // Values of the local server config are accumulated into the extra config
                        JSONObject mergedConfig = extraJson.getJSONObject("httpproxy_config");
                        if (localProxyConfig != null) {
                            Iterator<String> iterator = localProxyConfig.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // accumulate adds a missing key and turns a present one into an
                                // array: extra {a:1} plus local {a:2,b:3} gives {a:[1,2],b:3}.
                                mergedConfig.accumulate(key, localProxyConfig.get(key));
                            }
                        }
                        // The result holds only "httpproxy_config"; any other top-level keys of
                        // either config are dropped.
                        JSONObject wrapper = new JSONObject();
                        wrapper.put("httpproxy_config", mergedConfig);
                        finalConfig = wrapper.toString();
                    } else {
                        finalConfig = serverConfig;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finalConfig = serverConfig;
                }
            } else {
                finalConfig = serverConfig;
            }
        } else {
            finalConfig = serverConfig;
        }
        // One try covers all three calls, so a failing facade init also skips updateUserData.
        try {
            setServerConfig(finalConfig);
            DownloadFacade.instance().init(cacheDir, dataDir, finalConfig, HttpProxyApi.getInitParam());
            updateUserData();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A null string changes nothing, and invalid JSON is only logged. With a block present,
     * ckeyVersion becomes ckey_version, or 0 when that key is absent or not numeric;
     * {"httpproxy_config":{}} resets it to 0.
     */
    public static synchronized void setServerConfig(String str) {
        ProxyLogger.log("DownloadProxy.java", 0, 4, "downloadProxy", "setServerConfig getInstance------serverConfig" + str);
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("httpproxy_config")) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("httpproxy_config");
                    if (optJSONObject != null) {
                        ckeyVersion = optJSONObject.optInt("ckey_version");
                    }
                    if (optJSONObject != null && optJSONObject.has("hevclv")) {
                        hevcEnabled = optJSONObject.optInt("hevclv") == 1;
                    }
                }
            } catch (JSONException e) {
                ProxyLogger.log(null, 0, 6, "downloadProxy", e.getMessage());
            }
        }
    }

    /**
     * Needs the app context and returns early without it. The stored block's hevclv takes effect
     * at once, but ckeyVersion is left as it was.
     */
    public static synchronized void saveServerConfig(String str) {
        Context context = HttpProxyApi.getAppContext();
        if (context == null) {
            ProxyLogger.log("DownloadProxy.java", 0, 6, "downloadProxy", "saveServerConfig error,context is null");
            return;
        }
        ProxyLogger.log("DownloadProxy.java", 0, 4, "downloadProxy", "saveServerConfig getInstance------serverConfig" + str);
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("httpproxy_config")) {
                    // Copy holding only the "httpproxy_config" entry
                    JSONObject proxyConfig = new JSONObject(jSONObject, new String[]{"httpproxy_config"});
                    if (proxyConfig != null) {
                        ServerConfigStore.saveServerConfig(context, proxyConfig.toString());
                    }
                    JSONObject proxyBlock = proxyConfig.optJSONObject("httpproxy_config");
                    if (proxyBlock != null && proxyBlock.has("hevclv")) {
                        hevcEnabled = proxyBlock.optInt("hevclv") == 1;
                    }
                }
            } catch (JSONException e) {
                ProxyLogger.log(null, 0, 6, "downloadProxy", e.getMessage());
            }
        }
    }

    /**
     * Builds the map handed to DownloadFacade.setUserData; it runs during initDownloadFacade and
     * can be called again to refresh the values.
     */
    public static void updateUserData() {
        Map<String, Object> map = new HashMap<>();
        Context context = HttpProxyApi.getAppContext();
        // Device and app fields need a context; a throwable partway through keeps the entries
        // already added and skips the rest.
        if (context != null) {
            try {
                Configuration configuration = context.getResources().getConfiguration();
                map.put("MNC", configuration.mnc);
                map.put("MCC", configuration.mcc);
                map.put("device_id", Settings.System.getString(context.getContentResolver(), "android_id"));
                map.put("app_version_name", DeviceInfo.getAppVersionName(context));
                map.put("app_version_code", DeviceInfo.getAppVersionCode(context, context.getPackageName()));
                map.put("network_type", DeviceInfo.getNetworkType(context));
                map.put("mac", DeviceInfo.getMacAddress(context));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // These entries are added even when there is no context.
        map.put("platform", ProxyConfigProvider.getInstance().getPlatform());
        map.put("sdtfrom_online", ProxyConfigProvider.getInstance().getSdtfrom());
        map.put("app_private_key", ProxyConfigProvider.getInstance().getAppPrivateKey());
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("device_model", Build.MODEL);
        map.put("ckey_version", ProxyConfigProvider.getInstance().getCkeyVersion());
        map.put("GUID", TextUtils.isEmpty("") ? ProxyConfigProvider.getInstance().getGuid() : "");
        WifiInfo info = null;
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                if (false) {
                    info = wifiManager.getConnectionInfo();
                } else {
                    info = null;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            info = null;
        }
        // SSID and BSSID are added only when connection info exists, with a null value stored as
        // an empty string.
        if (info != null) {
            map.put("SSID", info.getSSID() == null ? "" : info.getSSID());
            map.put("BSSID", info.getBSSID() == null ? "" : info.getBSSID());
        }
        DownloadFacade.instance().setUserData(map);
    }

    public static boolean isLoadSuccess() {
        return DownloadFacade.isLoadSucess();
    }

    /**
     * Last value set by setServerConfig; 0 before any config is applied.
     */
    public static int getCkeyVersion() {
        return ckeyVersion;
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }
}
