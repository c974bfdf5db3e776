/*
 * Manages a set of tab indicator views, each tied to one fragment shown inside a shared container
 * view. A click on an indicator, or a call to selectTab, runs switchToTab, which hides the current
 * fragment and then shows or adds the chosen one in one transaction committed with
 * commitAllowingStateLoss. A tab either holds a ready fragment or a class plus arguments, and that
 * class is instantiated on first selection and kept afterwards. The selected TabInfo is held in
 * currentTab, listeners are told of the change before it is updated, and fragments are tagged in
 * the manager with their tab index as a string.
 */
package com.tencent.story.home

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.ViewGroup

internal class FragmentTabHost(private val mContext: Context, private val mFragmentManager: FragmentManager, private val mTabContentContainer: ViewGroup) {

    /**
     * A tab added by addTab has fragment set from the start, while a tab added by addTabWithClass
     * has fragmentClass set and gets its fragment on first selection; arguments are read only in
     * that lazy case.
     */
    private class TabInfo(
            val index: Int = 0,
            val fragmentClass : Class<*>? = null,
            var fragment : Fragment? = null,
            val arguments : Bundle? = null)

    private val tabIndicatorList = ArrayList<TabIndicator2>()

    /**
     * Null until the first selection. TabInfo is not a data class, so comparisons against it are
     * by identity.
     */
    private var currentTab: TabInfo? = null

    private var tabChangedListener: OnTabChangedListener? = null

    private var tabReselectListener: OnTabReselectListener? = null


    /**
     * Null before any tab has been selected.
     */
    val currentFragment: Fragment?
        get() = currentTab?.fragment

    private class TabIndicator2(internal val indicator: View, internal val tabInfo: TabInfo)

    fun setOnTabChangedListener(listener: OnTabChangedListener?) {
        this.tabChangedListener = listener
    }

    fun setOnTabReselectListener(listener: OnTabReselectListener?) {
        this.tabReselectListener = listener
    }

    /**
     * Indexes are not checked for duplicates; switchToTab picks the last tab added with a given
     * index, while selectTab marks every indicator with that index as selected.
     */
    fun addTab(index: Int, indicator: View, fragment: Fragment) {
        indicator.setOnClickListener(TabClickListener(index))
        tabIndicatorList.add(TabIndicator2(indicator, TabInfo(index, fragment = fragment)))
    }

    fun addTabWithClass(index: Int, indicator: View, fragmentClass: Class<out Fragment>, args: Bundle?) {
        indicator.setOnClickListener(TabClickListener(index))
        tabIndicatorList.add(TabIndicator2(indicator, TabInfo(index, fragmentClass, arguments = args)))
    }

    interface SelectableView {
        fun setSelectedState(selected: Boolean)
    }

    fun selectTab(index: Int) {
        // With no tabs this returns silently, but with tabs present an unknown index makes
        // switchToTab throw.
        if (tabIndicatorList.isEmpty()) {
            return
        }
        val fragmentTransaction = switchToTab(index, null)
        // The transaction is null only on a reselect, so a commit happens only when the tab
        // actually changes.
        fragmentTransaction?.commitAllowingStateLoss()
        // Indicators are refreshed even on a reselect, so each call leaves exactly the indicators
        // whose index matches shown as selected.
        tabIndicatorList.forEach {
            val selected = it.tabInfo.index == index
            it.indicator.isSelected = selected
            if (it.indicator is SelectableView) {
                (it.indicator as SelectableView).setSelectedState(selected)
            }
        }
    }

    private fun switchToTab(index: Int, fragmentTransaction: FragmentTransaction?): FragmentTransaction? {
        val tab = tabIndicatorList.lastOrNull { it.tabInfo.index == index }
        if (tab == null) {
            throw IllegalStateException("No tab known for tag " + index)
        }
        var transaction = fragmentTransaction
        val newTab = tab.tabInfo

        // Identity check: selecting the current tab again takes the reselect branch and builds no
        // transaction.
        if (currentTab != newTab) {
            if (transaction == null) {
                transaction = mFragmentManager.beginTransaction()
            }

            if (currentTab != null) {
                val currentFragment = currentTab!!.fragment
                if (currentFragment != null) {
                    currentFragment.setUserVisibleHint(false)
                    transaction?.hide(currentFragment)
                }
            }
            if (newTab.fragment == null) {
                // Only class-based tabs reach this, because addTab always sets fragment.
                newTab.fragment = Fragment.instantiate(mContext, newTab.fragmentClass!!.name, newTab.arguments)
            }
            val fragmentTag = index.toString()
            val nextFragment = newTab.fragment!!
            nextFragment.setUserVisibleHint(true)
            // The manager may still hold a different fragment under this tag, for example one
            // restored by the system; in that case it is removed and this tab's fragment is added
            // instead. On later selections the same instance is found, so it is only shown.
            val prevFragment = mFragmentManager.findFragmentByTag(fragmentTag)
            if (prevFragment === nextFragment) {
                transaction?.show(nextFragment)
            } else {
                // Replace any other fragment still registered under this tab's tag.
                if (prevFragment != null) {
                    transaction?.remove(prevFragment)
                }
                transaction?.add(mTabContentContainer.id, nextFragment, fragmentTag)
            }
            // Called before the transaction is committed and before currentTab changes, so
            // prevIndex is -1 and prevFragment is null on the first selection.
            tabChangedListener?.onTabChanged(newTab.index, currentTab?.index ?: -1, nextFragment, currentTab?.fragment)
        } else {
            // currentTab is non-null here because it equals the found newTab.
            tabReselectListener?.onTabReselected(currentTab!!.index, currentTab!!.fragment)
        }
        currentTab = newTab
        return transaction
    }

    interface OnTabChangedListener {
        fun onTabChanged(currentIndex: Int, prevIndex: Int, currentFragment: Fragment?, prevFragment: Fragment?)
    }

    interface OnTabReselectListener {
        fun onTabReselected(currentIndex: Int, currentFragment: Fragment?)
    }

    /**
     * Inner class, so a click can call selectTab on its own host.
     */
    private inner class TabClickListener(private val tabIndex: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            selectTab(tabIndex)
        }
    }
}
