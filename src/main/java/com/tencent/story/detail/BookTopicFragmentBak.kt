/*
 * Shows a book's topic feed in a list fragment built on the circle feed base class, with a
 * role-praise header, a title header, an empty-state header and a footer spacer, and wires the
 * parent's bottom bar to join or enter the circle. The first time a tab is selected, its adapter
 * and needRefresh flag are recorded in adapterMap. Feed events then update every recorded adapter,
 * and prependFeed only touches adapters whose flag is true. The header views are created in
 * initViews5 and stay null until then, so onTabSelected depends on that setup having run.
 */
package com.tencent.story.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HeaderViewListAdapter
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.NumberUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.log.TLog
import com.tencent.gamehelper.config2.HostConfig
import com.tencent.gamehelper.event.EventId
import com.tencent.gamehelper.jump.Jumper
import com.tencent.gamehelper.model.FeedItem
import com.tencent.gamehelper.ui.circle.CircleFeedListAdapter
import com.tencent.gamehelper.ui.circle.CircleFragmentBak
import com.tencent.gamehelper.ui.moment.circle.RecommendCircleManager
import com.tencent.gamehelper.ui.moment.circle.RecommentCircle
import com.tencent.gamehelper.ui.moment.common.SimpleInputComponent
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback
import com.tencent.gamehelper.R
import com.tencent.story.biz.manager.ServiceLocator
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.rolepraise.RolePraiseEntranceView
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.runDelayed
import org.json.JSONArray
import java.util.Arrays

class BookTopicFragmentBak : CircleFragmentBak(), SelectTabEntraceView.TabSelectListener {

    private var rolePraiseView: RolePraiseEntranceView? = null
    private var selectTabView: SelectTabEntraceView? = null
    private var titleView: CircleFeedsTitleView? = null
    /**
     * True while emptyView is a list header, so showEmptyView never adds it twice; removeEmptyView
     * resets it so a later empty state can add it again.
     */
    private var emptyViewAdded = false
    private var inputListener: SimpleInputComponent.OnInputComponentListener? = null
    private var bookId = 0L
    private var topicId = 0L
    private var topic: String? = null
    private var source: String? = null
    private var currentTab = 0

    private var emptyView: EmptyView? = null
    /**
     * Keyed by tab id: first is the mListAdapter current when the tab was first selected, second
     * is that call's needRefresh, which decides whether prependFeed inserts into it.
     */
    private var adapterMap = HashMap<Int, Pair<CircleFeedListAdapter, Boolean>>()

    override fun readArguments() {
        super.readArguments()
        val extra = mWrapper.extra
        // Runs after the base class has read its arguments, then stores the listener under
        // "onInputComponentListener" in the wrapper's extra map.
        extra.put("onInputComponentListener", inputListener)
    }

    override fun initViews5() {
        super.initViews5()
        var createFloatButton = createFloatButton
        createFloatButton?.visibility = View.GONE

        val loadingTitle = mSwipeRefreshLayout
        if (loadingTitle != null) {
            loadingTitle.setColorSchemeColors(context!!.resources.getColor(R.color.BC10))
        }
        initRolePraiseView()
        initSelectTabView()
        initTitleView()
        // Pull-to-refresh is switched off here, after its colour scheme has been set.
        mSwipeRefreshLayout.isEnabled = false
        // The empty-state callback toggles the empty header, and each loaded page asks the
        // role-praise view to request its tabs again.
        addPageListener(object : PageLoadCallback() {
            override fun onEmptyStateChanged(isEmpty: Boolean) {
                if (isEmpty) {
                    showEmptyView()
                } else {
                    removeEmptyView()
                }
            }

            override fun onPageLoaded() {
                super.onPageLoaded()
                rolePraiseView?.requestTabsInfo()
            }
        })
        mListView.setTitleBarEnabled(false)
        mListView.setOnScrollListener(ScrollListener())
        bindEnterCircleButton()
    }

    override fun getCircleSource(): String {
        return "wonderful"
    }

    override fun initStateFrame() {}

    /**
     * Left empty so the base empty-list handling runs only where onTabSelected calls
     * super.onEmptyList() explicitly.
     */
    override fun onEmptyList() {}

    override fun initHead() {}

    private fun initTitleView() {
        titleView = CircleFeedsTitleView(context!!)
    }

    private fun initRolePraiseView() {
        val view = RolePraiseEntranceView(context!!)
        val detail = loadDetail()
        view.setBookId2(detail)
        view.setTitle(topic)
        view.setSubtitle(source)
        rolePraiseView = view
        view.loadEntrances()
    }

    private fun initSelectTabView() {
        val view = SelectTabEntraceView(context!!)
        view.bookId = bookId
        view.setTabSelectListener(this)
        view.topicId = topicId
        // Once the tab info is back, selecting a tab calls onTabSelected on this fragment, since
        // it is the registered listener.
        view.requestTabInfo()
        selectTabView = view
    }

    private fun showEmptyView() {
        if (context == null) return
        if (emptyViewAdded) return
        if (emptyView == null) {
            val emptyView = EmptyView(context!!)
            emptyView.setMessage("作品怎么样？快来发表嘛(ﾟ▽ﾟ)/")
            emptyView.setIconResource(R.drawable.empty_5)
            emptyView.reloadButton.visibility = View.GONE
            // Height is half the list's measured height: a 1200 px list gives 600 px. Before the
            // first measure the height is 0, so the view wraps its content.
            emptyView.layoutParams = AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, if (mListView.measuredHeight > 0) mListView.measuredHeight / 2 else ViewGroup.LayoutParams.WRAP_CONTENT)
            this.emptyView = emptyView
        }
        // The header is added only once an adapter exists; otherwise emptyViewAdded stays false
        // and a later call tries again.
        if (mListAdapter != null) {
            addHeaderView(emptyView)
            emptyViewAdded = true
            TLog.i("addEmptyView", "empty view add")
        }
    }

    /**
     * 添加列表底部空间
     */
    private fun addFooterSpace() {
        val footerView = View(context)
        footerView.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 60f))
        addFooterView(footerView)
    }

    private fun removeEmptyView() {
        // Does nothing if the empty view was never created; the flag is cleared so the next empty
        // state re-adds it.
        if (emptyView != null) {
            removeHeaderView(emptyView)
            emptyViewAdded = false
            TLog.w("addEmptyView", "empty view remove")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mListView?.apply {
            clipToPadding = false
            // Adds the book_base_title_bar_height dimension on top and 60dp at the bottom. With
            // clipToPadding off, rows still draw inside that padding while scrolling.
            val topPadding = resources.getDimension(R.dimen.book_base_title_bar_height).toInt()
            setPadding(paddingLeft, paddingTop + topPadding,
                    paddingRight, paddingBottom + DisplayUtils.dp2px(context, 60f))
        }
    }

    override fun eventProc(event: EventId?, param: Any?) {
        when (event) {
            // A like change refreshes the feed with code 2 in every recorded adapter; comment add
            // and delete use code 3 below.
            EventId.ON_STG_FEED_LIKE_MOD -> {
                context ?: return
                adapterMap.values?.forEach {
                    it?.first?.refreshItem(param as FeedItem, 2)
                }
            }
            EventId.ON_STG_FEED_COMMENT_ADD, EventId.ON_STG_FEED_COMMENT_DEL -> {
                context ?: return
                // For comment events the param must be a map holding the changed FeedItem under
                // "feed".
                val map: HashMap<String, Any?> = param as HashMap<String, Any?>
                adapterMap.values?.forEach {
                    it?.first?.refreshItem(map["feed"] as FeedItem, 3)
                }
            }
            EventId.ON_STG_FEED_ITEM_ADD -> {
                // The feed is parsed off the main thread, and its first topic name is compared
                // with the "topic" argument. It is prepended on the UI thread only when they
                // match; if the argument is missing, null never equals a returned string, so
                // nothing is prepended.
                ThreadPool.execute(Runnable {
                    ThreadPool.execute(Runnable {
                        val topic = arguments?.getString("topic")
                        val feedItem = param as? FeedItem
                        feedItem?.parseFeedData()
                        if (topic == getTopicName(feedItem)) {
                            activity?.runOnUiThread { prependFeed(feedItem) }
                        }
                    })
                })
            }
            EventId.ON_STG_FEED_ITEM_DEL -> {
                context ?: return
                adapterMap.values?.forEach {
                    // Here the param is the deleted feed's id as a Long; any adapter left with
                    // zero items brings back the empty header.
                    it?.first?.removeItem(param as Long)
                    if (it?.first?.itemCount == 0) {
                        showEmptyView()
                    }
                }
            }
            EventId.ON_JOIN_CIRCLE_SUCCESS -> {
                // The join state is kept in the wrapper so the enter-circle button skips the join
                // request for a member.
                mWrapper.isJoint = true
            }
            EventId.ON_LEAVE_CIRCLE_SUCCESS -> {
                mWrapper.isJoint = false
            }
        }
    }

    override fun prependFeed(feedItem: FeedItem?) {
        if (feedItem == null || activity == null) return
        adapterMap.values?.forEach {
            // Only adapters registered with needRefresh set to true receive new feeds.
            if (it.second) {
                feedItem?.parseFeedData()
                it.first.prependItems(Arrays.asList(feedItem))
                if (it.first.itemCount > 0) {
                    removeEmptyView()
                }
                it.first.notifyDataSetChanged()
            }
        }
    }

    override fun onTabSelected(tabId: Int, needRefresh: Boolean) {
        activity ?: return
        currentTab = tabId
        // On a revisit the tab just refreshes the current list adapter, unwrapping
        // HeaderViewListAdapter because added headers wrap the real adapter.
        if (adapterMap.containsKey(tabId)) {
            val adapter = mListView.adapter
            ((if (adapter is HeaderViewListAdapter) adapter.wrappedAdapter else adapter) as? CircleFeedListAdapter)?.notifyDataSetChanged()
        } else {
            // On a first visit the base empty-list handling runs, then the current mListAdapter is
            // stored for this tab. Headers are added in display order: role praise, then title,
            // then the empty view when there is no circle id (0 or less), then the footer spacer.
            super.onEmptyList()
            adapterMap[tabId] = Pair(mListAdapter, needRefresh)
            mListAdapter.setPageDataListener(object : CircleFeedListAdapter.PageDataListener {
                override fun onPageDataChanged(pageData: CircleFeedListAdapter.FeedPageData?) {
                    // The member count is reported after a delay, once page data has changed and
                    // circleInfo can be read.
                    runDelayed {
                        reportMemberCount()
                    }
                }
            })
            addHeaderView(rolePraiseView)
            addHeaderView(titleView)
            if (mWrapper.circleId <= 0) {
                showEmptyView()
            }
            addFooterSpace()
        }
    }

    /**
     * Returns the name of the first entry in the feed's f_topic JSON array; for
     * [{"name":"A"},{"name":"B"}] it returns "A". A null feed or field falls back to "[]", and an
     * empty array or malformed JSON gives "".
     */
    private fun getTopicName(feedItem: FeedItem?): String {
        try {
            val topics = feedItem?.f_topic ?: "[]"
            val topicsArray = JSONArray(topics)
            if (topicsArray.length() > 0) {
                val topicObject = topicsArray.getJSONObject(0)
                return topicObject.optString("name")
            }
        } catch (e: Exception) {
        }
        return ""
    }

    private fun reportMemberCount() {
        // Needs circleInfo from a loaded page; its postMemberCount is passed to the parent's
        // function button.
        if (mListAdapter != null && mListAdapter.circleInfo != null) {
            // Only a BookDetailContainerFragment parent has the bottom bar; without it nothing is
            // set.
            var bottomBar = (parentFragment as? BookDetailContainerFragment)?.bottomBar
            bottomBar?.setFunctionButton(mListAdapter.circleInfo.postMemberCount)
        }
    }

    /**
     * Returns bookId; it is used as the book id for the role-praise view and for the click report.
     */
    fun loadDetail(): Long {
        return bookId
    }

    /**
     * Its scroll callbacks are empty, so scroll events set on the list trigger no action.
     */
    internal class ScrollListener : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        }
    }

    private fun bindEnterCircleButton() {
        // Unlike reportMemberCount, this cast is unchecked, so the parent must be a
        // BookDetailContainerFragment when initViews5 runs.
        var bottomBar = (parentFragment as BookDetailContainerFragment).bottomBar
        bottomBar?.setFunctionButton("进入圈子", View.OnClickListener {
            // A logged-in non-member first sends a join request, then jumps to the circle's button
            // target whether the join succeeds or fails. A member, or a user with no user info,
            // jumps straight away.
            if (!mWrapper.isJoint) {
                val userInfo = ServiceLocator.get().userInfo
                if (userInfo != null) {
                    val circleManager = RecommendCircleManager(context)
                    circleManager.joinCircleWithGreeting(HostConfig.gameId, mWrapper.circleId, NumberUtils.parseLong(userInfo.userId),
                            object : RecommendCircleManager.JoinCircleCallback {
                                override fun onJoinSucceeded(circle: RecommentCircle?, message: String?) {
                                    showToast(message ?: "您已成功加入圈子")
                                    mWrapper.isJoint = true
                                    Jumper.jump(context, mListAdapter?.circleInfo?.buttonInfo)
                                }

                                override fun onJoinFailed(code: Int, message: String?) {
                                    showToast(message ?: "加入圈子失败")
                                    Jumper.jump(context, mListAdapter?.circleInfo?.buttonInfo)
                                }
                            })
                } else {
                    Jumper.jump(context, mListAdapter?.circleInfo?.buttonInfo)
                }
            } else {
                Jumper.jump(context, mListAdapter?.circleInfo?.buttonInfo)
            }
            // The click report is sent on every tap, right after the jump or join request starts,
            // without waiting for the join callback.
            val reportParams: MutableMap<String, String> = LinkedHashMap()
            reportParams["bookId"] = loadDetail().toString()
            reportParams["circleId"] = mWrapper.circleId.toString()
            EventReporter.reportIds(50047L, 2000L, reportParams)
        })
    }

    /**
     * Left empty; membership is tracked only through mWrapper.isJoint, which the join callbacks
     * and circle events update.
     */
    override fun updateJoinButtons() {
    }
}
