// Stand-in for the WeGame dynamic-UI library (com.tencent.dynamicui) DynamicLinearLayout.
package com.tencent.dynamicui.layout.widget;

import android.widget.LinearLayout;

public class DynamicLinearLayout extends DynamicView {
    public DynamicLinearLayout(LinearLayout view) {
        super(view);
    }
}
