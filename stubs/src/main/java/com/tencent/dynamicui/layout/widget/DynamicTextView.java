// Stand-in for the WeGame dynamic-UI library (com.tencent.dynamicui) DynamicTextView.
package com.tencent.dynamicui.layout.widget;

import android.widget.TextView;

public class DynamicTextView extends DynamicView {
    public DynamicTextView(TextView view) {
        super(view);
    }

    public void setText(CharSequence text) {
        ((TextView) getView()).setText(text);
    }
}
