// Stand-in for the Tencent GCloud MSDK MSDKFriendObserver.
package com.tencent.gcloud.msdk.api.friend;

import com.tencent.gcloud.msdk.api.MSDKRet;

public interface MSDKFriendObserver {
    void onDeliverMessageNotify(MSDKRet ret);

    void onQueryFriendNotify(MSDKFriendRet ret);
}
