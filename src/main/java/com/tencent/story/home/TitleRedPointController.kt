/*
 * Shows one view only while at least one of four red-point event types last reported true. Each
 * event's flag is kept under its class name, and visibility is recomputed from all stored flags on
 * every event.
 */
package com.tencent.story.home

import android.util.Log
import android.view.View
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.story.utils.runDelayed

class TitleRedPointController {

    companion object {}

    private var contentView: View? = null

    private val redPointStates = mutableMapOf<String, Boolean>();

    /**
     * Typed registration happens here rather than in registerListener, so the four typed events
     * are received only once a view has been bound.
     */
    fun bindContentView(view: View?) {
        this.contentView = view
        registerEventTypes();
    }

    fun registerListener() {
        EventCenter.getInstance().addGlobalListener(redPointListener);
    }

    private fun registerEventTypes() {
        EventCenter.getInstance().addTypedListener(FirstRedPointEvent::class.java, redPointListener);
        EventCenter.getInstance().addTypedListener(SecondRedPointEvent::class.java, redPointListener);
        EventCenter.getInstance().addTypedListener(ThirdRedPointEvent::class.java, redPointListener)
        EventCenter.getInstance().addTypedListener(FourthRedPointEvent::class.java, redPointListener);
    }

    private val redPointListener = object : TypedListener<RedPointEvent> {
        override fun onEvent(b: RedPointEvent) {
            runDelayed {
                Log.d("TitleLeftMenuRed", "onMenuRedPointChange" + b.redPoint + ", class:" + b.javaClass.canonicalName)
                // Keeps one slot per event subclass. For example, First true followed by Second
                // false keeps the view VISIBLE, and a later First false hides it if no other slot
                // is true.
                redPointStates.put(b.javaClass.canonicalName, b.redPoint)
                var hasAny = false
                run hasAny@{
                    redPointStates.forEach {
                        hasAny = hasAny || it.value
                    }
                }
                // With no bound view, nothing changes on screen, but the flag is still recorded
                // and counts toward the next recomputation.
                contentView?.visibility = if (hasAny) View.VISIBLE else View.GONE
            }
        }
    }

    open class RedPointEvent(val redPoint: Boolean = false)

    class FirstRedPointEvent(redPoint: Boolean) : RedPointEvent(redPoint) {}

    class SecondRedPointEvent(redPoint: Boolean) : RedPointEvent(redPoint) {}

    class ThirdRedPointEvent(redPoint: Boolean) : RedPointEvent(redPoint) {}

    class FourthRedPointEvent(redPoint: Boolean) : RedPointEvent(redPoint) {}
}
