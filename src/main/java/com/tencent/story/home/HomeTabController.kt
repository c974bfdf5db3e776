/*
 * Builds a row of tab views from TabItem descriptions and registers each one with a
 * FragmentTabHost, either with a ready fragment or with a fragment class. It then relays the
 * host's callbacks. On every tab change, the outgoing fragment gets onTabExit and the incoming one
 * gets onTabEnter, if they implement TabLifecycle. After that, each live TabSwitchListener is told
 * which TabItems swapped. The tabItems array, keyed by TabItem.index, is the shared lookup used by
 * switching, setTabItemView and callers of getTabItems.
 */
package com.tencent.story.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.util.Pair
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.R
import java.lang.ref.WeakReference

class HomeTabController constructor(
    private val activity: FragmentActivity,
    private val contentContainer: ViewGroup,
    private var tabContainer: ViewGroup,
    private val tabBackground: View,
    private val divider: ImageView) {

    companion object {}

    private val tabManager = FragmentTabHost(activity, activity.supportFragmentManager, contentContainer)

    /**
     * Keyed by TabItem.index, not by list position, so adding two items with the same index keeps
     * only the later one here.
     */
    private val tabItems = SparseArray<TabItem>()

    fun getTabItems(): SparseArray<TabItem> = tabItems

    private fun getCurrentTabFragment(): TabLifecycle? = tabManager.currentFragment as? TabLifecycle

    /**
     * Passes activeState (1), whereas a tab switch passes idleState (0); it does nothing when no
     * fragment is current or the current one does not implement TabLifecycle.
     */
    fun showCurrentTab() {
        getCurrentTabFragment()?.onTabEnter(activity, TabLifecycle.TabState.activeState)
    }

    /**
     * Passes selectedState (1), whereas a tab switch passes inactiveState (0) for the tab being
     * left.
     */
    fun hideCurrentTab() {
        getCurrentTabFragment()?.onTabExit(activity, TabLifecycle.TabState.selectedState)
    }

    /**
     * Does nothing when no tab was added with this index or when its inflated root is not a
     * ViewGroup.
     */
    fun setTabItemView(position: Int, add:Boolean, view: View) {
        val tabItem = tabItems[position]
        tabItem?.apply {
            contentView?.apply {
                if(add) {
                    addView(view)
                } else {
                    removeView(view)
                }
            }
        }
    }

    private val switchListener = object : FragmentTabHost.OnTabChangedListener {
        override fun onTabChanged(currIndex: Int, previousIndex: Int, currFragment: Fragment?, prevFragment: Fragment?) {
            (prevFragment as? TabLifecycle)?.onTabExit(activity, TabLifecycle.TabState.inactiveState)
            (currFragment as? TabLifecycle)?.onTabEnter(activity, TabLifecycle.TabState.idleState)
            // Either lookup yields null for an index that was never added, so TabSwitchListeners
            // must accept null items.
            val prevItem = tabItems[previousIndex]
            val currItem = tabItems[currIndex]
            // Tabs added by class start with a null fragment; the first switch involving them
            // stores the instance the host supplied, so later readers of TabItem.fragment see it.
            if(prevItem != null && prevItem.fragment == null) {
                prevItem.fragment = prevFragment
            }
            if(currItem != null && currItem.fragment == null) {
                currItem.fragment = currFragment
            }

            notifyTabSwitch(currItem, prevItem)
        }
    }

    private val fragmentListener = object : FragmentTabHost.OnTabReselectListener {
        override fun onTabReselected(position: Int, fragment: Fragment?) {
            this@HomeTabController.onFragmentChanged(position, fragment)
        }
    }

    private fun onFragmentChanged(position: Int, fragment: Fragment?) {
    }

    fun addTabs(tabs: List<TabItem>?) {
        tabs?.forEach {
            addTab(it)
        }
    }

    /**
     * Needs R.id.tv_tab in the layout and, when fragment is null, a non-null fragmentClass;
     * otherwise a !! throws.
     */
    private fun addTab(item: TabItem) {
        // Inflated without attaching, so the view is handed to the tab host first and only then
        // appended to tabContainer.
        val tabView = LayoutInflater.from(activity).inflate(R.layout.tab_item, tabContainer, false)
        item.contentView = tabView as? ViewGroup
        item.iconView = tabView.findViewById(R.id.iv_tab)
        item.iconView?.setUrls(item.blackThemeIcon)
        item.titleView = tabView.findViewById(R.id.tv_tab)
        item.titleView!!.text = item.title
        tabItems.put(item.index, item)
        if(item.fragment != null) {
            tabManager.addTab(item.index, tabView, item.fragment!!)
        } else {
            tabManager.addTabWithClass(item.index, tabView, item.fragmentClass!!, item.arguments)
        }
        // Views are appended, so on-screen order follows the list passed to addTabs, not
        // TabItem.index.
        tabContainer.addView(tabView)
    }

    fun selectTab(index: Int) {
        tabManager.selectTab(index)
    }

    private fun notifyTabSwitch(currItem: TabItem?, previousItem: TabItem?) {
        listeners.forEach {
            it.value.get()?.onTabSwitch(currItem, previousItem)
        }
    }

    interface TabSwitchListener {
        fun onTabSwitch(currItem: TabItem?, previousItem: TabItem?)
    }
    /**
     * Keyed by toString(), so two listeners with equal strings replace each other; values are
     * weak, and a collected listener is skipped by notifyTabSwitch.
     */
    private val listeners = HashMap<String, WeakReference<TabSwitchListener>>()

    /**
     * Placed below switchListener and fragmentListener so that both are already initialized when
     * they are registered.
     */
    init {
        tabManager.setOnTabChangedListener(switchListener)
        tabManager.setOnTabReselectListener(fragmentListener)
    }

    fun addSwitchListener(listener: TabSwitchListener) {
        listeners[listener.toString()] = WeakReference(listener)
    }

    fun removeSwitchListener(listener: TabSwitchListener) {
        listeners.remove(listener.toString())
    }

    class TabItem(val index: Int = 0,
                       private val whiteThemeIcon: Pair<String, String> = Pair("", ""),
                       val blackThemeIcon: Pair<String, String> = Pair("", ""),
                       val title: String? = null,
                       var fragment: Fragment? = null,
                       val fragmentClass: Class<out Fragment>? = null,
                       val arguments: Bundle? = null,
                       var titleView: TextView? = null,
                       var iconView: TabIndicatorImageView? = null,
                       var contentView: ViewGroup? = null,
                       val extra: HashMap<String, Any> = HashMap())
}
