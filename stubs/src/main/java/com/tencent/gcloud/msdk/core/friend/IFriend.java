// Stand-in for the Tencent GCloud MSDK IFriend: a channel's friend plugin.
package com.tencent.gcloud.msdk.core.friend;

import com.tencent.gcloud.msdk.api.friend.MSDKFriendReqInfo;

public interface IFriend {
    boolean isBackendSupported(int methodID, int type, String seqId);

    boolean needOpenid2Uid(int methodID, MSDKFriendReqInfo reqInfo, String seqId);

    void share(MSDKFriendReqInfo reqInfo, String seqId, int observerId);

    void sendMessage(MSDKFriendReqInfo reqInfo, String seqId, int observerId);

    void addFriend(MSDKFriendReqInfo reqInfo, String seqId, int observerId);

    void queryFriends(String openid, int offset, int limit, boolean onlyInstalled, String seqId, String extraJson);

    void sendToGameCenter(MSDKFriendReqInfo reqInfo, String seqId, int observerId);
}
