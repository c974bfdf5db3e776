/*
 * Callback receiving a clicked menu item's index and its view's context.
 */
package com.tencent.story.webview.menubar

import android.content.Context

interface OnMenuItemClickListener {
    fun onMenuItemClick(context: Context, item: Int)
}
