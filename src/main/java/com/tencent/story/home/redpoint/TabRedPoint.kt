package com.tencent.story.home.redpoint

import android.support.v4.app.FragmentActivity
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.common.util.DensityUtil
import com.tencent.story.R
import com.tencent.story.home.HomeTabController

/**
 * The red dot of the home tab at index. The dot is added to the tab's view while shown and
 * removed when hidden.
 */
abstract class TabRedPoint(protected val activity: FragmentActivity, val index: Int,
                           private val tabController: HomeTabController) {
    private var dot: ImageView? = null

    /** Runs on the main thread. */
    protected fun showDot(visible: Boolean) {
        activity.runOnUiThread {
            if (visible && dot == null) {
                val size = DensityUtil.dp2px(activity, 8f)
                dot = ImageView(activity).apply {
                    setImageResource(R.drawable.tabbar_red_point)
                    layoutParams = FrameLayout.LayoutParams(size, size)
                }
                tabController.setTabItemView(index, true, dot!!)
            } else if (!visible && dot != null) {
                tabController.setTabItemView(index, false, dot!!)
                dot = null
            }
        }
    }

    /** The user opened this tab. */
    open fun onTabSelected() {
    }

    open fun onDestroy() {
    }
}
