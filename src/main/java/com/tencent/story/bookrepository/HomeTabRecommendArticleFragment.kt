/*
 * Shows one home tab recommendation: a title, subtitle and first tag over a background built from
 * its image or video data. createFragment stores the RecommendInfo and position; bindViews,
 * reached through initViews, must set the lateinit text views before onViewCreated binds data and
 * builds the AnimHelper. onShow and onHide replay the text animation, and tapping the mask jumps
 * to the recommendation and reports an event.
 */
package com.tencent.story.bookrepository

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.entity.HomePageFunction
import com.tencent.gamehelper.jump.Jumper
import com.tencent.story.R
import com.tencent.story.stats.EventReporter

class HomeTabRecommendArticleFragment : HomeTabRecommendBaseBgFragment(), BookListCallback {
    private var recommendInfo: HomeTabRecommendManager.RecommendInfo? = null

    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvTag: TextView

    private lateinit var animHelper: AnimHelper

    fun setRecommendInfo(info: HomeTabRecommendManager.RecommendInfo?) {
        recommendInfo = info
    }

    fun getRecommendInfo(): HomeTabRecommendManager.RecommendInfo? {
        return recommendInfo
    }

    companion object {
        /**
         * Stores the info and the page position i; the position is later sent in the click report.
         */
        fun createFragment(i: Int, info: HomeTabRecommendManager.RecommendInfo?): HomeTabRecommendArticleFragment {
            return HomeTabRecommendArticleFragment().also {
                it.setRecommendInfo(info)
                it.position = i
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_tab_recommend_artical, viewGroup, false)
    }

    override fun initViews() {
        bindViews()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bindData()
        // Needs tvTitle, tvTag and tvSubTitle already set by bindViews, and a non-null context, or
        // it throws.
        animHelper = AnimHelper(context!!, tvTitle, tvTag, tvSubTitle)
    }

    override fun createBgInfo(): BgInfo2 {
        // With no recommendInfo the returned BgInfo2 keeps its default values.
        return BgInfo2().also {
            recommendInfo?.apply {
                it.type = bgType
                it.imageUrl = bgImageUrl
                it.videoUrl = bgVideoUrl
            }
        }
    }

    private fun bindViews() {
        videoView = findViewById(R.id.book_bg_video_player)
        posterView = findViewById(R.id.iv_book_bg_video_cover)
        // Only the mask gets the click listener, which already exists because it is initialized
        // when the fragment is constructed.
        findViewById<View>(R.id.iv_book_bg_mask).setOnClickListener(clickListener)
        tvTag = findViewById(R.id.tv_tag)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.paint.apply {
            isFakeBoldText = true
        }
        tvSubTitle = findViewById(R.id.tv_sub_title)
    }

    private fun bindData() {
        recommendInfo?.apply {
            tvTitle.text = title
            tvSubTitle.text = subTitle
            // Only the first tag is shown: tags A and B display A; an empty list blanks and hides
            // the view.
            tvTag.text = if (tag.isNotEmpty()) tag[0] else ""
            tvTag.visibility = if (tag.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun onShow() {
        animHelper.slideOut()
    }

    override fun onHide() {
        animHelper.slideIn()
    }

    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.iv_book_bg_mask -> {
                getRecommendInfo()?.apply {
                    Jumper.jump(context, HomePageFunction(type, url, params))

                    // Event ids 24003 and 660 go out with the jump type, a fixed type of 2, the
                    // position, the URL and the title or an empty name.
                    EventReporter.reportIds(
                        24003L,
                        660L,
                        mapOf(
                            "jumpType" to "${type}",
                            "type" to "2",
                            "position" to "$position",
                            "url" to url,
                            "name" to "${getRecommendInfo()?.title ?: ""}"
                        )
                    )
                }
            }
        }
    }

    // Fades the texts in while sliding them vertically back to their place, one after another
    private class AnimHelper(context: Context, private val title: View, private val tag: View, private val subTitle: View) {
        companion object {
            /**
             * Kept in the companion, so it is shared by every AnimHelper and rewritten by each new
             * one.
             */
            private var slideDistance = 0f
        }

        init {
            slideDistance = DisplayUtils.dpToPx(context, 200f).toFloat()
        }

        fun slideOut() {
            // Starts the texts at minus slideDistance and moves them down to their place.
            playAnimation(-slideDistance)
        }

        fun slideIn() {
            // Starts the texts at plus slideDistance and moves them up to their place.
            playAnimation(slideDistance)
        }

        private fun playAnimation(from: Float) {
            // All three sets start at once; the stagger comes only from their durations, so the
            // tag settles after 350 ms, the title after 470 and the subtitle after 590.
            AnimatorSet().apply {
                this.duration = 350
                playTogether(createAlphaAnimator(tag), createTranslationAnimator(tag, from))
                start()
            }
            val animator1 = createAlphaAnimator(title)
            val animator2 = createTranslationAnimator(title, from)
            AnimatorSet().apply {
                this.duration = 470
                playTogether(animator1, animator2)
                start()
            }
            val animator3 = createAlphaAnimator(subTitle)
            val animator4 = createTranslationAnimator(subTitle, from)
            AnimatorSet().apply {
                this.duration = 590
                playTogether(animator3, animator4)
                start()
            }
        }


        private fun createTranslationAnimator(v: View, from: Float): ObjectAnimator {
            // Moves translationY from the given offset to 0, the view's laid-out position.
            return ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, from, 0f)
        }

        private fun createAlphaAnimator(v: View): ObjectAnimator {
            return ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f)
        }
    }

    private var viewCache9: HashMap<Int, View?>? = null
    /**
     * A stored null counts as a miss and is looked up again; with no root view, null returns
     * uncached.
     */
    override fun findCachedView(i: Int): View? {
        if (viewCache9 == null) {
            viewCache9 = HashMap<Int, View?>()
        }
        var cachedView = viewCache9!![i]
        if (cachedView == null) {
            val view = getView() ?: return null
            cachedView = view.findViewById(i)
            viewCache9!!.put(i, cachedView)
        }
        return cachedView
    }

    override fun clearViewCache() {
        viewCache9?.clear()
    }

    override fun onDestroyView() {
        // Clearing after super drops views of the destroyed hierarchy so a recreated view does not
        // get stale ones.
        super.onDestroyView()
        clearViewCache()
    }
}
