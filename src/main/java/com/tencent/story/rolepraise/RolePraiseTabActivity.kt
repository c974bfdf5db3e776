/*
 * Shows a book's praise tabs in a pager with a tab indicator, one list fragment per tab. Tabs come
 * from the launching intent when that list is non-empty; otherwise they are fetched by book id,
 * and the empty view's reload button repeats the fetch. Both paths end in setupTabs, which paints
 * the background, builds the adapter, picks the starting page and shows the empty view when there
 * are no tabs. The resolved background color is handed to every fragment the adapter creates.
 */
package com.tencent.story.rolepraise

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import com.tencent.gamehelper.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.utils.mapJsonObjects
import com.tencent.story.utils.parseColorResource
import com.tencent.wegame.common.utils.StatusBarUtil
import com.viewpagerindicator.TabPageIndicator

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

class RolePraiseTabActivity : BaseActivity() {

    private var bookId: Long = 0L
    private var bookName: String? = null
    private lateinit var rootView: View
    private lateinit var viewPager: ViewPager
    private lateinit var emptyView: EmptyView
    private var selectTabType: Int = 0
    /**
     * Backs findCachedView: views looked up by id are kept here after the first lookup.
     */
    private val viewCache40: HashMap<Int, View> = HashMap()
    private var bgColor = -1
    /**
     * Gates painting in setupTabs; onCreate raises it whenever an intent exists, so a color taken
     * later from the network response is applied as well.
     */
    private var bgColorSet = false

    companion object Launcher {

        /**
         * Turns the color string into an int with parseColorResource and passes the tabs, so
         * onCreate can skip the request when the list is non-empty.
         */
        fun startWithTabs(
            context: Context,
            bookId: Long,
            bgColor: String?,
            bookName: String?,
            tabs: ArrayList<RolePraiseTab>?,
            selectTabType: Int
        ) {
            val intent = Intent(context, RolePraiseTabActivity::class.java)
            intent.putExtra("bookId", bookId)
            intent.putExtra("bgColor", parseColorResource(bgColor, context, R.color.BC1))
            intent.putExtra("bookName", bookName)
            intent.putExtra("tabs", tabs)
            intent.putExtra("selectTabType", selectTabType)
            context.startActivity(intent)
        }

        /**
         * Sends no tabs and no color, so onCreate uses the BC1 color and fetches the tabs over the
         * network.
         */
        fun start(context: Context, bookId: Long, bookName: String?, selectTabType: Int) {
            val intent = Intent(context, RolePraiseTabActivity::class.java)
            intent.putExtra("bookId", bookId)
            intent.putExtra("bookName", bookName)
            intent.putExtra("selectTabType", selectTabType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            bookId = it.getLongExtra("bookId", 0)
            bookName = it.getStringExtra("bookName")
            bgColor = it.getIntExtra("bgColor", resources.getColor(R.color.BC1))
            bgColorSet = true
            selectTabType = it.getIntExtra("selectTabType", 0)
        }

        supportActionBar?.hide()
        StatusBarUtil.setStatusBarMode(this, false)

        setContentView(R.layout.activity_role_praise_tab)

        findViewById<View>(R.id.btn_back).setOnClickListener {
            finish()
        }

        rootView = findViewById(R.id.root)
        viewPager = findViewById(R.id.view_pager)
        emptyView = findViewById(R.id.empty_view)
        // Reload retries the tab request after a failure.
        emptyView.reloadButton.setOnClickListener {
            requestTabFromNet()
        }

        // A null or empty list, as the start path gives, triggers the request instead.
        val tabs = intent?.getSerializableExtra("tabs") as ArrayList<RolePraiseTab>?
        if (tabs == null || tabs.size <= 0) {
            requestTabFromNet()
        } else {
            setupTabs(tabs)
        }
    }

    /**
     * On success, list entries become tabs (an empty list if the key is absent) and cbPicInfo may
     * replace bgColor; on failure the empty view shows the message.
     */
    private fun requestTabFromNet() {
        showLoading()
        BaseRequester.requestWithParamBuilder<JSONObject?>(
            "/book/getHitTabList",
            buildParams {
                this["bookId"] = bookId
            },
            success = {
                val obj = it ?: JSONObject()
                val list = obj.optJSONArray("list")?.mapJsonObjects { RolePraiseTab.parse(it) } ?: ArrayList()

                obj.optJSONObject("cbPicInfo")?.let { picInfo ->
                    bgColor = try {
                        // An unparsable color string throws and falls back to BC10; without
                        // cbPicInfo the color from onCreate stays.
                        Color.parseColor(picInfo.optString("bgColor"))
                    } catch (e: Exception) {
                        resources.getColor(R.color.BC10)
                    }
                }

                setupTabs(list)
                hideLoading()
            },
            fail = { _, msg, _ ->
                emptyView.visibility = View.VISIBLE
                emptyView.message.text = "网络请求错误：$msg"
                hideLoading()
            })
    }

    private fun setupTabs(tabs: List<RolePraiseTab>) {
        // Until a color is resolved, the layout's own background stays.
        if (bgColorSet) {
            findViewById<View>(R.id.root).setBackgroundColor(bgColor)
        }

        // The adapter copies bgColor now, so fragments get the color resolved before this call.
        viewPager.adapter = MyAdapter(supportFragmentManager, tabs, bookId, bookName, bgColor)

        val indicator = findViewById<TabPageIndicator>(R.id.pageIndicator)
        // Bound after the adapter is set, since the indicator takes its titles from that adapter.
        indicator.setViewPager(viewPager)

        // first tab of the requested type, or the first tab if none matches
        var selectedItem = tabs.indexOfFirst { it.type == selectTabType }
        if (selectedItem == -1) {
            selectedItem = 0
        }
        // Tabs of types [1, 3] with selectTabType 3 open page 1, and with 5 open page 0. The count
        // check skips selection when the list is empty.
        if (selectedItem < (viewPager.adapter as MyAdapter).count) {
            viewPager.setCurrentItem(selectedItem)
        }

        if (tabs.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            emptyView.message.text = "角色列表为空"
        } else {
            emptyView.visibility = View.GONE
        }
    }

    override fun findCachedView(id: Int): View? {
        var view = viewCache40[id]
        if (view == null) {
            view = findViewById(id)
            viewCache40[id] = view
        }
        return view
    }

    /**
     * Pages are created on demand by position into tabs, and each page gets the same book id, name
     * and color.
     */
    private class MyAdapter(
        fm: FragmentManager,
        private val tabs: List<RolePraiseTab>,
        private val bookId: Long,
        private val bookName: String?,
        private val bgColor: Int
    ) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return RolePraiseListFragment.newInstance(
                tabs[position].type, bookId, bookName, bgColor
            )
        }

        override fun getCount(): Int = tabs.size

        /**
         * These titles are what the indicator shows.
         */
        override fun getPageTitle(position: Int): CharSequence? = tabs[position].name
    }

}
