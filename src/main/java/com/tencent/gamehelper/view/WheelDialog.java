/*
 * Builds its whole layout in code: a bar with a left button, a title and a right button above a
 * NumberPicker, with the window pinned to the bottom at full width. setData makes the picker's
 * value range 0 to size − 1 and shows the texts as labels. The value each button reports is
 * therefore the index into the list last given to setData. Both buttons dismiss the dialog before
 * calling back; setCurrentItem works within the range setData set.
 */
package com.tencent.gamehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog at the bottom of the screen for picking one of several texts on a wheel; the left
 * (cancel) and right (confirm) buttons close it and report the wheel's position.
 */
public class WheelDialog extends Dialog {

    public interface WheelCallback {
        void onLeftClick(int currentItem);

        void onRightClick(int currentItem);
    }

    private final NumberPicker picker;
    private final TextView titleView;
    private WheelCallback callback;

    public WheelDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button left = new Button(context);
        left.setText("取消");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        Button right = new Button(context);
        right.setText("确定");
        bar.addView(left);
        // Width 0 with weight 1 lets the title fill the space between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(right);
        root.addView(bar);
        picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // being edited, so the value changes only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the first and last text instead of wrapping around.
        picker.setWrapSelectorWheel(false);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; the picker still holds its value, which the callback
                // then receives.
                dismiss();
                if (callback != null) {
                    callback.onLeftClick(picker.getValue());
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onRightClick(picker.getValue());
                }
            }
        });
        // The window can be null, so the bottom gravity and full width are applied only when it
        // exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnWheelCallback(WheelCallback callback) {
        this.callback = callback;
    }

    public void setData(List<String> items) {
        // Old texts are cleared before the range changes so the picker never pairs a new range
        // with an old, shorter array. For example, going from 3 texts to 5 makes the max 4 while
        // the old array holds 3.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list gives the range 0 to 0 with no texts, so the wheel shows a plain 0 and the
        // callbacks report 0.
        picker.setMaxValue(Math.max(items.size() - 1, 0));
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
    }

    public void setCurrentItem(int index) {
        picker.setValue(index);
    }
}
