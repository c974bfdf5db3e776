/*
 * Renders a plain chat text row as one span string in contentView. The string holds the sender
 * name in gray or highlight orange, then the message content with emoji images from
 * EmojiSpanBuilder, then a trailing msg_fail icon when the status is 2. Tapping a status 2 row
 * opens a CustomDialogFragment; on confirm it dispatches to ChatMsgHelper by message type. Other
 * rows have no tap handler, and long press always goes to the inherited listener.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;

/**
 * 微聊文本消息视图
 */
public class TextStyleTextChatItemView extends ChatItemView  {

    private TextView roleNameView;
    private TextView contentView;

    public TextStyleTextChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.text_chat_layout;
    }

    @Override
    protected void initViews() {
        roleNameView = (TextView)findViewById(R.id.rolename);
        contentView = (TextView)findViewById(R.id.content);
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;

        String roleName = "";
        roleName += msgInfo.f_fromRoleName;
        // Names over 16 characters keep 16 plus "...", then " : " follows; a null name becomes
        // "null".
        if (roleName.length() > 16) {
            roleName = roleName.substring(0, 16) + "...";
        }
        roleName += " : ";

        // The name view's text is transparent; the visible name is the colored prefix inside
        // contentView.
        roleNameView.setTextColor(Color.TRANSPARENT);
        roleNameView.setText(roleName);
        int color = 0xFF575757;
        if (message.highlighted) {
            color = 0xFFF95A08;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(roleName);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(color);
        sb.setSpan(blueSpan, 0, roleName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Emoji images are drawn as 18 dp squares, and appending "" turns a null content into the
        // text "null" before formatting.
        int dpSize18 = DensityUtil.dp2px(getContext(), 18);
        CharSequence cs = EmojiSpanBuilder.formatMessage(msgInfo.f_content + "", msgInfo.f_emojiLinks, dpSize18, dpSize18);
        // A null result leaves only the name in the row.
        if(cs!=null) {
            sb.append(cs);
        }

        // Status 2 appends a 16 dp msg_fail icon drawn over the placeholder text "图片"; this size
        // is converted with the GameConfig context rather than the view's.
        if (msgInfo.f_status == 2) {
            Drawable icon = getResources().getDrawable(
                    R.drawable.msg_fail);
            int fs = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 16);
            icon.setBounds(0, 0, fs, fs);
            ImageSpan roundSpan = new ImageSpan(icon);

            SpannableString ss = new SpannableString("图片");
            ss.setSpan(roundSpan, 0, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder sbb = sb.append(ss);
            contentView.setText(sbb);
        } else {
            contentView.setText(sb);
        }
        // The tag holds the MsgInfo itself here, unlike the packet row, which stores the JSON.
        contentView.setTag(msgInfo);
        contentView.setOnLongClickListener(longClickListener);
        if (msgInfo.f_status == 2) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomDialogFragment dialog = new CustomDialogFragment();
                    dialog.setTitleVisibility(View.GONE);
                    dialog.setRightText("重新发送");
                    dialog.setRightTextColor(R.color.r_btn_orange_orange);
                    dialog.setMessage("是否重新发送该消息？");

                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Types 0, 1, 4 and 5 go to markReadAndReport and type 3 goes to
                            // markReadAndNotifyOfficial; any other type only closes the dialog.
                            if (message.msgInfo.f_msgType == 0
                                    || message.msgInfo.f_msgType == 1
                                    || message.msgInfo.f_msgType == 4
                                    || message.msgInfo.f_msgType == 5) {
                                ChatMsgHelper.markReadAndReport(message.msgInfo);
                            } else if (message.msgInfo.f_msgType == 3) {
                                ChatMsgHelper.markReadAndNotifyOfficial(message.msgInfo);
                            }
                        }
                    });
                    Activity activity = CommonUtils.findHostActivity(v);
                    if (activity == null) {
                        return;
                    } else if (activity instanceof FragmentActivity) {
                        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "send_text_again");
                    }
                }
            });
        } else {
            // Clearing the listener stops a view rebound from a status 2 message from still
            // opening the resend dialog.
            contentView.setOnClickListener(null);
        }
    }
}
