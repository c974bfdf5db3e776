/*
 * A menu view with share, favor and exit buttons, plus an x5debug button in the test environment,
 * that reports clicks to a listener as item indexes 0 to 3. The constructor adds it to the
 * anchor's parent so it gets laid out. A posted task then records its size and the parent's width
 * and removes it again. showAbove and showBelow reattach it and run a 150 ms animation that grows
 * it beside the anchor, while dismiss runs the reverse and detaches it once collapsed. While any
 * animation runs, the hiding flag makes show and dismiss calls do nothing.
 */
package com.tencent.story.webview.menubar

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.gamehelper.config2.HostConfig
import com.tencent.gamehelper.R

@SuppressLint("ViewConstructor")
class MenuWindowView(context: Context, anchor: View) : LinearLayout(context), View.OnClickListener {
    private var menuHeight = 0
    private var menuWidth = 0
    private var anchorWidth = 0

    private var showing = false

    private var hiding = false

    private var measured = false

    private val anchor: View

    private var offset = 0

    private var anchorAbove = false

    private var clickListener: OnMenuItemClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_play_menu_window, this, true)
        findViewById<TextView>(R.id.tv_share_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_favor_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_exit_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_x5debug_btn).visibility = if (HostConfig.isTestEnv) {
            findViewById<TextView>(R.id.tv_x5debug_btn).setOnClickListener(this)
            View.VISIBLE
        } else {
            View.GONE
        }

        this.anchor = anchor

        setVisibility(View.VISIBLE)
        val parent = anchor.parent as ViewGroup
        // Index 0 places it first among the parent's children, so it is drawn beneath its
        // siblings.
        parent.addView(this, 0)
        this.post(object : Runnable {
            override fun run() {
                //获取真实高度
                menuHeight = height
                menuWidth = width
                anchorWidth = parent.width
                measured = true
                detachFromParent()
            }
        })
    }

    fun getMenuHeight() = menuHeight

    fun isShowing() = showing

    fun showAbove(offset: Int) {
        showWith(offset, true)
    }

    fun showBelow(offset: Int) {
        showWith(offset, false)
    }

    fun dismiss() {
        if (!hiding) {
            animateHide(HIDE_ANIMATION)
        }
    }

    fun setClickListener(listener: OnMenuItemClickListener?) {
        clickListener = listener
    }

    /**
     * Uses screen coordinates, with all four edges counted as inside.
     */
    fun isTouchInside(x: Int, y: Int): Boolean {
        val loc = IntArray(2)
        this.getLocationOnScreen(loc)
        val bound = Rect(loc[0], loc[1], loc[0] + this.width, loc[1] + this.height)
        return (bound.left <= x && bound.right >= x
                && bound.top <= y && bound.bottom >= y)
    }

    /**
     * Null leaves the button untouched; otherwise both the label and the selected state follow the
     * flag.
     */
    fun setFavorState(favor: Boolean?) {
        if (favor == null) {
            return
        }

        findViewById<TextView>(R.id.tv_favor_btn).setText(if (favor) "已订阅" else "订阅")
        findViewById<TextView>(R.id.tv_favor_btn).isSelected = favor;
    }

    private fun showWith(offset: Int, above: Boolean) {
        if (!measured) {
            // Size not read yet: run again after the measuring task posted by the constructor.
            post { showWith(offset, above) }
            return
        }
        if (!hiding) {
            anchorAbove = above
            showing = true
            this.offset = offset
            visibility = View.VISIBLE
            val parent = anchor.parent as ViewGroup
            // Removed first because adding a view that already has a parent throws.
            detachFromParent()
            parent.addView(this, 0)
            animateHide(SHOW_ANIMATION)
        }
    }

    /**
     * Builds RelativeLayout params from the current ones, keeping the other margins, centered
     * horizontally.
     */
    private fun layoutPopup(width: Int, height: Int, marginTop: Int) {
        val orig = ViewGroup.MarginLayoutParams(
                this.layoutParams)
        orig.topMargin = marginTop
        val param = RelativeLayout.LayoutParams(orig)
        param.width = width
        param.height = height
        param.addRule(RelativeLayout.CENTER_HORIZONTAL)
        this.layoutParams = param
    }

    private fun detachFromParent() {
        val parent = this.parent
        if (null != parent && parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    /**
     * The ratio is the animated fraction for SHOW_ANIMATION (0) and one minus it for
     * HIDE_ANIMATION (1). For a measured height of 200 at fraction 0.25, the menu is 50 high while
     * showing and 150 while hiding, and width and offset scale the same way. Above the anchor, the
     * top is anchor.top minus the height and offset, so the bottom edge stays one offset above the
     * anchor.
     */
    private fun animateHide(target: Int) {
        hiding = true
        val anim = ValueAnimator.ofInt(0, menuHeight)
        anim.duration = 150
        anim.addUpdateListener { valueAnimator ->
            val ratio = Math.abs((target.toFloat()) - (valueAnimator.animatedFraction))
            val cur = (menuHeight * ratio).toInt()
            val curWidth = (anchorWidth * ratio).toInt()
            val curOffset = (offset * ratio).toInt()
            val top = if (anchorAbove) anchor.top - cur - curOffset else anchor.bottom + curOffset
            layoutPopup(curWidth, cur, top)
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                dismissIfCollapsed()
                hiding = false
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        anim.start()
    }

    /**
     * Only a height under 5% of the measured one, e.g. under 10 for 200, counts as collapsed, so
     * after a show animation the view stays attached.
     */
    private fun dismissIfCollapsed() {
        val height = this.height
        if (height < menuHeight * 0.05f) {
            detachFromParent()
            showing = false
        }
    }

    /**
     * Indexes are fixed as share 0, favor 1, exit 2 and x5debug 3; nothing is sent while no
     * listener is set.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tv_share_btn) {
            clickListener?.onMenuItemClick(v.context, 0)
        } else if (id == R.id.tv_favor_btn) {
            clickListener?.onMenuItemClick(v.context, 1)
        } else if (id == R.id.tv_exit_btn) {
            clickListener?.onMenuItemClick(v.context, 2)
        } else if (id == R.id.tv_x5debug_btn) {
            clickListener?.onMenuItemClick(v.context, 3)
        }
    }

    companion object {
        private const val SHOW_ANIMATION = 0
        private const val HIDE_ANIMATION = 1
    }

}
