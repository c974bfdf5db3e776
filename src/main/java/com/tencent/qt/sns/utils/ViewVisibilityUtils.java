/*
 * Shows or hides a view and also forces its layout height: a visible view gets its measured
 * content height, and a hidden one gets 1 pixel.
 */
package com.tencent.qt.sns.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewVisibilityUtils {
    
    /**
     * @param visible   是否可见
     * @param view      容器
     */
    public static void setViewVisibility(boolean visible, View view) {            
        int height = 1;
        if (visible) {
            view.setVisibility(View.VISIBLE);
            // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural
            // height. A zero result is raised to 1, as in the hidden case.
            view.measure(0, 0);
            height = view.getMeasuredHeight();
            if (height == 0) {
            	height = 1;
            }
        }
        else {
            view.setVisibility(View.GONE);
        }
        
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}
