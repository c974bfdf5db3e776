/*
 * Right-side remote message row: inflates remote_right_chat_view and reports isRightSide true, so
 * right backgrounds, alignment and gravity apply.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

import com.tencent.gamehelper.R;

public class RemoteRightChatItemView extends RemoteChatItemView {

    public RemoteRightChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.remote_right_chat_view;
    }

    @Override
    public boolean isRightSide() {
        return true;
    }

}
