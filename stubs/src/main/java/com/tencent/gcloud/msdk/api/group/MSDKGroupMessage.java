// Stand-in for the Tencent GCloud MSDK MSDKGroupMessage.
package com.tencent.gcloud.msdk.api.group;

public class MSDKGroupMessage {
}
