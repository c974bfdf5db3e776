// Stand-in for the Tencent GCloud MSDK MSDKFriend: hands shares to the channel's friend plugin (com.tencent.gcloud.msdk.friend.<Channel>Friend).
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
            IT.onPluginRetCallback(201, new MSDKRet(211, 9, -1, "no friend plugin for " + channel), "");
        } else {
            friend.share(reqInfo, IT.createSequenceId(), 201);
        }
    }

    public static void sendMessage(MSDKFriendReqInfo reqInfo, String channel) {
        IFriend friend = plugin(channel);
        if (friend == null) {
            IT.onPluginRetCallback(201, new MSDKRet(212, 9, -1, "no friend plugin for " + channel), "");
        } else {
            friend.sendMessage(reqInfo, IT.createSequenceId(), 201);
        }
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
