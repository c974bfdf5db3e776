/*
 * Renders a chat row for a red-packet message as one styled line in contentView: the sender name,
 * the message text from the content JSON, a packet icon and a blue claim label, plus a msg_fail
 * icon when the send status is 2. bindData builds the spans and picks the tap behavior. Status 2
 * rows get a resend dialog that calls ChatMsgHelper.retryPayment. Other rows get clickListener,
 * which checks the current game and role and opens the packet through PkgLeftItemView.openPkg.
 * bindData stores the content JSON as the view tag and clickListener reads it back from the tag,
 * so the two must stay in step.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.BaseChatFragment;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 文本样式的红包消息视图
 */
public class TextStylePkgChatItemView extends ChatItemView  {

    private TextView roleNameView;
    private TextView contentView;

    public TextStylePkgChatItemView(Context context) {
        super(context);
        // Kept for the dp conversions in bindData, and passed to PkgLeftItemView.openPkg on tap.
        itemContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.text_chat_layout;
    }

    @Override
    protected void initViews() {
        roleNameView = (TextView)findViewById(R.id.rolename);
        contentView = (TextView)findViewById(R.id.content);
    }

    @Override
    protected void bindData() {
        // With no message or no MsgInfo, the views keep whatever an earlier bind put there.
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;

        String roleName = "";
        roleName += msgInfo.f_fromRoleName;
        // Names over 16 characters are cut: a 20-character name keeps its first 16 and gains
        // "...", then " : " is appended, giving 22 characters. A null name becomes the text "null"
        // through string concatenation.
        if (roleName.length() > 16) {
            roleName = roleName.substring(0, 16) + "...";
        }
        roleName += " : ";

        roleNameView.setText(roleName);
        // The name view gets the text but in a transparent color; the visible name is the colored
        // span at the start of contentView.
        roleNameView.setTextColor(Color.TRANSPARENT);
        // The default name color is gray, and highlighted messages use orange instead.
        int color = 0xFF575757;
        if (message.highlighted) {
            color = 0xFFF95A08;
        }
        final JSONObject json = ChatMsgUtils.getContentJson(msgInfo);
        // Without content JSON the row shows only the name, and the tag set below becomes null.
        if(json != null){
            String text = json.optString("message");
            text = text + " ";
            // The two characters "图片" are placeholders covered by the packet icon, and the
            // following 8 characters "【领取点券红包】" get the blue color. For the message "hi", text is
            // "hi " (length 3), so the icon covers 3..5 and the color covers 5..13.
            SpannableString endStr = new SpannableString(text + "图片【领取点券红包】");
            Drawable drawable = getResources().getDrawable(
                    R.drawable.pkg_press);
            // The icon is sized as a 19 dp square, converted to pixels for this device.
            int spWidth = DensityUtil.dp2px(itemContext, 19);
            drawable.setBounds(0, 0, spWidth, spWidth);
            ImageSpan is = new ImageSpan(drawable);
            endStr.setSpan(is, text.length(), text.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            endStr.setSpan(new ForegroundColorSpan(0xFF5CBCED), text.length() + 2, text.length() + 10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder sb = new SpannableStringBuilder(roleName);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(color);
            sb.setSpan(blueSpan, 0, roleName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append returns the same builder, so sbEnd and sb are one object.
            SpannableStringBuilder sbEnd = sb.append(endStr);

            // Status 2 adds a 15 dp msg_fail icon at the end, again drawn over the placeholder
            // text "图片".
            if (msgInfo.f_status == 2) {
                Drawable icon = getResources().getDrawable(
                        R.drawable.msg_fail);
                int fs = DensityUtil.dp2px(itemContext, 15);
                icon.setBounds(0, 0, fs, fs);
                ImageSpan roundSpan = new ImageSpan(icon);

                SpannableString ss = new SpannableString("图片");
                ss.setSpan(roundSpan, 0, ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder sbb = sbEnd.append(ss);
                contentView.setText(sbb);
            } else {
                contentView.setText(sbEnd);
            }
        } else {
            contentView.setText(roleName);
        }

        // The tag carries the JSON, possibly null, to clickListener, which casts it back to
        // JSONObject.
        contentView.setTag(json);
        // Tapping a status 2 row opens a resend confirmation; tapping any other row tries to open
        // the packet.
        if (msgInfo.f_status == 2) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "重新发送", with a red span across its 4 characters, becomes the label of the
                    // positive button.
                    Spannable sp = new SpannableString("重新发送");
                    sp.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Activity activity = CommonUtils.findHostActivity(v);
                    // Without a host activity no dialog can be built, so the tap is dropped.
                    if (activity == null) {
                        return;
                    }
                    new AlertDialog.Builder(activity)
                            .setMessage("是否重新发送该消息？")
                            .setPositiveButton(sp, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The retry uses the row's own MsgInfo and its game id.
                                    ChatMsgHelper.retryPayment(message.msgInfo, message.msgInfo.f_gameId, false);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            });
        } else {
            contentView.setOnClickListener(clickListener);
        }
        // Long press goes to the inherited longClickListener in every case.
        contentView.setOnLongClickListener(longClickListener);
    }
    /**
     * Time in milliseconds of the last tap that was accepted or ignored, used to debounce
     * clickListener.
     */
    private long lastClickTime;
    private Context itemContext;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // BaseChatFragment.canOpenPkg gates every packet tap before the debounce check runs.
            if (!BaseChatFragment.canOpenPkg()) return;
            // 1 秒内的重复点击忽略
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                // An ignored tap also restarts the window. With taps at 0 ms (accepted), 600 ms
                // and 1400 ms, the last two are both ignored, because each comes under 1000 ms
                // after the one before.
                lastClickTime = System.currentTimeMillis();
                return;
            }
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            if (null == gameItem || message.msgInfo == null) {
                return;
            }
            // A packet from another game only shows a notice dialog; lastClickTime is not updated
            // on this path.
            if (gameItem.f_gameId != message.msgInfo.f_gameId) {
                Activity activity = CommonUtils.findHostActivity(v);
                if(activity != null){
                    new AlertDialog.Builder(activity).setMessage("该红包不是当前游戏红包，请切换到对应的游戏查看红包详情")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            } else {
                // Only a tap that reaches the opening path starts a new debounce window here.
                lastClickTime = System.currentTimeMillis();
                JSONObject json = (JSONObject) v.getTag();
                Role role = AccountMgr.getInstance().getCurrentRole();
                boolean isSelf = false;
                // isSelf marks a packet sent by the current role, matched by role id.
                if(role != null && role.f_roleId == message.msgInfo.f_fromRoleId){
                    isSelf = true;
                }
                // role may be null here; the item view and contentView are passed along with the
                // tag JSON.
                PkgLeftItemView.openPkg(itemContext, role, json, TextStylePkgChatItemView.this, null, contentView, isSelf);
                // The open is reported only when a current role exists.
                if(null != role) {
                    EventReporter.reportPkgOpen(role.f_gameId, role.f_roleId);
                }
            }
        }
    };
}
