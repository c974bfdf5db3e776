/*
 * Link messages get a distinct view class; the constructor passes the context up and nothing is
 * overridden.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

/**
 * 微聊链接消息视图，与 TextStyleTextChatItemView 同样显示。
 */
public class TextStyleLinkChatItemView extends TextStyleTextChatItemView {

    public TextStyleLinkChatItemView(Context context) {
        super(context);
    }
}
