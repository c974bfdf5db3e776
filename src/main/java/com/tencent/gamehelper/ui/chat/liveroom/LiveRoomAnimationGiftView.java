package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;

import org.json.JSONObject;

/**
 * Banner of a gift sent in the live room: "name content xN", the count going up from 1 to the
 * gift's number one step every COMBO_STEP ms, then held for HOLD ms.
 */
public class LiveRoomAnimationGiftView extends FrameLayout {
    private static final long COMBO_STEP = 200;
    private static final long HOLD = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;

    public LiveRoomAnimationGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(0xfffbc403);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView);
        setVisibility(GONE);
    }

    /** How long the banner of a gift sent combo times stays up, in ms. */
    public static long getAnimationDuration(int combo) {
        return combo * COMBO_STEP + HOLD;
    }

    public void showGift(MsgInfo msg) {
        handler.removeCallbacksAndMessages(null);
        JSONObject gift = ChatMsgUtils.getContentJson(msg);
        final int number = Math.max(1, gift != null ? gift.optInt("number") : 1);
        final String text = msg.f_fromRoleName + " " + msg.f_content + " x";
        setVisibility(VISIBLE);
        for (int i = 1; i <= number; i++) {
            final int count = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setText(text + count);
                }
            }, (i - 1) * COMBO_STEP);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, getAnimationDuration(number));
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
    }
}
