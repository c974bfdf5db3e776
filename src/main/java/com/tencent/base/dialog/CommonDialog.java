/*
 * Wraps a dialog whose content view supplies the standard title, message and button1/button2 ids,
 * plus window settings that are applied later. Text and button setters write into the current
 * content view immediately, so that view must already be set. The window setters only store values
 * in fields, and onCreate copies them into the window attributes. Because onCreate runs once, on
 * first show, window settings made after that are ignored.
 */
package com.tencent.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * Common Dialog
 */

public class CommonDialog extends Dialog {
    /**
     * Window offset passed to params.x and params.y, relative to the chosen gravity.
     */
    private int     mWindowX;
    private int     mWindowY;
    /**
     * Background dim from 0 (none) to 1 (fully dark), applied as params.dimAmount.
     */
    private float   mWindowDimAmount = 0.5f;
    private int     mWindowGravity = Gravity.CENTER;

    private boolean mWindowTouchable = true;
    private boolean mWindowFocusable = true;
    /**
     * When true, touches outside the dialog reach the windows behind it instead of being taken by
     * the dialog.
     */
    private boolean mWindowTouchableOutside = false;

    private int     mWindowWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int     mWindowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

    public CommonDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Requires the content view to hold a TextView with android.R.id.title; the title is set
        // on that view.
        TextView titleView = (TextView) findViewById(android.R.id.title);
        titleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        TextView titleView = (TextView) findViewById(android.R.id.title);
        titleView.setText(resId);
    }

    public CommonDialog setMessage(int resId) {
        TextView messageView = (TextView) findViewById(android.R.id.message);
        messageView.setText(resId);
        return this;
    }

    public CommonDialog setMessage(CharSequence msg) {
        TextView messageView = (TextView) findViewById(android.R.id.message);
        messageView.setText(msg);
        return this;
    }

    /**
     * Uses the default text color 0xFF333333, an opaque ARGB value.
     */
    public CommonDialog setPositiveButton(CharSequence text, final OnClickListener listener) {
        return setPositiveButton(text, 0xFF333333, listener);
    }

    public CommonDialog setPositiveButton(CharSequence text, int color, final OnClickListener listener) {
        // The positive button is android.R.id.button1 and is made visible here, so a button left
        // unset can stay hidden in the layout.
        Button buttonOk = (Button) findViewById(android.R.id.button1);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setText(text);
        buttonOk.setTextColor(color);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees an
                // already dismissed dialog and receives BUTTON_POSITIVE as the index.
                dismiss();
                if (listener != null) {
                    listener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        return this;
    }

    public CommonDialog setNegativeButton(CharSequence text, final OnClickListener listener) {
        return setNegativeButton(text, 0xFF333333, listener);
    }

    public CommonDialog setNegativeButton(CharSequence text, int color, final OnClickListener listener) {
        // The negative button is android.R.id.button2; like the positive one it dismisses first
        // and then reports BUTTON_NEGATIVE.
        Button buttonCancel = (Button) findViewById(android.R.id.button2);
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setText(text);
        buttonCancel.setTextColor(color);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        return this;
    }

    public void setGravity(int gravity) {
        this.mWindowGravity = gravity;
    }

    public void setPosition(int x, int y) {
        this.mWindowX = x;
        this.mWindowY = y;
    }

    public void setWidth(int width) {
        this.mWindowWidth = width;
    }

    public void setHeight(int height) {
        this.mWindowHeight = height;
    }

    /**
     * Stored only; it takes effect when onCreate applies the window attributes.
     */
    public void setDimAcount(float dimAcount) {
        this.mWindowDimAmount = dimAcount;
    }

    public void setFocusable(boolean focusable) {
        this.mWindowFocusable = focusable;
    }

    public void setTouchable(boolean touchable) {
        this.mWindowTouchable = touchable;
    }

    public void setTouchableOutside(boolean touchableOutside) {
        this.mWindowTouchableOutside = touchableOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the window exists and the theme's attributes are loaded
        // before they are overwritten.
        setupWindowAttributes();
    }

    private void setupWindowAttributes() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 窗口的属性（比如位置x, y坐标、竖向的高、横向的宽）
        params.gravity = mWindowGravity;
        params.x = mWindowX;
        params.y = mWindowY;
        params.width = mWindowWidth;
        params.height = mWindowHeight;
        params.dimAmount = mWindowDimAmount;
        // The stored booleans are inverted into the NOT_ flags: focusable false sets
        // FLAG_NOT_FOCUSABLE, and touchable false sets FLAG_NOT_TOUCHABLE.
        params.flags = setBit(params.flags, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, !mWindowFocusable);
        params.flags = setBit(params.flags, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, !mWindowTouchable);
        params.flags = setBit(params.flags, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, mWindowTouchableOutside);
        getWindow().setAttributes(params);
    }

    /**
     * Sets or clears one flag and leaves the other bits as they are. With flags 0b0110 and flag
     * 0b0010, on gives 0b0110 and off gives 0b0100.
     */
    private int setBit(int flags, int flag, boolean on) {
        if (on) {
            flags |= flag;
        }else {
            flags &= ~flag;
        }
        return flags;
    }
}
