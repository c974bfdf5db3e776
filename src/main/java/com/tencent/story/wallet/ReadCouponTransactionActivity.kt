/*
 * Shows the user's coupons in two swipeable tabs, one for each status filter. Each tab is a paging
 * list fragment. It sends the coupon list command and parses each reply into coupons, a paging
 * cursor and a more-pages flag. It then passes the cursor back on the next request. A tab
 * indicator takes its labels from the pager adapter. The fragment reads its filter from its
 * arguments, so position must be set before the first request.
 */
package com.tencent.story.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.tencent.base.adapter.BaseAdapter2
import com.tencent.gamehelper.BaseActivity
import com.tencent.gamehelper.R
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.mapJsonObjects
import com.viewpagerindicator.TabPageIndicator

import org.json.JSONObject

class ReadCouponTransactionActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ReadCouponTransactionActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout supplies its own back button, wired just below.
        supportActionBar?.hide()
        setContentView(R.layout.activity_read_coupon_transaction)

        findViewById<View>(R.id.btn_back).setOnClickListener {
            finish()
        }

        // position is stored in the fragment's arguments; getParams reads it to pick the
        // status filter.
        val f1 = ReadCouponTransactionFragment().apply {
            position = 0
        }
        val f2 = ReadCouponTransactionFragment().apply {
            position = 1
        }
        // List order decides the tab order, so the first tab shows the position 0 fragment and the
        // second the position 1 fragment.
        val pages = listOf(
                Page("已使用", f1),
                Page("已过期", f2)
        )
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = MyAdapter(supportFragmentManager, pages)
        // Bind the indicator only after the pager has its adapter; it reads tab titles from
        // getPageTitle.
        findViewById<TabPageIndicator>(R.id.pageIndicator).setViewPager(viewPager)
    }

    data class Page(val title: String, val fragment: Fragment)

    /**
     * Hands back the fragment instances built in onCreate rather than creating new ones. The count
     * is the page list size, two here.
     */
    class MyAdapter(fm: FragmentManager, private val pages: List<Page>): FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return pages[position].fragment
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pages[position].title
        }
    }


    class ReadCouponTransactionFragment : BaseListFragment<ReadCoupon>() {
        /**
         * The getter returns 0 when no arguments exist. The setter creates the arguments bundle
         * the first time it is needed.
         */
        var position: Int
            get() = arguments?.getInt("position") ?: 0
            set(value) {
                val args = arguments ?: Bundle().also { arguments = it }
                args.putInt("position", value)
            }

        override fun getCmd(): String =
            "/book/getMyCouponList"

        override fun buildParams(response: ListRequester.ListResponse<ReadCoupon>?): Map<String, Any> {
            return ParamsBuilder.buildParams {
                // Position 0 asks for status 1, and any other position asks for status 2.
                put("status", if (position == 0) 1 else 2)
                // Paging cursor. The first request has no previous response and sends an empty
                // string. Later requests send the context value that parseResponse stored from the
                // last reply.
                put("context", response?.extras?.get("context") ?: "")
            }
        }

        override fun parseResponse(cmd: String, params: Map<String, Any>, response: Any?, isCache: Boolean): ListRequester.ListResponse<ReadCoupon> {
            val listResponse = ListRequester.ListResponse<ReadCoupon>()
            // Expects the reply to be a JSONObject; any other type makes the cast throw.
            val json = response as JSONObject
            listResponse.extras["context"] = json.optString("context")
            listResponse.extras["hasMore"] = json.optInt("hasMore")
            listResponse.extras["total"] = json.optInt("total")
            // A missing list key gives an empty list rather than null.
            listResponse.list = json.optJSONArray("list")?.mapJsonObjects {
                ReadCoupon.parse(it)
            } ?: ArrayList()
            return listResponse
        }

        override fun hasMore(response: ListRequester.ListResponse<ReadCoupon>?): Boolean {
            // More pages load only when the stored flag equals 1. A missing hasMore key parses as
            // 0, so loading stops.
            return response?.extras?.get("hasMore") == 1
        }

        override fun createAdapter(data: MutableList<ReadCoupon>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
            // Requires the fragment to be attached, since context!! throws otherwise.
            return ReadCouponAdapter(context!!, data) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        }

        class ReadCouponAdapter(context: Context, data: MutableList<ReadCoupon>) : BaseAdapter2<ReadCoupon>(context, data) {
            init {
                // Registers ReadCouponViewHolder as the holder type for every row.
                setHolderClass(ReadCouponViewHolder::class.java)
            }

            class ReadCouponViewHolder : BaseViewHolder<ReadCoupon>() {
                override fun onCreateView() {
                    super.onCreateView()
                    setLayout(R.layout.fragment_wallet_read_coupon_transaction_item)
                }

                override fun bind(position: Int, t: ReadCoupon?) {
                    // A null item leaves the row's views as they were.
                    if (t == null) {
                        return
                    }
                    findViewById<TextView>(R.id.tv_name).text = t.name
                    findViewById<TextView>(R.id.tv_desc).apply {
                        text = t.desc
                        // Holders are reused, so visibility is set both ways. An empty or null
                        // description hides the view, and any other text shows it.
                        visibility = if (t.desc?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    }
                    findViewById<TextView>(R.id.tv_time).text = t.indate
                    findViewById<TextView>(R.id.btn_use_label).text = t.statusText
                }

            }
        }
    }

}
