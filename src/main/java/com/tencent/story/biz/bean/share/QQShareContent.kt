/*
 * Namespace holding the four QQ share targets: friends or QZone, image or link.
 */
package com.tencent.story.biz.bean.share

class QQShareContent {
    enum class ShareType {
        FRIENDS_IMAGE,  // 分享图片到qq
        FRIENDS_LINK,   // 分享链接到qq
        Q_ZONE_IMAGE,   // 分享图片到qq空间
        Q_ZONE_LINK     // 分享链接到qq空间
    }
}
