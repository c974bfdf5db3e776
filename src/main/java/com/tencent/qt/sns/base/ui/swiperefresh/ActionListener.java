/*
 * Callbacks for adding named actions with a URL and click handler, plus show and hide notices.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.view.View;

public interface ActionListener {
    void addAction(String name, String url, View.OnClickListener listener);
    void onShow2();
    void onHide();
}
