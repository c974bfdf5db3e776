/*
 * Shows a sent distance message with its sending state. Tapping the icon opens the distance screen
 * after a permission check, but only once the message has been sent (status 0). A failed send
 * (status 2) makes the whole item offer a resend through a confirmation dialog. Header rules match
 * the other item views here.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.distance.ChatDistanceActivity;
import com.tencent.gamehelper.utils.CommonUtils;

public class DistanceRightChatItemView extends ChatItemView {
    private ImageView contentIcon;
    private ProgressBar sendingProgress;
    private ImageView errorIcon;

    /**
     * One listener serves every bind; the message is read from the tapped view's tag at click
     * time.
     */
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Activity activity = CommonUtils.findHostActivity(v);
            if (v == null || v.getTag() == null || !(v.getTag() instanceof MsgInfo)
                    || activity == null || !(activity instanceof BaseActivity)) {
                return;
            }
            final MsgInfo msgInfo = (MsgInfo) v.getTag();
            // Messages still sending or failed never open the distance screen; this is checked
            // again at click time, alongside the listener removal in bindData.
            if (msgInfo.f_status != 0) {
                return;
            }

            ChatDistanceActivity.checkPermissionThen((BaseActivity) activity, new ChatDistanceActivity.PermissionCallback() {
                @Override
                public void onAllowed() {
                    // Passes the friendShip data when it is set; otherwise it passes an array of
                    // the self contact, role, app contact and contact.
                    ChatDistanceActivity.startDistanceFromMsg((BaseActivity) activity, msgInfo,
                            friendShip != null ? friendShip : new Object[]{getSelfContact(), role, appContact, contact});
                }

                @Override
                public void onDenied() {
                }
            });
        }
    };

    public DistanceRightChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.distance_chatlayout_right;
    }

    @Override
    protected void initViews() {
        initHeaderViews();

        contentIcon = (ImageView) findViewById(R.id.content_icon_text);
        sendingProgress = (ProgressBar) findViewById(R.id.loading);
        errorIcon = (ImageView) findViewById(R.id.error);
        infoFrame = (LinearLayout) findViewById(R.id.info_frame);
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        final MsgInfo msgInfo = message.msgInfo;
        bindAvatar(CommonHeaderItem.createItem(msgInfo), avatarGroup);

        contentIcon.setTag(msgInfo);
        contentIcon.setOnLongClickListener(longClickListener);
        contentIcon.setOnClickListener(contentClickListener);
        // The icon listener is removed for any status other than 0, so tapping an unsent icon does
        // nothing.
        if (msgInfo.f_status != 0) {
            contentIcon.setOnClickListener(null);
        }

        // Clears a resend listener left by an earlier bind; only status 2 adds a new one.
        setOnClickListener(null);
        // Status 0 hides both indicators, 1 shows the spinner and 2 shows the error icon; other
        // values keep the previous state.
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
                        Spannable span = new SpannableString("重新发送");
                        // Colours the whole four-character label red; the end index 4 matches the
                        // label length, so changing the text needs a new end index.
                        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Activity activity = CommonUtils.findHostActivity(v);
                        // With no host activity, the tap shows no dialog.
                        if (activity != null) {
                            new AlertDialog.Builder(activity)
                                    .setMessage("是否重新发送该消息？")
                                    .setPositiveButton(span, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Resends through markReadAndReport for every message
                                            // type, whereas the dice view picks a helper by type.
                                            ChatMsgHelper.markReadAndReport(message.msgInfo);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                });
                break;
            default:
                break;
        }

        // Types 0, 1, 4 and 5 get a header: bindHeader in one-to-one chats, and in groups only
        // type 0, as admin for rank 5. Other types hide the info frame.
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
        }
    }
}
