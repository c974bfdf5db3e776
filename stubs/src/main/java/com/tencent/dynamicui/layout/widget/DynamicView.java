// Stand-in for the WeGame dynamic-UI library (com.tencent.dynamicui) DynamicView: a view of a dynamic layout.
package com.tencent.dynamicui.layout.widget;

import android.view.View;

public class DynamicView {
    private final View view;

    public DynamicView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
