/*
 * Shows a home-feed card for a factory set, with a title, subtitle, description, background and up
 * to three book slots, and plays a one-time slide-out of the second and third books as the card
 * scrolls through a band of the screen. initViews must run first, because it looks up every
 * lateinit view and reads the screen height. bindData fills the views from HomeItem.factorySet.
 * onRecyclerScrolled then uses the card's top edge to decide whether to animate or reset.
 * animationPlayed is the state shared by the scroll check, the animation and the reset.
 */
package com.tencent.story.newhome

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.router.RouteRequest
import com.tencent.base.router.UrlRouter
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.R
import com.tencent.story.image2.display
import com.tencent.story.stats.EventReporter

class FactorySetHolder
    : BaseHomeHolder<HomeItem>() {

    companion object {
        // 首页动画开始播放的位置（dp）
        private const val SCROLL_START_RATE = 72F
        // 首页动画结束播放的位置（dp，距屏幕底部）
        private const val SCROLL_END_RATE = 52F
    }

    private lateinit var container: View
    private lateinit var ivBg: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvFactoryBookCount: TextView
    private lateinit var llBook1: View
    private lateinit var ivBook1: ImageView
    private lateinit var tvBook1Name: TextView
    private lateinit var llBook2: View
    private lateinit var ivBook2: ImageView
    private lateinit var tvBook2Name: TextView
    private lateinit var llBook3: View
    private lateinit var ivBook3: ImageView
    private lateinit var tvBook3Name: TextView

    // Screen height in pixels, read once in initViews and used by isScrollInRange to place the
    // lower edge of the trigger band.
    private var screenHeight = 0
    // Set when the animation starts, so animateBooks does not replay on every scroll event;
    // onRecyclerScrolled clears it only after the card has left the window.
    private var animationPlayed = false

    override fun initViews() {
        super.initViews()
        setContentView(R.layout.rv_item_factory_set)
        container = findViewById(R.id.container)
        ivBg = findViewById(R.id.iv_bg)
        tvTitle = findViewById(R.id.tv_title)
        tvSubTitle = findViewById(R.id.tv_sub_title)
        tvFactoryBookCount = findViewById(R.id.tv_factory_book_count)
        llBook1 = findViewById(R.id.cv_book1)
        ivBook1 = findViewById(R.id.iv_book1)
        tvBook1Name = findViewById(R.id.tv_book1_name)
        llBook2 = findViewById(R.id.cv_book2)
        ivBook2 = findViewById(R.id.iv_book2)
        tvBook2Name = findViewById(R.id.tv_book2_name)
        llBook3 = findViewById(R.id.cv_book3)
        ivBook3 = findViewById(R.id.iv_book3)
        tvBook3Name = findViewById(R.id.tv_book3_name)
        screenHeight = context.resources.displayMetrics.heightPixels
        // A click does nothing when no data or no factorySet is bound; otherwise it routes to the
        // set's jump target and reports the click.
        container.setOnClickListener {
            getData()?.factorySet?.apply {
                UrlRouter.open(context, RouteRequest(jumpType, jumpUri, params))
                EventReporter.instance.report(24065, 660)
            }
        }
    }

    override fun bindData(position: Int, item: HomeItem?) {
        if (item == null) {
            return
        }
        item.factorySet?.apply {
            tvTitle.text = title
            tvSubTitle.text = subTitle
            tvFactoryBookCount.text = desc
            ivBg.display(bgUrl)
            // All three slots are hidden first so a recycled holder does not keep books from an
            // earlier item; only slots that receive a book are shown again.
            llBook1.visibility = View.INVISIBLE
            llBook2.visibility = View.INVISIBLE
            llBook3.visibility = View.INVISIBLE

            // Books after the third index match no branch and are dropped, and a null or empty
            // list leaves every slot hidden.
            books?.forEachIndexed { index, bookInfo ->
                when (index) {
                    0 -> {
                        ivBook1.display(bookInfo.bookCover)
                        tvBook1Name.text = bookInfo.bookName
                        llBook1.visibility = View.VISIBLE
                    }
                    1 -> {
                        ivBook2.display(bookInfo.bookCover)
                        tvBook2Name.text = bookInfo.bookName
                        llBook2.visibility = View.VISIBLE
                    }
                    2 -> {
                        ivBook3.display(bookInfo.bookCover)
                        tvBook3Name.text = bookInfo.bookName
                        llBook3.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onRecyclerScrolled(position: Int, recyclerView: RecyclerView) {
        // A missing itemView counts as top 0, which lies above the 72dp start, so it is never in
        // range.
        if (isScrollInRange(itemView?.top ?: 0)) {
            animateBooks()
        } else {
            // Outside the band, state resets only once the container has left the window, and only
            // on API 19+, where isAttachedToWindow exists; the next pass through the band then
            // replays the animation from translation 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!container.isAttachedToWindow) {
                    llBook2.translationX = 0F
                    llBook3.translationX = 0F
                    animationPlayed = false
                }
            }
        }
    }

    // True when the card's top lies between 72dp below its parent's top and the point where the
    // whole card plus 52dp still fits above the screen bottom. Example: a 1920px screen, a 600px
    // card and density 3 give start 216 and end 1920-600-156 = 1164, so a top of 500 qualifies. If
    // the card is too tall, end falls below start and the range is empty.
    private fun isScrollInRange(top: Int): Boolean {
        val startScroll = DisplayUtils.dpToPx(context, SCROLL_START_RATE)
        val endScroll = screenHeight - container.height - DisplayUtils.dpToPx(context, SCROLL_END_RATE)
        if (top in startScroll..endScroll) {
            return true
        }
        return false
    }

    /**
     * 进行动画
     */
    private fun animateBooks() {
        if (!animationPlayed) {
            val animationSet = AnimatorSet()
            val animators = mutableListOf<Animator>()
            // Given one value, each animator runs from the view's current translation to that
            // target, so book 2 ends 35dp and book 3 ends 60dp right of its laid-out position.
            ObjectAnimator.ofFloat(llBook2, View.TRANSLATION_X,
                    DisplayUtils.dpToPx(context, 35F).toFloat()).run {
                animators.add(this)
            }
            ObjectAnimator.ofFloat(llBook3, View.TRANSLATION_X,
                    DisplayUtils.dpToPx(context, 60F).toFloat()).run {
                animators.add(this)
            }
            animationSet.playTogether(*animators.toTypedArray())
            animationSet.duration = 800
            animationSet.start()
            // Reported once each time the animation plays, just before the flag is set.
            EventReporter.instance.report(24064, 660)
            animationPlayed = true
        }
    }
}
