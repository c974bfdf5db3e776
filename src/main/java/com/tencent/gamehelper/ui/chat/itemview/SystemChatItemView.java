/*
 * Renders a system chat message as one line of text: the sender's role name in full-width
 * brackets, colored with the skin theme's text color, followed by the message content with emoji
 * images 15 dp in size. For messages whose chatType is 2, bindData first restyles the row with a
 * rounded background, a shorter bottom spacer, and extra margins and padding, then sets the text.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.skin.SkinThemeManager;

/**
 * 系统消息item view
 *
 */
public class SystemChatItemView extends ChatItemView
{
    /**
     * Looked up once in initViews; bindData checks it for null before every use.
     */
    private TextView messageView;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_system_view;
    }

    public SystemChatItemView(Context context) {
        super(context);
    }

    @Override
    protected void initViews()
    {
        messageView = (TextView) findViewById(R.id.message);
    }

    @Override
    protected void bindData() {
        if(message == null) {
            return;
        }

        // Only chatType 2 gets these layout changes. Each dp value is converted with the global
        // app context. The margin change needs the LinearLayout params cast, so a view under any
        // other kind of parent params is left unstyled.
        if(message.chatType == 2) {
            View bottomLayout = findViewById(R.id.bottomlayout);
            if(bottomLayout != null) {
                if(bottomLayout.getLayoutParams() != null) {
                    ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
                    params.height = DisplayUtil.dpToPx(GameConfig.getInstance().getContext(), 6.66f);
                    bottomLayout.setLayoutParams(params);
                }
            }
            if(messageView != null) {
                if(messageView .getLayoutParams() != null) {
                    if(messageView .getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        messageView .setBackgroundResource(R.drawable.liveroom_system_msg_shape);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageView .getLayoutParams();
                        params.topMargin = DisplayUtil.dpToPx(GameConfig.getInstance().getContext(), 3);
                        params.leftMargin = params.rightMargin = DisplayUtil.dpToPx(GameConfig.getInstance().getContext(), 6.0f);
                        messageView .setLayoutParams(params);
                        int padding = DisplayUtil.dpToPx(GameConfig.getInstance().getContext(), 5f);
                        messageView .setPadding(padding, padding, padding, padding);
                    }
                }
            }
        }

        if (messageView != null && message != null && message.msgInfo != null) {
            final MsgInfo msgInfo = message.msgInfo;
            String name = "【" + msgInfo.f_fromRoleName + "】";
            // The concatenation turns f_content into a String; a null reference becomes the text
            // "null" instead of throwing.
            String content = "" + msgInfo.f_content;

            SpannableStringBuilder str = new SpannableStringBuilder(name);
            //使用自定义颜色
            int themeColor = SkinThemeManager.getInstance().getThemeColor(GameConfig.getInstance().getContext(), R.styleable.SkinTheme_com_text_color);
            ForegroundColorSpan span = new ForegroundColorSpan(themeColor);
            // The span covers just the bracketed name, e.g. 0 to 5 for a three-letter name. Being
            // exclusive at both ends, it does not grow over the content appended next, so only the
            // name takes the theme color.
            str.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int size = DisplayUtil.dpToPx(getContext(), 15);

            str.append(EmojiSpanBuilder.formatMessage(content, msgInfo.f_emojiLinks, size, size));
            messageView.setText(str);
        }
    }
}
