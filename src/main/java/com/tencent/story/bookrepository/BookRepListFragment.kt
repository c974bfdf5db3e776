/*
 * Shows a book library list whose content is filtered by a chosen tag and sort order, with a
 * collapsible filter header, pull-to-refresh and paged loading. After the views are bound, the
 * filter menu and the first book page are each shown from BookRepManager's cache and then
 * requested from the network. Each network page either replaces the list (forced loads) or is
 * appended to it (further pages). Tag and order clicks change mTagName and mOrderTag, which feed
 * the next request and the label on the collapsed bar. Scroll position of the list and of
 * StickyLayout drives the alpha of the action bar background and the filter views.
 */
package com.tencent.story.bookrepository

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.base.view.PagingRecyclerView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.R
import com.tencent.story.bookinfo.ListBookInfo
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.common.widget.StickyLayout
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.forEachChildIndexed

/**
 * 图书库列表页
 */
class BookRepListFragment : BookRepListBaseFragment() {

    companion object Factory {
        fun create(): BookRepListFragment {
            return BookRepListFragment()
        }
    }

    private lateinit var mBookRepManager: BookRepManager

    private lateinit var mBgImage: ImageView
    private lateinit var tvCurrentSelectLabel: TextView
    /**
     * Name of the selected tag, or the selected group's name when the group item itself is chosen;
     * passed as the tag of each list request.
     */
    private var mTagName: String? = null
    /**
     * Name of the selected sort order; it is matched against the menu's orders to find the numeric
     * type sent with each request.
     */
    private var mOrderTag: String? = null

    lateinit var mRecyclerView: PagingRecyclerView
    private var mAdapter: BookListAdapter? = null
    private lateinit var mEmptyView: View
    private lateinit var mStickyLayout: StickyLayout
    private lateinit var mRefreshLayout: SwipeRefreshLayout
    private lateinit var llSelectedTag: View
    private lateinit var actionBarBg: View
    private lateinit var mFilterBg: View
    private lateinit var mFiltersContainer: ViewGroup
    private lateinit var mInflater: LayoutInflater

    /**
     * Set to 1 by each successful forced load and incremented by each successful appended page;
     * only page 1 is written to the cache.
     */
    private var mPage: Int = 1
    /**
     * Holds the context value returned with the last page, which is passed back with the next
     * request; requestBooks clears it so a reload starts from the beginning.
     */
    private var mSearchKeyword: String? = null
    /**
     * Book list of the last successful page since the last reset; the failure path uses it to
     * decide whether a first page exists.
     */
    private var mBookInfoList: List<ListBookInfo>? = null
    private val mBookList: MutableList<ListBookInfo> = mutableListOf()
    private var mHeaderOffset: Int = 0

    private var mFilterMenu: BookRepManager.FilterMenu? = null
    private var mEmptyText = "这里什么都没有呜(ಥ_ಥ)"

    /**
     * Fades the action bar background and the tag icon in as the list's first item scrolls up.
     * Once the first item is off screen both are fully opaque.
     */
    private val mScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val bg = actionBarBg
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                requireView().findViewById<ImageView>(R.id.iv_select_tags).alpha = 1.0f
                bg.alpha = 1.0f
            } else {
                // With no children laid out there is nothing to measure, so the alpha is left as is.
                val firstChild = layoutManager.getChildAt(0) ?: return
                val scrollY = firstChild.top
                if (scrollY < mHeaderOffset) {
                    requireView().findViewById<ImageView>(R.id.iv_select_tags).alpha = 1.0f
                    bg.alpha = 1.0f
                } else {
                    val scaleHeight = DisplayUtils.dp2px(bg.context, 112f)
                    // The fade runs from 112dp down to mHeaderOffset (70dp). At density 2 that is
                    // 224 to 140 px, so a first child top of 182 gives (224 - 182) / (224 - 140) =
                    // 0.5.
                    val topAlpha = (scaleHeight - scrollY).toFloat() / (scaleHeight - mHeaderOffset)
                    bg.alpha = topAlpha
                    requireView().findViewById<ImageView>(R.id.iv_select_tags).alpha = topAlpha
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mInflater = LayoutInflater.from(context)
        // Threshold below which the first item's top counts as fully scrolled under the bar; needs
        // a context, hence it is set here and not at construction.
        mHeaderOffset = DisplayUtils.dp2px(context, 70f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book_rep_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // The manager must exist before requestData, and bindViews must run first because filter
        // menu callbacks write into the views it binds.
        mBookRepManager = BookRepManager(context!!)
        requestData()
    }

    private fun bindViews() {
        actionBarBg = requireView().findViewById<ImageView>(R.id.iv_action_bar_bg)
        mBgImage = requireView().findViewById(R.id.iv_bg)
        val selectedView = requireView().findViewById<FrameLayout>(R.id.ll_select_tags)
        selectedView.setOnClickListener {
            // Tapping the collapsed selection bar expands the filter header again.
            mStickyLayout.expandHeader()
        }
        llSelectedTag = selectedView

        val stickyLayout = requireView().findViewById<StickyLayout>(R.id.stick_layout)
        // Moves the first child to the top of StickyLayout's drawing order.
        stickyLayout.bringChildToFront(stickyLayout.getChildAt(0))
        stickyLayout.setOnTouchBackListener(object : StickyLayout.OnTouchBackListener {
            override fun canChildScrollUp(): Boolean {
                // Lets StickyLayout know whether the list can still scroll toward its top, so it
                // only takes the touch back when the list is already at the top.
                return mRecyclerView.canScrollVertically(-1)
            }
        })
        // When the header is stuck, the compact selection bar is shown and the filter background
        // fades out. Otherwise the bar is hidden and the background fades to whatever alpha the
        // action bar currently has.
        stickyLayout.setOnGiveUpTouchEventListener { _, sticky ->
            when (sticky) {
                true -> {
                    llSelectedTag.visibility = View.VISIBLE
                    ObjectAnimator.ofFloat(mFilterBg, View.ALPHA, 0f).start()
                }
                else -> {
                    llSelectedTag.visibility = View.GONE
                    ObjectAnimator.ofFloat(mFilterBg, View.ALPHA, actionBarBg.alpha).start()
                }
            }
        }
        stickyLayout.setOnScrollListener(object : StickyLayout.OnScrollListener {
            override fun onScroll(scroll: Int, maxScroll: Int) {
                // Fades the filters out in proportion to how far the header has collapsed, from 1
                // at scroll 0 to 0 at maxScroll.
                mFiltersContainer.alpha = 1f - scroll.toFloat() / maxScroll
            }
        })
        mStickyLayout = stickyLayout

        mRecyclerView = requireView().findViewById(R.id.recycler_view)
        mEmptyView = requireView().findViewById<NestedScrollView>(R.id.vs_empty)
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setColorSchemeResources(R.color.BC10)
        refreshLayout.setOnRefreshListener {
            // Pull-to-refresh forces a reload without the loading view, since the refresh spinner
            // already shows progress.
            requestBooks(manual = false, showFilterMenu = false)
        }
        refreshLayout.setProgressViewOffset(true,
                DisplayUtils.dp2px(refreshLayout.context, 100f),
                DisplayUtils.dp2px(refreshLayout.context, 152f))
        mRefreshLayout = refreshLayout
        mAdapter = BookListAdapter(context!!, mBookList).apply { setItemClickListener(ItemClickHandler) }
        mRecyclerView.run {
            layoutManager = object : LinearLayoutManager(context) {}
            setLoadMoreListener {
                // Despite its name, this loads the following page: requestFirstPage passes isForce
                // false, so results are appended and mPage is incremented.
                requestFirstPage()
            }
            // Paging stays off until a network request succeeds and enables it.
            setHasFirstPage(false)
            adapter = mAdapter
            addOnScrollListener(mScrollListener)
        }

        tvCurrentSelectLabel = requireView().findViewById(R.id.tv_select_tags)
        mFilterBg = requireView().findViewById<ImageView>(R.id.iv_filter_bg)
        mFiltersContainer = requireView().findViewById<LinearLayout>(R.id.ll_filters_container)
    }

    private fun requestData() {
        mBookRepManager.run {
            // The network menu is only requested after the cache lookup returns. A network result
            // then replaces the cached menu if the fragment is still attached. The book list
            // request below runs without waiting for either.
            loadFilterMenuFromCache {
                if (it != null) {
                    setFilterMenu(it)
                }
                mBookRepManager.requestBookFilterMenuFromNet({
                    if (it != null && host != null) {
                        setFilterMenu(it)
                    }
                })
            }
        }
        requestBookList()
    }

    /**
     * With clear true the new books replace the list; otherwise they are appended. An empty result
     * after either case switches to the empty view.
     */
    private fun showBookList(books: List<ListBookInfo>, clear: Boolean) {
        if (clear) {
            mBookList.clear()
        }
        mBookList += books
        mAdapter?.notifyDataSetChanged()
        if (mBookList.isNotEmpty()) {
            mRecyclerView.run {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            mEmptyView.run {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
        } else {
            showEmptyMessage(mEmptyText)
        }
    }

    private fun showEmptyMessage(message: String) {
        mRecyclerView.visibility = View.GONE
        val emptyView = mEmptyView.findViewById<EmptyView>(R.id.empty_view)
        if (emptyView != null) {
            // An empty message keeps whatever text the empty view already shows.
            if (!message.isNullOrEmpty()) {
                emptyView.message.text = message
            }
            emptyView.reloadButton.setOnClickListener {
                // Retrying from the empty view shows the loading view, because nothing is on
                // screen.
                requestBooks(manual = true, showFilterMenu = false)
            }
        }
        mEmptyView.visibility = View.VISIBLE
    }

    private fun requestBookList() {
        mBookRepManager.run {
            loadBookListFromCache {
                // With a non-empty cache the cached books are shown at once and the network load
                // runs without the loading view. Without one, the loading view is shown until the
                // network answers. Either way the network result replaces the list.
                val hasCache = it != null && it.isNotEmpty()
                if (hasCache) {
                    showBookList(it!!, true)
                }
                requestBooks(!hasCache, false)
            }
        }
    }

    private fun requestBooks(manual: Boolean, showFilterMenu: Boolean) {
        mSearchKeyword = null
        mBookInfoList = null
        requestBookListFromNet(isFirstFrame = manual, isForce = true, showFilterMenu = showFilterMenu)
    }

    private fun requestFirstPage() {
        requestBookListFromNet(isFirstFrame = false, isForce = false, showFilterMenu = false)
    }

    private fun requestBookListFromNet(isFirstFrame: Boolean, isForce: Boolean, showFilterMenu: Boolean) {
        if (isFirstFrame) {
            showLoading()
        }
        mBookRepManager.run {
            // The sort type is the type of the menu order whose name equals mOrderTag, or 0 when
            // there is no menu or no match.
            requestBookListByTag(mTagName, mFilterMenu?.orders?.firstOrNull { it.name == mOrderTag }?.type ?: 0, mSearchKeyword, {
                if (it != null && context != null) {
                    mPage = if (isForce) 1 else mPage + 1
                    var selectTypeName: String? = null
                    if (mFilterMenu?.tagGroups?.size ?: 0 > 0) {
                        selectTypeName = mFilterMenu?.tagGroups!![0].name
                    }
                    // The cache is written only for the first page under no tag or the first
                    // group's own name, so a filtered page never overwrites it.
                    if (mTagName == null || mTagName == selectTypeName) {
                        if (mPage == 1) {
                            mBookRepManager.saveBookList(it.bookList)
                        }
                    }
                    showBookList(it.bookList, isForce)
                    // Saved for the next request, which continues after this page.
                    mSearchKeyword = it.context
                    mBookInfoList = it.bookList
                    mRecyclerView.setHasFirstPage(true)
                    mRecyclerView.setHasNextPage(true, it.hasMore)
                }
                hideLoading()
            }, fail@{ _, _, _ ->
                if (context == null) {
                    return@fail
                }
                // After a filter change fails, the old results no longer match the selection and
                // are dropped, which leads to the no-network message below.
                if (showFilterMenu && isForce) {
                    mBookList.clear()
                    mAdapter?.notifyDataSetChanged()
                }
                if (mBookList.isEmpty()) {
                    showEmptyMessage(getString(R.string.no_net_tip_label))
                    mRecyclerView.visibility = View.GONE
                }
                // Paging stays enabled only if a page has loaded since the last reset.
                if (mBookInfoList != null) {
                    mRecyclerView.setHasFirstPage(true)
                } else {
                    mRecyclerView.setHasFirstPage(false)
                }
                mRecyclerView.setHasNextPage(false, true)
                hideLoading()
            })
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        // Also stops the pull-to-refresh spinner, since the same callbacks end both kinds of load.
        mRefreshLayout.isRefreshing = false
    }

    /**
     * Rebuilds the filter area from scratch: the tag group rows, a 1px divider, then the order
     * row. Building the rows selects the first group and first order again, which resets mTagName
     * and mOrderTag without reloading books. Skipped when the fragment has no context.
     */
    private fun setFilterMenu(filterMenu: BookRepManager.FilterMenu) {
        if (context != null) {
            mFilterMenu = filterMenu
            mFiltersContainer.removeAllViews()
            addTagGroup(mFiltersContainer, filterMenu.tagGroups)
            val divider = ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                setBackgroundColor(context.resources.getColor(R.color.BC7))
            }
            mFiltersContainer.addView(divider)
            addOrderTag(mFiltersContainer, filterMenu.orders)
            updateTagLabel()
        }
    }

    private fun updateTagLabel() {
        tvCurrentSelectLabel.text = mTagName + " · " + mOrderTag
    }

    /**
     * Each group gets its own row. Its first child is the group-name item and its tags follow at
     * index + 1. containerMap keeps each row by group index so that a selection can clear every
     * row before marking one item.
     */
    private fun addTagGroup(container: ViewGroup, tagGroups: ArrayList<BookRepManager.FilterMenu.FilterTag>?) {
        if (tagGroups != null) {
            val containerMap = HashMap<Int, ViewGroup>()
            mInflater.run {
                for ((groupIndex, group) in tagGroups.withIndex()) {
                    val groupView = inflate(R.layout.fragment_book_rep_list_filter, container, false) as ViewGroup
                    val tagContainer = groupView.findViewById<ViewGroup>(R.id.ll_filters_container)
                    containerMap[groupIndex] = tagContainer

                    // Choosing the group name itself selects child 0 and uses the group name as
                    // the tag.
                    addFilterItem(group.name, tagContainer, this) {
                        onTagSelected(containerMap, groupIndex, 0, group.name)
                    }
                    for ((index, tag) in group.tags!!.withIndex()) {
                        // the group name occupies the first child, tags follow it
                        addFilterItem(tag, tagContainer, this) {
                            onTagSelected(containerMap, groupIndex, index + 1, tag)
                        }
                    }
                    container.addView(groupView)
                }
            }
            // The initial selection is the first group's name item.
            if (tagGroups.size > 0)
                updateSelectTagState(containerMap, 0, 0, tagGroups[0].name)
        }
    }

    /**
     * Clears the selected state in all rows, then marks the item at index in the given group; an
     * index outside the row marks nothing. Also stores the tag and refreshes the label.
     */
    private fun updateSelectTagState(containerMap: Map<Int, ViewGroup>, groupIndex: Int, index: Int, tag: String?) {
        for ((_, value) in containerMap) {
            value.forEachChildIndexed { _, child -> child.isSelected = false }
        }
        containerMap[groupIndex]?.getChildAt(index)?.isSelected = true
        mTagName = tag
        updateTagLabel()
    }

    private fun onTagSelected(containerMap: Map<Int, ViewGroup>, groupIndex: Int, index: Int, tag: String?) {
        // Books are reloaded only when the tag actually changes; tapping the current tag just
        // reapplies the selection state and reports the click.
        if (!mTagName.equals(tag)) {
            mTagName = tag
            requestBooks(true, true)
        }
        updateSelectTagState(containerMap, groupIndex, index, tag)
        reportFilterClick()
    }

    /**
     * Builds a single row of sort orders and selects the first one. Unlike tags, every order tap
     * reloads, even when the same order is tapped again.
     */
    private fun addOrderTag(container: ViewGroup, orders: ArrayList<BookRepManager.FilterMenu.FilterOrder>?) {
        if (orders != null) {
            mInflater.run {
                val groupView = inflate(R.layout.fragment_book_rep_list_filter, container, false) as ViewGroup
                val itemContainer = groupView.findViewById<ViewGroup>(R.id.ll_filters_container)
                for ((index, order) in orders.withIndex()) {
                    val filterName = order.name
                    addFilterItem(
                        filterName,
                        itemContainer,
                        this
                    ) {
                        updateSelectState(itemContainer, index, order.name)
                        // Passing showFilterMenu true makes a failed reload clear the now outdated
                        // list.
                        requestBooks(manual = true, showFilterMenu = true)
                        reportFilterClick()
                    }
                }
                container.addView(groupView)
                if (orders.size > 0)
                    updateSelectState(itemContainer, 0, orders.get(0).name)
            }
        }
    }

    private fun updateSelectState(container: ViewGroup, index: Int, filterName: String?) {
        container.forEachChildIndexed { _, child -> child.isSelected = false }
        container.getChildAt(index)?.isSelected = true
        mOrderTag = filterName
        updateTagLabel()
    }

    /**
     * Inflates one filter item with the given label, wires its click and appends it to the row, so
     * children keep the order in which they are added.
     */
    private fun addFilterItem(name: String?, container: ViewGroup, inflater: LayoutInflater, click: (View) -> Unit) {
        val viewItem = inflater.inflate(R.layout.fragment_book_rep_list_filter_item, container, false)
        viewItem.findViewById<TextView>(R.id.text).text = name
        viewItem.setOnClickListener { click(it) }
        container.addView(viewItem)
    }

    /**
     * Called after the selection state has been updated, so the event carries the newly chosen tag
     * and order.
     */
    private fun reportFilterClick() {
        EventReporter.reportIds(24016L, 660L, mapOf("tagName" to mTagName,
                "orderTag" to mOrderTag))
    }
}
