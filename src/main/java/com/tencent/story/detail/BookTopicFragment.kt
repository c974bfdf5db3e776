/*
 * Shows one book's topic feed inside a book-detail container, reusing the circle feed screen but
 * switching off its head, empty handling, bottom layout, state frame, create button,
 * pull-to-refresh and title bar. Callers set the book id, topic id, key and title before views are
 * built, because initViews4 copies them into the praise-entrance and tab header views. When the
 * tab view reports a selection, onTabSelected records the current list adapter for that tab index
 * and attaches the praise and title headers. Feed events in eventProc are then applied to every
 * recorded adapter. An empty-state header follows the pager's empty flag, and the parent's bottom
 * bar gets a join-and-jump button.
 */
package com.tencent.story.detail

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.NumberUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.log.TLog
import com.tencent.gamehelper.config2.HostConfig
import com.tencent.gamehelper.event.EventId
import com.tencent.gamehelper.jump.Jumper
import com.tencent.gamehelper.model.FeedItem
import com.tencent.gamehelper.ui.circle.CircleFeedRecyclerAdapter
import com.tencent.gamehelper.ui.circle.CircleFragment
import com.tencent.gamehelper.ui.moment.circle.RecommendCircleManager
import com.tencent.gamehelper.ui.moment.circle.RecommentCircle
import com.tencent.gamehelper.ui.moment.common.SimpleInputComponent
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback
import com.tencent.story.R
import com.tencent.story.biz.manager.ServiceLocator
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.rolepraise.RolePraiseEntranceView
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.runDelayed
import org.json.JSONArray

/**
 * 作品专属 Topic Fragment
 * 基于 CircleFragment 修改，硬编码必要参数，去除帖子创建入口,只保留标签页
 */
class BookTopicFragment: com.tencent.gamehelper.ui.circle.CircleFragment(),
                                                                             SelectTabEntraceView.TabSelectListener {
    private var bookId: Long = 0
    /**
     * Passed to the tab view as its topicId when that view is created.
     */
    private var sourceId2: Long = 0
    private var rolePraiseView: RolePraiseEntranceView? = null
    private var selectTabView: SelectTabEntraceView? = null
    private var feedsTitleView: CircleFeedsTitleView? = null
    private var emptyView: EmptyView? = null
    private var selectedTab: Int = 0
    /**
     * Keyed by tab index; the Boolean is the flag received with the tab selection, and only
     * adapters whose flag is true get newly added feeds prepended in insertFeedItem.
     */
    private val adapterMap = HashMap<Int, Pair<CircleFeedRecyclerAdapter, Boolean>>()
    /**
     * Guards against adding the empty view as a header twice; removeEmptyView clears it.
     */
    private var emptyViewAdded: Boolean = false
    private var topicKey: String? = null
    private var topicTitle: String? = null

    fun getBookId(): Long {
        return bookId
    }

    /**
     * Only takes effect on header views created after this call, since createRolePraiseView and
     * createSelectTabView read the value once.
     */
    fun setBookId(bookId: Long) {
        this.bookId = bookId
    }

    fun setSourceId(id: Long) {
        this.sourceId2 = id
    }

    fun setTopicKey(key: String?) {
        this.topicKey = key
    }

    fun setTopicTitle(title: String?) {
        this.topicTitle = title
    }

    override fun getCircleSource() = "wonderful"

    override fun readCircleArguments() {
        super.readCircleArguments()
        // Stores the listener's current value under this key in the wrapper's extra map, after the
        // base class has read its own arguments.
        mWrapper.extra.put("onInputComponentListener", inputListener)
    }

    override fun initViews4() {
        super.initViews4()

        createFloatButton?.visibility = View.GONE
        mSwipeRefreshLayout?.run {
            setColorSchemeColors(this@BookTopicFragment.context!!.resources.getColor(R.color.BC10))
        }
        createRolePraiseView()
        createSelectTabView()
        createTitleView()
        // Pull-to-refresh is switched off after the color is set.
        mSwipeRefreshLayout.isEnabled = false

        // Toggles the empty-state header from the pager's empty flag, and re-requests the praise
        // view's tab info after every finished request.
        addPagerListener(object : PageLoadCallback() {
            override fun onEmptyStateChanged(empty: Boolean) {
                if (empty) {
                    showEmptyViewIfNeeded()
                } else {
                    removeEmptyView()
                }
            }

            override fun onRequestFinished() {
                super.onRequestFinished()
                rolePraiseView?.requestTabsInfo()
            }
        })

        setTitleBarVisible(false)

        mListView.addOnScrollListener(EmptyScrollListener())

        // 设置"进入圈子"按钮
        setupJoinButton()
    }

    private fun createTitleView() {
        feedsTitleView = CircleFeedsTitleView(context!!)
    }

    /**
     * Reads bookId, topicKey and topicTitle at this moment, so the setters must run before
     * initViews4.
     */
    private fun createRolePraiseView() {
        rolePraiseView = RolePraiseEntranceView(context!!).apply {
            this.bookId = this@BookTopicFragment.bookId
            setTitle(topicKey)
            setSubtitle(topicTitle)
        }
        rolePraiseView!!.loadEntrances()
    }

    /**
     * The tab view calls back into onTabSelected, which attaches both rolePraiseView and
     * feedsTitleView as headers, so those need to exist by the time a tab is picked.
     */
    private fun createSelectTabView() {
        selectTabView = SelectTabEntraceView(context!!).apply {
            this.bookId = this@BookTopicFragment.bookId
            setTabSelectListener(this@BookTopicFragment)
            topicId = sourceId2
            requestTabInfo()
        }
    }

    /**
     * Builds the empty view at most once and reuses it; nothing is added while detached from a
     * context or before a list adapter exists.
     */
    private fun showEmptyViewIfNeeded() {
        if (context != null && !emptyViewAdded) {// 动态添加emptyview 这里必须传RecyclerView.LayoutParams;
            if (emptyView == null) {
                emptyView = EmptyView(context!!).apply {
                    setMessage("作品怎么样？快来发表嘛(\uff9f▽\uff9f)/")
                    setIconResource(R.drawable.empty_5)
                    reloadButton.visibility = View.GONE
                    // Half the list's measured height when it has been laid out, for example 1200
                    // px gives 600 px; before measurement the height falls back to wrap-content.
                    val height = if (mListView.measuredHeight > 0) mListView.measuredHeight / 2 else
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height)
                }
            }
            if (mListAdapter != null) {
                addHeaderView(emptyView)
                emptyViewAdded = true
                TLog.i("addEmptyView", "empty view add")
            }
        }
    }

    /**
     * Runs whenever the view was ever built, even if it is not currently a header, and always
     * clears the added flag.
     */
    private fun removeEmptyView() {
        if (emptyView != null) {
            removeHeaderView(emptyView)
            emptyViewAdded = false
            TLog.w("addEmptyView", "empty view remove")
        }
    }

    /**
     * Called once per newly seen tab; currently does nothing.
     */
    private fun onTabReady() {
    }

    // 作品专属 Topic的输入组件
    private var inputListener: SimpleInputComponent.OnInputComponentListener? = null
    /**
     * The parent fragment must be a BookDetailContainerFragment, because the cast here is
     * unchecked.
     */
    private fun setupJoinButton() {
        val bottomBar = (parentFragment as BookDetailContainerFragment).bottomBarHelper
        bottomBar?.setFunctionButton("进入圈子", object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Already a member: go straight to the page's button target.
                if(mWrapper.isJoint){
                    Jumper.jump(context, mListAdapter?.pageData?.buttonInfo)
                }else {
                    val userInfo = ServiceLocator.get().userInfo
                    // With no user info, no join is attempted and the jump target is used
                    // directly.
                    if (userInfo == null) { // 未登录
                        Jumper.jump(context, mListAdapter?.pageData?.buttonInfo)
                    } else {
                        // 已登录，可以直接加圈
                        val recommendCircleManager = RecommendCircleManager(context)
                        // Joining is asynchronous; the jump happens inside the callback, after the
                        // result arrives.
                        recommendCircleManager.joinCircleWithGreeting(HostConfig.gameId.toLong(), mWrapper.circleId
                                , NumberUtils.toLong(userInfo.userId),
                                object : RecommendCircleManager.JoinCircleCallback {
                                    override fun onJoinSucceeded(recommentCircle: RecommentCircle?, msg: String?) {
                                        // 加圈成功，跳转进页面
                                        showToast(msg ?: "您已成功加入圈子")
                                        mWrapper.isJoint = true
                                        Jumper.jump(context, mListAdapter?.pageData?.buttonInfo)
                                    }

                                    // A failed join still shows a message and still jumps, so the
                                    // button never leaves the user on this page.
                                    override fun onJoinFailed(errorCode: Int, msg: String?) {
                                        showToast(msg ?: "加入圈子失败")
                                        Jumper.jump(context, mListAdapter?.pageData?.buttonInfo)
                                    }
                                })
                    }
                }
                // The report is sent on every click in every branch, and before any join result
                // comes back.
                val reporter = EventReporter
                val map: MutableMap<String, String?> = mutableMapOf<String, String?>()
                map["bookId"] = getBookId().toString()
                map["circleId"] = mWrapper.circleId.toString()
                reporter.reportIds(50047, 2000, map)
            }
        })
    }

    override fun initCircleHead() {
        // Topic专属不需要头部，不调用super
    }

    /**
     * The base empty handling is deferred here and called explicitly from onTabSelected through
     * super.
     */
    override fun onEmptyList() {
        // Topic专属在tab加载后处理
    }

    override fun updateBottomLayout() {
        // Topic专属不需要底部布局
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {// 设置recycler view padding;
        super.onActivityCreated(savedInstanceState)
        mListView?.run {
            clipToPadding = false
            // Adds the book title-bar height on top and 60 dp at the bottom; with clipToPadding
            // off, items scroll into those padded areas instead of being cut off.
            setPadding(paddingLeft, paddingTop + resources.getDimension(
                R.dimen.book_base_title_bar_height).toInt(), paddingRight, paddingBottom + DisplayUtils.dpToPx(
                context, 60f))
        }
    }

    override fun initStateFrame() {
    }

    /**
     * Ignored once detached from an activity.
     */
    override fun onTabSelected(tabIndex: Int, id: Boolean) {
        if (activity == null) {
            return
        }
        selectedTab = tabIndex
        // A tab seen before only refreshes whatever adapter the list currently holds; no headers
        // are added again.
        if (adapterMap.containsKey(tabIndex)) {
            (mListView.adapter as CircleFeedRecyclerAdapter).run {
                notifyDataSetChanged()
            }
        } else {
            // Calls the base empty handling directly, bypassing this class's empty override.
            super.onEmptyList()
            // Records whatever adapter is current after the base call, together with the tab's
            // flag.
            adapterMap[tabIndex] = Pair(mListAdapter, (id))
            mListAdapter.setPageDataListener(object : CircleFeedRecyclerAdapter.PageDataListener {
                override fun onPageDataChanged(pageData: CircleFeedRecyclerAdapter.RecyclerPageData?) {
                    // Runs after a delay rather than inside the page-data callback. It does
                    // nothing while the adapter or its page data is null.
                    runDelayed { syncMemberCount() }
                }
            })
            // Headers are added only on a tab's first selection, after the adapter is registered.
            addHeaderView(rolePraiseView)
            addHeaderView(feedsTitleView)
            // A circle id of zero or below means there is no feed to load, so the empty view is
            // shown right away.
            if (mWrapper.circleId <= 0L) {
                showEmptyViewIfNeeded()
            }
            onTabReady()
        }
    }

    fun refreshAfterResult() {
        mListView.smoothScrollToPosition(0)
    }

    /**
     * Sets the bottom-bar button text from the adapter's page data; does nothing when the adapter
     * or page data is null or the parent is a different type, since this cast is checked.
     */
    private fun syncMemberCount() {
        mListAdapter?.run {
            pageData?.run {
                val bottomBar = (parentFragment as? BookDetailContainerFragment)?.bottomBarHelper
                bottomBar?.setFunctionButton(mListAdapter.pageData.bottomText)
            }
        }
    }

    override fun eventProc(id: EventId?, param: Any?) {
        when (id) {
            // Applied to every recorded adapter, not only the selected tab; skipped while detached
            // from a context.
            EventId.ON_STG_FEED_LIKE_MOD -> {
                context?.run {
                    adapterMap.values.forEach {
                        it?.first?.updateFeedItem(param as FeedItem, 2)
                    }
                }
            }
            // The parameter must be a map holding the changed feed under the key feed.
            EventId.ON_STG_FEED_COMMENT_ADD, EventId.ON_STG_FEED_COMMENT_DEL -> {
                context?.run {
                    @Suppress("UNCHECKED_CAST")
                    val map: HashMap<String, Any> = param as HashMap<String, Any>
                    adapterMap.values.forEach {
                        it?.first?.updateFeedItem(map["feed"] as FeedItem, 3)
                    }
                }
            }
            // Parsing and topic matching run off the main thread; the insert is posted back to the
            // UI thread.
            EventId.ON_STG_FEED_ITEM_ADD -> {
                ThreadPool.execute(Runnable {
                    ThreadPool.execute(Runnable {
                        val topic = arguments?.getString("topic")
                        val addedFeed = param as? FeedItem
                        addedFeed?.parseFeedData()
                        // When the fragment's arguments have no topic string, topic is null and
                        // never equals the parsed name, so nothing is inserted.
                        if (topic == parseTopicName(addedFeed)) {
                            activity?.runOnUiThread { insertFeedItem(addedFeed) }
                        }
                    })
                })
            }
            // The parameter is a feed id as Long; if any adapter becomes empty the empty view is
            // requested, and the added flag stops duplicates.
            EventId.ON_STG_FEED_ITEM_DEL -> {
                context?.run {
                    adapterMap.values.forEach {
                        it?.first?.removeFeedItem(param as Long)
                        if (it?.first?.itemCount == 0) {
                            showEmptyViewIfNeeded()
                        }
                    }
                }
            }
            // Keeps the join button's branch in step with joins or leaves made elsewhere.
            EventId.ON_JOIN_CIRCLE_SUCCESS -> {
                mWrapper.isJoint = true
            }
            EventId.ON_LEAVE_CIRCLE_SUCCESS -> {
                mWrapper.isJoint = false
            }
            else -> {
            }
        }
    }

    override fun insertFeedItem(feedItem: FeedItem?) {
        if (feedItem != null) {
            activity?.run {
                    adapterMap.values.forEach {
                        // Only adapters registered with a true flag receive the new feed, and each
                        // one parses and prepends it in turn.
                        if (it.second) {
                            feedItem.parseFeedData()
                            it.first.addDataHead(listOf(feedItem))
                            if (it.first.itemCount > 0) {
                                removeEmptyView()
                            }
                            it.first.notifyDataSetChanged()
                        }
                    }
            }
        }
    }

    /**
     * Returns the name of the first topic in the feed's topic JSON, or an empty string.
     */
    private fun parseTopicName(f: FeedItem?): String {
        try {
            var topicList: JSONArray
            // A null feed or null topic field becomes an empty array, which gives an empty name.
            topicList = JSONArray(f?.f_topic ?: "[]")
            if(topicList.length() > 0) {
                // For a value like [{"name":"a"},{"name":"b"}] this returns a; a missing name key
                // also gives an empty string, and malformed JSON lands in the catch.
                return topicList.getJSONObject(0).optString("name")
            }
            return ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Attached to the list in initViews4; its scroll callback does nothing.
     */
    internal class EmptyScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        }
    }
}
