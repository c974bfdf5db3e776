/*
 * Shows an OptionDialog list as a drop-down below an anchor view. Although the class extends
 * PopupWindow, it displays an inner PopupWindow built around the OptionDialog's view. Picking an
 * item dismisses that popup. The dismiss listener then passes the current selection to the
 * listener given in setOptions and toggles the gray overlay. shadowVisible flips on each
 * toggleShadow call, and show and dismiss use it to alternate the fade.
 */
package com.tencent.qt.sns.ui.common.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.GameSession;

import java.util.List;

public class DropDownDialog extends PopupWindow {
    private PopupWindow popupWindow;
    private OptionDialog.OptionSelectListener selectListener;

    @NonNull private OptionDialog optionDialog;
    protected final View anchor;
    private final Context context;
    boolean shadowVisible = false;

    private View grayLayout = null;

    public DropDownDialog(Context context, View anchor) {
        super(anchor);
        this.anchor = anchor;
        this.context = context;
        setupOptionDialog();
    }

    private void setupOptionDialog() {
        optionDialog = new OptionDialog(this.context, R.layout.layout_common_uni_option_dialog_drop,
                R.layout.layout_option_dialog_item_check,
                OptionItem.class, new OptionDialog.OptionSelectListener() {
            @Override
            public void onOptionSelected(DialogOption.Option option) {
                // Selecting only closes the popup. The caller learns the choice from the dismiss
                // listener, which also runs when the popup closes any other way.
                popupWindow.dismiss();
            }
        });
        setupPopup(optionDialog.createView((ViewGroup) null, true));
    }

    private void setupPopup(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectListener != null) {
                    // second is null when no option is selected, so the listener can receive null.
                    selectListener.onOptionSelected(optionDialog.getSelectedOption().second);
                }
                toggleShadow(grayLayout);
            }
        });

        // The drop layout must contain gray_layout, because toggleShadow animates this view
        // without a null check.
        grayLayout = contentView.findViewById(R.id.gray_layout);
    }

    public void setOptions(String title, List<GameSession> options, int initialOptionIndex, OptionDialog.OptionSelectListener listener) {
        optionDialog.setOptions(title, options, initialOptionIndex);
        this.selectListener = listener;
    }

    public void show() {
        if (!popupWindow.isShowing()) {
            // The first show, with shadowVisible false, leaves the overlay alone. After a
            // dismissal has faded it out and set the flag, the next show fades it back in and
            // clears the flag.
            if (shadowVisible) {
                toggleShadow(grayLayout);
            }
            popupWindow.update();
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Fades the view in over 200 ms when shadowVisible is true, otherwise out over 300 ms, then
     * flips the flag. Fill-after keeps the final alpha.
     */
    public void toggleShadow(View view) {
        if (shadowVisible) {
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            view.startAnimation(alpha);
            alpha.setFillAfter(true);
            alpha.setDuration(200);
            shadowVisible = false;
        } else {
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            view.startAnimation(alpha);
            shadowVisible = true;
            alpha.setFillAfter(true);
            alpha.setDuration(300);
        }
    }
}
