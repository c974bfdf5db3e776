/*
 * Subclasses the app bar behavior so that, when a fling ends, a subclass hook runs first and then
 * the bar's top position is logged.
 */
package android.support.design.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log

open class MyAppLayoutBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {
    companion object {
        const val TAG = "MyAppLayoutBehavior"
    }
    override fun onFlingFinished(parent: CoordinatorLayout?, layout: AppBarLayout?) {
        // Runs before logging, so the logged top includes any change the hook makes.
        onFlingComplete(parent, layout)
        Log.d(TAG, "onFlingFinished:${layout?.top}")
    }

    // Hook for subclasses, called when a fling has finished.
    open fun onFlingComplete(parent: CoordinatorLayout?, layout: AppBarLayout?) {

    }
}
