/*
 * Shows a cancelable dialog with swipeable images, a page indicator, a title and a tip, all chosen
 * by the account's login type. show creates the fragment and shows it under the companion's tag.
 * onViewCreated binds the lateinit views, then fills them through setupContent, and
 * onActivityCreated sizes the window. MyPagerAdapter gives the prebuilt ImageViews to the
 * ViewPager, and the per-id view cache is emptied when the view is destroyed.
 */
package com.tencent.story.personcenter

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.viewpagerindicator.IconPageIndicator
import com.viewpagerindicator.IconPagerAdapter
import java.util.ArrayList
import java.util.HashMap

class LaunchPrivilegeDialog : BaseStyleDialog() {

    lateinit var title: TextView
    lateinit var operate: TextView
    lateinit var viewPager: ViewPager
    lateinit var indicator: IconPageIndicator

    companion object {
        private var TAG = "LaunchPrivilegeDialog"

        fun getTag(): String {
            return TAG
        }

        /**
         * getTag() is the fragment tag, so the shown dialog can be found by that tag in the same
         * FragmentManager.
         */
        fun show(fm: FragmentManager) {
            val dialog = LaunchPrivilegeDialog()
            dialog.show(fm, getTag())
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_launch_privilege, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.title)
        title.paint.isFakeBoldText = true
        operate = view.findViewById(R.id.operate_tips)
        viewPager = view.findViewById(R.id.view_pager)
        indicator = view.findViewById(R.id.indicator)
        indicator.setIconSpacing(DisplayUtils.dp2px(context, 8f))

        // Runs last because setupContent writes to all four lateinit views, and reading one before
        // it is set throws UninitializedPropertyAccessException.
        setupContent()
    }

    private fun setupContent() {
        val itemViews = ArrayList<ImageView>()

        val accountInfo = AccountMgr.getInstance().platformAccountInfo
        // Login type 2 selects the wx_ strings and images, and any other value selects the qq_
        // set. Both branches add exactly two pages.
        if (accountInfo.loginType == 2) {
            title.setText(R.string.wx_launch_privilege)
            operate.setText(R.string.wx_launch_operate)
            itemViews.add(ImageView(context).apply {
                setImageResource(R.drawable.wx_launch_privilege1)
            })
            itemViews.add(ImageView(context).apply {
                setImageResource(R.drawable.wx_launch_privilege2)
            })
        } else {
            title.setText(R.string.qq_launch_privilege)
            operate.setText(R.string.qq_launch_operate)
            itemViews.add(ImageView(context).apply {
                setImageResource(R.drawable.qq_launch_privilege1)
            })
            itemViews.add(ImageView(context).apply {
                setImageResource(R.drawable.qq_launch_privilege2)
            })

        }

        val adapter = MyPagerAdapter()
        adapter.itemViews = itemViews
        adapter.viewPager = viewPager
        // The adapter must be set before setViewPager, because IconPageIndicator reads the page
        // count and icons from it and rejects a pager without one.
        viewPager.adapter = adapter
        indicator.setViewPager(viewPager)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Width is fixed at 320dp and height follows the content. A missing window is skipped.
        dialog.window?.let {
            it.setLayout(DisplayUtils.dp2px(it.context, 320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    // Views looked up by id under the fragment's root view
    private var viewCache35: HashMap<Int, View?>? = null

    override fun getViewById(viewId: Int): View? {
        if (viewCache35 == null) {
            viewCache35 = HashMap()
        }
        var view = viewCache35!![viewId]
        if (view == null) {
            // Before the view exists or after it is gone, this returns null without caching
            // anything.
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache35!![viewId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache35?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here keeps a recreated view hierarchy from getting views of the
        // destroyed one.
        clearViewCache()
    }

    /**
     * Each page is a stored ImageView that is also its own key. instantiateItem adds it and
     * returns it, isViewFromObject compares against it, and destroyItem removes it. Every page
     * shows the same indicator icon.
     */
    class MyPagerAdapter : PagerAdapter(), IconPagerAdapter {
        var itemViews: ArrayList<ImageView> = ArrayList()
        private var currentPosition = 0
        lateinit var viewPager: ViewPager

        override fun getIconResId(index: Int): Int {
            return R.drawable.launch_privilege_indicator
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return itemViews.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(itemViews[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            currentPosition = position
            (container as ViewPager).addView(itemViews[position])
            return itemViews[position]
        }

    }
}
