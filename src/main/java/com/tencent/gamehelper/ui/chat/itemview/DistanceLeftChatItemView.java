/*
 * Shows a received distance message as an icon. Tapping it runs a permission check through
 * ChatDistanceActivity and, once allowed, opens the distance screen for that message. The header
 * and info frame follow the same type and group rules as the other item views here.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.distance.ChatDistanceActivity;
import com.tencent.gamehelper.utils.CommonUtils;

public class DistanceLeftChatItemView extends ChatItemView {
    private ImageView contentIcon;
    /**
     * One listener serves every bind; it reads the message from the tapped view's tag, so it acts
     * on whichever message is bound at that moment.
     */
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Activity activity = CommonUtils.findHostActivity(v);
            // Taps are ignored unless the tag is a MsgInfo and the host is a BaseActivity.
            if (v == null || v.getTag() == null || !(v.getTag() instanceof MsgInfo)
                    || activity == null || !(activity instanceof BaseActivity)) {
                return;
            }
            final MsgInfo msgInfo = (MsgInfo) v.getTag();

            ChatDistanceActivity.checkPermissionThen((BaseActivity) activity, new ChatDistanceActivity.PermissionCallback() {
                @Override
                public void onAllowed() {
                    // Passes the friendShip data when it is set; otherwise it passes an array of
                    // the self contact, role, app contact and contact as they are when permission
                    // is granted.
                    ChatDistanceActivity.startDistanceFromMsg((BaseActivity) activity, msgInfo,
                            friendShip != null ? friendShip : new Object[]{getSelfContact(), role, appContact, contact});
                }

                // A denied permission leaves the chat unchanged.
                @Override
                public void onDenied() {
                }
            });
        }
    };

    public DistanceLeftChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.distance_chatlayout_left;
    }

    @Override
    protected void initViews() {
        initHeaderViews();

        contentIcon = (ImageView) findViewById(R.id.content_icon_text);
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
