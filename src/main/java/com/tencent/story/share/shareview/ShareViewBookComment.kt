/*
 * Renders a book-review share card. bind sets the background from the book's first picture and
 * picks the layout's with-comment or no-comment section, depending on whether a comment exists. It
 * then fills that section with the current user's nickname and avatar, the star rating and the
 * comment. Child views are looked up inside the chosen section on every bind.
 */
package com.tencent.story.share.shareview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.story.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.image2.display
import com.tencent.story.image2.loadImage

/**
 * 书评分享的view
 */
class ShareViewBookComment constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * This init block sits above the property initializers on purpose. Kotlin runs them in
     * declaration order, so the findViewById calls below only work after the layout is inflated.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_share_book_comment, this@ShareViewBookComment)
    }

    private val bgView = findViewById<ImageView>(R.id.iv_bg)
    private val hasCommentView = findViewById<View>(R.id.ll_has_comment)
    private val noCommentView = findViewById<View>(R.id.ll_no_comment)

    fun bind(
        bookInfo: BookInfo?,
        rate: Int, comment: String?
    ) {
        bookInfo?.let {
            // A null or empty urlList passes null to loadImage. Otherwise the first entry's picUrl
            // is used. A null bookInfo leaves the background as it was.
            bgView.loadImage(it.urlList?.takeIf { list ->
                list.isNotEmpty()
            }?.get(0)?.picUrl, circle = false)
        }

        // A null or "" comment shows noCommentView and hides the other section. A comment such as
        // "good" does the opposite.
        val containnerView = if (comment.isNullOrEmpty()) {
            hasCommentView.visibility = View.GONE
            noCommentView.visibility = View.VISIBLE
            noCommentView
        } else {
            hasCommentView.visibility = View.VISIBLE
            noCommentView.visibility = View.GONE
            hasCommentView
        }

        // The icon, name and comment views are used through safe calls, so a section without them
        // is skipped. ratingBar is dereferenced directly, so it must exist in both sections.
        val userIcon = containnerView.findViewById<ImageView>(R.id.iv_user_icon)
        val nameText = containnerView.findViewById<TextView>(R.id.tv_user_name)
        val ratingBar = containnerView.findViewById<SimpleRatingBar>(R.id.rating_bar)
        val commentText = containnerView.findViewById<TextView>(R.id.tv_comment)
        val contact = AppContactManager.getInstance().mySelfContact
        // With no self contact, the name and avatar keep whatever they showed before.
        if (contact != null) {
            nameText?.text = contact.f_nickname
            userIcon?.display(contact.f_avatar)
        }

        // A rate of 4 becomes 4.0 stars.
        ratingBar.rating = rate.toFloat()
        commentText?.text = comment
    }
}
