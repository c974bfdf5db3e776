// Stand-in for the Tencent GCloud MSDK MSDKLoginParams.
package com.tencent.gcloud.msdk.api.login;

public class MSDKLoginParams {
}
