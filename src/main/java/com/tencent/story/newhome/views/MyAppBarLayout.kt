/*
 * Extends AppBarLayout with its own list of offset listeners, so dispatchOffset can call them with
 * any offset, independent of the bar's real movement.
 */
package com.tencent.story.newhome.views

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.util.AttributeSet

class MyAppBarLayout(context: Context, attributeSet: AttributeSet?) : AppBarLayout(context, attributeSet) {
    private val offsetListeners = mutableListOf<OnOffsetChangedListener>()

    override fun addOnOffsetChangedListener(listener: OnOffsetChangedListener) {
        super.addOnOffsetChangedListener(listener)
        // There is no duplicate check here, so a listener added twice is called twice by
        // dispatchOffset.
        offsetListeners.add(listener)
    }

    override fun removeOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
        super.removeOnOffsetChangedListener(listener)
        offsetListeners.remove(listener)
    }

    fun dispatchOffset(offset: Int) {
        for (offsetListener in offsetListeners) {
            offsetListener.onOffsetChanged(this, offset)
        }
    }
}
