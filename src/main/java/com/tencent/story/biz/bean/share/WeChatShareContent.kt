/*
 * Namespace holding the four WeChat share targets: friends or moments, image or link.
 */
package com.tencent.story.biz.bean.share

class WeChatShareContent {
    enum class ShareType {
        FRIENDS_IMAGE,  // 分享图片到好友
        FRIENDS_LINK,   // 分享链接到好友
        MOMENTS_IMAGE,  //分享图片到朋友圈
        MOMENTS_LINK    //分享链接到朋友圈
    }
}
