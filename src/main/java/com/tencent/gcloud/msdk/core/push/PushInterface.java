/*
 * Contract for push operations: registering and unregistering, setting or deleting an account or a
 * tag, and adding or clearing local notifications. Every call carries a method string, and most
 * also carry a data string or a notification object.
 */
package com.tencent.gcloud.msdk.core.push;

import com.tencent.gcloud.msdk.api.push.MSDKLocalNotification;

public interface PushInterface {

    void registerPush(String data, String method);

    void unregisterPush(String method);

    void setAccount(String data, String method);

    void deleteAccount(String data, String method);

    void setTag(String data, String method);

    void deleteTag(String data, String method);

    void addLocalNotification(MSDKLocalNotification data, String method);

    void clearLocalNotifications(String method);
}
