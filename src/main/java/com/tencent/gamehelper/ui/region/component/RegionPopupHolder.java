/*
 * Holds an optional FloatWindow and closes it with dismiss(false) if one is set.
 */
package com.tencent.gamehelper.ui.region.component;

import com.tencent.gamehelper.ui.window.FloatWindow;

public class RegionPopupHolder {

    private FloatWindow popup;

    public void dismiss() {
        if (popup != null) {
            popup.dismiss(false);
        }
    }
}
