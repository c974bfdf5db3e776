/*
 * Shows a dice message in a live room chat: the sender's avatar and header, the dice result image
 * drawn by DiceLeftItemView.showDiceResult, and send-status indicators with a resend dialog when
 * sending fails. initViews shrinks the avatar and its badges and sets the header text smaller and
 * white. bindData reapplies white after a normal header is bound. Unlike the link views, a header
 * is bound for every message type, and role rank 5 gets the admin header.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.CustomDialogFragment;

/**
 *  直播间长骰子消息显示
 */
public class LiveRoomDiceChatItemView extends ChatItemView {
    /**
     * Cast to FragmentActivity for the resend dialog and passed to showDiceResult to draw the
     * dice.
     */
    private Context context10;

    private CircleImageView avatarView;
    private View diceFrame;
    private ImageView diceIcon;

    private ProgressBar loadingBar;
    private ImageView errorIcon;

    public LiveRoomDiceChatItemView(Context context) {
        super(context);
        this.context10 = context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.liveroom_chat_dice_view;
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;

        bindAvatar(CommonHeaderItem.createItem(msgInfo), avatarGroup);

        // The tag lets the shared longClickListener find the message. The item click is cleared so
        // that a resend listener from an earlier failed binding does not stay attached.
        diceIcon.setTag(msgInfo);
        diceIcon.setOnLongClickListener(longClickListener);
        setOnClickListener(null);

        // Same status handling as the link view, except that a failed send collapses the spinner
        // with GONE instead of INVISIBLE.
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
                loadingBar.setVisibility(View.GONE);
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
                                // The helper is chosen by message type in the same way as in
                                // LinkRightChatItemView. message is read at tap time.
                                if (message.msgInfo.f_msgType == 0 || message.msgInfo.f_msgType == 1 || message.msgInfo.f_msgType == 4 || message.msgInfo.f_msgType == 5) {
                                    ChatMsgHelper.markReadAndReport(message.msgInfo);
                                } else if (message.msgInfo.f_msgType == 3) {
                                    ChatMsgHelper.markReadAndNotifyOfficial(message.msgInfo);
                                }
                            }
                        });
                        dialog.show(((FragmentActivity)context10).getSupportFragmentManager(), "send_text_again");
                    }
                });
                break;
        }

        // White is set again after bindNormalHeader, matching the color applied in initViews; the
        // admin header keeps its own styling.
        if(msgInfo.f_fromRoleRank == 5) {
            bindAdminHeader(msgInfo);
        } else {
            bindNormalHeader(msgInfo);
            nickNameGroup.setNickNameColor(Color.WHITE);
        }

        // The frame background is cleared before the result is drawn into diceIcon.
        diceFrame.setBackgroundDrawable(null);
        DiceLeftItemView.showDiceResult(context10, msgInfo, diceIcon);
    }

    @Override
    protected void initViews() {
        initHeaderViews();

        avatarView = (CircleImageView) findViewById(R.id.avatar);
        // The avatar gets a zero border color here and a 30dp square size below.
        avatarView.setBorderColor(0);
        // 其他图标
        ImageView avatarBorder = (ImageView) findViewById(R.id.avatar_border);
        ImageView sexState = (ImageView) findViewById(R.id.sex_state);
        ImageView avatar_relationType = (ImageView) findViewById(R.id.avatar_relationType);
        ImageView avatar_teamType = (ImageView) findViewById(R.id.avatar_teamType);

        diceFrame = findViewById(R.id.dice_frame);
        diceIcon = (ImageView) findViewById(R.id.chat_dice);

        loadingBar = (ProgressBar) findViewById(R.id.loading);
        errorIcon = (ImageView) findViewById(R.id.error);

        infoFrame = (LinearLayout) findViewById(R.id.info_frame);

        // 设置字体大小
        nickNameGroup.setNickNameSize(12.6f);
        roleDescGroup.setRoleDescViewSize(10);

        nickNameGroup.setNickNameColor(Color.WHITE);
        roleDescGroup.setRoleDescColor(Color.WHITE);

        // All sizes are converted from dp with the context from GameConfig. If any lookup or
        // resize throws, the remaining resizes are skipped and those views keep their layout
        // sizes. The avatar border is 30dp wide with a wrapping height, and the sex badge is 9dp
        // square.
        try {
            avatarView.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 30);
            avatarView.getLayoutParams().height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 30);
            avatarBorder.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 30f);
            avatarBorder.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            sexState.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 9f);
            sexState.getLayoutParams().height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 9f);

            avatar_relationType.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 12.75f);  //17* 30/40,
            avatar_relationType.getLayoutParams().height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 9.75f);//13* 30/40,

            avatar_teamType.getLayoutParams().width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 12.75f);  //17* 30/40,
            avatar_teamType.getLayoutParams().height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 9.75f);//13* 30/40,
        } catch (Exception e) {

        }
    }
}
