/*
 * Hosts a book's detail screen: a collapsing app bar with a header fragment, above a two-page
 * ViewPager with top and bottom bars. When the view is created it builds the bar helpers and
 * listeners, then loads the book from the local cache through BookDetailManager, binds whatever it
 * finds, and fetches from the network. A blocking loading state is shown only when no book is
 * known yet. Binding a book fills the bars and header at once and, after a delay, creates the tabs
 * and picks the starting tab, each a single time. Comment events trigger a silent refetch, and
 * OffsetListener turns the app bar offset into fades, bar style and video pause or resume.
 */
package com.tencent.story.detail

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.log.TLog
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.ui.moment.common.SimpleInputComponent
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.BaseFragment
import com.tencent.story.base.LoadingHelper
import com.tencent.story.base.SimpleEmptyFragment
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.sdk.GameEvents
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.runDelayed
import com.tencent.story.utils.runOnMainThread
import com.tencent.wegame.common.utils.StatusBarUtil
import com.viewpagerindicator.TabPageIndicator
import org.json.JSONObject

class BookDetailContainerFragment : BaseFragment() {

    companion object {}

    /**
     * Last mode passed to StatusBarUtil, so setStatusBarLight calls it only on a change; false
     * matches the call made in onCreate.
     */
    private var statusBarLight = false
    private lateinit var topBarHelper: DetailActionBar
    /**
     * Null until onViewCreated builds it; readable from outside but set only inside this class.
     */
    var bottomBarHelper: BottomBarHelper? = null
        private set
    private lateinit var stickLayout: CoordinatorLayout
    private lateinit var appBarLayout: AppBarLayout

    private lateinit var tabIndicatorBg: ImageView
    private lateinit var viewPager: ViewPager
    private lateinit var emptyView: EmptyView

    private lateinit var rightBottomView: View
    private lateinit var backTopButton: View
    private var headerContainer: ViewGroup? = null

    private lateinit var bookDetailManager: BookDetailManager

    private var bookId = 0L
    private var bookInfo: BookInfo? = null
    private var tabId = 0

    /**
     * Lets setCurrentTab apply the intent's tab only on the first bind, so later refetches keep
     * the page the user is on.
     */
    private var tabSelectionDone = false
    private var autoDownload = false

    private var headInfoFragment: BookDetailHeadInfoFragment? = null
    private var infoAndCommentFragment: BookDetailInfoAndCommentFragment? = null
    private var topicFragment: BookTopicFragment? = null
    private var pagerAdapter: MyPagerAdapter? = null

    /**
     * True once the app bar is within 4 px of fully collapsed; lets OffsetListener pause or resume
     * the header video only when the state flips, not on every offset callback.
     */
    private var collapsed: Boolean = false

    /**
     * Keeps the bottom bar hidden while the comment input is in use: hidden at once when the input
     * shows, and hidden with animation when it closes.
     */
    private val inputListener = object : SimpleInputComponent.OnInputComponentListener {
        override fun onInputComponentClose(view: SimpleInputComponent, what: Int) {
            bottomBarHelper?.setBottomBarVisibleAnimated(false)
        }

        override fun onInputComponentShow(view: SimpleInputComponent) {
            bottomBarHelper?.setBottomBarVisible(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which passes bookId and autoDownload into
        // BottomBarHelper.
        readIntentExtras()
        StatusBarUtil.setStatusBarMode(activity, false)
        EventCenter.getInstance().addTypedListener(Events.AddCommentEvent::class.java, eventListener)
        EventCenter.getInstance().addTypedListener(Events.UpdateCommentEvent::class.java, eventListener)
        EventCenter.getInstance().addTypedListener(Events.DeleteCommentEvent::class.java, eventListener)
        EventCenter.getInstance().addTypedListener(GameEvents.PlayDurationReportFinishEvent::class.java, eventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        bottomBarHelper?.onDestroy()
        EventCenter.getInstance().addGlobalListener(eventListener)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Handles the four event types registered in onCreate; comment changes are posted to the UI
     * thread and refetch without the loading dialog.
     */
    private val eventListener: TypedListener<Any> = object : TypedListener<Any> {
        override fun onEvent(event: Any) {
            if (event is Events.AddCommentEvent
                    || event is Events.UpdateCommentEvent
                    || event is Events.DeleteCommentEvent) {
                ThreadPool.postToUi(Runnable { requestDataFromNet(false) })
            } else if (event is GameEvents.PlayDurationReportFinishEvent) {
                checkCanComment()
            }
        }
    }

    /**
     * Fetches only while the bound book still disallows comments; once isCanComment is true, later
     * play-duration events do nothing.
     */
    private fun checkCanComment() {
        if (bookInfo != null) {
            runOnMainThread {
                if (!bookInfo!!.isCanComment) {
                    updateCommentState(bookInfo!!)
                }
            }
        }
    }

    /**
     * On success isCanComment becomes true only when the response is a JSONObject whose
     * "isCanComment" is 1; a non-JSON reply or a missing key gives false. Failures are ignored,
     * leaving the flag as it was.
     */
    private fun updateCommentState(b: BookInfo) {
        val params = ParamsBuilder.buildParams {
            put("bookId", b.bookId)
        }

        BaseRequester.requestWithParamBuilder<Any?>(
                "/book/getReadTime",
                params,
                success = { data ->
                    val json = data as? JSONObject
                    b.isCanComment = json?.optInt("isCanComment") == 1
                    infoAndCommentFragment?.setCanComment(b.isCanComment)
                },
                fail = { _, _: String, _ ->

                }
        )
    }

    /**
     * light = true selects style 1 and a light status bar; false selects style 0 and a dark one.
     */
    private fun updateTopBar(light: Boolean) {
        topBarHelper.applyStyle(if (light) {
            1
        } else {
            0
        })
        setStatusBarLight(light)
    }

    private fun setStatusBarLight(light: Boolean) {
        if (statusBarLight != light) {
            StatusBarUtil.setStatusBarMode(activity, light)
            statusBarLight = light
        }
    }

    /**
     * A missing extra leaves bookId and tabId at 0 and bookInfo null, which sends initDataManager
     * down the cache-only path.
     */
    private fun readIntentExtras() {
        activity?.intent?.let {
            bookId = it.getLongExtra("BOOK_ID", 0)
            tabId = it.getIntExtra("TAB_ID", 0)
            bookInfo = it.getSerializableExtra("BOOK_INFO") as BookInfo?
            autoDownload = it.getBooleanExtra("AUTO_DOWNLOAD", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book_detail_container,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topBarHelper = DetailActionBar(findViewById(R.id.book_detail_custom_title_view))
        bottomBarHelper = BottomBarHelper(findViewById(R.id.book_detail_bottom_view),
                bookId, autoDownload)
        stickLayout = findViewById(R.id.stick_layout)
        appBarLayout = findViewById(R.id.app_bar_layout)
        headerContainer = findViewById(R.id.fl_header_container)
        // The listener keeps a reference to this fragment and writes its views and collapsed flag
        // directly.
        appBarLayout.addOnOffsetChangedListener(OffsetListener(appBarLayout, this))

        rightBottomView = findViewById(R.id.right_bootom_layout_view)
        rightBottomView.visibility = View.GONE
        backTopButton = findViewById(R.id.btn_back_top)
        // Acts only when the current page is the BookTopicFragment; on the details page a click
        // does nothing.
        backTopButton.setOnClickListener {
            val fragment = pagerAdapter?.currentFragment
            if (fragment is BookTopicFragment) {
                fragment.refreshAfterResult()
            }
        }

        tabIndicatorBg = findViewById(R.id.iv_tab_indicator_bg)

        viewPager = findViewById(R.id.view_pager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Positions follow the tab order built in createTabs: 0 is the details page, 1 the
                // topic page.
                if (position == 1) {
                    bottomBarHelper?.setBottomBarVisibleAnimated(true)
                    EventReporter.buildAndReport(50027, 2000L) {
                        put("bookId", bookId.toString())
                    }
                } else if (position == 0) {
                    bottomBarHelper?.showFunctionButton()
                    EventReporter.buildAndReport(50026, 2000L) {
                        put("bookId", bookId.toString())
                    }
                }
            }
        })
        emptyView = findViewById(R.id.book_detail_empty_view)
        headInfoFragment = childFragmentManager.findFragmentById(R
                .id.fragment_book_detail_head_info) as BookDetailHeadInfoFragment
        initDataManager()
    }

    /**
     * Both branches read the cache; a book passed in the intent is bound first so it appears
     * before the cache answers.
     */
    private fun initDataManager() {
        bookDetailManager = BookDetailManager(this.context!!)
        if (bookInfo != null) {
            setupBookInfo(bookInfo)
            loadCachedData()
        } else {
            loadCachedData()
        }
    }

    /**
     * Refetches from comment events pass false so the screen is not blocked while content is
     * already shown.
     */
    private fun requestDataFromNet(showDialog: Boolean = true) {
        if (showDialog) {
            showLoading()
        }
        bookDetailManager.fetchBookDetail(bookId, { bookInfo: BookInfo? ->
            hideLoading()
            if (bookInfo != null) {
                setupBookInfo(bookInfo)
                // When the book reports an update, loadingHelper2 is shown after 500 ms, but only
                // if the fragment still exists and has a view.
                if (bookInfo.haveUpdate) {
                    ThreadPool.postToUiDelayed(Runnable {
                        if (!isDestroyed_() && view != null) {
                            loadingHelper2.show(false)
                        }
                    }, 500)
                }
            } else {
                showToast("该书不存在")
            }
        }, { errorCode: Int, errorMsg: String, _: Any? ->
            hideLoading()
            showNetworkError(errorCode, errorMsg)
        })
    }

    /**
     * A null book is ignored and the screen keeps its state. The tab work runs 100 ms later;
     * createTabs returns early after its first run, so later binds only re-pass the book to the
     * details page.
     */
    private fun setupBookInfo(b: BookInfo?) {
        if (b != null) {
            emptyView.visibility = View.GONE
            bookInfo = b
            topBarHelper.bind(b)
            bottomBarHelper?.bindBookInfo(b)
            headInfoFragment?.setBookInfo(b)
            runDelayed({
                createTabs()
                infoAndCommentFragment?.setBookInfo(b)
                setCurrentTab()
            }, 100)
        }
    }

    /**
     * A tabId above the page count is lowered to the count; with two pages, tabId 5 becomes 2.
     * Landing on tab 0 hides the bottom bar.
     */
    private fun setCurrentTab() {
        if (tabSelectionDone.not()) {
            val count = pagerAdapter?.count ?: 0
            if (tabId > count) {
                tabId = pagerAdapter?.count ?: 0
            }
            viewPager.setCurrentItem(tabId, false)
            tabSelectionDone = true
            if (tabId == 0) {
                bottomBarHelper?.setBottomBarVisibleAnimated(false)
            }
        }
    }

    private fun createTabs() {
        // Returns when the fragment is detached, the tabs already exist or no book is bound, so
        // tabs are built at most once.
        if (host == null || pagerAdapter != null || bookInfo == null) {
            return
        }
        infoAndCommentFragment = BookDetailInfoAndCommentFragment()
        infoAndCommentFragment?.setInputListener(inputListener)
        infoAndCommentFragment?.setLoadingHelper({
                })

        topicFragment = BookTopicFragment()
        val args = Bundle()
        // Missing book values fall back to 0 or an empty string in the topic page's arguments.
        args.putLong("tagId", bookInfo?.assocTopic ?: 0L)
        args.putInt("tagIdtag", 1)
        args.putInt("tagType", 5)
        args.putString("topic", bookInfo?.assocTopicName ?: "")
        args.putLong("circle_id", bookInfo?.circleId ?: 0L)
        topicFragment?.arguments = args
        topicFragment?.setBookId(bookInfo?.bookId ?: 0L)
        topicFragment?.setTopicKey(bookInfo?.bookName)
        topicFragment?.setTopicTitle(bookInfo?.bgColor)
        topicFragment?.setSourceId(bookInfo?.assocTopic ?: 0L)

        // This order fixes the page positions used by onPageSelected and setCurrentTab.
        val tabItems = mutableListOf<TabItem>().apply {
            add(TabItem(infoAndCommentFragment, "详情"))
            add(TabItem(topicFragment, "广场"))
        }
        pagerAdapter = MyPagerAdapter(childFragmentManager, tabItems).apply {
            viewPager.adapter = this
        }
        findViewById<TabPageIndicator>(R.id.pageIndicator).apply {
            this@apply.setViewPager(this@BookDetailContainerFragment.viewPager)
        }
    }

    /**
     * Shows the error view only when no book has been bound; if a book is already on screen, the
     * error leaves it in place. Reload retries with the loading dialog.
     */
    private fun showNetworkError(errorCode: Int, errorMsg: String) {
        if (bookInfo == null) {
            updateTopBar(true)
            emptyView = EmptyView.from(emptyView).apply {
                this@apply.message
                        .setTextColor(this@apply.resources.getColor(R.color.BC3))
                this@apply.message.text = "网络请求错误 $errorMsg"
                this@apply.icon.setImageResource(R.drawable.default_empty)

                this@apply.reloadButton
                        .setOnClickListener {
                            requestDataFromNet()
                        }
            }

        }
    }

    /**
     * Created on first use, in the haveUpdate callback, and needs an attached activity.
     */
    private val loadingHelper2 by lazy { LoadingHelper(activity!!) }

    /**
     * Binds the cached result, then fetches; the dialog shows only when both the cache result and
     * the field are null.
     */
    private fun loadCachedData() {
        bookDetailManager.loadBook(bookId, { bookInfo: BookInfo? ->
            setupBookInfo(bookInfo)
            requestDataFromNet(bookInfo == null && this.bookInfo == null)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Maps the app bar offset to a 0..1 alpha for the tab background, with the header getting the
     * inverse, and switches bar style and video playback near full collapse.
     */
    private class OffsetListener(private val appBar: AppBarLayout,
                                 private val fragment: BookDetailContainerFragment)
        : AppBarLayout.OnOffsetChangedListener {

        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            val scrollY = Math.abs(offset)
            // max is the scroll range left after the title bar: the app bar height minus the title
            // bar height.
            val max = appBarLayout.height - appBar.context.resources.getDimension(R
                    .dimen.book_base_title_bar_height).toInt()

            // fade the tab background in over the last 60dp before the bar collapses
            val highBL = DisplayUtils.dip2px(appBar.context, 60f)
            // lowBL is the distance still left before collapse. Example with highBL 180 px and max
            // 600: scrollY 510 gives lowBL 90 and alpha (180-90)/180 = 0.5, while scrollY 420 or
            // less gives alpha 0 or below.
            val lowBL = max - scrollY
            var alpha = (highBL - lowBL).toFloat() / highBL

            TLog.d("BookDetailContainerFragment", "onOffsetChanged:$scrollY, max: $max, alpah:$alpha")

            // Negative values clamp to 0, and anything above 0.95 snaps to 1, which also covers
            // scrollY past max, where lowBL turns negative and alpha exceeds 1.
            alpha = when {
                alpha < 0 -> 0f
                alpha > 0.95 -> 1f
                else -> alpha
            }
            fragment.tabIndicatorBg.alpha = alpha
            fragment.headerContainer?.alpha = 1 - alpha

            // Within 4 px of max counts as collapsed. At scrollY 0 neither branch runs, so bar
            // style and the collapsed flag stay as they were.
            if (scrollY >= max - 4) {
                fragment.updateTopBar(true)
                if (!fragment.collapsed) {
                    fragment.headInfoFragment?.pauseVideo()
                }
                fragment.collapsed = true
            } else if (scrollY > 0) {
                fragment.updateTopBar(false)
                if (fragment.collapsed) {
                    fragment.headInfoFragment?.resumeVideo()
                }
                fragment.collapsed = false
            }
        }
    }

    /**
     * Serves the TabItem list as pages; a TabItem without a fragment is shown as a
     * SimpleEmptyFragment.
     */
    class MyPagerAdapter(fm: FragmentManager, private val items: List<TabItem>) : FragmentPagerAdapter(fm) {

        var currentFragment: Fragment? = null
            private set

        override fun getItem(position: Int): Fragment {
            return items[position].fragment ?: SimpleEmptyFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return items[position].title
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Records the page fragment the pager marks as primary, which the back-top button reads.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            currentFragment = obj as Fragment
        }

    }

    /**
     * One pager page: its fragment, which may be null, and the title shown by the tab indicator.
     */
    class TabItem(val fragment: Fragment?, val title: String)
}
