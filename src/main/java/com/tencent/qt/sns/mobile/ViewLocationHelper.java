package com.tencent.qt.sns.mobile;

import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Reads where a view sits while a page is still being built. A hierarchy not laid out yet is first
 * measured and laid out at screen size, so the location is known before the first frame.
 */
public class ViewLocationHelper {

    /**
     * {x, y} of the view's lower-left corner in its parent: where what lies below it starts (for a page's header at the
     * top of the page, y is the header's height, as the pages read it).
     */
    public static int[] getLocation(View view) {
        ensureLaidOut(view);
        return new int[]{view.getLeft(), view.getBottom()};
    }

    /**
     * {x, y} of the view on the screen.
     */
    public static int[] getLocationOnScreen(View view) {
        ensureLaidOut(view);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    private static void ensureLaidOut(View view) {
        View root = view.getRootView();
        if (!ViewCompat.isLaidOut(root)) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }
}
