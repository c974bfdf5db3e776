// Stand-in for the Tencent Midas pay SDK IAPMidasPayCallBack.
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
