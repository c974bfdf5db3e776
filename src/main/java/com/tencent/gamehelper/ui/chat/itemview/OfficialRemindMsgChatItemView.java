/*
 * Renders an official reminder message in the chat list and opens its target when it is tapped.
 * bindData fills the title and a recent-style time from MsgInfo. It then reads the content JSON
 * for the tips text, the emoji-formatted content and an isMsgRead flag that picks grey or dark
 * text colors, and finally marks the stored RemindMsg read. A tap on the parent layout calls
 * openRemindMsg, which finds the same RemindMsg by server id, picks its combined or single event
 * and jumps with that event's game. It then writes isMsgRead true back into the message's
 * f_emojiLinks and posts ON_REMIND_MSG_VISITED. Two read markers are kept: RemindMsg.f_read, set
 * on every bind, and the JSON isMsgRead, set only by a tap.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.RemindMsg;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RemindMsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OfficialRemindMsgChatItemView extends ChatItemView {

    /**
     * Constructor context, used for string and resource lookups and as the jump source in
     * openRemindMsg.
     */
    private Context itemContext;

    private LinearLayout parentLayout;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private TextView tipsView;

    public OfficialRemindMsgChatItemView(Context context) {
        super(context);
        itemContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.official_remind_msg_item;
    }

    @Override
    protected void initViews() {
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        tipsView = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    protected void bindData() {
        // Without a message or its MsgInfo nothing is bound, so the views keep whatever they were
        // last given.
        if (null == message || null == message.msgInfo) {
            return;
        }
        final MsgInfo msgInfo = message.msgInfo;

        // The MsgInfo tag is set for the shared long-click listener; the click listener here only
        // checks the view id.
        parentLayout.setTag(msgInfo);
        parentLayout.setOnClickListener(clickListener);
        parentLayout.setOnLongClickListener(longClickListener);

        titleView.setText(msgInfo.f_content);
        // f_createTime is in seconds; multiplying by 1000L converts it to milliseconds and does
        // the product in long arithmetic, so it cannot overflow int.
        timeView.setText(TimeUtils.formatRecent(msgInfo.f_createTime * 1000L, new SimpleDateFormat("MM-dd HH:mm")));

        JSONObject jo = ChatMsgUtils.getContentJson(msgInfo);
        if (jo != null) {
            JSONObject paramObj = jo.optJSONObject("param");
            // Stays empty when there is no param object or when the message is a local combined
            // one, so the content is then formatted without emoji links.
            String emojiPou = "";
            if (paramObj != null) {
                boolean isLocalCombineMsg = jo.optBoolean("isLocalCombineMsg");
                if (!isLocalCombineMsg) {
                    emojiPou = paramObj.optString("links");
                }
                String tips;
                // Combined messages take mergeTips and others take tips; an empty value falls back
                // to the see_detail string, so the tips label always gets text once a param object
                // exists.
                if (isLocalCombineMsg) {
                    tips = paramObj.optString("mergeTips");
                } else {
                    tips = paramObj.optString("tips");
                }
                if (!TextUtils.isEmpty(tips)) {
                    tipsView.setText(tips);
                } else {
                    tipsView.setText(itemContext.getString(R.string.see_detail));
                }
            }

            Resources res = itemContext.getResources();
            int size = (int) res.getDimension(R.dimen.feed_emoji_size);
            // The content string is formatted with the links at the emoji dimension for both width
            // and height; an empty result hides the whole ll_content block.
            CharSequence span = EmojiSpanBuilder.formatMessage(jo.optString("content"), emojiPou, size, size);
            if (!TextUtils.isEmpty(span)) {
                findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                contentView.setText(span);
            } else {
                findViewById(R.id.ll_content).setVisibility(View.GONE);
            }

            // 根据消息体的isMsgRead字段决定显示颜色
            // 已读状态在openRemindMsg方法中更新
            boolean isMsgRead = jo.optBoolean("isMsgRead");
            int readColor;
            int unreadColor;
            // When read, title, tips and content all use the same grey. When unread, title and
            // tips take readColor (black) and the content takes unreadColor (a darker grey).
            if (isMsgRead) {
                readColor = unreadColor = getResources().getColor(R.color.c_a9a9a9);
            } else {
                readColor = getResources().getColor(R.color.black);
                unreadColor = getResources().getColor(R.color.c_575757);
            }
            tipsView.setTextColor(readColor);
            titleView.setTextColor(readColor);
            contentView.setTextColor(unreadColor);
        } else {
            // With no content JSON the content block is hidden and the text colors are left
            // unchanged.
            findViewById(R.id.ll_content).setVisibility(View.GONE);
        }

        // 将本地的提醒消息标记为已读
        RemindMsg remindMsg = RemindMsgStorage.getInstance().getRemindMsgBySvrId(message.msgInfo.f_svrId);
        // Only a RemindMsg still at f_read 0 is written, so rebinding an already-read item does
        // not touch storage.
        if (remindMsg != null && remindMsg.f_read == 0) {
            remindMsg.f_read = 1;
            RemindMsgStorage.getInstance().addOrUpdate(remindMsg);
        }
    }

    /**
     * Only taps on ll_parent count; the report is sent after openRemindMsg returns, even when it
     * found no RemindMsg and did nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_parent) {
                openRemindMsg();

                EventReporter.reportIfNotEmpty("600", "23431");
            }
        }
    };

    /**
     * Looks up the RemindMsg by the message's server id; if there is none, nothing happens: no
     * jump, no read flag and no event. A null content JSON counts as a single message and uses
     * f_singleEvent.
     */
    private void openRemindMsg() {
        MsgInfo msgInfo = message.msgInfo;

        RemindMsg remindMsg = RemindMsgStorage.getInstance().getRemindMsgBySvrId(message.msgInfo.f_svrId);
        if (remindMsg != null) {
            JSONObject jo = ChatMsgUtils.getContentJson(message.msgInfo);

            String event;
            if (jo != null && jo.optBoolean("isLocalCombineMsg")) {
                event = remindMsg.f_combineEvent;
            } else {
                event = remindMsg.f_singleEvent;
            }
            final HomePageFunction function = new HomePageFunction(event);
            // The game comes from the RemindMsg's f_gameId, not from the account's current game.
            GameItem gameItem = GameStorage.getInstance().getItemByGameId(remindMsg.f_gameId);
            Jumper.jumpWithGame(itemContext, gameItem, function);

            // 点击消息后置为已读状态
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("gameId", remindMsg.f_gameId);
            paramsMap.put("isMsgRead", true);
            // gameId and isMsgRead true are merged into f_emojiLinks and saved, so the next
            // bindData finds isMsgRead set and greys the item.
            msgInfo.f_emojiLinks = ChatMsgUtils.buildEmojiLinks(jo, msgInfo.f_emojiLinks, paramsMap);
            MsgStorage.getInstance().addOrUpdate(msgInfo);

            // 通知提醒消息已被访问
            EventCenter.getInstance().sendEventWithData(EventId.ON_REMIND_MSG_VISITED, msgInfo);
        }
    }
}
