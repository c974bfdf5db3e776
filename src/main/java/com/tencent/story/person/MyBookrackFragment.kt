/*
 * Bookshelf screen that shows three tabbed list fragments in a ViewPager with a TabPageIndicator,
 * under a collapsing AppBarLayout header that shows login-day and read-book counts. onViewCreated
 * sets up the views first, then builds the tab list and adapter, and then loads the counts. The
 * counts are shown at once from per-user SharedPreferences, then refreshed from the server and
 * written back to that cache. As the app bar collapses, the indicator slides from the left edge
 * toward the centre and the header background fades in, both in proportion to the collapse.
 */
package com.tencent.story.person

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.PreferenceUtils
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.net.BaseRequester
import org.json.JSONObject
import com.tencent.story.stats.EventReporter
import com.viewpagerindicator.TabPageIndicator

import kotlin.math.abs

/**
 * 我的书架
 */
class MyBookrackFragment : BaseFragment() {

    companion object {}

    private lateinit var mViewPager: ViewPager
    private lateinit var mTabIndicator: TabPageIndicator
    private lateinit var mHeadBg: View
    private lateinit var mHeadInfoView: MyHomeBookHeadView
    private lateinit var mPagerAdapter: TabPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_bookrack, container, false)
    }

    /**
     * initViews runs before mPagerAdapter is assigned. Its page-change listener reads the adapter
     * only when a page is selected, which happens after the assignment below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        val tabList = ArrayList<TabInfo>()
        tabList.add(TabInfo("订阅", MyFavBooksFragment()))
        tabList.add(TabInfo("足迹", MyReadedBooksFragment()))
        tabList.add(TabInfo("下载", MyDownloadedBooksFragment()))
        // childFragmentManager ties the tab fragments to this fragment's lifecycle.
        mPagerAdapter = TabPagerAdapter(childFragmentManager, tabList)
        mViewPager.adapter = mPagerAdapter
        mTabIndicator.setViewPager(mViewPager)
        requestReadSumInfo()
    }

    private fun initViews() {
        mViewPager = requireView().findViewById(R.id.view_pager)
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                // Sends the title of the newly selected tab with the event.
                EventReporter.reportIds(24017L, 660L, mutableMapOf("tabName" to mPagerAdapter.tabs[position].title))
            }
        })
        // With three tabs, this limit keeps every tab fragment alive instead of recreating pages
        // as they scroll off screen.
        mViewPager.offscreenPageLimit = 3
        mTabIndicator = requireView().findViewById(R.id.pageIndicator)
        mHeadBg = requireView().findViewById<ImageView>(R.id.iv_head_bg)
        mHeadInfoView = requireView().findViewById(R.id.my_head_info_view)
        // This is the x that centres the indicator. For example, a 1080px-wide screen and a
        // 600px-wide indicator give 240.
        val indicatorMaxOffset = (context!!.resources.displayMetrics.widthPixels -
                mTabIndicator.layoutParams.width) /2
        // The collapse distance over which both animations run: 88dp converted to pixels.
        val headBlockMaxOffset = DisplayUtils.dpToPx(context, 88f)
        val appBar = requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when the bar is expanded and negative as it collapses. With
                // 264px (88dp at 3x) and the 240 above, an offset of 132 gives x 120 and alpha
                // 0.5, using integer division for x.
                val offset = abs(verticalOffset)
                mTabIndicator.x = (indicatorMaxOffset * offset / headBlockMaxOffset).toFloat()
                mHeadBg.alpha = offset.toFloat() / headBlockMaxOffset
            }
        })
    }

    /**
     * Cached values, or 0 when nothing is cached, fill the header straight away so it is not blank
     * while the request runs.
     */
    private fun requestReadSumInfo() {
        val userId = AccountMgr.getInstance().myselfUserId
        val sp = PreferenceUtils.getSharedPreferences(context, userId)
        var days = sp.getInt("loginDays", 0)
        var count = sp.getInt("readBookNum", 0)
        setHeadInfo(days, count)

        // Only a non-null body replaces the cache and the header; a null body leaves the cached
        // numbers showing. optInt reads any missing key as 0.
        BaseRequester.sendRequest<JSONObject?>("/book/getUserReadSumInfo", success = { json ->
            if (json != null) {
                days = json.optInt("days")
                count = json.optInt("readBookNum")
                sp.edit().apply {
                    putInt("loginDays", days)
                    putInt("readBookNum", count)
                    apply()
                }
                setHeadInfo(days, count)
            }
        })
    }

    private fun setHeadInfo(days: Int, bookCount: Int) {
        mHeadInfoView.setReadStats(days, bookCount)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the prebuilt fragment instances from the tab list, so getItem gives back the same
     * instance for a position every time.
     */
    private class TabPagerAdapter (fm: FragmentManager, val tabs: List<TabInfo>) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return tabs[position].fragment
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].title
        }

        private var currentFragment: Fragment? = null

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // Records the fragment that is currently displayed as the primary page.
            currentFragment = `object` as Fragment
        }
    }

    /**
     * Pairs a tab's title, which the indicator and the page-select event use, with the fragment it
     * shows.
     */
    private class TabInfo(val title: String?, val fragment: Fragment)
}
