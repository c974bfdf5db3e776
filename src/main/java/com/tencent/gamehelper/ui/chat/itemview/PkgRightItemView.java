/*
 * Shows a packet message that the user sent, with its send state and its grab state. bindData uses
 * f_status to show a spinner (1) or an error icon (2); status 2 also attaches a retry dialog that
 * calls ChatMsgHelper.retryPayment. The opened label appears only for type 0 group messages and is
 * colored by the same rcvIds match as the left-side view. Taps on the packet and on see-detail
 * work only at status 0, and only when the message's game equals the current game. For a packet
 * outside any group, a tap starts PkgReceiveDetailActivity for a result. For a group packet, a tap
 * goes through PkgLeftItemView.openPkg with forceAdd true.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.BaseChatFragment;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.pkg.PkgReceiveDetailActivity;
import com.tencent.gamehelper.utils.CommonUtils;

import org.json.JSONObject;

public class PkgRightItemView extends ChatItemView {

    private View pkgView;
    private TextView msgView;
    private TextView seeDetailView;
    private ProgressBar loadingView;
    private ImageView errorView;
    private TextView openedView;

    /**
     * Account's current role, refreshed on each bind; it decides the opened label and is the role
     * that grabs in openPkg.
     */
    private Role currentRole;
    /**
     * Last packet tap in milliseconds; 0 means no tap yet, so the first tap always passes the
     * debounce.
     */
    private long lastClickTime;

    private Context itemContext;

    public PkgRightItemView(Context context) {
        super(context);
        itemContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_pkg_right_view;
    }

    @Override
    protected void initViews() {
        initHeaderViews();
        pkgView = findViewById(R.id.chat_pkg_view);
        infoFrame = (LinearLayout) findViewById(R.id.info_frame);
        loadingView = (ProgressBar) findViewById(R.id.loading);
        errorView = (ImageView) findViewById(R.id.error);
        msgView = (TextView) findViewById(R.id.tv_pkg_msg);
        seeDetailView = (TextView) findViewById(R.id.tv_pkg_see_detail);
        openedView = (TextView) findViewById(R.id.tv_pkg_opened);
    }

    @Override
    protected void bindData() {
        if (null == message || null == message.msgInfo) {
            return;
        }
        currentRole = AccountMgr.getInstance().getCurrentRole();

        final MsgInfo msgInfo = message.msgInfo;

        // 设置头像
        CommonHeaderItem headerItem = CommonHeaderItem.createItem(msgInfo);
        bindAvatar(headerItem, avatarGroup);

        // 设置长按事件
        pkgView.setTag(R.id.long_click, msgInfo);
        pkgView.setOnLongClickListener(longClickListener);

        // 显示是否领过红包
        if (msgInfo.f_msgType == 0 && msgInfo.f_groupId > 0) {
            openedView.setVisibility(View.VISIBLE);
        } else {
            openedView.setVisibility(View.GONE);
        }

        // status用来显示是否显示转圈圈等状态
        setOnClickListener(null);
        switch (msgInfo.f_status) {
            case 0:
                loadingView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                break;

            case 1:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                loadingView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                openedView.setVisibility(View.GONE);

                // 设置点击重发事件
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Spannable span = new SpannableString("重新发送");
                        // The span covers indices 0 to 4, which is the whole four-character label,
                        // in red.
                        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The dialog needs a host activity; when none is found, the tap does
                        // nothing.
                        Activity hostActivity = CommonUtils.findHostActivity(view);
                        if (hostActivity != null) {
                            new AlertDialog.Builder(hostActivity)
                                    .setMessage("是否重新发送该消息？")
                                    .setPositiveButton(span, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                            // The message is checked again when the button is
                                            // pressed, and the retry uses the message's own game
                                            // id.
                                            if (message.msgInfo != null) {
                                                ChatMsgHelper.retryPayment(message.msgInfo, message.msgInfo.f_gameId, false);
                                            }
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

        // Same header choice as the left-side view, without the name color override.
        if (msgInfo.f_groupId == 0) {
            bindHeader(msgInfo);
        } else {
            if (msgInfo.f_fromRoleRank == 5) {
                bindAdminHeader(msgInfo);
            } else {
                bindNormalHeader(msgInfo);
            }
        }

        JSONObject jsonObj = ChatMsgUtils.getContentJson(msgInfo);
        if (jsonObj != null) {
            String message = jsonObj.optString("message");
            msgView.setText(message);
            pkgView.setTag(jsonObj);
            seeDetailView.setTag(jsonObj);
            // The dash padding makes only whole ids match: rcvIds "-101-202" becomes "-101-202-",
            // so role 202 finds "-202-", while role 20 finds no "-20-" and stays pink.
            if (jsonObj.optBoolean("opened") && currentRole != null && (jsonObj.optString("rcvIds") + "-").contains("-" + currentRole.f_roleId + "-")) {
                openedView.setText(itemContext.getString(R.string.pkg_opened));
                openedView.setTextColor(getResources().getColor(R.color.pkg_yellow));
            } else {
                openedView.setText(itemContext.getString(R.string.pkg_click_to_open));
                openedView.setTextColor(getResources().getColor(R.color.pkg_pink));
            }

            // 只有状态为0的消息支持点击
            if (msgInfo.f_status == 0) {
                // The packet view and see-detail share one listener that branches on the view id.
                seeDetailView.setOnClickListener(clickListener);
                pkgView.setOnClickListener(clickListener);
            } else {
                seeDetailView.setOnClickListener(null);
                pkgView.setOnClickListener(null);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing happens without a current game or a MsgInfo; a game mismatch only shows an
            // alert.
            Activity hostActivity = null;
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            if (gameItem != null && message.msgInfo != null) {
                if (gameItem.f_gameId != message.msgInfo.f_gameId) {
                    hostActivity = CommonUtils.findHostActivity(v);
                    if (hostActivity != null) {
                        new AlertDialog.Builder(hostActivity)
                                .setMessage(" 该红包不是当前游戏红包，请切换到对应的游戏查看红包详情")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
                    }
                } else {
                    if (v.getId() == R.id.chat_pkg_view) {
                        if(!BaseChatFragment.canOpenPkg()) {
                            return;
                        }

                        // A rejected tap also refreshes lastClickTime, so a steady stream of taps
                        // under a second apart opens only once.
                        if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime < 1000)) {
                            lastClickTime = System.currentTimeMillis();
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        JSONObject jsonObject = (JSONObject) v.getTag();
                        openPkg(jsonObject);

                        // The open event is reported right after openPkg is called, before any
                        // reply arrives.
                        if (currentRole != null) {
                            EventReporter.reportPkgOpen(currentRole.f_gameId, currentRole.f_roleId);
                        }

                    } else if (v.getId() == R.id.tv_pkg_see_detail) {
                        // See-detail opens the detail screen for the JSON moneyId, with no
                        // debounce and no canOpenPkg check.
                        Intent intent = new Intent(itemContext, PkgReceiveDetailActivity.class);
                        JSONObject jsonObject = (JSONObject) v.getTag();
                        intent.putExtra("PKG_MONEY_ID", jsonObject.optString("moneyId"));
                        itemContext.startActivity(intent);

                        if (currentRole != null) {
                            EventReporter.reportInBackground(currentRole.f_gameId, currentRole.f_roleId);
                        }
                    }
                }
            }
        }
    };

    /**
     * Does nothing for a null JSON. A message with f_groupId of 0 or less starts the detail screen
     * for a result with request code 3000, through the item's context used as ChatActivity. Any
     * other message grabs through the shared openPkg with forceAdd true, so a local notice is
     * added whenever get is 2.
     */
    private void openPkg(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (message != null && message.msgInfo != null && message.msgInfo.f_groupId <= 0) {
                Intent intent = new Intent(itemContext, PkgReceiveDetailActivity.class);
                intent.putExtra("PKG_MONEY_ID", jsonObject.optString("moneyId"));
                ((ChatActivity)itemContext).startActivityForResult(intent, 3000);
            } else {
                PkgLeftItemView.openPkg(itemContext, currentRole, jsonObject, this, openedView, pkgView, true);
            }
        }
    }
}
