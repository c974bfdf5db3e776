/*
 * Adapts a lambda to View.OnClickListener, handing each clicked view to it.
 */
package com.tencent.story.personcenter

import android.view.View

class CallbackClickListener(private val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
