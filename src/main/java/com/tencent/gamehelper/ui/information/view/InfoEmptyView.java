package com.tencent.gamehelper.ui.information.view;

import android.content.Context;

/**
 * Row of an item type this version doesn't know: it inflates nothing, so it shows nothing.
 */
public class InfoEmptyView extends InfoItemView {

    public InfoEmptyView(Context context) {
        super(context);
    }

    @Override
    protected int getTitleViewId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
