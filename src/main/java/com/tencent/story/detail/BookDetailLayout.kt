/*
 * Inflates a book-detail layout into this LinearLayout and fills its child views from a BookInfo.
 * bind is the entry point: it always fills the description and author views. It then either hides
 * the card-info, update-log and star-info sections, or shows them and fills each one, rebuilding
 * the per-star rating rows. Section lookups in bind go through findViewCached, a lazily created
 * id-to-view map, while the private binders call findViewById directly. Set the comment listener
 * before calling bind, because bind hands it to the card-info layout.
 */
package com.tencent.story.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.tencent.gamehelper.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.detail.comment.BookCommentAdapter

class BookDetailLayout: LinearLayout{
    companion object {
        private val TAG="BookDetailLayout"
    }

    private  var onActionCallback:(()->Unit)?=null

    private var viewCache:HashMap<Int,View>?=null

    constructor(context: Context) :this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.book_detail_info_layout,this)

    }

    fun setOnActionCallback(callback:(()->Unit)?){
        onActionCallback=callback
    }

    /**
     * Only read inside bind, so changing it later has no effect until the next bind.
     */
    private var commentListener: BookCommentAdapter? = null
    fun setCommentListener(listener:BookCommentAdapter?){
        commentListener=listener
    }


    fun bind(info: BookInfo?) {
        bindBookDesc(info)
        bindAuthorInfo(info)
        // This is true only for a non-null info whose flag is false. A null info takes the else
        // branch, so the sections are shown and bound with null.
        if(info?.isDisplayCommentAndInfoBar==false){
            findViewCached(R.id.ll_base_card_info)?.visibility = View.GONE
            findViewCached(R.id.update_log)?.visibility = View.GONE
            findViewCached(R.id.fl_star_info_container)?.visibility = View.GONE
        }else{
            findViewCached(R.id.ll_base_card_info)?.visibility = View.VISIBLE
            findViewCached(R.id.update_log)?.visibility = View.VISIBLE
            findViewCached(R.id.fl_star_info_container)?.visibility = View.VISIBLE
            (findViewCached(R.id.ll_base_card_info) as BookDetailBaseCardInfoLayout).bind(info,commentListener)
            bindUpdateLog(info)
            bindRatingInfo(info)
        }
    }

    private fun bindBookDesc(info: BookInfo?) {
        (findViewById<BookDescView>(R.id.book_desc)).bind(info)
    }

    private fun bindAuthorInfo(info: BookInfo?) {
        val authorInfoList = info?.authorInfoList
        // A null info gives a null list, so the author view is hidden.
        if(authorInfoList==null || authorInfoList.isEmpty()){
            (findViewById<AuthorInfoView>(R.id.author_info)).visibility = View.GONE
        }else{
            (findViewById<AuthorInfoView>(R.id.author_info)).visibility = View.VISIBLE
            (findViewById<AuthorInfoView>(R.id.author_info)).setAuthorInfo(info)
        }
    }

    private fun bindUpdateLog(info: BookInfo?) {
        // The placeholder is written into the BookInfo object itself, so the caller's instance
        // keeps it after this call.
        if(info?.updateContent.isNullOrEmpty() && info!=null){
            info.updateContent ="暂无更新"
        }
        (findViewById<UpdateLogView>(R.id.update_log)).bindBookInfo(info)
    }

    private fun bindRatingInfo(info: BookInfo?) {

        val starBarContainer = findViewById<ViewGroup>(R.id.star_bar_container)
        // Clears the rows from any earlier bind so that repeated binds don't stack duplicate rows.
        starBarContainer.removeAllViews()
        // Each pair holds a star count and a share. For example, a pair (4, 0.35) shows four full
        // stars and progress 35, because toInt truncates the scaled value.
        info?.distribute?.forEach {
            val item = View.inflate(context, R.layout.book_detail_info_layout_ratting_cell, null)
            val rattingBar = item.findViewById<SimpleRatingBar>(R.id.ratingBar)
            val progressBar = item.findViewById<ProgressBar>(R.id.progress_bar)
            rattingBar.setNumberOfStars(it.first)
            rattingBar.rating = it.first.toFloat()
            progressBar.progress = (it.second * 100).toInt()

            starBarContainer.addView(item)
        }

        val tvRatingScoreAvg = findViewById<TextView>(R.id.tv_avg_rating)
        val tvRatingCounts = findViewById<TextView>(R.id.tv_rating_counts)
        val tvRatingNotEnoughLabel = findViewById<View>(R.id.tv_rating_not_enough_label)
        val ratingContributeContainer = findViewById<View>(R.id.ll_rating_contribute_container)

        val ratingBar2 = findViewById<SimpleRatingBar>(R.id.rating_bar2)

        tvRatingScoreAvg.text = info?.avgRatingScore.toString()
        ratingBar2.rating = info?.avgStarNum ?: 0f
        tvRatingCounts.text = info?.totalRatingNumText
        // A null info or a null switch counts as false, so the not-enough label is shown.
        if(info?.ratingInfoShowSwitch ?: false){
            tvRatingNotEnoughLabel.visibility =View.GONE
            ratingContributeContainer.visibility = View.VISIBLE
        }else{
            tvRatingNotEnoughLabel.visibility = View.VISIBLE
            ratingContributeContainer.visibility = View.GONE
        }
    }

    /**
     * Only releases the description view's audio; no content is reloaded.
     */
    fun refreshDesc() {
        val bookDesc = findViewById<BookDescView>(R.id.book_desc)
        bookDesc?.releaseAudio()
    }

    /**
     * Ids that resolve to null are stored as null, which reads back as a miss, so those ids are
     * looked up again on every call.
     */
    fun findViewCached(id:Int):View?{
        if(viewCache==null){
            viewCache= HashMap()
        }
        var cache=viewCache!![id]
        if(cache==null){
            cache=findViewById<View?>(id)
            viewCache!![id]=cache
        }
        return cache
    }

}
