/*
 * Shows the timestamp row between chat messages. It turns message.time, given in seconds, into a
 * relative label from TimeUtils.formatElapsed, and then refines any label that lacks a year.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微聊时间消息
 */
public class TimeChatItemView extends ChatItemView {

    public TextView timeView;

    public TimeChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_time_view;
    }

    @Override
    protected void initViews() {
        timeView = (TextView)findViewById(R.id.chat_session_item_time);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void bindData() {
        // displayType 0 shows the row and 1 hides it; any other value leaves the visibility from
        // an earlier bind.
        if (message.displayType == 0) {
            setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        } else if (message.displayType == 1) {
            setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        }

        long time = message.time;
        // Converts seconds to the milliseconds that Date and formatElapsed take.
        time *= 1000;
        Date date = new Date(time);
        String timeStr = TimeUtils.formatElapsed(time,
                new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss"));
        // A label containing "年" comes from the full date pattern and is shown as is; the others
        // are refined below.
        if (!timeStr.contains("年")) {
            // "昨天" and "前天" keep the word and gain a tab and the time, for example "昨天\t09:05".
            if ("昨天".equals(timeStr)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String formatted = sdf.format(date);
                timeStr = timeStr + "\t" + formatted;
            } else if ("前天".equals(timeStr)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String formatted = sdf.format(date);
                timeStr = timeStr + "\t" + formatted;
            } else if ("大前天".equals(timeStr)) {
                // "大前天" is replaced by month, day and time, for example "03-14 09:05".
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                String formatted = sdf.format(date);
                timeStr = formatted;
            } else {
                // Any other label without a year is replaced by the time of day alone.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String formatted = sdf.format(date);
                timeStr = formatted;
            }
        }
        timeView.setText(timeStr);
    }
}
