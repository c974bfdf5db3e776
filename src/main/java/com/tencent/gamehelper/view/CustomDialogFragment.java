/*
 * A confirmation dialog fragment whose title, message, custom content, button texts, colors and
 * listeners are stored by setters and applied once in onCreateView, so setters called after the
 * view exists do not change it. A button without its own listener dismisses the dialog through the
 * listener created in onAttach. An optional countdown keeps the right button disabled and
 * relabelled each second on a main-looper handler until it reaches zero. Cancel and dismiss are
 * reported to the optional DialogCallback, and exceptions from show and dismiss are swallowed.
 */
package com.tencent.gamehelper.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

/**
 * 普通的Dialog
 */

public class CustomDialogFragment extends DialogFragment {

    /**
     * Default button labels; in single-button mode only the left one stays visible.
     */
    private CharSequence leftText = "取消";
    private CharSequence rightText = "确认";
    private int leftBtnBackground = R.drawable.default_dialog_left_btn_selector;
    private int rightBtnBackground = R.drawable.default_dialog_right_btn_selector;
    private boolean singleButton;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener defaultDismissListener;
    private CharSequence title;
    private CharSequence msg;
    private CharSequence content;
    private View customContentView;
    /**
     * Color resource ids, not color values; they are resolved with getColorStateList when the
     * buttons are built.
     */
    private int leftTextColor = R.color.black;
    private int rightTextColor = R.color.black;
    private boolean countdownEnabled;
    /**
     * Counted down in place by countdownRunnable, so after one full countdown it stays 0 and a
     * later view skips the countdown unless it is set again.
     */
    private int countdownSeconds = 60;
    private int titleVisibility = View.VISIBLE;
    private int contentTipVisibility = View.GONE;
    private int functionTipVisibility = View.VISIBLE;
    private int countdownColor = R.color.info_item_text;
    /**
     * Main-looper handler, so countdown ticks update the button on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DialogCallback callback;

    /**
     * 回调
     */
    public interface DialogCallback {

        void onDismissed();

        void onCancelled();
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Created here, before onCreateView needs it, so buttons without their own listener close
        // the dialog.
        defaultDismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogFragment.this.dismiss();
            }
        };

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // An IllegalStateException from showing is swallowed; the dialog then does not appear and
        // the caller is not told.
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel also dismisses the dialog, so onDismissed normally follows onCancelled on the
        // callback.
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismissed();
        }
    }

    public void setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
    }


    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }


    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.msg = message;
    }

    public void setSingleButton(boolean isSingle) {
        singleButton = isSingle;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setCustomContentView(View view) {
        this.customContentView = view;
    }

    public void setLeftText(CharSequence text) {
        this.leftText = text;
    }

    public void setRightText(CharSequence text) {
        this.rightText = text;
    }

    /** Background resource of the confirm (right) button. */
    public void setButtonBackground(int resId) {
        this.rightBtnBackground = resId;
    }

    /**
     * Expects a color resource id, not a color value.
     */
    public void setLeftTextColor(int color) {
        this.leftTextColor = color;
    }

    public void setRightTextColor(int color) {
        this.rightTextColor = color;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setTitleVisibility(int visibility) {
        this.titleVisibility = visibility;
    }

    /**
     * Set in onCreateView; countdownRunnable uses rightButton, so the countdown can only run once
     * the view exists.
     */
    private View rootView;

    private TextView leftButton;
    private TextView rightButton;

    /**
     * Each tick shows "N秒后" plus the right text and disables the right button. When the count
     * reaches 0, the text, the color and the click listener (rightClickListener, else the default
     * dismiss) are restored.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing every pending copy first matters because onCreateView both runs the
            // runnable, which posts itself, and posts it again; this keeps a single tick queued
            // each second.
            handler.removeCallbacks(this);
            handler.removeCallbacks(countdownRunnable);
            // Stops ticking once the fragment is detached from its activity.
            if (isDetached()) {
                return;
            }
            // Example with 3 seconds: the right button reads 3秒后, then 2秒后, then 1秒后 before its
            // text, one second apart; on the fourth tick the original text, color, clickability
            // and listener come back.
            if (countdownSeconds <= 0) {
                // show the right button text
                rightButton.setText(rightText);
                rightButton.setTextColor(GameConfig.getInstance().getContext().getResources()
                        .getColorStateList(rightTextColor));
                rightButton.setClickable(true);
                rightButton.setOnClickListener(rightClickListener != null ? rightClickListener : defaultDismissListener);
            } else {
                rightButton.setText(countdownSeconds + "秒后" + rightText);
                --countdownSeconds;
                rightButton.setTextColor(GameConfig.getInstance().getContext().getResources()
                        .getColorStateList(countdownColor));
                rightButton.setClickable(false);
                rightButton.setOnClickListener(null);
                // loop goes on
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the layout is attached, since window features must
        // be requested before content; the transparent background lets the layout's own shape
        // show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        rootView = inflater.inflate(R.layout.default_dialog_layout, container, false);
        rootView.findViewById(R.id.title_layout).setVisibility(titleVisibility);
        ViewGroup contentLayout = (ViewGroup) rootView.findViewById(R.id.content_layout);
        // The content tip and function tip visibilities come from fields with fixed defaults:
        // content tip hidden, message shown.
        rootView.findViewById(R.id.content_tip).setVisibility(contentTipVisibility);

        TextView titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        titleView.setText(title);
        ((TextView) rootView.findViewById(R.id.function_tip)).setText(msg);
        rootView.findViewById(R.id.function_tip).setVisibility(functionTipVisibility);
        if (content != null) {
            ((TextView) rootView.findViewById(R.id.content_tip)).setText(content);
        }

        if (customContentView != null) {
            // The custom view is added as given, so it must not already have a parent, or addView
            // throws.
            contentLayout.addView(customContentView);
        }

        leftButton = (TextView) rootView.findViewById(R.id.left_btn);
        leftButton.setBackgroundResource(leftBtnBackground);
        leftButton.setText(leftText);
        leftButton.setTextColor(getResources().getColorStateList(leftTextColor));
        if (leftClickListener != null) {
            leftButton.setOnClickListener(leftClickListener);
        } else {
            leftButton.setOnClickListener(defaultDismissListener);
        }

        rightButton = (TextView) rootView.findViewById(R.id.right_btn);
        rightButton.setBackgroundResource(rightBtnBackground);
        rightButton.setText(rightText);
        // The right text color goes through SkinManager, while the left one uses plain resources.
        rightButton.setTextColor(SkinManager.getColorStateList(getActivity(), rightTextColor));
        if (rightClickListener != null) {
            rightButton.setOnClickListener(rightClickListener);
        } else {
            rightButton.setOnClickListener(defaultDismissListener);
        }
        if (countdownEnabled && countdownSeconds > 0) {
            // The first tick runs at once, so the disabled label is shown from the first frame;
            // the extra post is merged by the runnable's own removeCallbacks.
            countdownRunnable.run();
            handler.postDelayed(countdownRunnable, 1000);
        }

        // Single-button mode hides the right button and the divider and gives the left button the
        // single-button shape, so the left text and listener become the only action.
        if (singleButton) {
            rightButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.divider).setVisibility(View.GONE);
            leftButton.setBackgroundResource(R.drawable.default_dialog_single_btn_shape);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks so they do not update the button of a destroyed view.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Any exception thrown while dismissing is ignored, so a failed dismiss is dropped
        // silently.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }
}
