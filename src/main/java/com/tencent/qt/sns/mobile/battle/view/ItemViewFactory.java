/*
 * Static helpers that build small list decorations in code: a coloured divider, an empty spacer,
 * and a section header with an accent bar and a title. Each height is given in dp and converted
 * with DisplayUtils.dpToPx before use.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;

public class ItemViewFactory {
    /**
     * color is a color resource id, not a colour value. The AbsListView params fit the divider as
     * a direct child of a list, such as a header or footer row.
     */
    public static View createColorDivider(Context context, int height, int color) {
        int px = DisplayUtils.dpToPx(context, height);
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(color));
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, px));
        return view;
    }

    /**
     * Transparent gap with LinearLayout params, so it fits a LinearLayout parent.
     */
    public static View createSpacer(Context context, int height) {
        int px = DisplayUtils.dpToPx(context, height);
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px));
        return view;
    }

    /**
     * Returns a 45 dp high white horizontal row with list params; the title text is shown as
     * given.
     */
    public static View createSectionHeader(Context context, String title) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 45)));

        // left color
        View leftView = new View(context);
        // Accent bar 5 dp wide and 15 dp tall, 13 dp from the left edge, vertically centred.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 15));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = DisplayUtils.dpToPx(context, 13);
        leftView.setLayoutParams(params);
        leftView.setBackgroundColor(context.getResources().getColor(R.color.common_orange_color));
        layout.addView(leftView);

        // title
        TextView tv_title = new TextView(context);
        tv_title.setText(title);
        tv_title.setTextColor(context.getResources().getColor(R.color.text_normal_black));
        // setTextSize with one argument uses scaled pixels, so size 13 follows the user's font
        // scale.
        tv_title.setTextSize(13);
        tv_title.setPadding(DisplayUtils.dpToPx(context, 5), 0, 0, 0);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        tv_title.setLayoutParams(params);
        layout.addView(tv_title);
        return layout;
    }
}
