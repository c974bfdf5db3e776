/*
 * Adapts a lambda into a View.OnClickListener, passing each clicked view straight through.
 */
package com.tencent.story.base.list

import android.view.View

class FunctionClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
