/*
 * Renders a two-option channel toggle. setChannels fills the two labels from the first two
 * channels and hides the view unless there are at least two. selectChannel bolds and marks the
 * matching label and moves the highlight image under it, either instantly or animated. applyTheme
 * swaps the backgrounds and text colors between two resource sets chosen by type.
 */
package com.tencent.story.newhome

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.R

class ChannelSwitchView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val container: View
    private val selectBg: ImageView
    private val firstText: TextView
    private val secondText: TextView

    private var channels: MutableList<Channel> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.channel_swich, this)
        container = findViewById(R.id.container)
        selectBg = findViewById(R.id.iv_select_bg)
        firstText = findViewById(R.id.text1)
        secondText = findViewById(R.id.text2)
    }

    fun setChannels(chanelList: MutableList<Channel>) {
        this.channels = chanelList
        // The list is kept by reference. With zero or one channel the view is GONE and the labels
        // keep their previous text.
        visibility = if (this.channels.size > 1) View.VISIBLE else View.GONE
        if (this.channels.size > 1) {
            firstText.text = this.channels[0].name
            secondText.text = this.channels[1].name
        }
    }

    fun selectChannel(index: Int, animated: Boolean) {
        // index is matched against channel ids, not positions. The result falls back to slot 0
        // when no id matches or the match lies past the second slot. Example: with ids [5, 7],
        // index 7 gives slot 1, and index 9 gives -1, which becomes 0.
        var targetIndex = channels.indexOfFirst { it.id == index }
        if (targetIndex < 0 || targetIndex > 1) targetIndex = 0

        // Both labels are reset first, so exactly one label ends up bold and selected.
        firstText.paint.isFakeBoldText = false
        secondText.paint.isFakeBoldText = false
        firstText.isSelected = false
        secondText.isSelected = false
        if (targetIndex == 0) {
            firstText.paint.isFakeBoldText = true
            firstText.isSelected = true
        } else if (targetIndex == 1) {
            secondText.paint.isFakeBoldText = true
            secondText.isSelected = true
        }

        if (animated) {
            // The highlight sits at x 0 for the first slot and at 30 dp for the second. The
            // single-value animator starts from the current x.
            ObjectAnimator.ofFloat(selectBg, View.X, if (targetIndex == 0) 0f else DisplayUtils.dpToPx(context, 30f).toFloat()).start()
        } else {
            selectBg.x = if (targetIndex == 0) 0f else DisplayUtils.dpToPx(context, 30f).toFloat()
        }
    }

    fun applyTheme(type: Int) {
        // type 0 picks the _w resources, and every other value picks the _b ones.
        if (type == 0) {
            container.setBackgroundResource(R.drawable.channel_switch_bg_w)
            selectBg.setBackgroundResource(R.drawable.channel_switch_select_w)
            firstText.setTextColor(context.resources.getColorStateList(R.color.channel_switch_text_color_w))
            secondText.setTextColor(context.resources.getColorStateList(R.color.channel_switch_text_color_w))
        } else {
            container.setBackgroundResource(R.drawable.channel_switch_bg_b)
            selectBg.setBackgroundResource(R.drawable.channel_switch_select_b)
            firstText.setTextColor(context.resources.getColorStateList(R.color.channel_switch_text_color_b))
            secondText.setTextColor(context.resources.getColorStateList(R.color.channel_switch_text_color_b))
        }
    }

}
