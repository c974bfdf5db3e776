// Stand-in for the Tencent GCloud MSDK MSDKBaseParams.
package com.tencent.gcloud.msdk.api;

public class MSDKBaseParams {
}
