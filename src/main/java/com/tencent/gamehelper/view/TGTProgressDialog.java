/*
 * Builds its whole layout in code: a vertical box with a dark translucent rounded background
 * holding a spinner and a text line, set as the dialog's content. The window background is made
 * transparent so only the rounded box shows, and touches outside do not dismiss it.
 * setProgressTips hides the text line when the tips are empty; the static show creates, fills and
 * shows a dialog in one call.
 */
package com.tencent.gamehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;

/**
 * A small modal "please wait" box: a spinner over a line of text.
 */
public class TGTProgressDialog extends Dialog {

    private final TextView tipsView;

    public TGTProgressDialog(Context context) {
        super(context);
        // Requested before setContentView, as window features must be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, used for all four paddings.
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so the box is about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtil.dip2px(context, 8));
        content.setBackground(background);
        content.addView(new ProgressBar(context));
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setGravity(Gravity.CENTER);
        content.addView(tipsView);
        setContentView(content);
        if (getWindow() != null) {
            // The transparent window background lets only the rounded box show, without the
            // default window frame around it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    public void setProgressTips(String tips) {
        tipsView.setText(tips);
        // Null or empty tips collapse the text line so the spinner stands alone.
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    /** Shows the box at once; the caller dismisses it. */
    public static TGTProgressDialog show(Context context, String tips) {
        TGTProgressDialog dialog = new TGTProgressDialog(context);
        dialog.setProgressTips(tips);
        dialog.show();
        return dialog;
    }
}
