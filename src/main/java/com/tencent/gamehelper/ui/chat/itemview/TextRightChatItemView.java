/*
 * Shows a text message sent by the current user, with avatar, emoji-formatted content, a
 * send-status indicator, and the same header and tail rules as the incoming text view. bindData
 * reads f_status to show a spinner (1) or an error icon (2). In the error case, a click on the row
 * opens a confirmation dialog whose confirm button hands the message to ChatMsgHelper by type. In
 * a gather game, the user's own contact is copied into the message and supplies the header.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

/**
 * 自己发的文字消息item view
 *
 */
public class TextRightChatItemView extends ChatItemView
{
    private TextView contentText;
    private ProgressBar loadingBar;
    private ImageView errorIcon;
    private View tailFrame;
    private ImageView tailIcon;
    private TextView tailText;
    /**
     * Kept from the constructor because the resend dialog casts it to FragmentActivity to get a
     * fragment manager. Any other Context type fails with ClassCastException when the error row is
     * clicked.
     */
    private Context activityContext;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_text_right_view;
    }

    public TextRightChatItemView(Context context) {
        super(context);
        activityContext = context;
    }

    @Override
    protected void initViews()
    {
        initHeaderViews();
        contentText = (TextView)findViewById(R.id.chat_text);
        loadingBar = (ProgressBar)findViewById(R.id.loading);
        errorIcon = (ImageView)findViewById(R.id.error);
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

        // Cleared first so a tail from an earlier bind does not carry over to a message without
        // f_btGroupId.
        tailFrame.setVisibility(View.GONE);
        tailFrame.setOnClickListener(null);

        MsgInfo msgInfo = message.msgInfo;
        // This writes into the bound MsgInfo itself, so the self contact's f_userExtInfo stays on
        // that object after the bind. It runs before createHeaderItem, which receives the updated
        // object.
        if (GameManager.getInstance().isGatherGame()) {
            AppContact myContact = getSelfContact();
            if (myContact != null) {
                msgInfo.f_fromUserExtInfo = myContact.f_userExtInfo;
            }
        }
        CommonHeaderItem item = createHeaderItem(msgInfo);
        bindAvatar(item, avatarGroup);

        int size = DisplayUtil.dpToPx(getContext(), 23);
        CharSequence msgChars = EmojiSpanBuilder.formatMessage(
                "" + msgInfo.f_content, msgInfo.f_emojiLinks, size, size);
        contentText.setText(msgChars);
        contentText.setTag(msgInfo);
        contentText.setOnLongClickListener(longClickListener);
        SkinThemeManager.getInstance().registerAttr(contentText, new int[]{R.styleable.SkinTheme_right_chat_item_view}, SkinSupportType.Background);
        // Set on every bind because the admin branch below switches the color to near-black;
        // without this reset, a later non-admin message on the same view would keep that color.
        contentText.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c1));

        // Drops any resend listener from an earlier bind; only status 2 installs one again.
        setOnClickListener(null);
        // Status 0 hides both indicators, and 1 shows the spinner. Status 2 shows the error icon
        // and makes the row clickable. Any other value leaves both indicators as the previous bind
        // left them.
        switch (msgInfo.f_status) {
            case 0:
                loadingBar.setVisibility(View.INVISIBLE);
                errorIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                loadingBar.setVisibility(View.VISIBLE);
                errorIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                loadingBar.setVisibility(View.INVISIBLE);
                errorIcon.setVisibility(View.VISIBLE);
                setOnClickListener(new View.OnClickListener() {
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
                                // message is read when the button is clicked, not when the
                                // listener was made, so the message bound at click time is the one
                                // handed on. Types 0, 1, 4 and 5 go to markReadAndReport, type 3
                                // goes to markReadAndNotifyOfficial, and any other type only
                                // closes the dialog.
                                if (message.msgInfo.f_msgType == 0
                                        || message.msgInfo.f_msgType == 1
                                        || message.msgInfo.f_msgType == 4
                                        || message.msgInfo.f_msgType == 5){
                                    ChatMsgHelper.markReadAndReport(message.msgInfo);
                                } else if (message.msgInfo.f_msgType == 3) {
                                    ChatMsgHelper.markReadAndNotifyOfficial(message.msgInfo);
                                }
                            }
                        });
                        dialog.show(((FragmentActivity) activityContext).getSupportFragmentManager(), "send_text_again");
                    }
                });
                break;
            default:
                break;
        }

        // do bind info frame data
        if (msgInfo.f_msgType == 0
                || msgInfo.f_msgType == 1
                || msgInfo.f_msgType == 4
                || msgInfo.f_msgType == 5){
            if (msgInfo.f_groupId == 0) { bindHeader(msgInfo); }
            else if (msgInfo.f_msgType == 0) {
                // A rank 5 sender gets the right-side official bubble, with text color 0xff020202
                // in place of c1.
                if (msgInfo.f_fromRoleRank == 5) {
                    bindAdminHeader(msgInfo);
                    contentText.setBackgroundResource(R.drawable.officially_message_bg_right);
                    contentText.setTextColor(0xff020202);
                } else {
                    bindNormalHeader(msgInfo);
                }
            }
        } else {
            // other type msg do not need to bind info
            infoFrame.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentText.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            contentText.setLayoutParams(params);
        }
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
        AppContact contact = getSelfContact();
        // Unlike the left view, the contact here comes from getSelfContact, and it replaces the
        // message-built item only in a gather game.
        if (contact != null && GameManager.getInstance().isGatherGame()) {
            item = CommonHeaderItem.createItem(contact);
        }
        nickNameGroup.bind(activityContext, item);
        roleDescGroup.bind(activityContext, item);
    }
}
