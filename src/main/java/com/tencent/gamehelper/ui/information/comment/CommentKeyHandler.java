/*
 * Contract for receiving forwarded key events and back presses.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.view.KeyEvent;

public interface CommentKeyHandler {

    void onKeyEvent(int keyCode, KeyEvent event);

    void onBack();

}
