/*
 * Renders one day slot of the sign-in strip. The view inflates its layout into itself and caches
 * the child views. setData then fills them from one ItemData, switching the mask, the indicator
 * image and the gift animation by whether that day is checked.
 */
package com.tencent.story.home.signin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.R
import com.tencent.story.image.AnimatedImageView
import com.tencent.story.image.loadImage

class SignInItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val giftIcon: AnimatedImageView
    private val expValueText: TextView
    private val indicatorIcon: ImageView
    private val accumulatedText: TextView

    init {
        // Inflating with this as the root attaches the children directly, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_signin_item, this)
        giftIcon = findViewById(R.id.iv_gift)
        expValueText = findViewById(R.id.tv_exp_value)
        indicatorIcon = findViewById(R.id.iv_indicator)
        accumulatedText = findViewById(R.id.tv_accumulated_value)
    }

    fun setData(data: SignInData.ItemData) {
        giftIcon.loadImage(data.displayIcon)
        expValueText.text = data.displayName

        // For a checked day, the gift animation is limited to one loop and is stopped 10 ms later
        // through ThreadPool.
        if (data.isChecked) {
            val mask = findViewById<ImageView>(R.id.ivSignInMask)
            mask.visibility = View.VISIBLE
            indicatorIcon.setImageResource(R.drawable.iv_signin_indicator_h)
            giftIcon.setLoopCount(1)
            giftIcon.resetLoopBehavior()
            ThreadPool.postDelayed(Runnable { giftIcon.stopAnimation() }, 10L)
        } else {
            val mask = findViewById<ImageView>(R.id.ivSignInMask)
            mask.visibility = View.GONE
            indicatorIcon.setImageResource(R.drawable.iv_signin_indicator_d)
        }

        // Shows the cumulative day count, for example the text for 3 days when days is 3.
        accumulatedText.text = "累签${data.days}天"
    }

}
