/*
 * Shows the user's own sent emoji as a GIF chat row, with the sender header and a send-status
 * indicator. initViews finds the views and bindData fills them from the message field's msgInfo
 * each time the row is bound. The emoji is looked up as a drawable by name in the host package. A
 * header variant or a zeroed layout is chosen from the message type and group id. The status
 * drives the spinner and the error mark, and a failed message gets a tap-to-resend dialog.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.base.view.GifView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.utils.CommonUtils;

public class LocalImgRightItemView extends ChatItemView {
    /**
     * Kept for the package name used in the drawable lookup in bindData.
     */
    private Context hostContext;

    // 图片
    private ImageView errorImage;
    private ProgressBar progressBar;

    private GifView gifView;

    public LocalImgRightItemView(Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_right_local_img_view;
    }

    @Override
    protected void bindData() {
        // Without message data the row keeps whatever an earlier bind left in its views.
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo info = message.msgInfo;
        EmojiItem emojiItem = ChatMsgUtils.getEmojiItem(info);
        if (emojiItem == null) {
            return;
        }
        // The emoji content string is used as a drawable resource name; getIdentifier returns 0
        // when no drawable has that name.
        int resId = getResources().getIdentifier(emojiItem.content, "drawable", hostContext.getPackageName());
        // When no drawable matches, the GIF, its tag and the long-click are not touched and keep
        // their previous values.
        if (resId != 0) {
            gifView.setGifResource(resId);
            gifView.setTag(info);
            gifView.setOnLongClickListener(longClickListener);
        }

        // 头像
        CommonHeaderItem headerItem = CommonHeaderItem.createItem(info);
        bindAvatar(headerItem, avatarGroup);

        // 姓名或偏移
        if (info.f_msgType == 0 || info.f_msgType == 1 ||
                info.f_msgType == 4 || info.f_msgType == 5) {
            if (info.f_groupId == 0) {
                bindHeader(info);
            } else if (info.f_msgType == 0) {
                if (info.f_fromRoleRank == 5) {
                    bindAdminHeader(info);
                } else {
                    bindNormalHeader(info);
                }
            }
        } else {
            // Every other type hides the info frame and removes the GIF's margins.
            infoFrame.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)gifView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            gifView.setLayoutParams(params);
        }

        // Status 0 hides both indicators, 1 shows the spinner, and 2 shows the error mark plus a
        // tap-to-confirm dialog. Other values leave both indicators as the previous bind set them.
        // The row's click is cleared first, so only status 2 gets the dialog.
        setOnClickListener(null);
        switch (info.f_status) {
            case 0:
                progressBar.setVisibility(View.INVISIBLE);
                errorImage.setVisibility(View.INVISIBLE);
                break;
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.INVISIBLE);
                break;
            case 2:
                progressBar.setVisibility(View.INVISIBLE);
                errorImage.setVisibility(View.VISIBLE);
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The span covers characters 0 to 4, the whole four-character label, and
                        // 0xFFFF0000 is opaque red in ARGB.
                        Spannable sendAgain = new SpannableString("重新发送");
                        sendAgain.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // No dialog is shown when the view cannot be traced to an Activity.
                        Activity activity = CommonUtils.findHostActivity(v);
                        if (activity != null) {
                            new AlertDialog.Builder(activity)
                                    .setMessage("是否重新发送该消息？")
                                    .setPositiveButton(sendAgain, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                            // message is read when the button is pressed, so it
                                            // uses whatever message the row holds at that moment.
                                            ChatMsgHelper.markReadAndReport(message.msgInfo);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initViews() {
        // Runs before the other lookups so the inherited header views exist before bindData needs
        // them.
        initHeaderViews();
        progressBar = findViewById(R.id.loading);
        errorImage = findViewById(R.id.error);
        gifView = (GifView)findViewById(R.id.chat_gif_right);
        infoFrame = (LinearLayout)findViewById(R.id.info_frame);
    }
}
