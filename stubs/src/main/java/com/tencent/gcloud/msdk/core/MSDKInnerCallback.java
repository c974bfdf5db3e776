// Stand-in for the Tencent GCloud MSDK MSDKInnerCallback.
package com.tencent.gcloud.msdk.core;

import com.tencent.gcloud.msdk.api.MSDKRet;

public interface MSDKInnerCallback<T> {
    void onNotify(T data);

    void onResult(MSDKRet ret);
}
