// Stand-in for the Tencent XG push SDK XGPushManager: a local push service. Registration is kept on this device; register and tag
// results are broadcast to the app's receiver; messages reach the app as described in XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
    private static String token;

    private static void feedback(Context context, int type, String tag) {
        Intent i = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        i.setPackage(context.getPackageName());
        i.putExtra("type", type);
        i.putExtra("errCode", 0);
        i.putExtra("tag", tag);
        context.sendBroadcast(i);
    }

    public static synchronized void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
        feedback(context, XGPushBaseReceiver.TYPE_REGISTER, null);
    }

    public static synchronized void unregisterPush(Context context, XGIOperateCallback callback) {
        token = null;
        if (callback != null) {
            callback.onSuccess(null, 0);
        }
        feedback(context, XGPushBaseReceiver.TYPE_UNREGISTER, null);
    }

    public static void setTag(Context context, String tag) {
        feedback(context, XGPushBaseReceiver.TYPE_SET_TAG, tag);
    }

    public static void deleteTag(Context context, String tag) {
        feedback(context, XGPushBaseReceiver.TYPE_DELETE_TAG, tag);
    }
}
