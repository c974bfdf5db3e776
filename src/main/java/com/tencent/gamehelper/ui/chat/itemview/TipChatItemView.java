/*
 * Shows a tip row whose content goes through EmojiSpanBuilder with 15 dp emoji images. For
 * displayType 2 it first restyles the row with the liveroom tip background, 6 dp side padding on
 * the frame, a 10 dp top margin, 5 dp inner padding and a 6.66 dp bottom spacer.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

/**
 * 微聊提示消息
 */
public class TipChatItemView extends ChatItemView {

    private TextView messageView;

    public TipChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tip_msg;
    }

    @Override
    protected void initViews() {
        messageView = (TextView)findViewById(R.id.message);
    }

    @Override
    protected void bindData() {
        // These layout changes are applied only for displayType 2, and nothing here sets them back
        // for other values.
        if (message != null && message.displayType == 2) {
            findViewById(R.id.frame).setPadding(DensityUtil.dp2px(GameConfig.getInstance().getContext(), 6), 0, DensityUtil.dp2px(GameConfig.getInstance().getContext(), 6), 0);
            View bottomLayout = findViewById(R.id.bottomlayout);
            // The spacer is skipped when the layout has no bottomlayout view or it has no layout
            // params.
            if(bottomLayout!=null&&bottomLayout.getLayoutParams()!=null) {
                ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 6.66f);
                bottomLayout.setLayoutParams(layoutParams);
            }
            // The margin change needs LinearLayout params, so a message view under another parent
            // type keeps its background, margins and padding.
            if(messageView!=null&&messageView.getLayoutParams()!=null&&messageView.getLayoutParams() instanceof LinearLayout.LayoutParams){
                messageView.setBackgroundResource(R.drawable.liveroom_tip_msg_shape);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 10);
                messageView.setLayoutParams(layoutParams);
                int padding = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 5);
                messageView.setPadding(padding,padding,padding,padding);
            }

        }

        if (messageView != null && message != null && message.msgInfo != null) {
            MsgInfo msgInfo = message.msgInfo;

            int dpSize15 = DensityUtil.dp2px(getContext(), 15);
            // Appending "" turns a null content into the text "null"; emoji images are 15 dp
            // squares.
            CharSequence cs = EmojiSpanBuilder.formatMessage(msgInfo.f_content + "", msgInfo.f_emojiLinks, dpSize15, dpSize15);

            // A null result from formatMessage leaves the tip empty.
            messageView.setText(cs);
        }
    }
}
