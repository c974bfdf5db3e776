// Stand-in for the WeGame layout-engine library (com.tencent.layout.engine) ViewWrapper: a node around a custom view.
package com.tencent.layout.engine.node;

import android.view.View;

public class ViewWrapper extends ViewNode {
    public ViewWrapper(View innerView, String name) {
        super(innerView, name);
    }

    public View getInnerView() {
        return getView();
    }
}
