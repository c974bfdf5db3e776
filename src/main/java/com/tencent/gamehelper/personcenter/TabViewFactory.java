/*
 * Single-method interface whose implementers supply a View through createView.
 */
package com.tencent.gamehelper.personcenter;

import android.view.View;

public interface TabViewFactory {
    View createView();
}
