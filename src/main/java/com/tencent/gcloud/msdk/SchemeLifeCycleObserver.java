/*
 * Reports a URI handed over from SchemeActivity. On each onStart it takes the static SCHEME_URI,
 * clears it, and parses its query. It then sends the parameters as a JSON "params" string in an
 * MSDKRet through IT.onPluginRetCallback. parseUrl2Bundle is also called by SchemeActivity to
 * build the launch extras.
 */
package com.tencent.gcloud.msdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;

import org.json.JSONObject;

public class SchemeLifeCycleObserver implements ILifeCycle {

    public static final String PARAMS = "params";

    public static Uri msavedUri = null;

    @Override
    public void onCreate(Bundle bundle) {
        Activity mActivity = MSDKPlatform.getActivity();
        if (mActivity == null) {
            return;
        }
    }

    @Override
    public void onStart() {
        // Read and clear: each URI is reported on at most one onStart, and later starts without a
        // new scheme launch only log.
        msavedUri = SchemeActivity.SCHEME_URI;
        SchemeActivity.SCHEME_URI = null;
        try {
            if (msavedUri != null) {
                MSDKLog.d("from SchemeActivity");
                MSDKRet ret = new MSDKRet(120, 0);
                JSONObject value = new JSONObject();
                JSONObject subValue = new JSONObject();

                Bundle bundle = parseUrl2Bundle(msavedUri.getEncodedQuery());
                // All values are strings, because parseUrl2Bundle only calls putString.
                for (String key : bundle.keySet()) {
                    subValue.put(key, bundle.get(key));
                }
                // params holds a JSON string, not a nested object. For "a=1", extraJson is
                // {"params":"{\"a\":\"1\"}"}.
                value.put(PARAMS, subValue.toString());

                ret.extraJson = value.toString();
                IT.onPluginRetCallback(102, ret, IT.createSequenceId());
            } else {
                MSDKLog.e("SchemeActivity intent no data");
            }
        } catch (Exception e) {
            MSDKLog.e("SchemeActivity catch error: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {

    }

    /**
     * 通过URL地址参数来设置参数
     * Takes the encoded query and decodes each key and value.
     */
    public static Bundle parseUrl2Bundle(String query) {
        Bundle params = new Bundle();
        try {
            // A null or empty query gives an empty Bundle, never null.
            if (query == null || query.isEmpty()) {
                MSDKLog.e("url has no params");
                return params;
            }
            // Pairs are split before decoding, so an encoded & or = inside a value does not break
            // them. With limit 2, a value keeps any later "=". A key without "=" maps to "".
            // Repeated keys keep the last value. Example: "a=1&b=x%3Dy&c" gives a:"1", b:"x=y",
            // c:"".
            String[] array = query.split("[&]");
            for (String parameter : array) {
                String[] v = parameter.split("[=]", 2);
                if (v.length > 1) {
                    params.putString(Uri.decode(v[0]), Uri.decode(v[1]));
                } else {
                    params.putString(Uri.decode(v[0]), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
