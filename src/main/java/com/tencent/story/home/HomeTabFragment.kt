/*
 * Hosts the home screen's two swipeable tabs, HomeFragment and BookRepListFragment, under a custom
 * action bar that holds a tab indicator and a channel switch. onViewCreated runs initViews and
 * then setupTabs. The action bar is registered with the shared HomeThemeManager, the tabs go to an
 * adapter on the child fragment manager, and the indicator is bound to the pager. Page changes
 * drive the theme: on the first page HomeFragment decides, while the second page forces BLACK and
 * hides the channel switch. Visibility hints and activity results are forwarded to the child
 * fragments.
 */
package com.tencent.story.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.bookrepository.BookRepListFragment
import com.tencent.story.newhome.ChannelSwitchView
import com.tencent.story.newhome.HomeFragment
import com.tencent.story.stats.EventReporter
import com.viewpagerindicator.TabPageIndicator

class HomeTabFragment : BaseFragment(), HomeThemeManager.ThemeAware, TabLifecycle {

    /**
     * Inflates its own layout and restyles the tab indicator and channel switch whenever the
     * shared theme changes.
     */
    class ActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
        : FrameLayout(context, attrs), HomeThemeManager.ThemeListener {

        val tabIndicator: TabPageIndicator
        val channelSwitchView: ChannelSwitchView

        /**
         * Holds the last applied theme. It is null until init applies WHITE, and it lets
         * onThemeChanged skip repeated calls.
         */
        private var theme: HomeThemeManager.Theme? = null

        init {
            LayoutInflater.from(context).inflate(R.layout.fragment_home_tab_action_bar, this)
            tabIndicator = findViewById(R.id.tab_page_indicator) as TabPageIndicator
            channelSwitchView = findViewById(R.id.csv) as ChannelSwitchView
            // Styles the indicator before any theme event arrives; theme is still null here, so
            // the guard cannot skip this call.
            onThemeChanged(HomeThemeManager.Theme.WHITE)
        }

        override fun onThemeChanged(theme: HomeThemeManager.Theme) {
            if (this.theme == theme) {
                return
            }
            this.theme = theme
            // WHITE pairs the white text colors with style index 0; BLACK pairs the black text
            // colors and the blue indicator background with index 1.
            when (theme) {
                HomeThemeManager.Theme.WHITE -> {
                    tabIndicator.setTabStyle(0f, context.getResources().getColorStateList(R.color.home_tab_text_color_w),
                            R.drawable.page_tab_indicator_bg_w)
                    channelSwitchView.applyTheme(0)
                }
                HomeThemeManager.Theme.BLACK -> {
                    tabIndicator.setTabStyle(0f, context.getResources().getColorStateList(R.color.home_tab_text_color_b),
                            R.drawable.page_tab_indicator_bg_blue)
                    channelSwitchView.applyTheme(1)
                }
            }

        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
        }

        companion object {
        }
    }

    /**
     * A tab gives either a ready fragment or a class to instantiate; fragment wins when both are
     * set.
     */
    data class Tab(
            val title: String? = null,
            val fragment: Fragment? = null,
            val fragmentClass: Class<out Fragment>? = null)

    class MyAdapter(fm: FragmentManager, val tabs: List<Tab>) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment? {
            val tab = tabs[position]
            // Order of preference is the held instance, then a new instance from the no-arg
            // constructor, then null. A held instance is handed back every time the pager asks for
            // this position.
            val fragment: Fragment? = if (tab.fragment != null) {
                tab.fragment
            } else {
                if (tab.fragmentClass != null) {
                    tab.fragmentClass.newInstance()
                } else {
                    null
                }
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val tab = tabs[position]
            return tab.title
        }

        override fun getCount(): Int {
            return tabs.size
        }
    }

    private var actionBar: ActionBar? = null
    private var viewPager: ViewPager? = null
    private var adapter: MyAdapter? = null
    /**
     * Kept so setupTabs can bind the action bar; getCurrentFragment reads fragments from the tab
     * list instead.
     */
    private var homeFragment: HomeFragment? = null
    private var bookRepListFragment: BookRepListFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first, because setupTabs uses actionBar and viewPager, which are null
        // before it.
        initViews()
        setupTabs()
    }

    private fun initViews() {
        actionBar = findViewById<ActionBar>(R.id.action_bar)
        // The !! throws if the layout has no action_bar view. Registering with the process-wide
        // manager lets theme changes made elsewhere reach this bar.
        HomeThemeManager.getOrCreate().addListener(actionBar!!)

        val vp = findViewById<ViewPager>(R.id.view_pager) as ViewPager
        vp.addOnPageChangeListener(pageChangeListener)
        viewPager = vp
    }

    private fun setupTabs() {
        homeFragment = HomeFragment.newInstance().apply {
            this.bindActionBar(actionBar)
        }
        bookRepListFragment = BookRepListFragment.create()

        val fm = childFragmentManager
        val tabs = mutableListOf<Tab>()
        // Position 0 must be HomeFragment and position 1 BookRepListFragment, because
        // pageChangeListener switches on these indexes.
        tabs.add(Tab("推荐", homeFragment, null))
        tabs.add(Tab("分类", bookRepListFragment, null));
        adapter = MyAdapter(fm, tabs)
        viewPager?.adapter = adapter
        // If actionBar is null, the let receives null and the ?. skips setViewPager.
        actionBar?.tabIndicator.let {
            it?.setViewPager(viewPager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dispatchActivityResult(requestCode, resultCode, data)
    }

    private fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to every child fragment, including the tab not on screen, so a
        // request started from either tab gets its result.
        childFragmentManager
                .fragments?.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the selected tab receives the hint; the other keeps whatever it had.
        getCurrentFragment()?.userVisibleHint = isVisibleToUser;
    }

    /**
     * Returns null when there is no pager or adapter, or when the position is out of range. A tab
     * built only from fragmentClass also yields null here.
     */
    private fun getCurrentFragment(): Fragment? {
        viewPager?.let {
            val position = it.currentItem
            val tabsSize = adapter?.tabs?.size ?: 0
            if (tabsSize > position) {
                val tab = adapter?.tabs?.get(position)
                return tab?.fragment
            }
        }
        return null
    }

    /**
     * Reasserts the theme for the visible tab: HomeFragment chooses its own, the list tab gets
     * BLACK, and anything else gets WHITE.
     */
    override fun onThemeChanged() {
        val fragment = getCurrentFragment()
        when (fragment) {
            is HomeFragment -> {
                fragment.onThemeChanged()
            }
            is BookRepListFragment -> {
                HomeThemeManager.getOrCreate().changeTheme(HomeThemeManager.Theme.BLACK)
            }
            else -> {
                HomeThemeManager.getOrCreate().changeTheme(HomeThemeManager.Theme.WHITE)
            }
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    // Letting the feed pick its theme on page 0 means coming back from the list
                    // tab does not leave the bar BLACK.
                    getCurrentFragment()?.let {
                        if (it is HomeFragment) {
                            it.onThemeChanged()
                        }
                    }
                    actionBar?.channelSwitchView?.visibility = View.VISIBLE
                }
                1 -> {
                    HomeThemeManager.getOrCreate().changeTheme(HomeThemeManager.Theme.BLACK)
                    // Reports a fixed event pair each time the second tab is selected.
                    EventReporter.reportIds(24005, 660)
                    actionBar?.channelSwitchView?.visibility = View.GONE
                }
            }
        }
    }

    override fun onTabEnter(host: FragmentActivity, index: Int) {
    }

    override fun onTabExit(host: FragmentActivity, index: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }

}
