/*
 * Left-side chat nickname view; it extends ComNickNameGroup and only changes the layout resource
 * that getLayoutId returns.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.R;

/**
 * 聊天窗口左边昵称视图
 */
public class ChatLeftNickNameGroup extends ComNickNameGroup {
    public ChatLeftNickNameGroup(Context context) {
        // Both shorter constructors chain to the three-argument one, passing null attributes and
        // default style 0.
        this(context, null);
    }

    public ChatLeftNickNameGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLeftNickNameGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.chat_left_nickname_view;
    }
}
