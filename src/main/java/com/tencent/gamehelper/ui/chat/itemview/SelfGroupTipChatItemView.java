/*
 * Shows a plain tip line holding the message content, ellipsized in the middle when it overflows.
 * The switch on f_type has only a default branch, so every type shows f_content unchanged.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.MsgInfo;

public class SelfGroupTipChatItemView extends ChatItemView {

    private TextView messageView;

    public SelfGroupTipChatItemView(Context context) {
        super(context);
    }

    @Override
    protected void bindData() {
        if (message != null) {
            MsgInfo msg = message.msgInfo;
            if (msg != null) {
                switch (msg.f_type) {
                    default:
                        messageView.setText(msg.f_content);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tip_msg;
    }

    @Override
    protected void initViews() {
        messageView = (TextView) findViewById(R.id.message);
        // Middle ellipsis keeps both the start and the end of a long tip visible.
        messageView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }
    
}
