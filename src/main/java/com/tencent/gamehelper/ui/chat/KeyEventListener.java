/*
 * Declares a key-event handler that reports whether it is enabled and can be activated or
 * dismissed.
 */
package com.tencent.gamehelper.ui.chat;

import android.view.KeyEvent;

public interface KeyEventListener {
    boolean onKeyEvent(KeyEvent event);

    boolean isEnabled();

    void setActive(boolean active);

    void dismiss();
}
