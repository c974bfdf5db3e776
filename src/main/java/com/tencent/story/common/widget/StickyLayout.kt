package com.tencent.story.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.Scroller

/**
 * A header (the first child at inflate) above a content view (the second). Dragging up scrolls
 * the header away until the layout is sticky; dragging down brings it back once the content can
 * not scroll up any more. Children are placed by role, so their drawing order may change.
 */
class StickyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnTouchBackListener {
        fun canChildScrollUp(): Boolean
    }

    interface OnScrollListener {
        fun onScroll(scroll: Int, maxScroll: Int)
    }

    /** A content that tells whether it can still scroll toward its top. */
    interface ChildScrollable {
        fun canScrollUp(): Boolean
    }

    interface Callback {
        fun canScrollUp(): Boolean
    }

    private lateinit var header: View
    private lateinit var content: View
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val scroller = Scroller(context)
    private var touchBackListener: OnTouchBackListener? = null
    private var giveUpTouchEventListener: ((StickyLayout, Boolean) -> Unit)? = null
    private var scrollListener: OnScrollListener? = null
    private var lastY = 0f
    private var dragging = false
    private var sticky = false

    private val maxScroll get() = header.measuredHeight

    override fun onFinishInflate() {
        super.onFinishInflate()
        header = getChildAt(0)
        content = getChildAt(1)
    }

    fun setOnTouchBackListener(listener: OnTouchBackListener?) {
        touchBackListener = listener
    }

    /** The listener hears (layout, sticky) whenever the header becomes hidden or shown again. */
    fun setOnGiveUpTouchEventListener(listener: ((StickyLayout, Boolean) -> Unit)?) {
        giveUpTouchEventListener = listener
    }

    fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    fun expandHeader() {
        scroller.startScroll(0, scrollY, 0, -scrollY)
        postInvalidateOnAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        content.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        content.layout(0, header.measuredHeight, content.measuredWidth, header.measuredHeight + content.measuredHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - lastY
                if (Math.abs(dy) > touchSlop) {
                    // Up while the header shows, or down while the content is at its top.
                    dragging = (dy < 0 && scrollY < maxScroll) ||
                            (dy > 0 && scrollY > 0 && touchBackListener?.canChildScrollUp() != true)
                    if (dragging) lastY = ev.y
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                scrollBy(0, (lastY - event.y).toInt())
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    override fun scrollTo(x: Int, y: Int) {
        val target = Math.max(0, Math.min(y, maxScroll))
        if (target != scrollY) {
            super.scrollTo(x, target)
            scrollListener?.onScroll(target, maxScroll)
        }
        val nowSticky = target == maxScroll && maxScroll > 0
        if (nowSticky != sticky) {
            sticky = nowSticky
            giveUpTouchEventListener?.invoke(this, sticky)
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            postInvalidateOnAnimation()
        }
    }
}
