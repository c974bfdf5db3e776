/*
 * Shows a sent dice message with its sending state. bindData adjusts the sender info in gather
 * games, binds the avatar and header, and sets the progress and error indicators from f_status.
 * For failed sends it makes the whole item open a resend dialog. The dice itself is drawn by
 * DiceLeftItemView.showDiceResult, so both sides share one pending-task map.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.view.CustomDialogFragment;

public class DiceRightItemView extends ChatItemView {
    private ImageView diceImage;
    private ProgressBar sendingProgress;
    private ImageView errorIcon;
    /**
     * Context from the constructor; used to look up the dice drawables and, cast to
     * FragmentActivity, to host the resend dialog, so it must be a FragmentActivity for that
     * dialog to open.
     */
    private Context hostContext;

    public DiceRightItemView(Context context) {
        super(context);
        hostContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_dice_right_view;
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;

        //聚合游戏下使用自己联系人的userExtInfo
        if (msgInfo != null) {
            // In a gather game, the sender ext info on the shared MsgInfo is overwritten with the
            // current user's contact info before the avatar item is built from it.
            if (GameManager.getInstance().isGatherGame() && AppContactManager.getInstance().getMySelfContact() != null) {
                AppContact contact = getSelfContact();
                if (contact != null)
                    msgInfo.f_fromUserExtInfo = contact.f_userExtInfo;
            }
        }

        bindAvatar(CommonHeaderItem.createItem(msgInfo), avatarGroup);

        diceImage.setTag(msgInfo);
        diceImage.setOnLongClickListener(longClickListener);

        // Clears any resend listener from an earlier bind of this recycled view; only status 2
        // sets a new one.
        setOnClickListener(null);
        // Status 0 hides both indicators, 1 shows the spinner and 2 shows the error icon; any
        // other value leaves them as the previous bind set them.
        switch (msgInfo.f_status) {
            case 0:
                sendingProgress.setVisibility(View.INVISIBLE);
                errorIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                sendingProgress.setVisibility(View.VISIBLE);
                errorIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                sendingProgress.setVisibility(View.INVISIBLE);
                errorIcon.setVisibility(View.VISIBLE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomDialogFragment dialog = new CustomDialogFragment();
                        dialog.setTitleVisibility(View.GONE);
                        dialog.setRightText("重新发送");
                        dialog.setRightTextColor(R.color.r_btn_orange_orange);
                        dialog.setMessage("是否重新发送该消息？");
                        dialog.setRightClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Reads message.msgInfo at click time, so the message resent is
                                // the one bound at that moment. Types 0, 1, 4 and 5 go through
                                // markReadAndReport, type 3 through markReadAndNotifyOfficial, and
                                // other types do nothing.
                                if ((message.msgInfo.f_msgType == 0) ||
                                        (message.msgInfo.f_msgType == 1) ||
                                        (message.msgInfo.f_msgType == 4) ||
                                        (message.msgInfo.f_msgType == 5)) {
                                    ChatMsgHelper.markReadAndReport(message.msgInfo);
                                } else if (message.msgInfo.f_msgType == 3) {
                                    ChatMsgHelper.markReadAndNotifyOfficial(message.msgInfo);
                                }
                            }
                        });
                        dialog.show(((FragmentActivity) hostContext).getSupportFragmentManager(), "send_text_again");
                    }
                });
                break;
        }

        // Headers follow the same type and group rules as the received side, except that normal
        // group headers keep their default name colour.
        if (msgInfo.f_msgType == 0 ||
                msgInfo.f_msgType == 1 ||
                msgInfo.f_msgType == 4 ||
                msgInfo.f_msgType == 5) {
            if (msgInfo.f_groupId == 0) {
                bindHeader(msgInfo);
            } else {
                if (msgInfo.f_msgType == 0) {
                    if (msgInfo.f_fromRoleRank == 5) {
                        bindAdminHeader(msgInfo);
                    } else {
                        bindNormalHeader(msgInfo);
                    }
                }
            }
        } else {
            infoFrame.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) diceImage.getLayoutParams();
            layoutParam.setMargins(0, 0, 0, 0);
            diceImage.setLayoutParams(layoutParam);
        }

        // Drawing goes through the shared static helper, so a roll started on either side is
        // tracked in one map.
        DiceLeftItemView.showDiceResult(hostContext, msgInfo, diceImage);
    }

    @Override
    protected void initViews() {
        initHeaderViews();
        diceImage = (ImageView) findViewById(R.id.chat_dice);
        sendingProgress = (ProgressBar) findViewById(R.id.loading);
        errorIcon = (ImageView) findViewById(R.id.error);
        infoFrame = (LinearLayout) findViewById(R.id.info_frame);
        setupDebugCopy(diceImage);
    }
}
