package com.tencent.story.home.redpoint

import com.tencent.story.home.HomeTabController

/**
 * Holds the red points of the home tabs and tells each when its tab is selected.
 */
class RedPointManager {
    private val handlers = mutableListOf<TabRedPoint>()

    fun registerHandler(handler: TabRedPoint) {
        handlers.add(handler)
    }

    fun onTabSwitched(current: HomeTabController.TabItem, previous: HomeTabController.TabItem?) {
        handlers.filter { it.index == current.index }.forEach { it.onTabSelected() }
    }

    fun onDestroy() {
        handlers.forEach { it.onDestroy() }
        handlers.clear()
    }
}
