/*
 * Shows one recommended book as a full-page card over a background image or video, filling in the
 * slogan, name, rating, author, tags, update state, read count, cover and discount label from a
 * BookInfo and an optional recommend tag. newInstance stores the book, the recommend info and the
 * page position before any view exists. playBgVideo looks up every view into lateinit fields,
 * pauseBgVideo binds the stored data into them, and onViewCreated builds an AnimHelper over the
 * same views. onShow and onHide run that helper's staggered fade-and-slide, a tap on the mask
 * opens the book's detail page and reports two events, and createBgInfo hands the background type
 * and URLs to the base class.
 */
package com.tencent.story.bookrepository

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.tencent.base.font.FontTextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.detail.BookDetailActivity
import com.tencent.story.image2.display
import com.tencent.story.stats.EventReporter
import com.tencent.story.videoplayer.localscalablevideoview.ScalableVideoView
import com.tencent.wegame.common.roundedimageview.RoundedImageView

class HomeTabRecommendBookFragment : HomeTabRecommendBaseBgFragment(), BookListCallback {
    /**
     * Only stores the book; it reaches the screen when pauseBgVideo runs after the views are
     * looked up.
     */
    fun setBookInfo(bookInfo: BookInfo?) {
        this.bookInfo = bookInfo
    }

    private lateinit var llBookInfo: LinearLayout
    private lateinit var tvTag: TextView
    private lateinit var tvBookSlogan: TextView
    private lateinit var llBookNameContainer: ViewGroup
    private lateinit var tvBookName: TextView
    private lateinit var llBookExtContainer: ViewGroup
    private lateinit var tvAuthor: TextView
    private lateinit var tvTags: TextView
    private lateinit var tvUpdateDate: TextView
    private lateinit var tvReadCount: TextView
    private lateinit var ratingBar: SimpleRatingBar
    private lateinit var tvRating: TextView
    private lateinit var llBookSmallCoverContainer: ViewGroup
    private lateinit var ivBookSmallCover: ImageView
    private lateinit var tvDiscount: TextView
    /**
     * Assigned in onViewCreated, so onShow or onHide before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var animHelper: AnimHelper

    private var bookInfo: BookInfo? = null
    private var recommendInfo: HomeTabRecommendManager.RecommendInfo? = null

    /**
     * Returns the stored book unchanged; the click handler reads the book id through it.
     */
    fun initVideoView(): BookInfo? {
        return bookInfo
    }

    fun setRecommendInfo(recommendInfo: HomeTabRecommendManager.RecommendInfo?) {
        this.recommendInfo = recommendInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book_rep_immersion_single, container, false)
    }

    override fun initViews() {
        playBgVideo()
    }

    /**
     * pauseBgVideo and the AnimHelper constructor both read the lateinit views, so playBgVideo
     * must already have assigned them or Kotlin throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pauseBgVideo()

        animHelper = AnimHelper(context!!, tvTag, tvBookSlogan, llBookNameContainer, llBookSmallCoverContainer, llBookExtContainer)
    }

    /**
     * With no book, the type falls back to 0 and both URLs are null.
     */
    override fun createBgInfo(): BgInfo2 {
        return BgInfo2(bookInfo?.bookBgType ?: 0, bookInfo?.bookBgImageUrl, bookInfo?.bookBgVideoUrl)
    }

    /**
     * Despite its name, this only looks up views: it fills the base-class video and poster fields,
     * attaches the click listener to the mask and assigns every lateinit view field used later.
     */
    private fun playBgVideo() {
        videoView = requireView().findViewById<ScalableVideoView>(R.id.book_bg_video_player)
        posterView = requireView().findViewById<ImageView>(R.id.iv_book_bg_video_cover)

        val maskView = requireView().findViewById<ImageView>(R.id.iv_book_bg_mask)
        // The mask is the only view given clickListener, so it is the single tap target that the
        // listener handles here.
        maskView.setOnClickListener(clickListener)

        llBookInfo = requireView().findViewById(R.id.ll_book_info)
        tvTag = requireView().findViewById(R.id.tv_tag)
        tvBookSlogan = requireView().findViewById(R.id.tv_book_slogan)
        tvBookSlogan.paint.isFakeBoldText = true
        llBookNameContainer = requireView().findViewById<LinearLayout>(R.id.ll_book_name_container)
        tvBookName = requireView().findViewById(R.id.tv_book_name)
        tvBookName.paint.isFakeBoldText = true
        llBookExtContainer = requireView().findViewById<LinearLayout>(R.id.ll_book_ext_info)
        ratingBar = findViewById(R.id.rating_bar)
        ratingBar.setStarsSeparation(0f, 0)
        ratingBar.setStarBorderWidth(1f, 0)
        tvRating = requireView().findViewById(R.id.tv_rating)
        tvAuthor = requireView().findViewById(R.id.tv_author)
        tvTags = requireView().findViewById(R.id.tv_tags)
        tvUpdateDate = requireView().findViewById<FontTextView>(R.id.tv_update_date)
        tvReadCount = requireView().findViewById<FontTextView>(R.id.tv_read_count)
        llBookSmallCoverContainer = requireView().findViewById<FrameLayout>(R.id.fr_book_cover_container)
        ivBookSmallCover = requireView().findViewById<RoundedImageView>(R.id.iv_bg)
        tvDiscount = requireView().findViewById(R.id.tv_discount_info)
    }

    @SuppressLint("SetTextI18n")
    private fun pauseBgVideo() {
        recommendInfo?.apply {
            // Only the first tag is shown; an empty list gives empty text and hides the view
            // entirely.
            tvTag.text = if (tag.isNotEmpty()) tag[0] else ""
            tvTag.visibility = if (tag.isNotEmpty()) View.VISIBLE else View.GONE
        }
        bookInfo?.apply {
            tvBookSlogan.text = editSay
            tvBookName.text = bookShowName
            // When the switch is off, the stars are hidden and fixed text replaces the score; when
            // it is on, an avgRatingScore of 8.5 shows as "8.5分".
            if (ratingInfoShowSwitch) {
                ratingBar.visibility = View.VISIBLE
                ratingBar.setRating(avgStarNum)
                tvRating.text = "${avgRatingScore}分"
            } else {
                ratingBar.visibility = View.GONE
                tvRating.text = "评分人数较少"
            }

            tvAuthor.text = "作者：$authorName"
            tvTags.text = buildTagsText(tags)
            // Status 1 shows a fixed finished label instead of the update time.
            tvUpdateDate.text = if (status == 1) "已完结" else "更新：$updateTime"
            tvReadCount.text = "阅读量：$readNum"

            try {
                Color.parseColor(bgColor)
            } catch (e: IllegalArgumentException) {
                context!!.resources.getColor(R.color.BC10)
            }

            ivBookSmallCover.display(coverVertical)

            // The label shows only for a non-empty name whose expired flag is not 1; both a null
            // and an empty name hide it.
            if (!discountName.isNullOrEmpty() && discountTimeExpiredFlag != 1) {
                tvDiscount.visibility = View.VISIBLE
                tvDiscount.text = discountName
                setLabelBackground(tvDiscount, discountType)
            } else {
                tvDiscount.visibility = View.GONE
            }
        }
    }

    /**
     * Types 1, 2 and 4 share one drawable and type 3 uses another; any other value leaves the
     * view's current background in place.
     */
    private fun setLabelBackground(view: TextView, discountType: Int) {
        when (discountType) {
            1 -> view.setBackgroundResource(R.drawable.label_bg_yh)
            2 -> view.setBackgroundResource(R.drawable.label_bg_yh)
            3 -> view.setBackgroundResource(R.drawable.label_bg_free)
            4 -> view.setBackgroundResource(R.drawable.label_bg_yh)
        }
    }

    /**
     * 标签
     */
    private fun buildTagsText(tags: List<String>?): Spanned? {
        // Joins the tags with " / " separators drawn at 10dp in gray, so ["A","B","C"] gives "A /
        // B / C"; a null list returns null, which shows as empty text, and an empty list gives an
        // empty builder.
        if (tags == null) {
            return null
        }
        val textItem = SpannableStringBuilder()
        for ((index, item) in tags.withIndex()) {
            textItem.append(item)
            // No separator follows the last item, so a single tag yields just that tag.
            if (index < tags.size - 1) {
                val space = SpannableString.valueOf(" / ")
                val color = 0xFF787878
                space.setSpan(
                    TextAppearanceSpan(
                        null, 0,
                        DisplayUtils.dp2px(context, 10.0f),
                        ColorStateList.valueOf(color.toInt()), null
                    )
                    , 0, space.length, 0
                )
                textItem.append(space)
            }
        }
        return textItem
    }

    /**
     * Plays the entrance animation, starting the views above their place.
     */
    override fun onShow() {
        animHelper.slideOut()
    }

    /**
     * Plays the same entrance animation from below; nothing is faded out or moved away on hide.
     */
    override fun onHide() {
        animHelper.slideIn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 显示、滑动动画效果
     */
    private class AnimHelper(
        context: Context,
        tvTag: View,
        tvBookSlogan: View,
        llBookNameContainer: View,
        bookCoverContainer: View,
        bookExtInfo: View
    ) {
        /**
         * Shared by every AnimHelper instance; each construction overwrites it with 200dp
         * converted to pixels for its context.
         */
        companion object {
            private var slideDistance = 0f
        }

        private val tagView: View = tvTag
        private val sloganView: View = tvBookSlogan
        private val nameContainer: View = llBookNameContainer
        private val coverContainer: View = bookCoverContainer
        private val extContainer: View = bookExtInfo

        init {
            slideDistance = DisplayUtils.dp2px(context, 200.0f).toFloat()
        }

        /**
         * A negative TRANSLATION_Y starts the views 200dp above their place, so they drop into
         * position while fading in; slideIn starts them 200dp below and they rise.
         */
        fun slideOut() {
            animate(-slideDistance)
        }

        fun slideIn() {
            animate(slideDistance)
        }

        /**
         * The parameter shadows the shared field. All three sets start at the same moment but last
         * 350, 470 and 590 ms, so tag and slogan settle first, then name and cover, then the extra
         * info row. Every view ends at alpha 1 and translation 0 whichever direction it started
         * from.
         */
        private fun animate(slideDistance: Float) {
            AnimatorSet().apply {
                duration = 350
                playTogether(
                    fadeIn(sloganView),
                    translateY(sloganView, slideDistance),
                    fadeIn(tagView),
                    translateY(tagView, slideDistance)
                )
                start()
            }

            val fadeInSlideName = fadeIn(nameContainer)
            val translateYSlideName = translateY(nameContainer, slideDistance)

            val fadeInSlideCover = fadeIn(coverContainer)
            val translateYSlideCover = translateY(coverContainer, slideDistance)

            AnimatorSet().apply {
                duration = 470
                playTogether(
                    fadeInSlideName,
                    translateYSlideName,
                    fadeInSlideCover,
                    translateYSlideCover
                )
                start()
            }

            val fadeInExt = fadeIn(extContainer)
            val translateYExt = translateY(extContainer, slideDistance)

            AnimatorSet().apply {
                duration = 590
                playTogether(
                    fadeInExt,
                    translateYExt
                )
                start()
            }

        }

        /**
         * Animates from the given offset back to 0, so each run ends at the layout position.
         */
        private fun translateY(view: View, slideDistance: Float): ObjectAnimator {
            return ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_Y,
                slideDistance,
                0f
            )
        }

        /**
         * Always starts from full transparency, so an already visible view jumps to invisible
         * before fading back in.
         */
        private fun fadeIn(view: View): ObjectAnimator {
            return ObjectAnimator.ofFloat(
                view,
                View.ALPHA, 0.0f, 1.0f
            )
        }

    }

    /**
     * Held as a property and attached only to the mask view in playBgVideo.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.fr_book_cover_container -> {
                }
                // Opens the detail page for the stored book's id, then sends two report events;
                // the first also carries type "1" and the page position, and both send the id as
                // text, or "" when there is no book.
                R.id.iv_book_bg_mask -> {
                    BookDetailActivity.startDefault(activity!!, initVideoView()!!.bookId)

                    EventReporter.reportIds(
                        24003, 660, mutableMapOf(
                            "type" to "1",
                            "position" to position.toString(),
                            "bookId" to (initVideoView()?.bookId?.toString() ?: "")
                        )
                    )
                    EventReporter.reportIds(
                        23517, 610, mutableMapOf(
                            "bookId" to (initVideoView()?.bookId?.toString() ?: "")
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Fills plain fields and the base-class position before the fragment is attached; the
         * views are bound from these fields later.
         */
        fun newInstance(
            position: Int,
            bookInfo: BookInfo?,
            bookRecommendInfo: HomeTabRecommendManager.RecommendInfo?
        ): HomeTabRecommendBookFragment {
            val fragment = HomeTabRecommendBookFragment()
            fragment.setBookInfo(bookInfo)
            fragment.setRecommendInfo(bookRecommendInfo)
            fragment.position = position
            return fragment
        }
    }
}
