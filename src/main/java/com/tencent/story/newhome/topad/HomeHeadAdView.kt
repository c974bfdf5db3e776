/*
 * Shows a header ad carousel as two paged views, one of book cards and one of backgrounds, each
 * fed by its own adapter over one shared ad list. Each pager is linked to the other as its
 * follower. The card pager moves the dot indicator, and the background pager sends exposure
 * reports and pauses or resumes auto-slide. updateAds refills the list, refreshes both adapters
 * and restarts auto-slide, which is a self-reposting runnable on the view's handler that runs only
 * while the view is attached.
 */
package com.tencent.story.newhome.topad

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.base.router.UrlRouter
import com.tencent.common.log.TLog
import com.tencent.story.R
import com.tencent.story.common.widget.followviewpager.FollowPagerAdapter
import com.tencent.story.common.widget.followviewpager.FollowViewPager
import com.tencent.story.newhome.HomeItem
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.buildReportParams
import com.tencent.story.utils.unwrapActivity
import com.tencent.story.webview.StoryWebViewActivity

@Suppress("MemberVisibilityCanPrivate")
class HomeHeadAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    companion object {
        const val TAG = "HomeHeadAdView"
    }

    /**
     * Both adapters keep this same list object, so updateAds clears and refills it in place and
     * the adapters see the new content without being rebuilt.
     */
    private val ads: MutableList<HomeItem.HomeHeadAd> = ArrayList()
    private val cardViewPager: FollowViewPager
    private val cardAdapter: CardAdapter
    val bgViewPager: FollowViewPager
    private val bgAdapter: BgAdapter
    private val dotView: DotView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_head_ad, this)
        cardViewPager = findViewById(R.id.card_view_pager)
        cardAdapter = CardAdapter(ads)
        cardViewPager.setAdapter(cardAdapter)
        bgViewPager = findViewById(R.id.bg_view_pager)
        bgAdapter = BgAdapter(ads)
        bgViewPager.setAdapter(bgAdapter)

        // Links are set in both directions, so each pager has the other registered as its
        // follower.
        cardViewPager.setFollowViewPager(bgViewPager)
        bgViewPager.setFollowViewPager(cardViewPager)

        dotView = findViewById(R.id.dot_view)
        cardViewPager.addOnPageChangeListener(object : FollowViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Maps the endless pager position back to a dot; with 3 ads, position 7 selects
                // dot 1.
                val index = position % ads.size
                dotView.setSelectedDot(index)
            }
        })
        bgViewPager.addOnPageChangeListener(object: FollowViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Auto-slide pauses on state 1 and resumes on state 0; any other state leaves it
                // as it is.
                if (state == 1) {
                    stopAutoSlide()
                } else if (state == 0){
                    startAutoSlide()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The guard keeps the modulo below from dividing by zero, which would throw
                // ArithmeticException when the list is empty.
                if (ads.isNotEmpty()) {
                    val index = position % ads.size
                    reportPageExposure(ads[index], index)
                }

            }
        })
    }
    
    /**
     * Sends one exposure event whose parameters are the ad's book id and its index in the list,
     * both as strings.
     */
    private fun reportPageExposure(ad: HomeItem.HomeHeadAd, idx: Int) {
        EventReporter.buildAndReport(24077, 660) {
            put("bookId", ad.bookId.toString())
            put("position", idx.toString())
        }
    }

    /**
     * A null newAds is treated as an empty list. When needResetAdapter is true, both adapters are
     * set again instead of only being notified. The first ad is reported here as index 0.
     * Auto-slide then starts only if it is not already running and the view is attached.
     */
    fun updateAds(newAds: List<HomeItem.HomeHeadAd>?, needResetAdapter: Boolean) {
        ads.clear()
        newAds?.let {
            ads.addAll(it)
        }
        if (needResetAdapter) {
            bgViewPager.setAdapter(bgAdapter)
            cardViewPager.setAdapter(cardAdapter)
        } else {
            cardAdapter.notifyDataSetChanged()
            bgAdapter.notifyDataSetChanged()
        }
        dotView.setDotCount(newAds?.size ?: 0)
        // The Elvis operator binds tighter than the comparison, so this reads (size or 0) > 1.
        // Dots show only for two or more ads, and INVISIBLE keeps their layout space.
        dotView.visibility = if (newAds?.size ?: 0 > 1) View.VISIBLE else View.INVISIBLE
        if (ads.isNotEmpty()) {
            reportPageExposure(ads[0], 0)
        }
        startAutoSlide()
    }

    /**
     * Added to every scrollBy offset; with a base of 100 and an offset of -30, background pages
     * receive 70.
     */
    private var basePosition = 0
    fun setBasePosition(bp: Int) {
        basePosition = bp
    }
    fun scrollBy(offset: Int) {
        bgAdapter.updateOffset(basePosition + offset)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes any pending slide so the runnable does not keep advancing a detached pager.
        stopAutoSlide()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes sliding on re-attach, because startAutoSlide refuses to run while the view is
        // detached.
        startAutoSlide()
    }

    /**
     * Delay in milliseconds between automatic page advances.
     */
    val autoSlideInterval = 3000L
    private var autoSlideStarted = false
    /**
     * Each run moves the background pager forward one page and posts itself again. With one ad or
     * none, it stops and clears the flag so that a later startAutoSlide can schedule it again.
     */
    private val autoSlideRunnable = object: Runnable {
        override fun run() {
            if (ads.size > 1) {
                val nextPos = bgViewPager.currentItem + 1
                bgViewPager.currentItem = nextPos

                handler?.postDelayed(this, autoSlideInterval)
            } else {
                autoSlideStarted = false
            }
        }
    }

    fun startAutoSlide() {
        // The flag stops a second chain of posts from starting. Requiring attachment means the
        // view's handler is available to post on.
        if (!autoSlideStarted && isAttachedToWindow) {
            TLog.d(TAG, "startAutoSlide")
            // Removing the callback before posting leaves at most one pending run.
            handler?.removeCallbacks(autoSlideRunnable)
            handler?.postDelayed(autoSlideRunnable, autoSlideInterval)
            autoSlideStarted = true
        }
    }

    fun stopAutoSlide() {
        TLog.i(TAG, "stopAutoSlide")
        // Clears the flag even if nothing was posted, so the next start always schedules a run.
        handler?.removeCallbacks(autoSlideRunnable)
        autoSlideStarted = false
    }

    internal class CardAdapter(data: List<HomeItem.HomeHeadAd>) : FollowPagerAdapter<View>() {
        private val ads = data

        /**
         * When there is no convertView, a card is inflated. The holder's own init tags the card
         * with the holder, and bindItem reads that tag.
         */
        override fun initItem(container: ViewGroup, convertView: View?, position: Int): View {
            val view = convertView ?: LayoutInflater.from(container.context)
                    .inflate(R.layout.vp_item_home_head_ad_card, container, false)
                    .also {   container.setTag(CardItemViewHolder(it)) }

            return view
        }

        // More than one ad pages endlessly; positions are mapped back with the modulo
        override fun getCount(): Int {
            // With a single ad the count is 1, so nothing loops; with no ads the count is 0.
            return if (ads.size > 1) Integer.MAX_VALUE else ads.size
        }

        override fun bindItem(view: View, position: Int) {
            val holder = view.tag as CardItemViewHolder
            // Position 10 with 4 ads binds the ad at index 2.
            holder.bind(ads[position % ads.size], position)
        }

        class CardItemViewHolder(val itemView: View) {
            private val cardBg: CardView = itemView.findViewById(R.id.card_bg)
            private val container: View = itemView.findViewById(R.id.container)
            private val bookName: TextView = itemView.findViewById(R.id.tv_book_name)
            private val bookState: TextView = itemView.findViewById(R.id.tv_book_state)
            private val tags: TextView = itemView.findViewById(R.id.tv_tags)
            private val friendStates: TextView = itemView.findViewById(R.id.tv_friend_states)
            private val rating: TextView = itemView.findViewById(R.id.tv_book_rating)
            private val ratingUnit: TextView = itemView.findViewById(R.id.tv_rating_unit)
            private val readNowButton: TextView = itemView.findViewById(R.id.btn_read_now)

            init {
                // Storing the holder as the view's tag lets bindItem find it again from a recycled
                // view.
                itemView.setTag(this)
            }

            fun bind(data: HomeItem.HomeHeadAd, position: Int) {
                cardBg.setCardBackgroundColor(data.bookColor)
                bookName.text = data.bookName
                bookState.text = data.bookState
                // The state line is hidden when the state text is null or empty.
                bookState.visibility = when (data.bookState.isNullOrEmpty()) {
                    true -> View.GONE
                    else -> View.VISIBLE
                }
                bookState.setTextColor(data.bookColor)
                tags.text = data.bookTags
                rating.text = data.bookRating
                ratingUnit.text = data.rattingUnit
                friendStates.text = data.friendReadState
                // The read button gets a click listener only when the view's context resolves to
                // an activity; the cast below also requires it to be a FragmentActivity.
                val activity = itemView.context.unwrapActivity()
                readNowButton.visibility = if (data.isCanRead) View.VISIBLE else View.INVISIBLE
                activity?.let {
                    readNowButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The final flag is true only when bookOrientation equals 1.
                            StoryWebViewActivity.launch(activity as FragmentActivity,
                                    data.bookId, data.bookOrientation == 1)
                            EventReporter.buildAndReport(24059, 660, buildReportParams {
                                put("bookId", data.bookId.toString())
                            })
                        }
                    })
                }
            }
        }
    }

    /**
     * Unlike the card adapter, this adapter tracks its live page holders so that an offset change
     * reaches every page already created.
     */
    internal class BgAdapter(data: List<HomeItem.HomeHeadAd>) : FollowPagerAdapter<View>() {

        /**
         * Holds the last offset given, so pages created or bound later start at the same scroll
         * position.
         */
        private var offset = 0
        private val ads = data
        /**
         * Keyed by pager position; an entry is added in initItem and removed in destroyItem.
         */
        private val holders: MutableMap<Int, BgItemViewHolder> = LinkedHashMap()
        override fun initItem(container: ViewGroup, convertView: View?, position: Int): View {
            val view = convertView ?: LayoutInflater.from(container.context)
                    .inflate(R.layout.vp_item_home_head_ad_bg, container, false)
                    .also {   it.setTag(BgItemViewHolder(it)) }

            val holder = view.tag as BgItemViewHolder
            // A new or reused page takes the current offset before it is shown.
            holder.setOffset(offset)
            holders[position] = holder
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, key: Any) {
            super.destroyItem(container, position, key)
            holders.remove(position)
        }

        // More than one ad pages endlessly; positions are mapped back with the modulo
        override fun getCount(): Int {
            return if (ads.size > 1) Integer.MAX_VALUE else ads.size
        }

        override fun bindItem(view: View, position: Int) {
            val holder = view.tag as BgItemViewHolder
            holder.bind(ads[position % ads.size], offset)
        }

        override fun finishUpdate(container: ViewGroup) {
            super.finishUpdate(container)

            val vp = container as? FollowViewPager
            if (vp != null) {
                if (vp.currentItem > 1000) {
                    val position = vp.currentItem % ads.size
                }
            }
        }

        fun updateOffset(offset: Int) {
            holders.map {
                // The offset is pushed to every tracked page, then stored for pages created later.
                it.value.setOffset(offset)
            }
            this.offset = offset
        }

        private class BgItemViewHolder(val itemView: View) {
            private val bgView: HomeHeadAdBgView

            init {
                itemView.setTag(this)
                // The background layout's root view must be a HomeHeadAdBgView, or this cast
                // throws ClassCastException.
                bgView = itemView as HomeHeadAdBgView
            }

            fun setOffset(offset: Int) {
                bgView.setScrollPosition(offset)
            }

            /**
             * Binds the ad and sets a click that opens the book detail route with this book id and
             * reports the click. The offset is applied again afterwards so the page keeps the
             * shared scroll position.
             */
            fun bind(data: HomeItem.HomeHeadAd, offset: Int) {
                bgView.bindAd(data)
                bgView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        UrlRouter.open(itemView.context, "story://bookdetail?bookId=${data.bookId}")
                        EventReporter.buildAndReport(24058, 660, buildReportParams {
                            put("bookId", data.bookId.toString())
                        })
                    }

                })
                setOffset(offset)
            }
        }
    }
}
