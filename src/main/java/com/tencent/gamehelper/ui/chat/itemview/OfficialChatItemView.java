/*
 * Renders an official-account card. The title comes from f_content, the subtitle is a recent-time
 * string from f_createTime, and an optional icon and summary come from the content JSON. The card
 * carries its MsgInfo as a tag. Tapping builds a HomePageFunction from the whole content JSON,
 * jumps within the current game and reports the click. adjustPicSize stretches the picture to the
 * screen width minus 54dp, with the height following the JSON's w/h ratio.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DeviceUtils;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.TimeUtils;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class OfficialChatItemView extends ChatItemView {

    private LinearLayout container;
    private TextView titleText, subTitleText;
    private ImageView picView;
    private TextView summaryText;
    /**
     * Set once adjustPicSize has sized the picture, and cleared on every bind.
     */
    private boolean sizeApplied;

    private Context context;

    /**
     * Acts only for ll_parent. It reads the message from the view's tag, set in bindData, rather
     * than the message field. Any exception is caught and printed, so a bad payload only makes the
     * tap do nothing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_parent) {
                try {
                    Object tag = v.getTag();
                    if (tag != null && tag instanceof MsgInfo) {
                        MsgInfo messageInfo = (MsgInfo) v.getTag();
                        JSONObject json = ChatMsgUtils.getContentJson(messageInfo);

                        HomePageFunction homePageFunction = new HomePageFunction(json);
                        homePageFunction.title = messageInfo.f_content;
                        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
                        Jumper.jumpWithGame(context, game, homePageFunction);
                        //上报公众号按钮点击事件
                        EventReporter.reportOfficialButtonClick("22303", (int)messageInfo.f_fromRoleId, -1, game.f_gameId, messageInfo.f_nickNameClickDesc + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.official_message_item;
    }

    @Override
    protected void initViews() {
        container = (LinearLayout) findViewById(R.id.ll_parent);
        titleText = (TextView) findViewById(R.id.tv_msg_title);
        subTitleText = (TextView) findViewById(R.id.tv_msg_sub_title);
        picView = (ImageView) findViewById(R.id.iv_msg_pic);
        summaryText = (TextView) findViewById(R.id.tv_msg_summary);
    }

    public OfficialChatItemView(Context context) {
        super(context);
        this.context = context;
        sizeApplied = false;
    }

    @Override
    protected void bindData() {
        if (null == message || null == message.msgInfo) {
            return;
        }

        MsgInfo messageInfo = message.msgInfo;
        container.setTag(messageInfo);
        container.setOnClickListener(itemClickListener);
        container.setOnLongClickListener(longClickListener);

        titleText.setText(messageInfo.f_content);
        // f_createTime is multiplied by 1000L, so the product is a long, and the result is
        // formatted with a new month-day hour:minute formatter on each bind.
        subTitleText.setText(TimeUtils.formatRecent(messageInfo.f_createTime * 1000L, new SimpleDateFormat("MM-dd HH:mm")));

        JSONObject json = ChatMsgUtils.getContentJson(messageInfo);
        // A null json leaves the icon visibility and summary from the previous bind.
        if (json != null) {
            String icon = json.optString("icon");
            if (TextUtils.isEmpty(icon)) {
                picView.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(icon, picView, ImageOptions.emptyOptions);
                picView.setVisibility(View.VISIBLE);
            }
            summaryText.setText(json.optString("content"));
        }
        sizeApplied = false;
        adjustPicSize();
    }

    private void adjustPicSize() {
        // sizeApplied is cleared in bindData, so a reused view is sized for each bound message.
        if (picView == null || sizeApplied) {
            return;
        }
        JSONObject json = ChatMsgUtils.getContentJson(message.msgInfo);
        if (json == null) {
            return;
        }
        int width = json.optInt("w");
        int height = json.optInt("h");
        // With w or h missing or non-positive, the view keeps its current size and sizeApplied
        // stays false.
        if (width <= 0 || height <= 0) {
            return;
        }
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int padding = DisplayUtils.dpToPx(getContext(), 54.0F);
        int finalWidth = screenWidth - padding;
        ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
        layoutParams.width = finalWidth;
        // The height follows the w/h ratio at the new width. For example, a 1080-pixel screen with
        // 54dp at density 3 (162 pixels) gives a width of 918, and w=600, h=400 gives a height of
        // 612.
        layoutParams.height = (int) (height * 1.0 / width * finalWidth);
        picView.setLayoutParams(layoutParams);
        sizeApplied = true;
    }
}
