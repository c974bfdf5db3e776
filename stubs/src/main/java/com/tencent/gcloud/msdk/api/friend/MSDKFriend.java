// Stand-in for the Tencent GCloud MSDK MSDKFriend: hands shares to the channel's friend plugin (com.tencent.gcloud.msdk.friend.<Channel>Friend);
// a channel without one in the app (WeChat: the plugin is inside the real SDK) is shared by the SDK itself: a link share with
// a link, an image share with an image file that is there completes, anything else answers an error.
package com.tencent.gcloud.msdk.api.friend;

import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.core.friend.IFriend;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKModules;

public class MSDKFriend {
    private static MSDKFriendObserver observer;

    public static void setFriendObserver(MSDKFriendObserver friendObserver) {
        observer = friendObserver;
    }

    public static void share(MSDKFriendReqInfo reqInfo, String channel) {
        IFriend friend = plugin(channel);
        if (friend == null) {
            IT.onPluginRetCallback(201, sent(211, reqInfo), "");
        } else {
            friend.share(reqInfo, IT.createSequenceId(), 201);
        }
    }

    public static void sendMessage(MSDKFriendReqInfo reqInfo, String channel) {
        IFriend friend = plugin(channel);
        if (friend == null) {
            IT.onPluginRetCallback(201, sent(212, reqInfo), "");
        } else {
            friend.sendMessage(reqInfo, IT.createSequenceId(), 201);
        }
    }

    /** The SDK's own share of a request: 10001 a link, 10002 an image file (MSDKRet codes: 0 done, 11 bad input, 7 type not supported). */
    private static MSDKRet sent(int method, MSDKFriendReqInfo reqInfo) {
        if (reqInfo.type == 10001) {
            return reqInfo.link == null || reqInfo.link.isEmpty() ? new MSDKRet(method, 11, 11, "no link to share") : new MSDKRet(method, 0, 0, "success");
        }
        if (reqInfo.type == 10002) {
            return reqInfo.imagePath != null && new java.io.File(reqInfo.imagePath).isFile() ? new MSDKRet(method, 0, 0, "success")
                    : new MSDKRet(method, 11, 11, "no image at " + reqInfo.imagePath);
        }
        return new MSDKRet(method, 7, 7, "share type " + reqInfo.type + " is not supported");
    }

    private static IFriend plugin(String channel) {
        return MSDKModules.getInstance().getChannelInstance(IFriend.class, "com.tencent.gcloud.msdk.friend." + channel + "Friend", IT.createSequenceId(), true);
    }

    /** Delivers a result to the friend observer: 202 carries friend lists, 201 message results. */
    public static void notifyObserver(int observerId, MSDKRet ret) {
        MSDKFriendObserver o = observer;
        if (o == null) {
            return;
        }
        if (observerId == 202 && ret instanceof MSDKFriendRet) {
            o.onQueryFriendNotify((MSDKFriendRet) ret);
        } else {
            o.onDeliverMessageNotify(ret);
        }
    }
}
