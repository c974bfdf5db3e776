/*
 * Inflates the rating-info layout into itself when constructed and has no other behaviour. Only
 * the attrs-taking constructors exist, so code must supply attrs, such as from XML inflation.
 */
package com.tencent.story.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.gamehelper.R

class BookDetailRatingInfoView :LinearLayout{
    companion object{
        private val TAG="BookDetailLayout"
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.book_detail_rating_info_layout,this)
    }
}
