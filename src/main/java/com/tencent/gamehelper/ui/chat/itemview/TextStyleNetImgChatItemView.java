/*
 * Image messages get their own view class, built by passing the context straight to the parent.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

/**
 * 微聊图片消息视图，与 TextStyleTextChatItemView 同样显示。
 */
public class TextStyleNetImgChatItemView extends TextStyleTextChatItemView {

    public TextStyleNetImgChatItemView(Context context) {
        super(context);
    }
}
