/*
 * A floating image button that the user can drag up and down inside its parent; it fades after a
 * period of inactivity and opens or closes a MenuWindowView. initView uses post to wait for layout
 * before it reads the parent and the button height and creates the menu, so menuWindow stays null
 * until then. setMenuCallback and setPinned store their values so the post block can apply them
 * later. onTouchEvent moves the view on each move, stores the final position as a top margin on
 * release, and swallows the click when the total movement exceeds the touch slop. buttonHandler
 * holds at most one pending fade to 0.4 alpha.
 */
package com.tencent.story.webview.menubar

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.tencent.bible.utils.DisplayUtils

import kotlin.math.abs

/**
 * 显示一个浮动按钮，可处理拖拽事件
 *
 */
class DraggableButtonView : ImageView, View.OnClickListener {
    /**
     * Set inside the post block, so it must not be read before the first layout pass.
     */
    private lateinit var parentViewGroup: ViewGroup

    /**
     * 按下时的 Y 坐标
     */
    private var touchStartY = 0

    /**
     * Compared with the accumulated dragOffset, not with a single step.
     */
    private var touchSlop = 0

    /**
     * The parent's height, measured once after the first layout and not updated when the parent
     * resizes.
     */
    private var bottomLimit = 0

    private var margin = 0

    /**
     * 按钮初始高度
     */
    private var baseHeight = 0

    /**
     * 按钮最近一次高度
     */
    private var lastHeight = 0
    /**
     * Every use clears all pending messages first, so only the most recently scheduled fade can
     * run.
     */
    private lateinit var buttonHandler: Handler
    private var menuWindow: MenuWindowView? = null

    /**
     * 拖拽移动的距离
     */
    private var dragOffset = 0

    /**
     * 按钮点击时的透明度
     */
    private var touchAlpha = 0F
    private var menuCallback: OnMenuItemClickListener? = null
    /**
     * Null means setPinned has never been called; otherwise it keeps the state so the post block
     * can apply it to a menu created later.
     */
    private var pinned: Boolean? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        super.setOnClickListener(this)
        val configuration: ViewConfiguration =
            ViewConfiguration.get(context)
        touchSlop = configuration.getScaledTouchSlop()
        margin = DisplayUtils.dip2px(context, 16f)
        buttonHandler = Handler(Looper.getMainLooper())
        // Parent and height are only valid after layout, so this block runs on a later main-thread
        // pass.
        post {
            parentViewGroup = parent as ViewGroup
            bottomLimit = parentViewGroup.height
            baseHeight = height
            lastHeight = baseHeight
            menuWindow = MenuWindowView(context, this)
            menuWindow?.setClickListener(menuCallback)
            if (pinned != null) {
                menuWindow?.setFavorState(pinned!!)
            }
        }
    }

    /**
     * 开始定时透明化按钮背景
     */
    private fun scheduleFadeIfClosed() {
        if (!isMenuShowing()) {
            scheduleFade()
        }
    }


    /**
     * 设置 View 的透明度
     *
     */
    private fun animateAlpha(
        fromAlpha: Float,
        toAlpha: Float
    ) {
        // When alpha is already at the target, nothing runs, and any pending fade is also left
        // scheduled.
        if (alpha != toAlpha) {
            val animAlpha: ObjectAnimator = ObjectAnimator.ofFloat(
                this,
                "alpha",
                fromAlpha,
                toAlpha
            )
            animAlpha.setDuration(250).start()
            /*取消定时执行的任务*/
            buttonHandler.removeCallbacksAndMessages(null)
        }
    }


    private fun toggleMenu() {
        if (!isMenuShowing()) {
            buttonHandler.removeCallbacksAndMessages(null)
            // The menu opens on the side with more room; for example, top 300, bottom 400 and
            // bottomLimit 1000 give 300 above against 600 below, so it opens below.
            val showAbove = top >= bottomLimit - bottom
            snapToEdge(showAbove)
            if (showAbove) {
                menuWindow?.showAbove(margin)
            } else {
                menuWindow?.showBelow(margin)
            }
        } else {
            dismissMenu()
        }

    }


    /**
     * 触摸移动距离的修正限制
     */
    private fun clampOffset(offset: Int): Int {
        var offset = offset
        if (offset > 0 && bottom + offset > bottomLimit) {
            offset = bottomLimit - bottom
        } else if (offset < 0 && top + offset < 0) {
            offset = 0 - top
        }
        return offset
    }

    private fun exceedsTouchSlop(offset: Int) = abs(offset) > touchSlop


    private fun snapToEdge(top: Boolean) {
        // The room the menu needs; for example, a 200 px menu with a 48 px margin needs 296. With
        // top 100 that moves the button down by 196.
        val offset = (menuWindow?.getMenuHeight() ?: 0) + margin * 2
        if (top && (this.top < offset)) {
            animateOffset(offset - this.top, false)
        } else if (!top && (bottomLimit - bottom < offset)) {
            animateOffset(
                offset - (bottomLimit - bottom), true
            )
        }
    }

    /**
     * Uses animatedFraction (0 to 1) rather than the animated int, and negates it when moving
     * upward, so the margin moves from startTop by up to offset px in 100 ms.
     */
    private fun animateOffset(
        offset: Int,
        upward: Boolean
    ) {
        val startTop = top
        val animValue: ValueAnimator = ValueAnimator.ofInt(0, offset)
        animValue.duration = 100
        animValue.addUpdateListener { animation ->
            var fraction = animation.animatedFraction
            if (upward) {
                fraction = -fraction
            }
            val value = (offset * fraction).toInt()
            setTopMargin(startTop + value)
        }
        animValue.start()
    }

    /**
     * 以相对布局方式设置边距
     *
     */
    private fun setTopMargin(topMargin: Int) {
        // Copies the current margins, replaces the top margin, and fixes the width and height at
        // the current size; the new params are RelativeLayout params.
        val lp = ViewGroup.MarginLayoutParams(layoutParams)
        lp.topMargin = topMargin
        val newLp = RelativeLayout.LayoutParams(lp)
        newLp.width = width
        newLp.height = height
        layoutParams = newLp
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var isDragged = false
        // event.y is relative to the view, which moves with every offsetTopAndBottom call, so y
        // minus touchStartY is the step since the last event.
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = y
                if (isMenuShowing()) {
                    dismissMenuIfOpen()
                }
                /*按钮按下时完全不透明*/
                touchAlpha = alpha
                animateAlpha(touchAlpha, 1F)
            }
            MotionEvent.ACTION_UP -> {
                // dragOffset adds up absolute steps, so movement back and forth still counts; for
                // example, steps of +10 and -10 with a slop of 8 total 20, which counts as a drag.
                isDragged = exceedsTouchSlop(dragOffset)
                dragOffset = 0
                // offsetTopAndBottom moves the view only until the next layout, so the final top
                // is written into the layout params.
                setTopMargin(top)
                scheduleFadeIfClosed()
            }
            MotionEvent.ACTION_MOVE -> {
                val offset = clampOffset(y - touchStartY)
                dragOffset += abs(offset)
                offsetTopAndBottom(offset)
            }
            MotionEvent.ACTION_CANCEL -> {
                dragOffset = 0
                setTopMargin(top)
                scheduleFadeIfClosed()
            }
            else -> {}
        }
        // Returning before super.onTouchEvent skips the click that ACTION_UP would otherwise
        // trigger.
        if (isDragged) {
            return true
        }
        return super.onTouchEvent(event)
    }

    fun setMenuCallback(callback: OnMenuItemClickListener?) {
        this.menuCallback = callback
        menuWindow?.setClickListener(callback)
    }

    fun isMenuShowing() = menuWindow?.isShowing() ?: false

    fun setPinned(pinned: Boolean) {
        menuWindow?.setFavorState(pinned)
        this.pinned = pinned
    }


    /**
     * Takes screen coordinates and treats the edges as inside; the result is true when the point
     * is on the button or inside the showing menu.
     */
    fun dispatchOutsideTouch(
        x: Int,
        y: Int
    ): Boolean {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val targetRect =
            Rect(location[0], location[1], location[0] + width, location[1] + height)
        var consumed: Boolean
        consumed = targetRect.left <= x && targetRect.right >= x && targetRect.top <= y && targetRect.bottom >= y
        if (!consumed) {
            // 触摸落在已显示的菜单窗口内也算消费
            consumed = isMenuShowing() && (menuWindow?.isTouchInside(x, y) ?: false)
        }
        return consumed
    }

    /**
     * Unlike dismissMenuIfOpen, this also starts the fade timer, because no press follows to make
     * the button opaque again.
     */
    fun dismissMenu() {
        if (isMenuShowing()) {
            menuWindow?.dismiss()
            scheduleFade()
        }
    }

    /**
     * Used on press, where the button is made opaque right afterwards, so no fade is scheduled.
     */
    private fun dismissMenuIfOpen() {
        if (isMenuShowing()) {
            menuWindow?.dismiss()
        }
    }

    /**
     * Replaces any pending fade; after 3000 ms the button animates from its current alpha to 0.4.
     */
    fun scheduleFade() {
        buttonHandler.removeCallbacksAndMessages(null)
        buttonHandler.postDelayed({
            animateAlpha(alpha, 0.4F)
        }, 3000)
    }

    /**
     * 不允许外部设置按钮的点击监听
     *
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
    }

    /**
     * setOnClickListener is overridden to do nothing, so only initView's call to super registers
     * this handler.
     */
    override fun onClick(v: View) {
        if (touchAlpha == 1F) {
            toggleMenu()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        buttonHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        val STATE_NONE = 0
        val STATE_DRAG = 1
        val STATE_SHOW = 2
        val STATE_HIDE = 3

        /** The menu item codes MenuWindowView passes to OnMenuItemClickListener. */
        fun shareId() = 0
        fun favorId() = 1
        fun exitId() = 2
        fun debugId() = 3
    }
}
