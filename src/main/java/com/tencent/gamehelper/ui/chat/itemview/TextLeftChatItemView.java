/*
 * Shows a text message from another user: avatar, emoji-formatted content with 23 dp emoji, an
 * optional header with nickname and role description, and an optional tail tied to f_btGroupId.
 * bindData picks the header by message type and group. Messages with groupId 0 get bindHeader, and
 * group messages of type 0 get an admin or normal header by sender rank. Types outside 0, 1, 4 and
 * 5 hide the info frame and drop the bubble's margins.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

/**
 * 他人发的文字消息item view
 *
 */
public class TextLeftChatItemView extends ChatItemView
{
    private TextView contentText;
    private View tailFrame;
    private ImageView tailIcon;
    private TextView tailText;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_text_left_view;
    }

    public TextLeftChatItemView(Context context) {
        super(context);
    }

    @Override
    protected void initViews()
    {
        initHeaderViews();
        contentText = (TextView)findViewById(R.id.chat_text);
        infoFrame = (LinearLayout)findViewById(R.id.info_frame);
        tailFrame = findViewById(R.id.tail_frame);
        tailIcon = (ImageView)findViewById(R.id.tail_icon);
        tailText = (TextView)findViewById(R.id.tail_text);
        setupDebugCopy(contentText);
    }

    @Override
    protected void bindData() {
        if(message == null || message.msgInfo == null) {
            return;
        }

        // Reset before the check at the end, so that when bindData runs again on this view, a tail
        // from an earlier message does not stay visible or clickable.
        tailFrame.setVisibility(View.GONE);
        tailFrame.setOnClickListener(null);

        MsgInfo msgInfo = message.msgInfo;
        CommonHeaderItem item = CommonHeaderItem.createItem(msgInfo);
        bindAvatar(item, avatarGroup);

        int size = DisplayUtil.dpToPx(getContext(), 23);
        CharSequence msgChars = EmojiSpanBuilder.formatMessage(
                "" + msgInfo.f_content, msgInfo.f_emojiLinks, size, size);
        contentText.setText(msgChars);
        contentText.setTag(msgInfo);
        contentText.setOnLongClickListener(longClickListener);
        // Registers the bubble background with the skin manager under the left-bubble theme
        // attribute; for a rank 5 group sender, the official drawable set below replaces it.
        SkinThemeManager.getInstance().registerAttr(contentText, new int[]{R.styleable.SkinTheme_left_chat_item_view}, SkinSupportType.Background);

        // do bind info frame data
        if (msgInfo.f_msgType == 0
                || msgInfo.f_msgType == 1
                || msgInfo.f_msgType == 4
                || msgInfo.f_msgType == 5){
            if (msgInfo.f_groupId == 0) { bindHeader(msgInfo); }
            else if (msgInfo.f_msgType == 0) {
                // Rank 5 senders get the admin header and the official bubble. Any other rank gets
                // the normal header with the fixed chat name color.
                if (msgInfo.f_fromRoleRank == 5) {
                    bindAdminHeader(msgInfo);
                    contentText.setBackgroundResource(R.drawable.officially_message_bg);
                } else {
                    bindNormalHeader(msgInfo);
                    nickNameGroup.setNickNameColor(getResources().getColor(R.color.chat_name_color));
                }
            }
        } else {
            // other type msg do not need to bind info
            infoFrame.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentText.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            contentText.setLayoutParams(params);
        }
        // The tail appears only when f_btGroupId is positive and the friendship is absent or not
        // of type 13. For example, friendShip null and f_btGroupId 7 shows the tail with tag 7,
        // while a friendship of type 13 never shows it.
        if ((friendShip == null || friendShip.f_type != 13) && message.msgInfo.f_btGroupId > 0) {
            tailFrame.setVisibility(View.VISIBLE);
            tailIcon.setImageResource(R.drawable.btn_black_pressed);
            tailText.setText("开黑招募中");
            tailFrame.setTag(message.msgInfo.f_btGroupId);
            tailFrame.setOnClickListener(openBlackChatListener);
        }
    }

    @Override
    protected void bindHeader(MsgInfo msgInfo) {
        infoFrame.setVisibility(View.VISIBLE);
        CommonHeaderItem item = CommonHeaderItem.createItem(msgInfo);
        // In a gather game with appContact set, the header is built from that contact instead of
        // from the message's sender fields.
        if (appContact != null && GameManager.getInstance().isGatherGame()) {
            item = CommonHeaderItem.createItem(appContact);
        }
        nickNameGroup.bind(context, item);
        roleDescGroup.bind(context, item);
    }
}
