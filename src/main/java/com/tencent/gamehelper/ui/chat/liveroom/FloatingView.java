/*
 * Shows live-room chat and gift messages one at a time in a floating overlay window, and opens a
 * popup panel when the overlay is tapped. Messages enter through enqueueMessage and wait in
 * pendingMessages; the messageCycler runnable takes the oldest one, shows it through showMessage,
 * and reschedules itself for the time that message should stay visible. The queue and the cycler
 * are only touched by tasks posted to the main-looper handler. initPopup has to run before show,
 * dismiss or any message display, since those paths use popupWindow directly.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(21)
public class FloatingView extends BaseFloatingView {
    private TextView messageText;
    private View frameView;
    private boolean isShowing = false;
    Handler handler = new Handler(Looper.getMainLooper());
    private PopupWindow popupWindow;
    private long lastDismissTime;

    public FloatingView(Context context, int layoutId) {
        super(context);

        View view = View.inflate(context, layoutId, this);
        messageText = (TextView) view.findViewById(R.id.text);
        frameView = view.findViewById(R.id.frame);
        messageText.setVisibility(GONE);
        frameView.setBackgroundDrawable(null);
        // Starts the display loop at once; from here messageCycler keeps reposting itself until
        // reset removes it.
        handler.post(messageCycler);
    }

    public void initPopup(int layoutId) {
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        // A background drawable is set so that the popup can take outside touches and dismiss
        // itself.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View content = LayoutInflater.from(getContext()).inflate(layoutId, null);
        popupWindow.setContentView(content);

        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    // Records the dismissal time so onSingleTapUp can tell that the same tap has
                    // just closed the popup.
                    lastDismissTime = System.currentTimeMillis();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the INVISIBLE that onSingleTapUp sets on the frame while the popup is
                // open.
                frameView.setVisibility(VISIBLE);
            }
        });
    }

    public View getPopupContentView() {
        return popupWindow.getContentView();
    }

    /**
     * Does nothing before initPopup; otherwise gives the listener to every direct child of the
     * popup's R.id.frame container.
     */
    public void setPopupClickListener(OnClickListener l) {
        if (popupWindow == null)
            return;
        ViewGroup content = (ViewGroup) popupWindow.getContentView();
        ViewGroup container = (ViewGroup) content.findViewById(R.id.frame);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setOnClickListener(l);
        }
    }

    public void show() {
        // isShowing keeps the overlay from being added to the window twice when show is called
        // repeatedly.
        if (!isShowing) {
            super.showFloatingWindow(this); // 显示悬浮窗
        }
        frameView.setVisibility(VISIBLE);
        isShowing= true;
    }

    public void dismiss() {
        if (isShowing) {
            super.hideFloatingWindow(); // 隐藏悬浮窗
        }
        isShowing = false;
        // Clears click listeners from the direct children of the popup's content view.
        ViewGroup content = (ViewGroup) popupWindow.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            child.setOnClickListener(null);
        }
    }

    // 重置界面
    public void reset() {
        messageText.setVisibility(GONE);
        frameView.setBackgroundDrawable(null);
        // 去除延迟
        handler.removeCallbacks(messageCycler);
    }

    private List<MsgInfo> pendingMessages = new ArrayList<MsgInfo>();

    private Runnable messageCycler = new Runnable() {
        @Override
        public void run() {
            // Both calls remove the same runnable, so at most one future run stays scheduled.
            handler.removeCallbacks(messageCycler);
            handler.removeCallbacks(this);
            // Display time depends on the queue size before removal: with three queued the first
            // shows for 3000 ms, and the last one, alone in the queue, shows for 5000 ms.
            if (pendingMessages.size() > 0) {
                long interval = 0;
                // 两条以上,展示三秒,否则展示5秒
                if (pendingMessages.size() == 1) {
                    interval = 5000;
                } else {
                    interval = 3000;
                }
                MsgInfo msg = pendingMessages.get(0);
                pendingMessages.remove(0);
                showMessage(msg);

                long giftInterval = 0;// 礼物消息播放动画时长
                // 如果是礼物消息，还要考虑下礼物动画
                if (msg.f_type == 39) {
                    try {
                        JSONArray jsonArray = new JSONArray(msg.f_emojiLinks);
                        JSONArray firstItem = jsonArray.getJSONArray(0);
                        String contentJson = firstItem.getString(3);
                        JSONObject obj = new JSONObject(contentJson);
                        int combo = obj.optInt("number");// 计数
                        if (combo > 0) {
                            giftInterval = LiveRoomAnimationGiftView.getAnimationDuration(combo);
                        }
                    } catch (JSONException e) {
                        // On malformed JSON giftInterval stays 0, so the gift shows for the plain
                        // interval only.
                        e.printStackTrace();
                    }
                }

                handler.postDelayed(messageCycler, interval + giftInterval);
            } else {
                // 没有新的,清空原来的.
                messageText.setVisibility(GONE);
                frameView.setBackgroundDrawable(null);
                // An empty queue hides the text and polls again every 1000 ms.
                handler.postDelayed(messageCycler, 1000);
            }
        }
    };

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (popupWindow != null) {
            // Dismissing first and then comparing against lastDismissTime makes a tap that closed
            // the popup within 80 ms not reopen it: dismissed at 1000 ms and tapped up at 1050 ms
            // gives 50 < 80, so it returns without showing.
            popupWindow.dismiss();

            if (System.currentTimeMillis() - lastDismissTime < 80)
                return false;
            popupWindow.showAtLocation(FloatingView.this, Gravity.RIGHT, 0, 0);
            // The frame is hidden while the popup is open and shown again by the dismiss listener.
            frameView.setVisibility(INVISIBLE);
            popupWindow.getContentView().findViewById(R.id.pb_frame).setVisibility(GONE);
            ((ImageView) popupWindow.getContentView().findViewById(R.id.pb)).setImageResource(R.drawable.liveroom_pingbi_open);

        }
        // Always returns false, whether or not the popup opened.
        return false;
    }

    private void showMessage(MsgInfo msg) {
        MsgInfo chatMsg = null;// 聊天消息
        MsgInfo giftMsg = null;// 礼物消息
        // Only type 39 (gift) and type 0 with a positive f_hostType (chat) are displayed; any
        // other message is still taken off the queue but leaves the previous text on screen.
        if (msg.f_type == 39) {
            giftMsg = msg;
        } else if (msg.f_type == 0 && msg.f_hostType > 0) {
            chatMsg = msg;
        }

        if (chatMsg != null) {
            // Concatenating with "" turns a null role name into the text "null", so name is never
            // empty here.
            String name = "" + chatMsg.f_fromRoleName;
            int contentSize = DensityUtil.dp2px(getContext(), 25.0F);
            CharSequence content = EmojiSpanBuilder.formatMessage(chatMsg.f_content, chatMsg.f_emojiLinks, contentSize, contentSize);
            // A chat message whose formatted content is empty is skipped and the earlier display
            // stays.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(content)) {
                popupWindow.dismiss();
                frameView.setVisibility(VISIBLE);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                SpannableString nameSpan = new SpannableString(name + "说： ");
                // Only the name part, not the "说：" suffix, gets the blue colour.
                nameSpan.setSpan(new ForegroundColorSpan(0xff24baf6), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(nameSpan);
                spannableStringBuilder.append(content);

                messageText.setText(spannableStringBuilder);
                messageText.setVisibility(VISIBLE);
                frameView.setBackgroundResource(R.drawable.pusher_info_background);
            }
        } else if (giftMsg != null) {
            // Gifts need no content check; the name is coloured yellow and the gift text follows
            // three spaces later.
            String name = "" + giftMsg.f_fromRoleName;
            popupWindow.dismiss();
            frameView.setVisibility(VISIBLE);
            SpannableString spannableString = new SpannableString(name + "   " + giftMsg.f_content);
            spannableString.setSpan(new ForegroundColorSpan(0xfffbc403), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageText.setText(spannableString);
            messageText.setVisibility(VISIBLE);
            frameView.setBackgroundResource(R.drawable.pusher_info_background);
        }
    }

    /**
     * Null messages are dropped; the add is posted to the main handler so the queue is only
     * changed on the same thread that messageCycler reads it from.
     */
    public void enqueueMessage(final MsgInfo msg) {
        if (msg != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pendingMessages.add(msg);
                }
            });
        }
    }

    @Override
    protected void addFloatingWindow(View vista, int width, int height) {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // A TYPE_TOAST window; with the flags below it never takes focus, lets touches outside it
        // pass through to other windows, and is told about outside touches.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // 获取屏幕大小
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // 初始位置
        params.x = 0;
        params.y = 0;

        // Width and height come straight from the caller; the position is fixed at the origin
        // above.
        params.width = width;
        params.height = height;
        params.format = PixelFormat.TRANSLUCENT;
        // If the system refuses the overlay, the error is logged and the user gets a toast about
        // the floating-window permission instead of a crash.
        try {
            mWindowManager.addView(vista, params);
        } catch (Throwable e) {
            TLog.e("FloatingView", "");
            TGTToast.showToast(mContext.getString(R.string.permission_floatingwindow_drawoverlay));
        }
    }
}
