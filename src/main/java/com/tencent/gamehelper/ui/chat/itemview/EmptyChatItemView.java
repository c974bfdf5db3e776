/*
 * Chat item that inflates chat_empty_view and shows no message content, since initViews and
 * bindData do no work whatever message it is given.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

import com.tencent.gamehelper.R;

public class EmptyChatItemView extends ChatItemView {

    public EmptyChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_empty_view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindData() {
    }
}
