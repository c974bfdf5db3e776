/*
 * Right-side chat role description view; it extends ComRoleDescGroup and only changes the layout
 * resource that getLayoutId returns.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.R;

/**
 * 聊天窗口右侧角色描述布局
 */
public class ChatRightRoleDescGroup extends ComRoleDescGroup {
    public ChatRightRoleDescGroup(Context context) {
        // Both shorter constructors chain to the three-argument one, passing null attributes and
        // default style 0.
        this(context, null);
    }

    public ChatRightRoleDescGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRightRoleDescGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_right_role_desc;
    }
}
