package com.tencent.wegame.common.share;

/**
 * Ordinals are sent as click report values, so keep this order.
 */
public enum ShareType {
    SHARE_TYPE_WX_FRIEND,    // 微信好友
    SHARE_TYPE_WX_PYQ,       // 微信朋友圈
    SHARE_TYPE_QQ,		     // QQ好友
    SHARE_TYPE_QZONE,        // QQ空间
    SHARE_TYPE_SINA,         // 新浪微博
    SHARE_TYPE_COPY          // 复制链接
}
