/*
 * Callback for receiving a key event together with an action code.
 */
package com.tencent.story.utils

import android.view.KeyEvent

interface KeyEventListener {

    fun onKeyEvent(action: Int, event: KeyEvent)
}
