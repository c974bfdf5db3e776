// Stand-in for the Tencent GCloud MSDK MSDKLoginObserver.
package com.tencent.gcloud.msdk.api.login;

import com.tencent.gcloud.msdk.api.MSDKRet;

public interface MSDKLoginObserver {
    void onLoginRetNotify(MSDKLoginRet loginRet);

    void onBaseRetNotify(MSDKRet baseRet);
}
