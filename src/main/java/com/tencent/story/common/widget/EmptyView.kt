/*
 * Empty-state panel that inflates its own layout into this FrameLayout and binds an icon, a
 * message and a reload button. Callers fill these through show, showNetworkError or the single
 * setters. bindViews has to run right after inflation, because every other method uses the
 * lateinit views, which throw if they are still unbound. The companion from turns a ViewStub
 * placeholder into this view on first use.
 */
package com.tencent.story.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.common.util.DensityUtil
import com.tencent.story.ui.R

class EmptyView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {

        LayoutInflater.from(context).inflate(R.layout.empty_view, this)
        bindViews()

    }

    /**
     * Assigned by bindViews in the constructor. Reading any of these before that throws.
     */
    lateinit var reloadButton: TextView
    lateinit var icon: ImageView
    lateinit var message: TextView
    lateinit var vEmptyView: View

    fun setIconResource(iconResId: Int) {
        icon.setImageResource(iconResId)
    }

    fun setMessage(text: String) {
        message.text = text
    }

    /**
     * Gives the container top and horizontally centered gravity plus the margin in pixels. The
     * cast requires the container's params to be FrameLayout params.
     */
    fun setTopMarginInDp(value: Float) {
        val px = DensityUtil.dpToPx(context, value)
        val params = vEmptyView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        params.topMargin = px
        vEmptyView.layoutParams = params
    }

    /**
     * Sets a fixed icon and fixed texts, and always makes the reload button visible.
     */
    fun showNetworkError() {
        icon.setImageResource(R.drawable.default_empty)
        message.text = "网络断开\n开启后再试吧(*≧∪≦)"
        reloadButton.text = "刷新"
        reloadButton.visibility = View.VISIBLE
    }

    fun show(emptyMsg: String, iconRes: Int, reloadText: String) {
        icon.setImageResource(iconRes)
        message.text = emptyMsg
        // An empty reloadText hides the button with GONE, so it takes no space. Otherwise the
        // button is shown with that text.
        if (reloadText.isEmpty()) {
            reloadButton.visibility = View.GONE
        } else {
            reloadButton.visibility = View.VISIBLE
            reloadButton.text = reloadText
        }
    }

    private fun bindViews() {
        icon = findViewById(R.id.iv_icon)
        message = findViewById(R.id.tv_message)
        reloadButton = findViewById(R.id.btn_reload)
        vEmptyView = findViewById(R.id.empty_containor)
    }

    companion object {
        // Inflates the view when it is still a ViewStub, otherwise makes it visible
        fun from(view: View): EmptyView {
            // An inflated ViewStub is replaced in its parent, so callers must keep the returned
            // view rather than the stub. The cast throws ClassCastException if the result is not
            // an EmptyView.
            val inflated: View = if (view is ViewStub) {
                view.inflate()
            } else {
                view.visibility = View.VISIBLE
                view
            }
            return inflated as EmptyView
        }
    }
}
