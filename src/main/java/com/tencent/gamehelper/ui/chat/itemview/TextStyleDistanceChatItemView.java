/*
 * Location messages in text style get their own class, which only forwards the context to its
 * parent.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

/**
 * 微聊位置消息视图，与 TextStyleTextChatItemView 同样显示。
 */
public class TextStyleDistanceChatItemView extends TextStyleTextChatItemView {

    public TextStyleDistanceChatItemView(Context context) {
        super(context);
    }
}
