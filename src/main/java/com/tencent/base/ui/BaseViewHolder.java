package com.tencent.base.ui;

import android.view.ViewGroup;

/**
 * A holder inflating its layout (getLayoutResId) and binding its views with ButterKnife.
 */
public abstract class BaseViewHolder extends InflatedViewHolder {

    public BaseViewHolder() {
        super();
    }

    public BaseViewHolder(ViewGroup parent) {
        super(parent);
    }
}
