/*
 * Shows a vertically paged feed of recommendations, where each page is a book or article fragment
 * and the feed loops endlessly when there is more than one item. onViewCreated wires up
 * pull-to-refresh and the pager, then loadRecommends shows cached data and follows it with a
 * network fetch. updateRecommends fills the `recommends` list, which MyAdapter holds by reference,
 * and then makes the adapter rebuild its pages. Each page selection turns the pager position into
 * a list index by modulo, calls onShow or onHide on a BookListCallback page, and reports a stats
 * event.
 */
package com.tencent.story.bookrepository

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.common.log.TLog
import com.tencent.story.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.bookrepository.HomeTabRecommendManager.Recommend
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.common.widget.verticalviewpager.FragmentPagerAdapter2
import com.tencent.story.common.widget.VerticalViewPager
import com.tencent.story.stats.EventReporter

class HomeTabRecommendFragment : BaseFragment() {

    companion object {
        private const val TAG = "HomeTabRecommendFragment"
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    private var viewPager: VerticalViewPager? = null
    private lateinit var emptyView: View
    private var emptyViewAdded = false
    private lateinit var manager: HomeTabRecommendManager
    private var adapter: MyAdapter? = null
    /**
     * MyAdapter gets this same list instance, so changes made here reach the adapter, but its
     * pages are only rebuilt when setPrimaryVisible calls notifyDataSetChanged.
     */
    private val recommends = mutableListOf<Recommend>()

    /**
     * Holds a pager position, not a list index; the listener compares against it to get the
     * direction, and setUserVisibleHint uses it to find the current page.
     */
    private var currentPosition = 0

    private val pageChangeListener = object : VerticalViewPager.OnPageSelectedListener {
        override fun onPageSelected(position: Int) {
            val count = recommends.size
            // The isNotEmpty guard avoids a modulo by zero; with 3 recommends, pager position 7
            // maps to book position 1.
            val bookPosition = if (recommends.isNotEmpty()) position % count else 0
            // 1 when moving to a later page, 0 otherwise
            val dir = if (position > currentPosition) 1 else 0
            // This runs before currentPosition is updated, so dir still compares the new page with
            // the previously selected one.
            notifyPageChanged(position, bookPosition, dir)
            currentPosition = position
            val map = mutableMapOf<String, String?>()
            map["type"] = "1"
            map["position"] = bookPosition.toString()
            var recommend: Recommend? = null
            // If the index is out of range, the exception is swallowed and the event is reported
            // with only type and position.
            try {
                recommend = adapter?.getRecommends()?.get(bookPosition)
            } catch (ignore: Exception) {
            }
            if (recommend != null) {
                if (recommend.type == 1) {
                    map["type"] = "1"
                    val bookInfo = recommend.bookInfo
                    map["bookId"] = bookInfo?.bookId?.toString() ?: ""
                } else {
                    map["type"] = "2"
                    val recommendInfo = recommend.recommendInfo
                    map["name"] = recommendInfo?.title
                }
            }
            EventReporter.instance.reportIds(24004,660,map)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so the manager exists before onViewCreated calls loadRecommends.
        manager = HomeTabRecommendManager(context!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_book_rep_immersion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = requireView().findViewById(R.id.vertical_view_pager)
        emptyView = requireView().findViewById(R.id.vs_empty)
        refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            // Lets the refresh gesture start only when the pager cannot scroll further up.
            setOnChildScrollUpCallback { _, _ ->
                requireView().findViewById<VerticalViewPager>(R.id.vertical_view_pager).canScrollVertically(-1)
            }
            setOnRefreshListener {
                // Passes false because the refresh layout already shows its own spinner.
                fetchRecommends(false)
            }
            setColorSchemeResources(R.color.BC10)
        }
        adapter = MyAdapter(childFragmentManager, recommends)
        viewPager?.let {
            it.addOnPageChangeListener(pageChangeListener)
            it.setAdapter(adapter)
        }

        loadRecommends()
    }

    private fun loadRecommends() {
        // Non-empty cached data is shown at once and refreshed from the network without a loading
        // indicator; a null or empty cache fetches with the loading indicator shown.
        manager.requestFromCache { recommends ->
            if (recommends != null && recommends.isNotEmpty()) {
                updateRecommends(recommends, true, true)
            }
            fetchRecommends(recommends == null || recommends.isEmpty())
        }
    }

    private fun fetchRecommends(loading: Boolean) {
        if (loading) {
            showLoading()
        }
        // On success the list is asserted non-null; both the success and error paths end with
        // hideLoading.
        manager.requestDataFromNet(callback = { recommends ->
            updateRecommends(recommends!!, true, true)
            hideLoading()
        }) { errorCode: Int, message: String?, _: Any? ->
            TLog.d(TAG, "onRequestBookList failed errorCode:$errorCode, message:$message")
            // A failed fetch only shows the error view when nothing is on screen yet, so already
            // displayed data stays visible.
            if (recommends.isEmpty()) {
                showEmptyView("网络请求错误:$message")
            }
            hideLoading()
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        // Also stops the pull-to-refresh spinner, which covers fetches started by a swipe.
        refreshLayout.isRefreshing = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewPager?.let {
            val adapter = it.getAdapter() as MyAdapter
            val fragments = adapter.getFragments()
            val fragment = adapter.getFragment(currentPosition)
            // On becoming visible, only the current page's fragment is told; on hiding, every live
            // child fragment is told.
            if (isVisibleToUser) {
                fragment?.setUserVisibleHint(isVisibleToUser)
            } else {
                for(f in fragments.values) {
                    f?.setUserVisibleHint(isVisibleToUser)
                }
            }
        }
    }

    private fun notifyPageChanged(position: Int, bookPosition: Int, dir: Int) {
        val adapter = viewPager?.getAdapter() as MyAdapter
        val fragment = adapter.getFragment(position)
        when(fragment) {
            is BookListCallback -> {
                // Calls onHide when the selected page lies after the previous one and onShow
                // otherwise, always on the newly selected page's fragment.
                if (dir == 1) {
                    fragment.onHide()
                } else {
                    fragment.onShow()
                }
            }
        }
    }

    /**
     * When successAndHasMore is true the list is replaced rather than appended to; every caller
     * here passes true for both flags.
     */
    private fun updateRecommends(recommends: List<Recommend>, successAndHasMore: Boolean, success: Boolean) {
        emptyView.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE
        if (successAndHasMore) {
            this.recommends.clear()
        }
        this.recommends.addAll(recommends)
        if(this.recommends.isNotEmpty()) {
            val adapter = viewPager?.getAdapter()
            if(adapter is MyAdapter) {
                // Setting this triggers notifyDataSetChanged, and because getItemPosition returns
                // -2, every page is rebuilt from the new list.
                adapter.setPrimaryVisible(success)
            }
        } else {
            showEmptyView("推荐列表为空")
        }
    }

    private fun showEmptyView(message: String) {
        viewPager?.setVisibility(View.GONE)
        // The field is replaced by the result of EmptyView.from, so later calls work on the same
        // EmptyView.
        emptyView = EmptyView.from(emptyView)
        (emptyView as EmptyView).run {
            icon.setImageResource(R.drawable.empty_network)
            this.message.setTextColor(context?.resources?.getColor(R.color.BC1A40)!!)
            // An empty message keeps whatever text the view already shows.
            if (message.isNotEmpty()) {
                this.message.text = message
            }
            reloadButton.setOnClickListener {
                fetchRecommends(true)
            }
            // The flag makes sure the mask overlay is added only once, no matter how often the
            // empty view is shown.
            if (!emptyViewAdded) {
                val maskView = View(this@HomeTabRecommendFragment.context)
                maskView.setBackgroundResource(R.drawable.cover_mask)
                maskView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(maskView)
                emptyViewAdded = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal class MyAdapter(fm: FragmentManager, private val recommends: List<Recommend>):
        FragmentPagerAdapter2(fm) {

        /**
         * Live page fragments, keyed by pager position rather than list index; instantiateItem
         * adds entries and destroyItem removes them.
         */
        private val fragments = mutableMapOf<Int, Fragment?>()

        private var primaryVisible = true

        fun getRecommends() = recommends

        fun getFragments() = fragments

        override fun getItem(position: Int): Fragment {
            // Wraps the pager position onto the list, so with 4 recommends, position 10 becomes
            // index 2.
            val index = position % recommends.size
            val recommend = recommends[index]
            val fragment = if (recommend.type == 1) {
                HomeTabRecommendBookFragment.newInstance(index, recommend.bookInfo, recommend.recommendInfo)
            } else {
                HomeTabRecommendArticleFragment.createFragment(index, recommend.recommendInfo)
            }
            return fragment
        }

        // More than one item pages endlessly
        override fun getCount(): Int {
            // A single recommend gives a count of 1, so it does not loop.
            return if (recommends.size > 1) Int.MAX_VALUE else recommends.size
        }


        fun setPrimaryVisible(primaryVisible: Boolean) {
            this.primaryVisible = primaryVisible
            notifyDataSetChanged()
        }

        override fun getItemPosition(obj: Any): Int {
            // -2 is PagerAdapter.POSITION_NONE, so on every notifyDataSetChanged the pager drops
            // all existing pages and asks for them again.
            return -2
        }

        fun getFragment(position: Int) = fragments[position]

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Records the fragment, whether newly created or reused by the superclass, so
            // getFragment can look it up by pager position.
            return (super.instantiateItem(container, position) as Fragment).also { fragments[position] = it }
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            super.destroyItem(container, position, item)
            fragments.remove(position)
        }
    }

}
