// Stand-in for the Tencent Midas pay SDK APMidasPayAPI. Nothing is ever charged: every payment answers unpaid,
// unless a test has put its own answer in {@link #testResponse} (used once).
package com.tencent.midas.api;

import android.app.Activity;

import com.tencent.midas.api.request.APMidasGameRequest;

public class APMidasPayAPI {
    /** Set only by a test: the answer for the next payment. */
    public static volatile APMidasResponse testResponse;

    private static String env = "release";

    public static void setEnv(String environment) {
        env = environment;
    }

    public static void setLogEnable(boolean enable) {
    }

    public static void init(Activity activity, APMidasGameRequest request) {
    }

    public static void launchPay(Activity activity, APMidasGameRequest request, IAPMidasPayCallBack callBack) {
        APMidasResponse response = testResponse;
        testResponse = null;
        if (response == null) {
            response = new APMidasResponse();
            response.resultMsg = "no payment service (" + env + "): not paid";
        }
        callBack.MidasPayCallBack(response);
    }
}
