// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) BaseReq.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    /** Reads the fields that WeChat puts in the intent that carries this request. */
    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
        openId = bundle.getString("_wxapi_basereq_openid");
    }
}
