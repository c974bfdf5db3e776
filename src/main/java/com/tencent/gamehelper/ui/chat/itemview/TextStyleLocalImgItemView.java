/*
 * A distinct class for emoji messages that only forwards the context to the
 * TextStyleTextChatItemView constructor.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

/**
 * 微聊表情消息视图，与 TextStyleTextChatItemView 同样显示。
 */
public class TextStyleLocalImgItemView extends TextStyleTextChatItemView {

    public TextStyleLocalImgItemView(Context context) {
        super(context);
    }
}
