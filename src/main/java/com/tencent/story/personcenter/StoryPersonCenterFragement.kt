/*
 * Shows a user's profile screen: it first binds a cached PersonInfo, then fetches the profile from
 * the server and rebinds the header, medal row, tab pager and bottom action button. The fetched
 * profile is kept in personInfo, which the tab-change listener, the menu dialog and onReadedClick
 * all read. Event callbacks and onResume refetch the profile and rebind only some parts, chosen by
 * a refresh type. The app bar's scroll offset drives the title background alpha, the icon theme
 * (useWhiteTheme) and the horizontal slide of the tab indicator. onCreateView must create the
 * cache DAO before onViewCreated runs initViews and then loadCachedUserInfo.
 */
package com.tencent.story.personcenter

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.util.DensityUtil
import com.tencent.gamehelper.database.EntityDao
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.EventId
import com.tencent.gamehelper.event.ProcListener
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.AppFriendShipManager
import com.tencent.gamehelper.statistics.EventReporter
import com.tencent.gamehelper.ui.chat.ChatActivity
import com.tencent.gamehelper.ui.main.ReportActivity
import com.tencent.gamehelper.ui.personhomepage.PrivateInfoActivity
import com.tencent.gamehelper.ui.personhomepage.RemarkActivity
import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.Events
import com.tencent.story.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.base.dialog.MenuDialog
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.home.HomeThemeManager
import com.tencent.story.personcenter.view.HeadPersonInfoView
import com.tencent.story.personcenter.view.MedalInfoView
import com.viewpagerindicator.TabPageIndicator
import org.json.JSONArray
import org.json.JSONObject

/**
 * 个人中心
 */
class StoryPersonCenterFragement : BaseFragment(), TypedListener<Any>,
        ProcListener,HomeThemeManager.ThemeAware, HeadPersonInfoView.ReadedClickListener {

    /**
     * Refresh types for refreshUserInfo: DEFAULT rebinds the header and bottom button, and
     * MEDAL_REFRESH rebinds only the medal view.
     */
    companion object{
        val DEFAULT = 1
        val MEDAL_REFRESH = 2

    }

    /**
     * Network client for profile, friend and blacklist requests; each call takes a success
     * callback and an error callback that receives a message.
     */
    private var dataLoader = PersonCenterApi()

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var headPersonInfo: HeadPersonInfoView

    private lateinit var viewPager: ViewPager
    private lateinit var pageIndicator: TabPageIndicator
    private lateinit var medalInfoView: MedalInfoView
    private lateinit var bottomBtn: TextView
    private lateinit var pageIndicatorDivider: View

    private var emptyView: EmptyView? = null
    private var editIcon: ImageView? = null
    private var backIcon: ImageView? = null
    private var moreIcon: ImageView? = null

    private lateinit var titleBgView: View

    private lateinit var mAdapter: PersonTabPagerAdapter
    /**
     * Profiles are cached by user id, but only the viewer's own profile is ever written back in
     * the fetch callbacks.
     */
    private lateinit var mCacheManager: EntityDao<PersonInfo>

    /**
     * Read from the "userId" argument in initViews, staying 0 when no arguments are set; it
     * decides own-profile versus other-profile behaviour throughout.
     */
    private var userId: Long = 0
    /**
     * When true, the pager gets a 48dp bottom margin, the back icon is hidden on the own profile,
     * and scroll theme changes are forwarded to HomeThemeManager.
     */
    private var isFromBottom: Boolean = false    // 是否是从首页底部tab栏切换过来的

    /**
     * Set only by network callbacks, so it stays null while just the cached copy is shown; menu
     * building and tab reporting see no data until then.
     */
    private var personInfo: PersonInfo? = null

    /**
     * True while the app bar has scrolled less than bgThreshold; it selects the white icon set in
     * onThemeChanged.
     */
    private var useWhiteTheme = true
    /**
     * Set by BookReadedEvent and consumed once by onResume.
     */
    private var needRefreshOnResume = false

    /**
     * Cleared after the first tab report in bindTabs, so the initially shown tab is reported once
     * per fragment instance.
     */
    private var tabReported = true

    /**
     * Not changed anywhere in this class, so the initial report always uses the first tab.
     */
    private var tabIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created here rather than in onViewCreated because loadCachedUserInfo reads from it right
        // after initViews.
        mCacheManager = EntityDao<PersonInfo>(context!!.applicationContext, PersonInfo::class.java, "PersonInfo")
        return inflater.inflate(R.layout.fragment_person_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadCachedUserInfo()

        // Medal and book events are subscribed only on the own profile; friendship, contact and
        // user-info changes are subscribed for any profile.
        if(AccountMgr.getInstance().isMySelf(userId)) {
            EventCenter.getInstance().addTypedListener(Events.MedalGetedEvent::class.java, this)
            EventCenter.getInstance().addTypedListener(Events.MedalWearedEvent::class.java, this)
            EventCenter.getInstance().addTypedListener(Events.BookReadedEvent::class.java,this)
        }

        EventCenter.getInstance().addListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this)
        EventCenter.getInstance().addListener(EventId.ON_STG_APPCONTACT_MOD, this)

        EventCenter.getInstance().addTypedListener(Events.UserInfoChangedEvent::class.java, this)
    }

    private fun initViews() {
        arguments?.let {
            // getLong returns 0 when the key is absent.
            userId = it.getLong("userId")
            isFromBottom = it.getBoolean("is_from_bottom", false)
        }
        appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
        headPersonInfo = findViewById<HeadPersonInfoView>(R.id.head_info)
        headPersonInfo.readedListener = this
        medalInfoView = findViewById<MedalInfoView>(R.id.medal_info)
        titleBgView = findViewById<View>(R.id.title_bg)
        pageIndicatorDivider = findViewById<View>(R.id.page_indicator_divider)
        emptyView = findViewById<EmptyView>(R.id.personcenter_empty_view)
        viewPager = findViewById<ViewPager>(R.id.view_pager)

        (viewPager.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = if (isFromBottom) {
            DensityUtil.dp2px(context, 48f)
        } else {
            0
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // position indexes tabInfos, the same list handed to the pager adapter; nothing is
            // reported before the first network result, and tab keys other than reading and moment
            // are ignored.
            override fun onPageSelected(position: Int) {
                personInfo?.tabInfos?.let {
                    when(it[position].key){
                        PersonInfo.TabType.READ_BOOK->{   // 在读
                            PersonCenterReporter.reportReadBookTab(AccountMgr.getInstance().isMySelf(userId))
                        }

                        PersonInfo.TabType.MOMENT -> {  // 动态
                            PersonCenterReporter.reportMomentTab(AccountMgr.getInstance().isMySelf(userId))
                        }
                        else -> {}
                    }
                }

            }
        })
        pageIndicator = findViewById<TabPageIndicator>(R.id.page_indicator)

        // Tab text is 18sp and image padding 16sp, both converted to pixels before being handed to
        // the indicator.
        val textSize = DensityUtil.sp2px(context, 18f).toFloat()
        val imagePadding = DensityUtil.sp2px(context, 16f).toFloat()
        pageIndicator.setTabStyle(textSize, imagePadding, context!!.resources.getColorStateList(R.color.person_center_tab_text_color), R.drawable.page_tab_indicator_bg_blue)

        val rightSpace = DensityUtil.sp2px(context, 15f)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.rightMargin = rightSpace
        pageIndicator.setTabLayoutParams(params)

        editIcon = findViewById<ImageView>(R.id.ic_edit)
        backIcon = findViewById<ImageView>(R.id.ic_back)
        moreIcon = findViewById<ImageView>(R.id.ic_oprerate_view)

        // On the own profile the edit icon is active and the more menu is hidden; on another
        // user's profile edit is hidden and back plus the more menu are shown.
        if (AccountMgr.getInstance().isMySelf(userId)) {
            if (isFromBottom) {  // 从底部跳转过来，没有操作上一页面的能力
                backIcon?.visibility = View.GONE
            } else {
                backIcon?.setOnClickListener {
                    activity?.onBackPressed()
                }
            }

            moreIcon?.visibility = View.GONE
            editIcon?.setOnClickListener {
                PrivateInfoActivity.start(context)
                PersonCenterReporter.reportEditInfoClick()
            }
        } else {
            editIcon?.visibility = View.GONE
            backIcon?.visibility = View.VISIBLE
            moreIcon?.visibility = View.VISIBLE
            backIcon?.setOnClickListener {
                activity?.onBackPressed()
            }

            moreIcon?.setOnClickListener {
                showOperaDialog()
                PersonCenterReporter.reportMoreClick()
            }
        }

        bottomBtn = findViewById<TextView>(R.id.bottom_btn)

        // These measurements drive the collapse animation: the indicator starts 10dp from the left
        // and slides toward the centre over the last 116dp before the header collapses to 72dp.
        val screenWidth = context!!.resources.displayMetrics.widthPixels
        val mStartX = DensityUtil.dp2px(context, 10f).toFloat()
        val mEndX = DensityUtil.dp2px(context, 116f).toFloat()
        val mEndY = DensityUtil.dp2px(context, 72f)
        pageIndicator.x = mStartX

        val bgThreshold = DensityUtil.dp2px(context, 101f).toFloat()
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                // Worked example with screenWidth 1080, indicator width 400, rightSpace 45, mEndX
                // 348, mEndY 216 and app bar height 900: centerOffset=(1080-400+45)/2=362 and
                // myThreshHold=684; at offset 500, diff=-184 and centerX=362*164/348≈170.6, and at
                // offset 684, centerX=362.
                val absoluteOffset = Math.abs(verticalOffset)
                val halfIndicatorWidth = pageIndicator.width
                val centerOffset = (screenWidth - halfIndicatorWidth + rightSpace) / 2
                val myThreshHold = appBarLayout.height - mEndY
                var diff = absoluteOffset - myThreshHold
                val centerX = centerOffset * (mEndX + diff) / mEndX

                // Alpha grows linearly with scroll and reaches 1 at bgThreshold (101dp); e.g. with
                // bgThreshold 303px, an offset of 151 gives about 0.5.
                titleBgView.alpha = absoluteOffset / bgThreshold
                // The theme is re-applied on every offset callback, black icons from bgThreshold
                // onward and white below it.
                if (absoluteOffset >= bgThreshold) {
                    useWhiteTheme = false
                    onThemeChanged()
                } else if (absoluteOffset >= 0) {
                    useWhiteTheme = true
                    onThemeChanged()
                }

                // Near the collapse point the app bar becomes opaque white and the title
                // background is hidden; otherwise the app bar is transparent and the divider shows
                // a faint tint.
                if (absoluteOffset >= myThreshHold - 4) {   // 加4个像素，避免出现分割线
                    pageIndicatorDivider.setBackgroundColor(context!!.resources.getColor(R.color.transparent))
                    appBarLayout.setBackgroundColor(Color.WHITE)
                    titleBgView.alpha = 0f
                } else {
                    appBarLayout.setBackgroundColor(Color.TRANSPARENT)
                    pageIndicatorDivider.setBackgroundColor(0x05000000)
                }
                // Sliding starts only once fewer than mEndX pixels remain before myThreshHold;
                // with the numbers above, offset 300 leaves 384 and pins x at mStartX, while
                // offset 500 leaves 184 and moves it to 170.6; centerX below mStartX is clamped.
                if (mEndX > myThreshHold - absoluteOffset) {
                    pageIndicator.x = if (centerX < mStartX) mStartX else centerX
                } else {
                    pageIndicator.x = mStartX
                }
            }
        })
    }

    /**
     * The first lambda parses the JSON payload and caches it for the own profile; the second
     * stores the result, replacing null with an empty PersonInfo, and fully rebinds with isRemote
     * true; the third hides the pager and shows a network error whose reload button calls this
     * method again.
     */
    private fun requestUserInfo() {
        dataLoader.fetchBookMainPage(userId, { _, _, data ->
            val info = PersonInfo.parse(data as? JSONObject)
            if (AccountMgr.getInstance().isMySelf(userId)) {
                mCacheManager.update(info)
            }
            info
        }, { personInfo: PersonInfo? ->
            if (isActivityAlive()) {
                this@StoryPersonCenterFragement.personInfo = personInfo ?: PersonInfo()
                this@StoryPersonCenterFragement.personInfo?.userId = userId
                bindPersonInfo(this@StoryPersonCenterFragement.personInfo, true)
            }
        }) { _, _, _ ->
            if (isActivityAlive()) {
                viewPager.visibility = View.GONE
                emptyView?.let {
                    it.visibility = View.VISIBLE
                    it.reloadButton.setOnClickListener { requestUserInfo() }
                    it.showNetworkError()
                }
            }
        }
    }

    /**
     * Returns false when the fragment has no activity, since a null Boolean? never equals false.
     */
    private fun isActivityAlive(): Boolean {
        return activity?.isFinishing == false && activity?.isDestroyed == false
    }

    /**
     * Button text follows friend, then stranger, then blacklist status, and the button is hidden
     * otherwise or on the own profile; the click handler checks stranger first, and its success
     * callbacks are empty, so the shown state changes only on a later refresh.
     */
    private fun bindBottomButton(personInfo: PersonInfo) {
        val accountMgr = AccountMgr.getInstance()
        if (accountMgr.myselfUserId == userId) {
            bottomBtn.visibility = View.GONE
        } else {
            bottomBtn.visibility = View.VISIBLE
            if (personInfo.isFriend) {
                bottomBtn.setText(R.string.chat)
            } else if (personInfo.isStrager) {
                bottomBtn.setText(R.string.follow_him)
            } else if (personInfo.isBlacklist) {
                bottomBtn.setText(R.string.cancel_black_list)
            } else {
                bottomBtn.visibility = View.GONE
            }

            bottomBtn.setOnClickListener {
                if (personInfo.isStrager) {
                    dataLoader.addFriend(userId, personInfo.nickName, { _ ->
                    }, { _, msg, _ ->
                        TGTToast.showToast(msg)
                    })
                    PersonCenterReporter.reportFollowClick()
                } else if (personInfo.isFriend) {
                    ChatActivity.startChat(activity, userId, 0,
                            AccountMgr.getInstance().myselfUserId, 0, false, null)
                    PersonCenterReporter.reportChatClick()
                } else if (personInfo.isBlacklist) {
                    dataLoader.removeBlacklist(userId, { _ ->
                    }, { _, msg, _ ->
                        TGTToast.showToast(msg)
                    })
                }
            }
        }
    }

    /**
     * Builds the more menu from personInfo.menuArray, a JSON array whose objects each carry one
     * numeric action key mapped to a title, e.g. {"1":"..."} becomes a remark item; if parsing
     * throws, menuArray stays null and an empty dialog is shown.
     */
    private fun showOperaDialog() {
        var menuArray: JSONArray? = null
        try {
            menuArray = JSONArray(personInfo?.menuArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val list = ArrayList<MenuDialog.MenuItem2>()
        // Relation between the viewed user and the viewer; when null, the blacklist item is shown
        // but the delete item is not.
        var ship = AppFriendShipManager.getInstance().getShip(userId, AccountMgr.getInstance().myselfUserId)
        menuArray?.let {
            val len = it.length()
            for (i in 0 until len) {
                val menuObj = it.optJSONObject(i)
                if (menuObj != null) {
                    val item = MenuDialog.MenuItem2()
                    val keysIterator = menuObj.keys()
                    if (keysIterator.hasNext()) {
                        val key = keysIterator.next()
                        // parseInt is outside the try, so a non-numeric key propagates
                        // NumberFormatException; unknown numeric keys still add an item, with a
                        // title and no click action.
                        when(Integer.parseInt(key)) {
                            1 -> {   // 备注
                                item.setClickAction {
                                    RemarkActivity.start(context, userId)
                                    EventReporter.reportRawEvent(560, 22803)
                                }
                                list.add(item)
                            }
                            4 -> {          // 举报
                                item.setClickAction {
                                    personInfo?.apply {
                                        ReportActivity.open(context, userId.toString(), 2, nickName)
                                        PersonCenterReporter.reportReportUserClick()
                                    }

                                }
                                list.add(item)
                            }

                            2 -> {
                                if (ship?.f_type != 2) {    // 不是黑名单才有拉黑按钮
                                    item.setClickAction {
                                        dataLoader.addBlacklist(userId, { _ ->
                                        }, { _, msg, _ ->
                                            TGTToast.showToast(msg)
                                        })
                                        PersonCenterReporter.reportBlacklistClick()
                                    }
                                    list.add(item)
                                }
                            }

                            3 -> {
                                if (ship?.f_type == 0) {    // 只有好友才能删除
                                    item.setClickAction {
                                        // After a successful delete the header and bottom button
                                        // are refreshed so the friend state updates.
                                        dataLoader.deleteFriend(userId, { _ ->
                                            refreshUserInfo(DEFAULT)
                                        }, { _, msg, _ ->
                                            TGTToast.showToast(msg)
                                        })
                                        PersonCenterReporter.reportDeleteFriendClick()
                                    }
                                    list.add(item)
                                }
                            }

                            else -> {
                                list.add(item)
                            }
                        }
                        // The title is set after the item was added; the list holds the same
                        // object, so added items show it, and skipped items are discarded.
                        item.setTitle(menuObj.optString(key))
                    }
                }
            }
        }
        // Throws if the fragment is not attached, because fragmentManager is forced non-null.
        MenuDialog.show(fragmentManager!!, list, true)
    }

    /**
     * The cached copy is bound with isRemote false so that empty tabs from the cache never show
     * the error view; if nothing is cached, nothing is bound and the request fills the screen.
     */
    private fun loadCachedUserInfo() {
        val cachedPersonInfo = mCacheManager.findById(userId)
        bindPersonInfo(cachedPersonInfo, false)
        requestUserInfo()
    }

    /**
     * Null input is a no-op; the header, medals, tabs and button are bound in a fixed order for
     * every non-null profile.
     */
    private fun bindPersonInfo(personInfo: PersonInfo?, isRemote: Boolean) {
        personInfo?.let {
            bindHeadInfo(it)
            bindMedalInfo(it, isRemote)
            bindTabs(it, isRemote)
            bindBottomButton(it)
        }
    }


    private fun bindHeadInfo(personInfo: PersonInfo) {
        headPersonInfo.bindPersonInfo(personInfo)
    }

    private fun bindMedalInfo(personInfo: PersonInfo, isRemote: Boolean) {
        medalInfoView.bindPersonInfo(personInfo, isRemote)
    }

    /**
     * Empty tabs show the network error only for server data; for cached data the pager stays
     * visible with no pages.
     */
    private fun bindTabs(personInfo: PersonInfo, isRemote: Boolean) {
        val tabInfos = personInfo.tabInfos
        if ((tabInfos == null || tabInfos.isEmpty()) && isRemote) {
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                viewPager.visibility = View.GONE
                emptyView?.let {
                    it.visibility = View.VISIBLE
                    it.reloadButton.setOnClickListener { requestUserInfo() }
                    it.showNetworkError()
                }
            }
        } else {
            viewPager.visibility = View.VISIBLE
            emptyView?.let {
                it.visibility = View.GONE
            }
            if (tabReported && !tabInfos.isNullOrEmpty()) {
                tabReported = false
                when(tabInfos[tabIndex].key){
                    PersonInfo.TabType.READ_BOOK->{   // 在读
                        PersonCenterReporter.reportReadBookTab(AccountMgr.getInstance().isMySelf(userId))
                    }

                    PersonInfo.TabType.MOMENT -> {  // 动态
                        PersonCenterReporter.reportMomentTab(AccountMgr.getInstance().isMySelf(userId))
                    }
                    else -> {}
                }
            }
        }

        // A new adapter is built on every full bind, even after showing the error view, and the
        // indicator is re-attached so it reads the new adapter's tabs.
        mAdapter = PersonTabPagerAdapter(childFragmentManager, personInfo.userId, activity!!, personInfo.tabInfos)
        viewPager.adapter = mAdapter
        pageIndicator.setViewPager(viewPager)
    }

    /**
     * Collapses the header and jumps to the reading tab; with no profile loaded it goes to page 0,
     * and when the reading tab index is -1 the page is left unchanged.
     */
    override fun onReadedClick() {
        appBarLayout.setExpanded(false, true)
        if(personInfo == null || personInfo?.getReadingTabIndex()!=-1){
            viewPager.setCurrentItem(personInfo?.getReadingTabIndex()?:0)
        }
    }

    /**
     * Swaps the edit, back and more icons between white and black variants; the home-wide theme is
     * changed only when shown from the bottom tab bar.
     */
    override fun onThemeChanged() {
        if (useWhiteTheme) {
            if (isFromBottom) {
                HomeThemeManager.getOrCreate().changeTheme(HomeThemeManager.Theme.WHITE)
            }
            editIcon?.setImageResource(R.drawable.edit_person_info_w)
            backIcon?.setImageResource(R.drawable.ic_back_w)
            moreIcon?.setImageResource(R.drawable.ic_more_w)
        } else {
            if (isFromBottom) {
                HomeThemeManager.getOrCreate().changeTheme(HomeThemeManager.Theme.BLACK)
            }
            editIcon?.setImageResource(R.drawable.edit_person_info_b)
            backIcon?.setImageResource(R.drawable.ic_back_b)
            moreIcon?.setImageResource(R.drawable.ic_more_b)
        }
    }

    override fun onResume() {
        super.onResume()
        if(needRefreshOnResume && AccountMgr.getInstance().isMySelf(userId)) {
            // The refresh runs 50ms later on the thread pool, and the flag is cleared at once so
            // each BookReadedEvent causes one refresh.
            ThreadPool.runDelayed(Runnable {
                refreshUserInfo(DEFAULT)
            },50)
            needRefreshOnResume = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().addGlobalListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Null events are ignored; a gained medal refreshes only the medal view, a read book defers a
     * refresh to onResume, and any other typed event, such as a worn medal or user info change,
     * refreshes the header and button.
     */
    override fun onEvent(p0: Any?) {
        p0?.let {
            if(it is Events.MedalGetedEvent) {
                refreshUserInfo(MEDAL_REFRESH)
            } else if(it is Events.BookReadedEvent ) {
                needRefreshOnResume = true
            } else {
                refreshUserInfo(DEFAULT)
            }
        }
    }

    /**
     * Unlike requestUserInfo there is no error handler, and a null result leaves the screen
     * unchanged; tabs are never rebound here, only the parts chosen by refreshType.
     */
    private fun refreshUserInfo(refreshType: Int) {
        dataLoader.fetchBookMainPage(userId, { _, _, data ->
            val info = PersonInfo.parse(data as? JSONObject)
            if (AccountMgr.getInstance().isMySelf(userId)) {
                mCacheManager.update(info)
            }
            info
        }, { personInfo: PersonInfo? ->
            if (isActivityAlive() && personInfo != null) {
                this@StoryPersonCenterFragement.personInfo = personInfo
                this@StoryPersonCenterFragement.personInfo!!.userId = userId
                if(refreshType == DEFAULT) {
                    bindHeadInfo(this@StoryPersonCenterFragement.personInfo!!)
                    bindBottomButton(this@StoryPersonCenterFragement.personInfo!!)
                } else if(refreshType == MEDAL_REFRESH) {
                    bindMedalInfo(this@StoryPersonCenterFragement.personInfo!!, true)
                }
            }
        })
    }

    /**
     * Every follow or contact change triggers a DEFAULT refresh, whatever its id or payload.
     */
    override fun eventProc(p0: EventId?, p1: Any?) {
        refreshUserInfo(DEFAULT)
    }
}
