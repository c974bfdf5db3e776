/*
 * Fills the book detail summary card: rating score and stars, three cells for latest update, read
 * count and next update, and an add-comment button. bind writes the views and stores the book and
 * comment adapter that the button's click handler reads later, so a click before bind only sends
 * the report. The button opens local comments only when the book allows commenting, and otherwise
 * it shows a toast.
 */
package com.tencent.story.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.tencent.story.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.detail.comment.BookCommentAdapter
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.MapBuilder

class BookDetailBaseCardInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {

    }

    /**
     * Set by bind, even to null, and read by the add-comment click handler.
     */
    private var bookInfo : BookInfo? = null
    private var commentPanel: BookCommentAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.book_detail_card_info, this)
        findViewById<TextView>(R.id.tv_rating).also {
            val paint = it.getPaint()
            paint.isFakeBoldText = true // 设置加粗效果
        }

        findViewById<LinearLayout>(R.id.ll_add_comment).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                bookInfo?.also {
                    if(!it.isCanComment){
                        Toast.makeText(context, "读够10分钟才能评论哦，快来阅读吧~", Toast.LENGTH_SHORT).show()
                    }else{
                        commentPanel?.loadLocalComments()
                    }
                }

                // The report is sent on every tap, whether or not the comment panel opened; bookId
                // is null before a book is bound.
                EventReporter.reportIds(
                    eventId = 50065L,
                    modId = 2000L,
                    params = MapBuilder.build {
                        put("bookId", bookInfo?.bookId?.toString())
                    }
                )
            }
        })
    }

    fun bind(bookInfo: BookInfo?, commentPanel: BookCommentAdapter?) {


        // A null book leaves the views unchanged, but the stored book and panel below are still
        // cleared.
        if (bookInfo != null) {
            // With the switch off, the card shows the placeholder text and zero stars instead of
            // the scores.
            if(bookInfo.ratingInfoShowSwitch){
                findViewById<TextView>(R.id.tv_rating).also {
                    it.text = bookInfo.avgRatingScore.toString()
                }

                findViewById<SimpleRatingBar>(R.id.rating_bar).also {
                    it.rating = bookInfo.avgStarNum
                }
            }else{
                findViewById<TextView>(R.id.tv_rating).also {
                    it.text = "无"
                }

                findViewById<SimpleRatingBar>(R.id.rating_bar).also {
                    it.rating = 0f
                }
            }


            // The first cell tests updateTitle but shows newestUpdateTxt; the placeholder is used
            // only when updateTitle is null or empty.
            setCellText(
                findViewById(R.id.ll_cell1),
                if(bookInfo.updateTitle.isNullOrEmpty()) "无" else bookInfo.newestUpdateTxt,
                "最新"
            )

            setCellText(
                findViewById(R.id.ll_cell2),
                formatCount(bookInfo.readNum),
                "阅读量")
            setCellText(
                findViewById(R.id.ll_cell3),
                bookInfo.nextUpdateTxt,
                "下次更"
            )
        }


        this.bookInfo = bookInfo
        this.commentPanel = commentPanel
    }

    /**
     * Counts above 10000 are shown in units of 10000 with two decimals, so 25300 gives "2.53万",
     * while exactly 10000 prints as "10000". String.format uses the default locale.
     */
    private fun formatCount(count: Int): String = if (count > 10000) {
        String.format("%.2f万", count / 10000f)
    } else {
        count.toString()
    }

    /**
     * A null cell is skipped; otherwise text1 gets the value in bold and text2 gets the label.
     */
    private fun setCellText(cell: View?, value: String?, desc: String?) {
        cell?.also {
            it.findViewById<TextView>(R.id.text1).also {
                it.text = value

                val paint = it.getPaint()
                paint.isFakeBoldText = true // 设置加粗效果
            }

            it.findViewById<TextView>(R.id.text2).text = desc
        }
    }
}
