/*
 * Left-side remote message row: inflates remote_left_chat_view and reports isRightSide false, so
 * left backgrounds, alignment and gravity apply.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

import com.tencent.gamehelper.R;

public class RemoteLeftChatItemView extends RemoteChatItemView {

    public RemoteLeftChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.remote_left_chat_view;
    }

    @Override
    public boolean isRightSide() {
        return false;
    }
}
