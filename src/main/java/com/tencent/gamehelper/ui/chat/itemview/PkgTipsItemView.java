/*
 * Renders the chat tip shown when a pkg is received: a sentence naming who got it from whom,
 * followed by a tappable currency label that opens the receive details. bindData works out the two
 * names passed to the pkg_who_got string from the message's sender and receiver ids, the current
 * role and the content JSON. It then appends the label carrying ticketSpan. ButterKnife injects
 * the two text views in initViews, which must run before bindData touches them.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.pkg.PkgReceiveDetailActivity;
import com.tencent.gamehelper.ui.chat.pkg.PkgHelper;
import com.tencent.gamehelper.utils.CommonUtils;

import org.json.JSONObject;

public class PkgTipsItemView extends ChatItemView implements View.OnClickListener{

    @BindView(R.id.tv_pkg_who)
    TextView mTvWho;
    @BindView(R.id.tv_pkg_currency_name)
    TextView mTvCurrency;

    /**
     * One span instance serves every bind of this view. It reads the message field when tapped,
     * not when set, so a recycled view acts on the message it currently shows.
     */
    private ClickableSpan ticketSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Details open only for a message from the game the account currently has selected;
            // otherwise a dialog asks the user to switch games. Nothing happens when either the
            // current game or msgInfo is null.
            GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
            if (gameInfo != null && message.msgInfo != null) {
                if (gameInfo.f_gameId != message.msgInfo.f_gameId) {
                    // The dialog needs an Activity. If the view is not hosted in one, the tap is
                    // ignored.
                    Activity activity = CommonUtils.findHostActivity(widget);
                    if (activity != null) {
                        new AlertDialog.Builder(activity)
                                .setMessage("该红包不是当前游戏红包，请切换到对应的游戏查看红包详情")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                } else {
                    // The detail screen is keyed by the moneyId field of the message content JSON,
                    // and a null JSON skips the launch.
                    JSONObject extra = ChatMsgUtils.getContentJson(message.msgInfo);
                    if (extra != null) {
                        // The result returns to ChatActivity under request code 3000, so mContext
                        // must be that activity for the cast to succeed.
                        Intent intent = new Intent(mContext, PkgReceiveDetailActivity.class);
                        intent.putExtra("PKG_MONEY_ID", extra.optString("moneyId"));
                        ((ChatActivity)mContext).startActivityForResult(intent, 3000);
                    }
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the link paint, then underline and shadow are stripped so the
            // label reads as plain colored text.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    /**
     * Kept from the constructor for string lookups, intents and the ChatActivity cast in the span.
     */
    private Context mContext;

    public PkgTipsItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pkg_received_tips;
    }

    @Override
    protected void initViews() {
        // Fills mTvWho and mTvCurrency through PkgTipsItemView_ViewBinding; both are null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData() {
        // suffix ends up as the first argument of pkg_who_got and receiver as the second. Both are
        // rewritten case by case below.
        if (message != null && message.msgInfo != null) {
            MsgInfo msgInfo = message.msgInfo;
            Role role = AccountMgr.getInstance().getCurrentRole();
            String suffix = "";
            // The content JSON may carry senderName, which overrides f_fromRoleName, and
            // isReceived, which decides whose name moves into which slot.
            JSONObject extra = ChatMsgUtils.getContentJson(msgInfo);
            final String sender = msgInfo.f_fromRoleName;
            String receiver = "";
            boolean isReceived = false;
            if (extra != null) {
                String name = extra.optString("senderName");
                if (!TextUtils.isEmpty(name)) {
                    suffix = name;
                } else {
                    suffix = sender;
                }
                isReceived = extra.optBoolean("isReceived");
            } else {
                suffix = sender;
            }
            // Without a current role, both slots stay empty.
            if (role != null) {
                // Group message branch (type 0 with a positive group id). Worked example: from
                // role 5 to role 7, current role 5, isReceived false, role 7 named A. The lookup
                // sets suffix to A, A moves into receiver and suffix becomes the literal "你",
                // giving arguments ("你", "A").
                if (msgInfo.f_msgType == 0 && msgInfo.f_groupId > 0) {
                    // A message addressed to its own sender fills the receiver slot with the
                    // literal "自己". The first slot becomes "你" only when the current role is that
                    // sender.
                    if (msgInfo.f_fromRoleId == msgInfo.f_toRoleId) {
                        receiver = "自己";
                        if (role.f_roleId == msgInfo.f_fromRoleId) {
                            suffix = "你";
                        }
                    } else if (msgInfo.f_fromRoleId == role.f_roleId) {
                        // When isReceived is true, no lookup happens: the senderName (or sender)
                        // already in the first slot moves to the receiver slot.
                        if (!isReceived) {
                            Role receiverRole = RoleManager.getInstance().getRoleByRoleId(msgInfo.f_toRoleId);
                            if (receiverRole != null) {
                                suffix = receiverRole.f_roleName;
                            } else {
                                suffix = "";
                            }
                        }
                        receiver = suffix;
                        suffix = "你";
                    } else {
                        // Another role's message whose sender is known locally: with isReceived
                        // false, the first slot keeps the sender, and the receiver is "你" for the
                        // current role or else the looked-up receiver name. With isReceived true,
                        // the JSON name becomes the receiver and the sender's local role name
                        // fills the first slot.
                        Role fromRole = RoleManager.getInstance().getRoleByRoleId(msgInfo.f_fromRoleId);
                        if (fromRole != null) {
                            if (!isReceived) {
                                Role toRole = RoleManager.getInstance().getRoleByRoleId(msgInfo.f_toRoleId);
                                if (msgInfo.f_toRoleId == role.f_roleId) {
                                    receiver = "你";
                                } else if (toRole != null){
                                    receiver = toRole.f_roleName;
                                }
                            } else {
                                receiver = suffix;
                                suffix = fromRole.f_roleName;
                            }
                        } else if (msgInfo.f_toRoleId == role.f_roleId) {
                            receiver = "你";
                        } else {
                            Role toRole = RoleManager.getInstance().getRoleByRoleId(msgInfo.f_toRoleId);
                            if (toRole != null){
                                receiver = toRole.f_roleName;
                            }
                        }
                    }
                } else {
                    // A non-group message counts as sent by the user when its positive user id
                    // matches the self contact or its positive role id matches the current role.
                    AppContact contact = getSelfContact();
                    if ((msgInfo.f_fromUserId > 0L && contact != null && msgInfo.f_fromUserId == contact.f_userId)
                            || (msgInfo.f_fromRoleId > 0L && role != null && msgInfo.f_fromRoleId == role.f_roleId)) {
                        receiver = suffix;
                        suffix = "你";
                    } else {
                        receiver = "你";
                    }
                }
            } else {
                suffix = "";
            }

            // The full text is the who-got sentence followed by the currency label. Calling
            // setText and then append keeps the label's spans.
            String whoGot = mContext.getString(R.string.pkg_who_got, suffix, receiver);
            String tickets = mContext.getString(R.string.pkg_ticket, PkgHelper.getCurrencyName(message.msgInfo.f_gameId));
            // Both spans cover the whole label, so a tap anywhere on it triggers ticketSpan and
            // all of it gets the fixed color.
            SpannableString spannableString = new SpannableString(tickets);
            spannableString.setSpan(ticketSpan, 0, tickets.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9831")), 0, tickets.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mTvWho.setText(whoGot);
            mTvWho.append(spannableString);
            mTvWho.setHighlightColor(getResources().getColor(R.color.pkg_ticket_press));
            // LinkMovementMethod routes touches to the ClickableSpan; without it the label would
            // not respond.
            mTvWho.setMovementMethod(LinkMovementMethod.getInstance());

            // mTvCurrency still receives the label text but is hidden, so the label is visible
            // only inside mTvWho.
            mTvCurrency.setText(tickets);
            mTvCurrency.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
