/*
 * Lets the first child be dragged downward with ViewDragHelper; on release it either springs back
 * to the top or slides out below and then reports onDismissed. The helper callback captures only
 * the content view, keeps its top at zero or below, and reports each move through onDragProgress.
 * onLayout computes the start and end points, and computeScroll drives the settle frame by frame.
 * settling blocks a new capture mid-animation, and pendingDismiss delays onDismissed until a
 * dismiss slide has finished.
 */
package com.tencent.story.share

import android.content.Context
import android.graphics.Point
import android.support.v4.widget.ViewDragHelper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class DragDismissView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(
    context,
    attrs
) {
    companion object

    //拖动监听
    var onDragProgress: ((top: Int, height: Int) -> Unit)? = null
    //退出监听
    var onDismissed: (() -> Unit)? = null
    //内容View
    private var contentView: View? = null

    private val dragHelper: ViewDragHelper
    /**
     * Set by settleToDismiss and cleared in computeScroll when settling ends, so onDismissed fires
     * once per dismiss.
     */
    private var pendingDismiss: Boolean = false
    /**
     * True from a settle call until continueSettling reports done; tryCaptureView refuses drags
     * meanwhile.
     */
    private var settling: Boolean = false
    private val startPosition: Point = Point()
    private val endPosition: Point = Point()

    init {
        dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return child == contentView && !settling
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // Upward drags are pinned at 0, so the content can only move down from its start.
                return if (top <= 0) 0 else top
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                Log.d("DragDismissView", "onViewReleased:" + yvel + ", releaseViewTop:" + releasedChild.top)
                when {
                    // Example: a fling faster than 500 px/s dismisses even a small drag;
                    // otherwise, in a 1200 px tall view, the content must be released at top 400
                    // or lower.
                    yvel > 500 -> {
                        settleToDismiss()
                    }
                    releasedChild.top >= height / 3 -> settleToDismiss()
                    else -> settleToStart()
                }
            }

            // A nonzero range lets the helper capture drags that begin on clickable children.
            override fun getViewVerticalDragRange(child: View): Int {
                return child.height
            }

            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                // Passes this view's height with the top so a listener can compute a fraction,
                // e.g. 300 of 1200 is a quarter.
                onDragProgress?.invoke(top, height)
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the first child is draggable; with no children, contentView stays null and nothing
        // is captured.
        if (childCount > 0) {
            contentView = getChildAt(0)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (contentView != null) {
            startPosition.x = 0
            startPosition.y = 0
            endPosition.x = 0
            // The end point keeps x and moves the content's top down to this view's height,
            // sliding it out below.
            endPosition.y = bottom - top
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    /**
     * Returns true so the rest of the gesture keeps reaching the helper.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        super.computeScroll()
        // Called on each redraw; while the settle continues, it requests another frame.
        if (dragHelper.continueSettling(true)) invalidate() else {
            settling = false
            if (pendingDismiss) { pendingDismiss = false; onDismissed?.invoke() }
        }
    }

    private fun settleToStart() {
        dragHelper.settleCapturedViewAt(startPosition.x, startPosition.y)
        invalidate()
        settling = true
    }

    private fun settleToDismiss() {
        dragHelper.settleCapturedViewAt(endPosition.x, endPosition.y)
        invalidate()
        settling = true
        pendingDismiss = true
    }
}
