package com.tencent.gamehelper.ui.moment.holder;

import android.view.View;

/**
 * Tag of the "loading more" footer row; the footer has nothing to bind.
 */
public class FooterHolder {
    public final View view;

    public FooterHolder(View view) {
        this.view = view;
    }
}
