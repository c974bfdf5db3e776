/*
 * Shows the recommended-book step of the user guide. setBooks stores a list, rebuilds one cover
 * item per book plus a trailing text view, then plays the entrance animations. Tapping a cover
 * lights it up, then opens the book in StoryWebViewActivity with a shared-element transition. The
 * skip button and most launch results end the step through the single completion callback set by
 * setOnCompleteListener.
 */
package com.tencent.story.userguide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.FragmentActivity
import android.support.v4.util.Pair
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.story.R
import com.tencent.story.image2.display
import com.tencent.story.utils.forEachChildIndexed
import com.tencent.story.utils.runDelayed
import com.tencent.story.webview.StoryWebViewActivity

/**
 * 推荐故事
 */
class UserGuideViewPage2RecommendBook(
        context: Context,
        attrs: AttributeSet? = null)
    : UserGuideViewPage2SubPageBase(context, attrs) {

    private val inflater: LayoutInflater

    private val titleView: LeftTitleView
    private val bookContainer: ViewGroup
    private val skipButton: View

    /**
     * Holds the last list given to setBooks. It is null until then, and in that case renderBooks
     * adds only the trailing text view.
     */
    private var books: List<UserGuideViewPage2.BookInfo2>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_guide_page2_book_recomend, this)

        inflater = LayoutInflater.from(context)

        titleView = findViewById(R.id.title)
        bookContainer = findViewById(R.id.ll_book_container)
        skipButton = findViewById(R.id.btn_skip)

        // Skip goes through the same completion callback as finishing a book.
        skipButton.setOnClickListener { invokeCompletion() }
    }

    /**
     * Defaults to a no-op, so completion before setOnCompleteListener is called does nothing.
     */
    private var onCompleteCallback: () -> Unit = {}

    fun setOnCompleteListener(listener: () -> Unit) {
        onCompleteCallback = listener
    }

    /**
     * This call both rebuilds the items and starts the entrance, so calling it again replaces the
     * items and replays the animations.
     */
    fun setBooks(bookList: List<UserGuideViewPage2.BookInfo2>) {
        books = bookList

        renderBooks()

        onShow()
    }

    private fun renderBooks() {
        val books = this.books

        // Clearing first keeps repeated setBooks calls from stacking items.
        bookContainer.removeAllViews()

        books?.forEach { book ->
            val itemRes = R.layout.view_user_guide_page2_book_recomend_item
            val view = inflater.inflate(itemRes, bookContainer, false)
            // Items start fully transparent, and animateBooksIn fades them in.
            view.alpha = 0f

            val light: View = view.findViewById(R.id.iv_book_light)
            val cover: ImageView = view.findViewById(R.id.iv_book)
            val read: TextView = view.findViewById(R.id.btn_read)

            // The glow stays hidden until its cover is tapped.
            light.alpha = 0f

            cover.display(book.coverPic)
            cover.setOnClickListener(BookClickListener(light, book, cover, this))

            bookContainer.addView(view)
        }

        val textRes = R.layout.view_user_guide_page2_book_recomend_text
        // The text view is attached directly to the container after the items, so it is the last
        // child and animateBooksIn animates it with them.
        inflater.inflate(textRes, bookContainer)
    }

    private fun invokeCompletion() {
        onCompleteCallback.invoke()
    }

    private fun openBook(bookInfo: UserGuideViewPage2.BookInfo2, view: View) {
        // The view must be hosted in a FragmentActivity, because any other context makes this cast
        // throw.
        val activity = context as FragmentActivity

        val pairs = ArrayList<Pair<View, String>>()

        // The tapped cover becomes the shared element under the book-loading transition name.
        pairs.add(Pair(view, context.getString(R.string.transition_name_book_loading)))

        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs.toTypedArray())

        // The id goes through toLong, and contentShowType is passed as true only when it equals 1.
        StoryWebViewActivity.launchInternal(activity, bookInfo.bookId.toLong(),
                bookInfo.contentShowType == 1,
                false, options.toBundle()) {
            // Every result except 2 ends the guide step after runDelayed(500). A result of 2
            // leaves the page open.
            if (it != 2) {
                runDelayed(500) { invokeCompletion() }
            }
        }
    }

    override fun onShow() {
        visibility = View.VISIBLE

        // The title starts at 100, the skip button fades in at 300, and the first book also starts
        // at 300.
        titleView.playEntrance(100)

        val animDelay = 300L

        val animator = ObjectAnimator.ofFloat(skipButton, View.ALPHA, 0f, 1f)
        animator.startDelay = animDelay
        animator.start()

        animateBooksIn()
    }

    override fun onHide() {
        super.onHide()
    }

    /**
     * Children are staggered by 200. With two books, the items start at 300 and 500 and the text
     * view at 700, and each rises 200dp while its alpha goes from 0 to 1.
     */
    private fun animateBooksIn() {
        var startDelay = 300L

        bookContainer.forEachChildIndexed { index, view ->
            val animSet = AnimatorSet()
            val animatorList = ArrayList<Animator>()

            ObjectAnimator
                    .ofFloat(view, View.TRANSLATION_Y, dpToPx(200f).toFloat(), 0f)
                    .apply {
                        animatorList.add(this)
                    }

            ObjectAnimator
                    .ofFloat(view, View.ALPHA, 0f, 1f)
                    .apply {
                        animatorList.add(this)
                    }

            animSet.playTogether(*animatorList.toTypedArray())
            animSet.startDelay = startDelay
            animSet.start()

            startDelay += 200
        }
    }

    /**
     * Nested so it can call the page's private openBook. It keeps the item's glow, its book data
     * and its cover for that call.
     */
    private class BookClickListener(
            private val itemLight: View,
            private val bookInfo: UserGuideViewPage2.BookInfo2,
            private val cover: ImageView,
            private val book: UserGuideViewPage2RecommendBook
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val animator = ObjectAnimator.ofFloat(itemLight, View.ALPHA, 0f, 1f)
            animator.duration = 200
            animator.start()

            // Opening waits the same 200 as the glow fade, so the light reaches full alpha before
            // the transition starts.
            runDelayed(200) { book.openBook(bookInfo, cover) }
        }
    }
}
