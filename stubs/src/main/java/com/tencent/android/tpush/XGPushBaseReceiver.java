// Stand-in for the Tencent XG push SDK XGPushBaseReceiver: turns the push broadcasts into the callbacks.
// A message is given to the app as a broadcast of ACTION_PUSH_MESSAGE with the extras "title", "content" and
// "custom_content"; results of register and tag calls come as ACTION_FEEDBACK.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final int TYPE_REGISTER = 1;
    static final int TYPE_UNREGISTER = 2;
    static final int TYPE_SET_TAG = 3;
    static final int TYPE_DELETE_TAG = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"), intent.getStringExtra("content"),
                    intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int code = intent.getIntExtra("errCode", 0);
            String tag = intent.getStringExtra("tag");
            switch (intent.getIntExtra("type", 0)) {
                // The result is built with nothing from the intent, whereas the SDK fills it in.
                case TYPE_REGISTER: onRegisterResult(context, code, new XGPushRegisterResult()); break;
                case TYPE_UNREGISTER: onUnregisterResult(context, code); break;
                case TYPE_SET_TAG: onSetTagResult(context, code, tag); break;
                case TYPE_DELETE_TAG: onDeleteTagResult(context, code, tag); break;
                default: break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    /**
     * Never called by onReceive here, nor is onNotifactionShowedResult; the SDK calls both for
     * notifications.
     */
    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
