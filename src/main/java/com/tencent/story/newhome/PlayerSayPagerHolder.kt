/*
 * Shows a pager of player comments inside a titled home-feed row. initViews builds the pager and
 * one adapter over the shared playerSays list. bindData refills that same list from each HomeItem
 * and sets the adapter again. Each page fills user and book fields, opens the book detail or the
 * user's page on tap, and reports a click event. Selecting a page reports a separate event.
 */
package com.tencent.story.newhome

import com.tencent.base.router.UrlRouter
import com.tencent.gamehelper.R
import com.tencent.story.common.widget.followviewpager.BindingPagerAdapter
import com.tencent.story.common.widget.followviewpager.FollowViewPager
import com.tencent.story.detail.BookDetailActivity
import com.tencent.story.image2.display
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.buildParams
import android.widget.ImageView
import android.widget.TextView

class PlayerSayPagerHolder: TitleItemHolder() {
    private lateinit var viewPager: FollowViewPager
    private lateinit var adapter: BindingPagerAdapter<HomeItem.PlayerSay>
    /**
     * Filled in place by bindData; the adapter is built over this list in initViews.
     */
    private val playerSays = mutableListOf<HomeItem.PlayerSay>()

    override fun initViews() {
        super.initViews()
        setLayout(R.layout.rv_item_player_say)
        viewPager = findViewById(R.id.view_pager)

        // The lambda receives each page's view, position and item, and sets listeners before
        // filling text and images.
        adapter = BindingPagerAdapter(
            playerSays,
            R.layout.rv_item_player_say_vp_item,
            { view, position, data: HomeItem.PlayerSay ->
                view.setOnClickListener {
                    // A tap anywhere on the page opens the book detail, then reports the click
                    // with the book id sent as text.
                    BookDetailActivity.start(view.context, data.bookId)
                    EventReporter.instance.reportIds(24067, 660, buildParams {
                        this.put("bookId", data.bookId.toString())
                    })
                }
                val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                // The avatar has its own listener, so taps on it go to the user's page rather than
                // the book detail.
                ivIcon.setOnClickListener {
                    UrlRouter.open(view.context, "story://personCenter?userId=${data.userId}")
                }
                val tvUserName = view.findViewById<TextView>(R.id.tv_user_name)
                val tvSubTitle = view.findViewById<TextView>(R.id.tv_sub_title)
                val tvContent = view.findViewById<TextView>(R.id.tv_content)
                val ivBookCover = view.findViewById<ImageView>(R.id.iv_book)
                val tvBookName = view.findViewById<TextView>(R.id.tv_book_name)

                display(ivIcon, data.userIcon)
                tvUserName.text = data.userName
                tvSubTitle.text = data.commentTag
                tvContent.text = data.commentContent
                display(ivBookCover, data.bookCover)
                tvBookName.text = data.bookName
            }
        )
        viewPager.setAdapter(adapter)
        viewPager.addOnPageChangeListener(PlayerSayPageListener())
    }

    override fun bindData(position: Int, item: HomeItem?) {
        super.bindData(position, item)
        // A null item leaves the previous list and pages as they were.
        item ?: return
        // Clearing first means an item with a null playerSayList shows zero pages rather than the
        // previous item's pages.
        playerSays.clear()
        item.playerSayList?.let { playerSays.addAll(it) }
        // Set again after the list changes so the pager picks up the new contents.
        viewPager.setAdapter(adapter)
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the holder; it reports one
     * event for each page selection, with no page data attached.
     */
    class PlayerSayPageListener: FollowViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            EventReporter.instance.reportIds(24066, 660)
        }
    }
}
