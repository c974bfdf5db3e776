/*
 * Shows a small draggable popup whose text carries a count and a limit, opens a chat screen when
 * it is tapped, and can blink to draw attention. The constructor inflates the content and builds
 * the popup only when the app context is available, so showAtAnchor and the blink code return
 * early when it was not built. setCounts should come before showAtAnchor or startBlinking, because
 * both format their text from count and limit, which otherwise stay 0. Blinking is a Runnable on
 * the shared config handler that reposts itself and alternates two styles until its step limit or
 * dismiss stops it.
 */
package com.tencent.gamehelper.ui.window;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;

import java.util.Calendar;

public class OpenBlackFloatWindow {
    private PopupWindow popupWindow;
    private View rootView;
    private View anchorView;
    private int offsetX;
    private int offsetY;
    private BaseActivity activity;
    /**
     * Values formatted into both the normal and the light window text; set through setCounts.
     */
    private int count, limit;
    /**
     * Drag handler: the window keeps its offset from the finger, and holding for 200 ms or longer
     * suppresses the click.
     */
    private View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX, downY;
        private long downTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                downTime = Calendar.getInstance().getTimeInMillis();
                // Stores the gap between the window offset and the finger, so a move keeps that
                // gap: offsetY 300 with the finger at rawY 500 gives -200, and moving to 560 gives
                // offsetY 360.
                downX = offsetX - event.getRawX();
                downY = offsetY - event.getRawY();
            } else if (action == MotionEvent.ACTION_MOVE) {
                offsetX = (int) (event.getRawX() + downX);
                offsetY = (int) (event.getRawY() + downY);
                popupWindow.update(0, offsetY, -1, -1, true);
            } else if (action == MotionEvent.ACTION_UP) {
                long now = Calendar.getInstance().getTimeInMillis();
                // A press of 200 ms or longer returns true, so the view never sees the up event
                // and the click listener does not fire; a shorter press returns false and counts
                // as a tap.
                handled = now - downTime >= 200;
            }

            return handled;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OpenBlackManager manager = OpenBlackManager.getInstance();

            OpenBlackManager.OpenBlackState state = manager.getState();
            // Taps before showAtAnchor has set an anchor, or while the manager has no state, do
            // nothing.
            if (anchorView == null || state == null) {
                return;
            }

            // Any status other than 3 opens the chat for the state's role and group; status 3
            // ignores the tap.
            if (state.status != 3) {
                OpenBlackChatFragment.launch(activity, state.roleId, state.groupId, null, null, 0, 0L);
            }
        }
    };

    private Handler handler = GameConfig.getInstance().getHandler();
    private boolean lightToggle = false;
    /**
     * The popup is created from the app context, but the passed activity is kept for focus checks
     * and for launching the chat.
     */
    public OpenBlackFloatWindow(BaseActivity context) {
        Context appContext = GameConfig.getInstance().getContext();
        if (appContext != null) {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            rootView = inflater.inflate(R.layout.float_view_open_black, null);

            offsetX = 0;
            offsetY = DensityUtil.dp2px(appContext, 100);

            popupWindow = new PopupWindow(rootView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rootView.setOnTouchListener(dragListener);
            rootView.setOnClickListener(clickListener);
        }
        activity = context;
    }

    public OpenBlackFloatWindow setCounts(int count, int limit) {
        this.count = count;
        this.limit = limit;
        return this;
    }

    public void showAtAnchor(View anchor) {
        // Showing is skipped when the popup was never built or the activity has no window focus.
        if (popupWindow == null || !activity.hasWindowFocus()) {
            return;
        }

        anchorView = anchor;

        TextView textView = rootView.findViewById(R.id.openblack_window_text);
        String text = GameConfig.getInstance().getContext().getResources().getString(R.string.openblack_window_text, count, limit);
        textView.setText(Html.fromHtml(text));
        // The stored offsets are applied from the top-right corner, so a drag that changed offsetY
        // is reused the next time the window is shown.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, offsetX, offsetY);
    }

    /**
     * Blink state: animating blocks a second start, and maxBlinks steps run blinkInterval
     * milliseconds apart.
     */
    private boolean animating = false;
    private int maxBlinks = 8;
    private int blinkCount = 0;
    private int blinkInterval = 300;

    // 交替切换背景和文案实现闪烁
    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {

            // lightToggle starts false, so the steps go light, normal, light and so on; the eighth
            // step is normal. The ninth run, about 2700 ms after the start, only clears animating.
            if (blinkCount < maxBlinks) {
                ++blinkCount;
                updateStyle(lightToggle);
                lightToggle = !lightToggle;
            } else {
                animating = false;
                handler.removeCallbacks(blinkRunnable);
                return;
            }

            // The pending copy is removed before reposting, so the handler never holds two queued
            // copies of this Runnable.
            handler.removeCallbacks(blinkRunnable);
            if (popupWindow != null && rootView != null) {
                handler.postDelayed(blinkRunnable, blinkInterval);
            }
        }
    };

    /**
     * A call while blinking is already running is ignored and does not restart the count.
     */
    public void startBlinking() {
        if (animating) {
            return;
        }

        animating = true;
        lightToggle = false;
        blinkCount = 0;

        if (popupWindow != null && rootView != null) {
            handler.postDelayed(blinkRunnable, blinkInterval);
        }
    }

    /**
     * Also clears the blink state and any queued step, so a hidden window is not restyled and a
     * later startBlinking can run again.
     */
    public void dismiss() {
        popupWindow.dismiss();
        animating = false;
        handler.removeCallbacks(blinkRunnable);
    }

    /**
     * true gives the regular background and text; false gives the light variants. Both use the
     * current count and limit.
     */
    private void updateStyle(boolean normal) {
        Context appContext = GameConfig.getInstance().getContext();
        if (appContext == null || popupWindow == null || rootView == null) {
            return;
        }

        TextView textView = rootView.findViewById(R.id.openblack_window_text);
        String text;
        if (normal) {
            rootView.setBackgroundResource(R.drawable.openblack_float_window);
            text = appContext.getResources().getString(R.string.openblack_window_text, count, limit);
            
        } else {
            rootView.setBackgroundResource(R.drawable.openblack_float_window_light);
            text = appContext.getResources().getString(R.string.openblack_window_light_text, count, limit);
        }

        textView.setText(Html.fromHtml(text));
    }
}
