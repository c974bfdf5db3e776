/*
 * Builds in code a white horizontal strip with the app's launcher icon and label, centered
 * vertically, with 12 dp side padding and a 12 dp gap. The constructor sets no height;
 * getBottomHeight converts the fixed 60 dp to pixels.
 */
package com.tencent.gamehelper.ui.smoba.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;

/**
 * Footer appended below shared battle screenshots: the app icon and its name.
 */
public class SmobaShareBottomView extends LinearLayout {

    private static final int HEIGHT_DP = 60;

    public SmobaShareBottomView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dp2px(context, 12);
        setPadding(padding, 0, padding, 0);

        ImageView icon = new ImageView(context);
        // Icon and label come from the running app's own ApplicationInfo, so nothing has to be
        // passed in.
        icon.setImageResource(context.getApplicationInfo().icon);
        int iconSize = DensityUtil.dp2px(context, 40);
        addView(icon, new LayoutParams(iconSize, iconSize));

        TextView name = new TextView(context);
        name.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        name.setTextColor(Color.BLACK);
        name.setTextSize(14);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        addView(name, params);
    }

    /**
     * Height in pixels the footer takes below a screenshot.
     */
    public static int getBottomHeight(Context context) {
        // Example: at density 3, 60 dp gives 180 px.
        return DensityUtil.dp2px(context, HEIGHT_DP);
    }
}
