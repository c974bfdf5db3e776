// Stand-in for the Tencent XG push SDK XGPushConfig: settings of the vendor push channels, which this stand-in does not use.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setInstallChannel(Context context, String channel) {
    }
}
