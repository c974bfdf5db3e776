/*
 * Shows one of two image URLs depending on selection: the first when unselected, the second when
 * selected. setUrls stores the pair and reloads, and each setSelected call reloads too.
 */
package com.tencent.story.home

import android.content.Context
import android.support.v4.util.Pair
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.tencent.story.image2.displayWithPlaceholder

class TabIndicatorImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatImageView(context, attrs) {

    private var urls: Pair<String, String>? = null

    fun setUrls(urls: Pair<String, String>) {
        this.urls = urls
        updateImage()
    }

    private fun updateImage() {
        // Loads nothing until setUrls has been called.
        urls?.let {
            displayWithPlaceholder(if (isSelected) it.second else it.first,
                    -2,
                    true,
                    false)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateImage()
    }
}
