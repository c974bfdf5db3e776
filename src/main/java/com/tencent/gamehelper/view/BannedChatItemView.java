/*
 * Binds a tip-style chat message into R.layout.tip_msg and shows msgInfo.f_content in the message
 * TextView that initViews finds. Type 2 messages are also restyled on each bind: 6dp side padding
 * on the frame, a 6.66dp bottom spacer, a tip background, and a 10dp top margin and 5dp padding on
 * the text. All sizes are converted to pixels with DensityUtil against the GameConfig context.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.itemview.ChatItemView;

public class BannedChatItemView extends ChatItemView {

    private TextView messageView;

    public BannedChatItemView(Context context) {
        super(context);
    }

    @Override
    protected void bindData() {
        // Styling runs only for type 2, and it runs before the text is set.
        if (message != null && message.type == 2) {
            View frame = findViewById(R.id.frame);
            frame.setPadding(DensityUtil.dip2px(GameConfig.getInstance().getContext(), 6), 0,
                    DensityUtil.dip2px(GameConfig.getInstance().getContext(), 6), 0);
            View bottomLayout = findViewById(R.id.bottomlayout);
            // The spacer is resized only when it exists and already has layout params.
            if (bottomLayout != null && bottomLayout.getLayoutParams() != null) {
                ViewGroup.LayoutParams lp = bottomLayout.getLayoutParams();
                lp.height = DensityUtil.dip2px(GameConfig.getInstance().getContext(), (float) 6.66);
                bottomLayout.setLayoutParams(lp);

            }

            // The cast below needs LinearLayout params; with any other params type, the text
            // styling is skipped.
            if (messageView != null && (messageView.getLayoutParams() != null) && (messageView
                    .getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                messageView.setBackgroundResource(R.drawable.liveroom_tip_msg_shape);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) messageView
                        .getLayoutParams();
                param.topMargin = DensityUtil.dip2px(GameConfig.getInstance().getContext(), 10);
                messageView.setLayoutParams(param);
                int padding = DensityUtil.dip2px(GameConfig.getInstance().getContext(), 5);
                messageView.setPadding(padding, padding, padding, padding);
            }
        }
        // Text is set for every message type, but only when message, its msgInfo and the view all
        // exist; otherwise the previous text stays.
        if (message == null || message.msgInfo == null || messageView == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;
        messageView.setText(msgInfo.f_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tip_msg;
    }

    @Override
    protected void initViews() {
        messageView = findViewById(R.id.message);
    }
}
