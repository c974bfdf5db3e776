/*
 * Shows a system message whose content is HTML, parsed with Html.fromHtml and centered, with 40 dp
 * side margins and no background; displayType 2 applies a system-message style first.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.qt.alg.util.ScreenUtil;

/**
 * 系统消息（HTML 内容）
 */
public class TipsChatHtmlItemView extends ChatItemView {

    private TextView messageView;

    public TipsChatHtmlItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_system_view;
    }

    @Override
    protected void initViews() {
        messageView = (TextView)findViewById(R.id.message);
    }

    @Override
    protected void bindData() {


        if (message != null && message.displayType == 2) {
            // A bottom spacer that exists and has layout params is set to 6.66 dp.
            View bottomLayout = findViewById(R.id.bottomlayout);
            if(bottomLayout!=null&&bottomLayout.getLayoutParams()!=null) {
                ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
                layoutParams.height = DisplayUtils.dp2px(GameConfig.getInstance().getContext(), 6.66f);
                bottomLayout.setLayoutParams(layoutParams);
            }
            // Only LinearLayout params receive the margins; under other parent types this styling
            // is skipped.
            if(messageView!=null&&messageView.getLayoutParams()!=null&&messageView.getLayoutParams() instanceof LinearLayout.LayoutParams){
                messageView.setBackgroundResource(R.drawable.liveroom_system_msg_shape);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dp2px(GameConfig.getInstance().getContext(), 3);
                layoutParams.leftMargin = DisplayUtils.dp2px(GameConfig.getInstance().getContext(), 6);
                layoutParams.rightMargin = DisplayUtils.dp2px(GameConfig.getInstance().getContext(), 6);
                messageView.setLayoutParams(layoutParams);
                int padding = DisplayUtils.dp2px(GameConfig.getInstance().getContext(), 5);
                messageView.setPadding(padding,padding,padding,padding);
            }

        }

        if (messageView != null) {
            // This block runs for every display type after the one above, so the background set
            // there never survives and the left and right margins end at 40 dp. Of the displayType
            // 2 styling, only the top margin and the padding remain.
            messageView.setBackground(null);
            // The params are cast without a check, so the message view must sit inside a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
            if(layoutParams != null){
                layoutParams.leftMargin = ScreenUtil.dp2px(getContext(),40f);
                layoutParams.rightMargin = ScreenUtil.dp2px(getContext(),40f);
                messageView.setLayoutParams(layoutParams);
            }

            if (message != null && message.msgInfo != null) {
                // A null content becomes the text "null" before it is parsed.
                String contentStr = message.msgInfo.f_content + "";
                messageView.setText(Html.fromHtml(contentStr));
                messageView.setGravity(Gravity.CENTER);
            }
        }
    }
}
