/*
 * Renders the user's own shared-link message as a card, filling it the same way as the incoming
 * view and sending taps to LinkLeftChatItemView.handleLinkClick. It also shows the message's send
 * status with a loading spinner or an error icon. At status 2, tapping the whole item opens a
 * dialog that offers to resend. In gather games the header can show the user's own contact instead
 * of the sender data carried by the message.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;

import org.json.JSONObject;

public class LinkRightChatItemView extends ChatItemView {
    /**
     * The resend dialog casts this to FragmentActivity, so the view must be built with such a
     * context. It is also the context passed to handleLinkClick.
     */
    private Context context9;

    private View linkView;
    private ProgressBar loadingBar;
    private ImageView errorIcon;
    private TextView titleView;
    private TextView summaryView;
    private ImageView iconView;

    public LinkRightChatItemView(Context context) {
        super(context);
        this.context9 = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_link_right_view;
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;

        // Avatar data comes from createHeaderItem rather than from CommonHeaderItem.createItem as
        // in the left view.
        bindAvatar(createHeaderItem(msgInfo), avatarGroup);

        // Same header rules as the left view, except that the normal header keeps its default name
        // color.
        if (msgInfo.f_msgType == 0 || msgInfo.f_msgType == 1 || msgInfo.f_msgType == 4 || msgInfo.f_msgType == 5) {
            if (msgInfo.f_groupId == 0) {
                bindHeader(msgInfo);
            } else if (msgInfo.f_msgType == 0) {
                if(msgInfo.f_fromRoleRank == 5) {
                    bindAdminHeader(msgInfo);
                } else {
                    bindNormalHeader(msgInfo);
                }
            }
        } else {
            infoFrame.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linkView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            linkView.setLayoutParams(layoutParams);
        }
        JSONObject jsonObject = ChatMsgUtils.getContentJson(msgInfo);
        if (jsonObject != null) {
            String title = jsonObject.optString("title");
            titleView.setText(title);
            String summary = jsonObject.optString("summary");
            if (TextUtils.isEmpty(summary)) {
                summaryView.setText(title);
            } else {
                summaryView.setText(summary);
            }
            String icon = jsonObject.optString("icon");
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader.getInstance().displayImage(icon, iconView);
            } else {
                iconView.setImageResource(R.drawable.app_share);
            }
            linkView.setTag(msgInfo);
            linkView.setOnLongClickListener(longClickListener);
            linkView.setOnClickListener(clickListener);
            // Clears an item click left over from an earlier failed binding; case 2 below sets it
            // again. This only happens when the content JSON was found.
            setOnClickListener(null);
        }
        // Status 0 hides both indicators and 1 shows the spinner. Status 2 shows the error icon
        // and turns the whole item into a resend trigger. Any other value leaves both indicators
        // as they were.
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
                                // message is read when the button is tapped, not when the view was
                                // bound. Types 0, 1, 4 and 5 resend through markReadAndReport,
                                // type 3 through markReadAndNotifyOfficial, and other types only
                                // close the dialog.
                                if (message.msgInfo.f_msgType == 0 || message.msgInfo.f_msgType == 1 || message.msgInfo.f_msgType == 4 || message.msgInfo.f_msgType == 5) {
                                    ChatMsgHelper.markReadAndReport(message.msgInfo);
                                } else if (message.msgInfo.f_msgType == 3) {
                                    ChatMsgHelper.markReadAndNotifyOfficial(message.msgInfo);
                                }
                            }
                        });
                        dialog.show(((FragmentActivity)context9).getSupportFragmentManager(), "send_link_again");
                    }
                });
                break;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MsgInfo msgInfo = null;
            // Same tag lookup as the left view, then delegation to its shared static handler.
            if (v.getTag() instanceof MsgInfo) {
                msgInfo = (MsgInfo) v.getTag();
            }
            LinkLeftChatItemView.handleLinkClick(context9, msgInfo);
        }
    };

    @Override
    protected void bindHeader(MsgInfo msgInfo) {
        infoFrame.setVisibility(View.VISIBLE);
        CommonHeaderItem headerItem = CommonHeaderItem.createItem(msgInfo);
        AppContact appContact = getSelfContact();
        if(appContact != null && GameManager.getInstance().isGatherGame()) {
            headerItem = CommonHeaderItem.createItem(appContact);
        }
        nickNameGroup.bind(context9, headerItem);
        roleDescGroup.bind(context9, headerItem);
    }

    @Override
    protected void initViews() {
        // Besides the card views, this looks up the status spinner and error icon that bindData
        // switches on f_status.
        initHeaderViews();

        linkView = findViewById(R.id.chat_link_view);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        errorIcon = (ImageView) findViewById(R.id.error);
        titleView = (TextView) findViewById(R.id.share_tv_title);
        summaryView = (TextView) findViewById(R.id.share_tv_sunmmary);
        iconView = (ImageView) findViewById(R.id.share_iv_icon);
        infoFrame = (LinearLayout) findViewById(R.id.info_frame);
    }
}
