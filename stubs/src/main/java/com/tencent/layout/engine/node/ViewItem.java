// Stand-in for the WeGame layout-engine library (com.tencent.layout.engine) ViewItem: a node that shows text; it shows the data value under its own name (a dotted name, "weaponA.Name", reads into a map of the data).
package com.tencent.layout.engine.node;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class ViewItem extends ViewNode {
    public ViewItem(View view, String name) {
        super(view, name);
    }

    public View getContentView() {
        return getView();
    }

    public void setText(CharSequence text) {
        if (getView() instanceof TextView) {
            ((TextView) getView()).setText(text);
        }
    }

    @Override
    protected void onBindData(Map data) {
        if (getName() == null) {
            return;
        }
        Object value = data;
        for (String key : getName().split("\\.")) {
            value = value instanceof Map ? ((Map) value).get(key) : null;
        }
        if (value != null) {
            setText(String.valueOf(value));
        }
    }
}
