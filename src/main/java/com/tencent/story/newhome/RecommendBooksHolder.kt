/*
 * Shows a list of up to three recommended books under a title, using one small BookItemHolder for
 * each child view of the grid container. initViews builds those holders in child order. bindData
 * copies the item's books into recommendBooks and assigns them to the first holders. Each holder's
 * bookInfo setter then fills the cover, name, tag and themes.
 */
package com.tencent.story.newhome

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.router.UrlRouter
import com.tencent.gamehelper.R
import com.tencent.story.image2.display
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.buildParams
import com.tencent.story.utils.forEachChildIndexed

class RecommendBooksHolder
    : TitleItemHolder() {

    private val recommendBooks = mutableListOf<HomeItem.BookInfo>()
    private lateinit var bookContainer: ViewGroup
    private var bookHolders = mutableListOf<BookItemHolder>()

    override fun initViews() {
        super.initViews()
        setContentView(R.layout.rv_item_redactor_recommend)
        bookContainer = findViewById(R.id.gl_container)
        // Creates one holder per existing child, in layout order; the index is unused.
        bookContainer.forEachChildIndexed { index, v ->
            bookHolders.add(BookItemHolder(v))
        }
    }

    override fun bindData(position: Int, item: HomeItem?) {
        if (item == null) {
            return
        }

        titleView.text = item.title
        // Cleared first so a rebind replaces the previous item's books instead of appending to
        // them.
        recommendBooks.clear()
        item.recommendBooks?.let {
            recommendBooks.addAll(it)
        }
        // Every slot is hidden, then only slots that get a book are shown again, so fewer than
        // three books leave the trailing slots invisible.
        bookHolders.forEach {
            it.itemView.visibility = View.INVISIBLE
        }
        // 最多展示 3 本
        val size = if (recommendBooks.size > 3) 3 else recommendBooks.size
        (0 until size).forEach {
            bookHolders[it].apply {
                // Assigning bookInfo runs its setter, which rebinds this slot's views.
                bookInfo = recommendBooks[it]
                itemView.visibility = View.VISIBLE
            }
        }
    }

    class BookItemHolder(val itemView: View) {
        private val ivCover: ImageView = findView(R.id.iv_book_cover)
        private val tvRecommendTag: TextView = findView(R.id.tv_recommend_tag)
        private val tvBookName: TextView = findView(R.id.tv_book_name)
        private val tvBookTags: TextView = findView(R.id.tv_book_tags)

        var bookInfo: HomeItem.BookInfo? = null
            set(value) {
                field = value
                bindBookInfo(value)
            }

        init {
            ivCover.setOnClickListener {
                // bookInfo is read at click time, so the route follows the most recent binding.
                UrlRouter.open(itemView.context, "story://bookdetail?bookId=${bookInfo?.bookId}")
                EventReporter.instance.report(24060, 660, buildParams {
                    // A missing book or id is reported as "0".
                    put("bookId", bookInfo?.bookId?.toString() ?: "0")
                })
            }
        }

        /**
         * T is inferred from the type of the property being assigned.
         */
        fun <T : View> findView(id: Int): T {
            return itemView.findViewById(id)
        }

        private fun bindBookInfo(bookInfo: HomeItem.BookInfo?) {
            // A null book leaves the views showing whatever they held before.
            bookInfo ?: return
            ivCover.display(bookInfo.bookCover)
            tvBookName.text = bookInfo.bookName
            tvRecommendTag.text = bookInfo.recommendReason
            // A new GradientDrawable on each bind colors the tag with the book's color.
            val tagBg = GradientDrawable()
            tagBg.setColor(bookInfo.bookColor)
            tvRecommendTag.background = tagBg
            // GONE, unlike INVISIBLE, frees the tag's space when there is no reason text.
            tvRecommendTag.visibility = if (bookInfo.recommendReason.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvBookTags.text = bookInfo.bookTheme
        }
    }
}
