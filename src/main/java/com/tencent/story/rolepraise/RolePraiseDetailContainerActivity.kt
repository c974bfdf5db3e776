/*
 * Shows a swipeable set of role pages for one book, one fragment per role or CP entry, and fades
 * an action-bar background in as the current page's list scrolls. Roles come from the launching
 * intent, or from a "/book/getHitList" request when the intent has none. Either way the data goes
 * through bindRoles, which builds MyAdapter, links the tab indicator, selects the page matching
 * roleId and tints the action bar. MyAdapter keeps its live fragments by position, so the scroll
 * and page-change listeners can reach the visible page's RecyclerView and feed it to
 * calculateAlpha.
 */
package com.tencent.story.rolepraise

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.tencent.bible.utils.DisplayUtils
import com.tencent.common.log.TLog
import com.tencent.story.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.net.ApiClient
import com.tencent.story.net.buildParams
import com.tencent.story.share.ShareDialog
import com.tencent.story.share.shareview.ShareViewRole
import com.tencent.story.utils.mapJsonObjects
import com.tencent.story.utils.parseColorResource
import com.tencent.wegame.common.utils.StatusBarUtil
import com.viewpagerindicator.TabPageIndicator
import org.json.JSONObject

class RolePraiseDetailContainerActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Passes the roles and background in the intent so onCreate can bind pages without a
         * request; both travel as Serializable extras.
         */
        fun start4(context: Context, bookId: Long, bookName: String?, roleId: Int, type: Int, roles: ArrayList<RoleOrCpInfo>, bgInfo: BgInfo) {
            val intent = Intent(context, RolePraiseDetailContainerActivity::class.java)
            intent.putExtra("rolePraiseList", roles)
            intent.putExtra("bgInfo", bgInfo)
            intent.putExtra("bookId", bookId)
            intent.putExtra("type", type)
            intent.putExtra("bookName", bookName)
            intent.putExtra("roleId", roleId)
            context.startActivity(intent)
        }

        /**
         * With no "rolePraiseList" extra, onCreate falls back to requestRoleList, which uses
         * bookId and type as request parameters.
         */
        fun startWithoutRoles(context: Context, bookId: Long, bookName: String?, type: Int, roleId: Int) {
            val intent = Intent(context, RolePraiseDetailContainerActivity::class.java)
            intent.putExtra("bookId", bookId)
            intent.putExtra("type", type)
            intent.putExtra("bookName", bookName)
            intent.putExtra("roleId", roleId)
            context.startActivity(intent)
        }

        // Action bar background alpha, from how far the list header has scrolled under the action bar.
        private fun calculateAlpha(listView: RecyclerView): Float {
            if (listView.layoutManager !is LinearLayoutManager) {
                return 0f
            }

            val layoutManager = listView.layoutManager as LinearLayoutManager

            // Once the header item has scrolled out of view entirely, the bar is fully opaque.
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                return 1f
            }

            // The first laid-out child is the header while position 0 is visible; an empty layout
            // gives a transparent bar.
            val firstChild = layoutManager.getChildAt(0) ?: return 0f

            val headImageHeight = DisplayUtils.dpToPx(listView.context, 249f)

            val actionBarHeight = DisplayUtils.dpToPx(listView.context, 72f)

            // With px equal to dp: top 0 gives (72-321)/72, clamped to 0; top -177 puts the
            // header's bottom at the bar's bottom, still 0; top -213 gives 36/72 = 0.5; top -249
            // gives 1.
            var a = (actionBarHeight - (firstChild.top + headImageHeight)).toFloat() / actionBarHeight
            if (a > 1) {
                a = 1f
            }
            if (a < 0) {
                a = 0f
            }

            TLog.d("RolePraiseDetailContainerActivity", "listView:$listView, headHeight:$headImageHeight, actionBarHeight:$actionBarHeight, firstChildTop:${firstChild.top}, a:$a")
            return a
        }
    }


    private lateinit var actionBarBg: View

    private lateinit var viewPager: ViewPager
    private lateinit var pageIndicator: TabPageIndicator

    private var emptyView: EmptyView? = null


    /**
     * All page fragments share this one listener, so events from any list other than the current
     * page's are dropped; off-screen pages kept by the pager cannot change the bar.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val listView = findPageRecyclerView(viewPager.currentItem)
            if (recyclerView != listView || listView == null) {
                return
            }
            val a = calculateAlpha(listView)

            actionBarBg.alpha = a
        }
    }

    /**
     * These fields are overwritten by readIntentExtras; there a missing "type" becomes 1, not 0.
     */
    private var bookId: Long = 0L
    private var bookName: String? = null
    private var type: Int = 0
    private var roleId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        StatusBarUtil.setStatusBarMode(this, false)

        // Must run before the role request or pager setup, which read bookId, type and roleId.
        readIntentExtras()

        supportActionBar?.hide()

        setContentView(R.layout.activity_role_praise_detail_container)

        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_share).setOnClickListener { shareCurrentRole() }

        this.actionBarBg = findViewById(R.id.action_bar_bg)
        this.viewPager = findViewById(R.id.view_pager)

        this.emptyView = findViewById<EmptyView>(R.id.empty_view).apply {
            // Reload retries the same request after an error.
            reloadButton.setOnClickListener { requestRoleList() }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val listView = findPageRecyclerView(position)
                if (listView != null) {
                    // Animates from the current alpha to the new page's scroll state instead of
                    // jumping; if that page's fragment is not recorded yet, the alpha stays as it
                    // was.
                    ObjectAnimator.ofFloat(actionBarBg, View.ALPHA, calculateAlpha(listView)).start()
                }
            }
        })

        this.pageIndicator = this.findViewById(R.id.pageIndicator)

        // A missing extra yields null, and an empty list is treated the same way below.
        val roles = intent?.getSerializableExtra("rolePraiseList") as ArrayList<RoleOrCpInfo>?
        val bgInfo = intent?.getSerializableExtra("bgInfo") as BgInfo? ?: createDefaultBgInfo()

        if (roles != null && roles.size > 0) {
            bindRoles(bgInfo, roles)
        } else {
            requestRoleList()
        }

    }

    private fun bindRoles(bgInfo: BgInfo, roles: ArrayList<RoleOrCpInfo>) {
        setupViewPager(bgInfo, roles)
        applyActionBarColor(bgInfo)
    }

    private fun applyActionBarColor(bgInfo: BgInfo?) {
        actionBarBg.setBackgroundColor(
                parseColorResource(
                        str = bgInfo?.bgColor,
                        context = this,
                        resourceId = R.color.BC10))
    }

    /**
     * Runs on each successful request as well as at startup, replacing any existing adapter.
     */
    private fun setupViewPager(bgInfo: BgInfo, pages: ArrayList<RoleOrCpInfo>) {
        viewPager.adapter =
                MyAdapter(supportFragmentManager, bookId, bookName, pages, type, bgInfo, scrollListener)

        pageIndicator.setViewPager(viewPager)

        // indexOfFirst returns -1 when no role has roleId, so the first page is shown; false
        // switches without a scroll animation.
        val index = pages.indexOfFirst { it.id == roleId }

        viewPager.setCurrentItem(if (index == -1) {
            0
        } else {
            index
        }, false)

        // Only the request path can reach this, since the intent path requires a non-empty list.
        if (pages.size == 0) {
            emptyView?.let {
                it.visibility = View.VISIBLE
                it.message.text = "角色列表为空"
            }
        }
    }

    private fun shareCurrentRole() {
        val position = viewPager.currentItem

        var bgInfo: BgInfo? = null
        // Any failure here, such as no adapter yet while the request is pending or a position out
        // of range, gives a null model, and then nothing is shared.
        val model = try {
            val adapter = viewPager.adapter as MyAdapter
            bgInfo = adapter.bgInfo
            adapter.pages[position]
        } catch (e: Exception) {
            null
        }

        if (model != null) {
            val shareView = ShareViewRole(this)
            shareView.bind(model, bgInfo)
            ShareDialog.showView(this, shareView)
        }
    }

    private fun requestRoleList() {
        showLoading()

        // A null success payload is treated as an empty object, so parsing below still runs.
        ApiClient.getWithParams(
                "/book/getHitList", buildParams {
                    put("bookId", bookId)
                    put("type", type)
                }, onSuccess = { data ->
            val d = data ?: JSONObject()


            val cbPicInfo = d.optJSONObject("cbPicInfo")

            val bgInfo = if (cbPicInfo != null) {
                // Background fields come from cbPicInfo when present; otherwise the default
                // background is used.
                BgInfo().apply {
                    bgColor = cbPicInfo.optString("bgColor")
                    bgPic = cbPicInfo.optString("bgPic")
                    decorPic = cbPicInfo.optString("decorPic")
                }
            } else {
                createDefaultBgInfo()
            }

            val roleList = (d.optJSONArray("list")?.mapJsonObjects {
                // Each "list" entry goes through RoleOrCpInfo.fromJson; a missing list becomes
                // empty, and setupViewPager then shows the empty message.
                RoleOrCpInfo.fromJson(it)
            } ?: ArrayList()) as ArrayList<RoleOrCpInfo>

            emptyView?.visibility = View.GONE

            bindRoles(bgInfo, roleList)

            hideLoading()
        }, onError = { _, message, _ ->
            emptyView?.let {
                // On error the existing pager is left unchanged; only the empty view with the
                // server message is shown.
                it.visibility = View.VISIBLE
                it.message.text = "网络请求错误：$message"
            }

            hideLoading()
        })
    }

    /**
     * Default used when the intent has no bgInfo or the response has no cbPicInfo.
     */
    private fun createDefaultBgInfo() = BgInfo("#40ACFF")

    private fun findPageRecyclerView(position: Int): RecyclerView? {
        // Null when no adapter is set or the fragment at that position is not currently
        // instantiated.
        return ((viewPager.adapter as? MyAdapter)?.getFragment(position))?.getRecyclerView()
    }

    private fun readIntentExtras() {
        intent?.let { i ->
            bookId = i.getLongExtra("bookId", 0)
            bookName = i.getStringExtra("bookName")
            type = i.getIntExtra("type", 1)
            roleId = i.getIntExtra("roleId", 0)
        }
    }

    /**
     * Builds a RolePraiseDetailFragment per entry, handing each the shared scroll listener; pages
     * and bgInfo are public so shareCurrentRole can read the current model back.
     */
    class MyAdapter(fm: FragmentManager,
                    private val bookId: Long,
                    private val bookName: String?,
                    val pages: ArrayList<RoleOrCpInfo>,
                    private val type: Int,
                    val bgInfo: BgInfo,
                    private val scrollListener: RecyclerView.OnScrollListener?)
        : FragmentStatePagerAdapter(fm) {

        /**
         * Holds only fragments the pager currently has alive, since destroyItem removes entries as
         * pages leave the retained range.
         */
        private val fragments = mutableMapOf<Int, Fragment>()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position).apply {
                // super may return a restored fragment without calling getItem, so recording here
                // covers both new and restored pages.
                fragments[position] = this as Fragment
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            super.destroyItem(container, position, any)

            fragments.remove(position)
        }

        fun getFragment(position: Int): RolePraiseDetailFragment? {
            return if (fragments[position] != null) {
                // getItem only ever creates RolePraiseDetailFragment, which makes this cast hold
                // for fragments it created.
                fragments[position] as RolePraiseDetailFragment
            } else {
                null
            }
        }

        override fun getItem(position: Int): Fragment {
            return RolePraiseDetailFragment.create(bookId, bookName, pages[position], type, bgInfo, scrollListener)
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // These names become the tab labels shown by TabPageIndicator.
            return pages[position].name
        }
    }

}
