// Stand-in for the Tencent GCloud MSDK MSDKLocalNotification.
package com.tencent.gcloud.msdk.api.push;

public class MSDKLocalNotification {
}
