// Stand-in for the Tencent GCloud MSDK tools IT: helpers, config look-up and delivery of results to the observers.
package com.tencent.gcloud.msdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.config.MSDKConfig;
import com.tencent.gcloud.msdk.api.friend.MSDKFriend;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.core.MSDKInnerCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class IT {
    private static Properties ini;

    public static String getConfig(String key, String defaultValue) {
        String value = MSDKConfig.get(key);
        if (value == null) {
            value = loadIni().getProperty(key);
        }
        return value == null ? defaultValue : value.trim();
    }

    private static synchronized Properties loadIni() {
        if (ini == null) {
            Properties p = new Properties();
            Activity activity = MSDKPlatform.getActivity();
            if (activity != null) {
                try (InputStream in = activity.getAssets().open("MSDKConfig.ini")) {
                    p.load(in);
                } catch (IOException e) {
                    MSDKLog.d("no MSDKConfig.ini: " + e.getMessage());
                }
                ini = p;
            }
            return p;
        }
        return ini;
    }

    public static String getConfigChannelID(String defaultValue) {
        return getConfig("MSDK_CHANNEL_ID", defaultValue);
    }

    public static boolean isDebug() {
        return "1".equals(getConfig("MSDK_DEBUG", "0"));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNonEmpty(String s) {
        return !isEmpty(s);
    }

    public static String createSequenceId() {
        return UUID.randomUUID().toString();
    }

    public static String getRetMsg(int retCode) {
        switch (retCode) {
            case 0: return "success";
            case 2: return "cancel";
            case 7: return "not support";
            case 9: return "need plugin";
            case 10: return "need login";
            case 11: return "invalid argument";
            case 15: return "need install app";
            case 17: return "initialize failed";
            default: return "error " + retCode;
        }
    }

    /** Hands a result to the observer that listens under the id: login (101, 102) or friend (201, 202). */
    public static void onPluginRetCallback(int observerId, MSDKRet ret, String seqId) {
        MSDKLog.d("[ " + seqId + " ] result for observer " + observerId + " : " + ret);
        switch (observerId) {
            case 101:
            case 102:
                MSDKLogin.notifyObserver(observerId, ret);
                break;
            case 201:
            case 202:
                MSDKFriend.notifyObserver(observerId, ret);
                break;
            default:
                break;
        }
    }

    public static void reportLog(String type, String seqId, String json) {
        MSDKLog.d("[ " + seqId + " ] " + type + " " + json);
    }

    public static void reportPlugin(String msdkVersion, String channel, String pluginVersion, String extra1, String extra2) {
        MSDKLog.d("plugin " + channel + " " + pluginVersion + " on MSDK " + msdkVersion);
    }

    /** Starts the launcher activity of this app with the intent's data and extras. */
    public static void goBackToMainActivity(Activity activity, Intent intent) {
        Intent main = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (main == null) {
            return;
        }
        if (intent != null) {
            main.setData(intent.getData());
            if (intent.getExtras() != null) {
                main.putExtras(intent.getExtras());
            }
        }
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(main);
        activity.finish();
    }

    public static String bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    MSDKLog.e(e.getMessage());
                }
            }
        }
        return json.toString();
    }

    private static JSONObject json(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    public static String getJsonString(String json, String key) {
        return json(json).optString(key, "");
    }

    public static boolean getJsonBoolean(String json, String key) {
        return json(json).optBoolean(key);
    }

    public static int getJsonInt(String json, String key) {
        return json(json).optInt(key);
    }

    public static String addQueryParameter(String url, String key, String value) {
        if (isEmpty(url) || isEmpty(value)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(pm.getApplicationLabel(info));
    }

    public static File saveBitmapToLocal(Context context, Bitmap bitmap, String dirName, String prefix, int quality) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), dirName);
        dir.mkdirs();
        File file = new File(dir, prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            MSDKLog.e(e.getMessage());
        }
        return file;
    }

    /** Decodes each named image from a local file; this stand-in fetches nothing from the network. */
    public static void queryBitmap(MSDKInnerCallback<HashMap<String, Bitmap>> callback, String... keys) {
        HashMap<String, Bitmap> map = new HashMap<>();
        for (String key : keys) {
            Bitmap bm = TextUtils.isEmpty(key) || !new File(key).isFile() ? null : BitmapFactory.decodeFile(key);
            if (bm == null) {
                callback.onResult(new MSDKRet(0, 4, -1, "image not available: " + key));
                return;
            }
            map.put(key, bm);
        }
        callback.onNotify(map);
    }

    public static class Meta {
        public static String readFromAppLN(Context context, String key, String defaultValue) {
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                Object value = meta == null ? null : meta.get(key);
                return value == null ? defaultValue : value.toString();
            } catch (PackageManager.NameNotFoundException e) {
                return defaultValue;
            }
        }
    }
}
