/*
 * Sends a share request to the "WeChat" channel through the SDK: one kind carries a link with a
 * title, description and thumbnail, and the other carries an image path. Each request sets its own
 * type code. shareType 1 goes through share and any other value through sendMessage. Results come
 * back through the friend observer that MsdkManager.init registers.
 */
package com.tencent.story.msdk;

import com.tencent.gcloud.msdk.api.friend.MSDKFriend;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendReqInfo;

public class MsdkShareHelper {

    public static void shareLink(int shareType, String title, String desc,
                                 String url, String thumbPath) {
        MSDKFriendReqInfo reqInfo = new MSDKFriendReqInfo();
        reqInfo.desc = desc;
        reqInfo.title = title;
        reqInfo.link = url;
        reqInfo.thumbPath = thumbPath;
        reqInfo.type = 10001;

        if (shareType == 1) {
            MSDKFriend.share(reqInfo, "WeChat");
        } else {
            MSDKFriend.sendMessage(reqInfo, "WeChat");
        }
    }

    public static void shareImage(int shareType, String imagePath) {
        MSDKFriendReqInfo reqInfo = new MSDKFriendReqInfo();
        reqInfo.imagePath = imagePath;
        reqInfo.type = 10002;

        if (shareType == 1) {
            MSDKFriend.share(reqInfo, "WeChat");
        } else {
            MSDKFriend.sendMessage(reqInfo, "WeChat");
        }
    }
}
