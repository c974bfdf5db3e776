/*
 * Static helpers that change parts of a navigation bar layout by looking up fixed view ids inside
 * the given root view. Each helper finds its target view on every call and does nothing when the
 * id is not present, so one layout can omit pieces such as the subtitle. TitleBar calls these
 * helpers with its container view for title, colour, content and bar-colour changes.
 */
package com.tencent.common.navbar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.ui.WGImageButton;

public class NavBarViews {

    public static void setTitleColor(View barView, int color) {
        TextView titleTextView = (TextView) barView.findViewById(R.id.nav_title);
        if (titleTextView != null) {
            titleTextView.setTextColor(color);
        }
    }

    public static void setSubTitleColor(View barView, int color) {
        TextView titleTextView = (TextView) barView.findViewById(R.id.nav_sub_title);
        if (titleTextView != null) {
            titleTextView.setTextColor(color);
        }
    }

    public static void setTitle(View barView, CharSequence title) {
        TextView titleTextView = (TextView) barView.findViewById(R.id.nav_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public static void setBarColor(View barView, int color) {
        View navBar = barView.findViewById(R.id.nav_bar);
        if (navBar != null) {
            navBar.setBackgroundColor(color);
        }
    }

    /**
     * The container is cleared first, so it holds only the latest view passed in and earlier
     * content is discarded.
     */
    public static void setContentView(View barView, View view) {
        LinearLayout contentContainer = (LinearLayout) barView.findViewById(R.id.nav_content_container);
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
        }
    }

    public static void setLeftButton(View barView, int iconRes, View.OnClickListener clickListener) {
        WGImageButton leftButton = (WGImageButton) barView.findViewById(R.id.nav_left_button);
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.showImage(iconRes);
            // Mode.left places the icon at the left of the button; visibility is forced on because
            // the button may start hidden in the layout.
            leftButton.setImageMode(WGImageButton.Mode.left);
            leftButton.setOnClickListener(clickListener);
        }
    }
}
