/*
 * Inflates the view_circle_feeds_title layout into itself; the book topic fragment adds it as a
 * list header above the feed.
 */
package com.tencent.story.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.gamehelper.R

class CircleFeedsTitleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_circle_feeds_title, this)
    }
}
