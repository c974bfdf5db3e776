/*
 * Renders a chat item for circle membership review messages, picking one of two layouts from the
 * ticketType in the param object of the message's link JSON. For sent applications and approvals
 * it fills a card with an avatar, the circle name, a role line, the time and buttons. For an
 * application still awaiting a decision, the accept and reject buttons each send a
 * CircleApproveScene through NetSceneQueue and, on success, delete the message from MsgStorage.
 * For receipts it shows a single text line with the circle name coloured and, in one case,
 * tappable to open the circle page.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.TimeFormatter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.CircleApproveScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 圈子审核消息Item
 */
public class CircleCheckChatItemView extends ChatItemView {

    /**
     * Root of the inflated layout; bindData finds every other child through it and tags it with
     * the bound MsgInfo.
     */
    private ViewGroup rootLayout;
    /**
     * Setting this empty listener makes the root clickable, so taps on blank parts of the card do
     * nothing.
     */
    private View.OnClickListener noOpClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Context passed to the constructor; used for resources and for opening the circle page, and
     * cast to Activity when an approval is sent.
     */
    private Context hostContext;

    public CircleCheckChatItemView(Context context)
    {
        super(context);
        hostContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_circle_check_item;
    }

    @Override
    protected void initViews() {
        // Only the root is cached; bindData looks up the children on each bind because the ticket
        // type decides which ones are used.
        rootLayout = (ViewGroup) findViewById(R.id.ll_parent);
    }

    @Override
    protected void bindData() {
        // Nothing is bound when the item or its MsgInfo is absent, so the views keep whatever an
        // earlier bind left in them.
        if (message == null || message.msgInfo == null) {
            return;
        }

        MsgInfo msgInfo = message.msgInfo;
        rootLayout.setTag(msgInfo);
        rootLayout.setOnClickListener(noOpClickListener);

        View layout1 = rootLayout.findViewById(R.id.layout1);
        View layout2 = rootLayout.findViewById(R.id.layout2);
        View layout3 = rootLayout.findViewById(R.id.layout3);
        ComAvatarViewGroup avatarViewGroup = (ComAvatarViewGroup) rootLayout.findViewById(R.id.common_avatar_view);

        // Returns early at each missing level (link JSON, then its param object) without touching
        // layouts or texts.
        JSONObject jsonObject = MsgInfo.getLink12JSONObject(msgInfo);
        if (jsonObject == null) {
            return;
        }
        JSONObject paramObject = jsonObject.optJSONObject("param");
        if (paramObject == null) {
            return;
        }
        // An empty or unknown ticketType matches neither branch below, so the card's visibility is
        // left unchanged.
        String type = paramObject.optString("ticketType", "");
        // Both ids are final because the approve listeners and the circle link span capture them;
        // ticketId is read from the applyId key.
        final long cleId = JsonUtil.getLong(paramObject, "cleId");
        final long ticketId = JsonUtil.getLong(paramObject, "applyId");
        // Sent-side tickets use the two-section card (layout1 and layout2) and hide the receipt
        // line in layout3.
        if ("applySend".equals(type) || "approveSend".equals(type)) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);

            TextView circleNameView = (TextView) rootLayout.findViewById(R.id.tv_circle_name);
            TextView descView = (TextView) rootLayout.findViewById(R.id.tv_desc);
            TextView itemDescView = (TextView) rootLayout.findViewById(R.id.item_desc);
            TextView timeView = (TextView) rootLayout.findViewById(R.id.tv_time);
            TextView btnRegect = (TextView) rootLayout.findViewById(R.id.btn_reject);
            TextView btnAccept = (TextView) rootLayout.findViewById(R.id.btn_accept);
            TextView itemNameView = (TextView) rootLayout.findViewById(R.id.item_name);

            String cleName = paramObject.optString("cleName", "");
            String buttonText = paramObject.optString("message", "");
            String position = paramObject.optString("roleDesc", "");
            String desc = paramObject.optString("applyMessage", "");
            String userName = paramObject.optString("nickname", "");
            String gameRole = paramObject.optString("roleName", "");
            // The role name is shown only together with a role description: roleName "Mage" and
            // roleDesc "Leader" give "Mage | Leader", but an empty roleDesc leaves the line empty
            // even when roleName is set.
            if (!TextUtils.isEmpty(position)) {
                position = gameRole + " | " + position;
            }
            // The time field is in seconds and TimeFormatter gets milliseconds, so 1500 becomes
            // 1500000.
            long timeMills = JsonUtil.getLong(paramObject, "time") * 1000L;

            // A param object in the message content supplies the avatar header; without one, the
            // header is built from the MsgInfo itself and made clickable.
            JSONObject headerJSONObject = ChatMsgUtils.getContentJson(msgInfo);
            JSONObject headerObject = headerJSONObject != null ? headerJSONObject.optJSONObject("param") : null;
            if (headerObject != null) {
                CommonHeaderItem commonHeaderItem = CommonHeaderItem.createItem(headerObject);
                avatarViewGroup.bind(rootLayout.getContext(), commonHeaderItem);
            } else {
                CommonHeaderItem commonHeaderItem = CommonHeaderItem.createItem(msgInfo);
                commonHeaderItem.isAvatarClickable = true;
                avatarViewGroup.bind(rootLayout.getContext(), commonHeaderItem);
            }

            circleNameView.setText(cleName);
            itemDescView.setText(position);
            timeView.setText(TimeFormatter.formatTime(timeMills));

            itemNameView.setText(userName);
            // An empty message is replaced with a fixed placeholder so neither the description nor
            // the disabled button label is blank.
            if (TextUtils.isEmpty(buttonText)) {
                buttonText = "（空）";
            }
            // applySend is an application awaiting a decision: both buttons are active and the
            // message goes into the description. approveSend shows the applyMessage instead and
            // turns the accept button into a grey, disabled label with no listener.
            if ("applySend".equals(type)) {
                descView.setText(buttonText);

                btnRegect.setVisibility(View.VISIBLE);

                btnAccept.setText("同意");
                btnAccept.setEnabled(true);
                btnAccept.setTextColor(0xFFFFFFFF);
                // The game id is read at bind time and fixed into both listeners, so switching
                // games afterwards does not change what they send.
                int gameId = AccountMgr.getInstance().getCurrentGameId();
                btnAccept.setOnClickListener(createApproveClickListener(gameId, cleId, ticketId, true));
                btnRegect.setOnClickListener(createApproveClickListener(gameId, cleId, ticketId, false));
            } else {
                descView.setText(desc);
                btnRegect.setVisibility(View.GONE);
                btnAccept.setEnabled(false);
                btnAccept.setTextColor(0xFF9A9A9A);
                btnAccept.setOnClickListener(null);
                btnAccept.setText(buttonText);
            }

        } else if ("applyReceipt".equals(type) || "approveReceipt".equals(type)) {
            // Receipts show only the single text line in layout3.
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);

            TextView textView = (TextView) rootLayout.findViewById(R.id.textView);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan set
            // below.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            String circleName = paramObject.optString("cleName", "");
            String result = paramObject.optString("message", "");
            // The message may carry the literal placeholder XXX where the circle name belongs.
            int index = result.indexOf("XXX");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            if (index != -1) {
                // After the replacement the name starts where XXX was, so end is index plus the
                // name length. For "Joined XXX" and the name "Fans", the text becomes "Joined
                // Fans" and the colour span covers 7 to 11. This branch only colours the name.
                int end = index + circleName.length();
                spannableStringBuilder.append(result.substring(0, index));
                spannableStringBuilder.append(circleName);
                spannableStringBuilder.append(result.substring(index + "XXX".length()));
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(hostContext.getResources().getColor(R.color.c2)),
                        index, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without the placeholder, the name is searched for as it stands; an empty cleName
                // is found at 0 and yields zero-length spans.
                index = result.indexOf(circleName);
                if (index != -1) {
                    int end = index + circleName.length();
                    spannableStringBuilder.append(result.substring(0, index));
                    spannableStringBuilder.append(circleName);
                    spannableStringBuilder.append(result.substring(index + circleName.length()));
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(hostContext.getResources().getColor(R.color.c2)),
                            index, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only a name found verbatim is made tappable; a tap opens the circle page
                    // unless the host BaseActivity is already destroyed.
                    spannableStringBuilder.setSpan( new ClickableSpan()
                    {
                        @Override
                        public void onClick(View v) {

                            if (hostContext instanceof BaseActivity) {
                                BaseActivity activity = (BaseActivity)hostContext;
                                if (!activity.isDestroyed_()) {
                                    CircleActivity.open(hostContext, cleId);
                                }
                            }

                        }
                    }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // When neither the placeholder nor the name is found, the message is shown
                    // unstyled.
                    spannableStringBuilder.append(result);
                }
            }

            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Builds the listener for both buttons: result true approves the ticket and false rejects it.
     */
    private View.OnClickListener createApproveClickListener(final int gameId, final long cleId, final long ticketId, final boolean result) {
        // Captures the MsgInfo bound now, so on success the message deleted is the one shown when
        // the listener was made, even if the view is later rebound.
        final MsgInfo approvedMsgInfo = message.msgInfo;

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The host context must be an Activity; any other context makes the click throw a
                // ClassCastException.
                final Activity activity = (Activity)hostContext;
                final CircleApproveScene circleApproveScene = new CircleApproveScene(gameId, cleId, ticketId, result, null);
                // Progress is shown only for BaseActivity hosts, and the callback hides it first
                // for success and failure alike.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgress("正在加载...");
                }
                circleApproveScene.setCallback(new NetSceneCallback() {

                    @Override
                    public void onNetEnd(int errCode, int errorCode, String errMsg, JSONObject responseJSONObject, Object parsedBusiJSONObject) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgress();
                        }
                        // Only when both the transport code and the business code are zero does
                        // the call count as success; the handled review message is then removed
                        // from storage.
                        if (errCode == 0 && errorCode == 0) {
                            List<MsgInfo> list = new ArrayList<MsgInfo>();
                            list.add(approvedMsgInfo);
                            MsgStorage.getInstance().delList(list, true);

                            if (ActivityStateUtil.isDestroyed(activity) == false) {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        if (ActivityStateUtil.isDestroyed(activity)) {
                                        }
                                    }
                                });
                            }

                        } else {
                            // Any non-zero code shows the server's error message as a toast and
                            // keeps the message.
                            TGTToast.showToast(errMsg);
                        }
                    }
                });
                // Sends without blocking; the callback above runs when the request ends.
                NetSceneQueue.getInstance().sendAsync(circleApproveScene);
            }
        };
        return clickListener;
    }
}
