/*
 * Pages through theme activity banners in a titled home-feed row, with the same structure as the
 * player-comment row. One adapter is built in initViews over themeActivities, and bindData refills
 * that list. Each page shows a background image, title and subtitle. Tapping its container routes
 * through UrlRouter with the activity's jump type, uri and params, then reports a click event
 * carrying the type and uri. Selecting a page reports a separate event.
 */
package com.tencent.story.newhome

import com.tencent.base.router.RouteRequest
import com.tencent.base.router.UrlRouter
import com.tencent.gamehelper.R
import com.tencent.story.common.widget.followviewpager.BindingPagerAdapter
import com.tencent.story.common.widget.followviewpager.FollowViewPager
import com.tencent.story.image2.display
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.buildParams
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ThemeActivityPagerHolder: TitleItemHolder() {
    private lateinit var viewPager: FollowViewPager
    private lateinit var adapter: BindingPagerAdapter<HomeItem.ThemeActivity>
    /**
     * Filled in place by bindData; the adapter in initViews is built over this list.
     */
    private val themeActivities = mutableListOf<HomeItem.ThemeActivity>()

    override fun initViews() {
        super.initViews()
        setLayout(R.layout.rv_item_activity_list)
        viewPager = findViewById(R.id.view_pager)
        adapter = BindingPagerAdapter(
            themeActivities,
            R.layout.rv_item_activity_list_vp_item,
            { view, position, data: HomeItem.ThemeActivity ->
                val ivBg = view.findViewById<ImageView>(R.id.iv_bg)
                val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                val tvSubTitle = view.findViewById<TextView>(R.id.tv_sub_title)
                // Only this container takes the tap here, whereas the player row listens on the
                // whole page view.
                val container = view.findViewById<View>(R.id.container)

                display(ivBg, data.bgUrl)
                tvTitle.text = data.title
                tvSubTitle.text = data.subTitle
                container.setOnClickListener {
                    // Routing happens first and reporting after; jumpType is reported as its text
                    // form.
                    UrlRouter.open(view.context, RouteRequest(data.jumpType, data.jumpUri, data.params))
                    EventReporter.instance.reportIds(24011, 660, buildParams {
                        this.put("type", data.jumpType.toString())
                        this.put("uri", data.jumpUri)
                    })
                }
            }
        )
        viewPager.setAdapter(adapter)
        viewPager.addOnPageChangeListener(ThemeActivityPageListener())
    }

    override fun bindData(position: Int, item: HomeItem?) {
        super.bindData(position, item)
        // A null item keeps the activities already shown.
        item ?: return
        themeActivities.clear()
        // A null list yields zero pages because the list was just cleared.
        item.themeActivies?.let { themeActivities.addAll(it) }
        // Setting the adapter again makes the pager reflect the refilled list.
        viewPager.setAdapter(adapter)
    }

    /**
     * Reports one event for each page selection, without the page's data.
     */
    class ThemeActivityPageListener: FollowViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            EventReporter.instance.reportIds(24068, 660)
        }
    }
}
