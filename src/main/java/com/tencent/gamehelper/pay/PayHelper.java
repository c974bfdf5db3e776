package com.tencent.gamehelper.pay;

import android.app.Activity;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;

/**
 * Pays the orders the server makes (red packets, web pay) through Midas; the callback gets the
 * result.
 */
public class PayHelper {
    private static final PayHelper instance = new PayHelper();

    public static PayHelper getInstance() {
        return instance;
    }

    /** Sets Midas up for the current account; call it before paying from this activity. */
    public void init(Activity activity) {
        APMidasPayAPI.setEnv("release");
        APMidasPayAPI.setLogEnable(false);
        APMidasPayAPI.init(activity, buildRequest(AccountMgr.getInstance().getPlatformAccountInfo().userId));
    }

    /** Pays the order orderId of the role; urlParams is the pay token the server gave with it. */
    public void pay(Activity activity, String orderId, String urlParams, long roleId, IAPMidasPayCallBack callback) {
        APMidasGameRequest request = buildRequest(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        request.reserv = urlParams;
        APMidasPayAPI.launchPay(activity, request, callback);
    }

    private APMidasGameRequest buildRequest(String openId) {
        APMidasGameRequest request = new APMidasGameRequest();
        request.openId = openId;
        request.sessionId = "hy_gameid";
        request.sessionType = "st_dummy";
        request.zoneId = "1";
        request.acctType = "common";
        return request;
    }
}
