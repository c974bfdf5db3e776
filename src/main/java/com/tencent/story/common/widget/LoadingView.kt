/*
 * Loading panel that inflates its layout into itself, plays a loading animation drawable in an
 * image view, and can show a message. Visibility set on the panel is also passed straight to the
 * animated image, so the image follows the panel.
 */
package com.tencent.story.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.story.image.AnimatedImageView
import com.tencent.story.ui.R

/**
 * Loading Page
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var animView: AnimatedImageView
    var messageView: TextView
        private set

    fun setMessage(message: String?) {
        messageView.setText(message)
    }

    /**
     * super runs first, then the same value goes to the image, so GONE or INVISIBLE also reaches
     * the animation view directly.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        animView.visibility = visibility
    }

    /**
     * Inflation must come before the lookups, which find their views in the inflated layout.
     */
    init {
        View.inflate(context, R.layout.view_loading, this)

        animView = findViewById<View>(R.id.aiv_anim) as AnimatedImageView
        messageView = findViewById<View>(R.id.tv_text) as TextView
        animView.setImageResource(R.drawable.anim_loading)
    }
}
