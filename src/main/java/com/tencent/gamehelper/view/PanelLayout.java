package com.tencent.gamehelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.gamehelper.utils.KeyboardUtils;

/**
 * The panel (emoji, more functions) under a chat input, inside a CustomRootLayout. It takes the
 * soft keyboard's height, so switching between keyboard and panel keeps the input in place; while
 * the keyboard is up the panel stays hidden.
 */
public class PanelLayout extends LinearLayout {

    /** Whether the panel is meant to show once the keyboard is gone. */
    private boolean shown;

    public PanelLayout(Context context) {
        super(context);
    }

    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** keepState: remember that the panel is to come back when the keyboard goes. */
    public void hidePanel(boolean keepState) {
        if (!keepState) {
            shown = false;
        }
        setVisibility(View.GONE);
    }

    public void showPanel(boolean keepState) {
        if (keepState && !shown) {
            return;
        }
        refresh();
        setVisibility(View.VISIBLE);
    }

    /** Takes the height the keyboard had last. */
    public void refresh() {
        ViewGroup.LayoutParams params = getLayoutParams();
        int height = KeyboardUtils.getEmojiViewHeight();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
