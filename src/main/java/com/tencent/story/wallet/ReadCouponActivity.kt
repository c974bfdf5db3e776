/*
 * Shows the reading-coupon wallet screen: an activity with a title-bar menu, hosting a fragment
 * whose list holds a balance header, the user's coupons and Q&A entries. The fragment first shows
 * a placeholder header, then requests "/book/getMyCouponInfo". CouponItem.parseCouponData flattens
 * the JSON response into one list, and each row's type field selects the view holder that
 * CouponAdapter registered for it. The fragment keeps that list and the adapter receives it; a
 * successful response clears and refills it, then tells the adapter to redraw.
 */
package com.tencent.story.wallet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.base.router.RouteRequest
import com.tencent.base.router.UrlRouter
import com.tencent.gamehelper.BaseActivity
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseFragmentContainerActivity
import com.tencent.story.base.dialog.MenuDialog
import com.tencent.story.bookrepository.ReadCouponUseBookListFragment
import com.tencent.story.image2.display
import com.tencent.story.net.BaseRequester
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class ReadCouponActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupMoreMenu()
        // After recreation the fragment manager restores the fragment that was already added, so
        // adding it only on a fresh start keeps a second copy from stacking on top.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(getContentContainerId(), ReadCouponFragment())
                .commit()
    }

    private fun setupMoreMenu() {
        setTitle("阅读劵")
        mTitleMoreMenu.visibility = View.VISIBLE
        // The menu items are rebuilt on every click, and each action reports its own event ids
        // after navigating.
        mTitleMoreMenu.setOnClickListener {
            val menuItems = arrayOf(
                MenuDialog.MenuItem2().apply {
                    title = "常见问题"
                    action = { _ ->
                        UrlRouter.open(this@ReadCouponActivity, RouteRequest().apply {
                            this.routeType = 10003
                            this.title = "常见问题"
                            this.url = "https://wallet.example/html/story/wallet.html"
                        })
                        EventReporter.reportIds(24029, 660)
                    }
                },
                MenuDialog.MenuItem2().apply {
                    title = "消费记录"
                    action = { _ ->
                        ReadCouponTransactionActivity.start(this@ReadCouponActivity)
                        EventReporter.reportIds(24031, 660)
                    }
                })
            MenuDialog.show(supportFragmentManager, menuItems)
        }

    }

    class ReadCouponFragment : BaseWalletRecyclerViewFragment() {
        /**
         * This list is handed to CouponAdapter; requestData's success callback clears and refills
         * it in place rather than creating a new adapter.
         */
        private val items = ArrayList<CouponItem>()
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The placeholder header has num -1, so the balance reads "-" until the response
            // arrives.
            items.addAll(buildHeaderItems())
            getRecyclerView().adapter = CouponAdapter(context!!, items)
            // Only the first load shows the loading indicator; onRefresh() requests without it.
            requestData(true)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onRefresh() {
            requestData(false)
        }

        /**
         * On success the whole list, header included, is replaced by the parsed rows; on failure
         * the current rows stay and only a toast is shown. Both paths call hideLoading, even when
         * showLoading was skipped for a refresh.
         */
        private fun requestData(showLoading: Boolean) {
            if (showLoading) {
                showLoading()
            }
            BaseRequester.sendRequest("/book/getMyCouponInfo",
                    processResponse = { _, _, data ->
                        CouponItem.parseCouponData(data as JSONObject)
                    },
                    success = { result ->
                        items.clear()
                        items.addAll(result.orEmpty())
                        getRecyclerView().adapter?.notifyDataSetChanged()
                        hideLoading()
                    },
                    fail = { _, error, _ ->
                        showToast("网络请求错误 $error")
                        hideLoading()
                    })
        }

        private fun buildHeaderItems(): List<CouponItem> {
            val headerItems = ArrayList<CouponItem>()
            val headerItem = CouponItem()
            headerItem.type = 0
            headerItem.num = -1
            headerItem.name = "阅读劵"
            headerItem.icon = "drawable://${R.drawable.recharge_icon_coupon}"
            headerItems.add(headerItem)
            return headerItems
        }

        class CouponAdapter(context: Context, data: MutableList<CouponItem>) : BaseAdapter2<CouponItem>(context, data) {

            // View types: 0 = header, 1 = coupon, 2 = Q&A
            init {
                registerViewType(0, HeaderViewHolder::class.java)
                registerViewType(1, CouponViewHolder::class.java)
                registerViewType(2, QaViewHolder::class.java)
            }

            /**
             * The item's type field is used directly as the view type, so only types 0, 1 and 2
             * have a registered holder.
             */
            override fun getItemViewType(position: Int): Int = getItem(position).type

            class HeaderViewHolder : BaseViewHolder<CouponItem>() {
                private lateinit var tvBalance: TextView
                private lateinit var ivIcon: ImageView
                private lateinit var tvName: TextView
                private lateinit var tvRemark: TextView
                override fun initViews() {
                    super.initViews()
                    setLayout(R.layout.fragment_wallet_read_coupon_item_header)
                    tvBalance = findViewById(R.id.tv_balance)
                    ivIcon = findViewById(R.id.iv_icon)
                    tvName = findViewById(R.id.tv_name)
                    tvRemark = findViewById(R.id.tv_desc)
                }

                override fun bindData(position: Int, item: CouponItem?) {
                    item?.let {
                        // The -1 sentinel survives parsing when the response has no couponInfo,
                        // because a new CouponItem starts at -1; if couponInfo exists but lacks
                        // num, optInt yields 0 and the balance shows "0".
                        tvBalance.text = if (it.num == -1) "-" else "${it.num}"
                        ivIcon.display(it.icon)
                        tvName.text = it.name
                        tvRemark.text = it.remark
                        // optString returns an empty string for a missing key, so a response
                        // without a remark hides this view instead of showing blank text.
                        tvRemark.visibility = if (it.remark.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }

            }

            class CouponViewHolder : BaseViewHolder<CouponItem>() {
                private lateinit var tvName: TextView
                private lateinit var tvDesc: TextView
                private lateinit var tvTime: TextView
                private lateinit var btnUse: TextView
                /**
                 * Holds the layout's original button background, because unusable coupons replace
                 * it with a transparent color and a recycled holder must restore it.
                 */
                private var btnUseBackground: Drawable? = null

                override fun initViews() {
                    super.initViews()
                    setLayout(R.layout.fragment_wallet_read_coupon_item_coupon)
                    tvName = findViewById(R.id.tv_name)
                    tvDesc = findViewById(R.id.tv_desc)
                    tvTime = findViewById(R.id.tv_time)
                    btnUse = findViewById(R.id.btn_use)
                    btnUseBackground = btnUse.background
                }

                override fun bindData(position: Int, item: CouponItem?) {
                    item?.let {
                        val coupon = item.info
                        tvName.text = coupon.name
                        tvDesc.text = coupon.desc
                        tvDesc.visibility = if (coupon.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                        tvTime.text = coupon.indate
                        btnUse.text = coupon.statusText

                        // Status 0 is the only state that gets white button text, the original
                        // background and a click handler; every other status gets muted text, no
                        // background and no handler. Here the name color also depends on coupon
                        // type: 2 selects BC10, anything else BC2A80.
                        if (coupon.status == 0) {
                            btnUse.setTextColor(Color.WHITE)
                            btnUse.background = btnUseBackground
                            if (coupon.type == 2) {
                                tvName.setTextColor(context.resources.getColor(R.color.BC10))
                            } else {
                                tvName.setTextColor(context.resources.getColor(R.color.BC2A80))
                            }
                            // Opens the generic fragment container with
                            // ReadCouponUseBookListFragment, passing this coupon's couponId as an
                            // extra; the item is captured from this bind, so a recycled holder
                            // rebinds a new listener.
                            btnUse.setOnClickListener {
                                val activity = context
                                val intent = Intent(activity, BaseFragmentContainerActivity::class.java)
                                intent.putExtra("title", "阅读劵使用书籍")
                                intent.putExtra("fragmentClass", ReadCouponUseBookListFragment::class.java)
                                intent.putExtra("couponId", item.info.couponId)
                                activity.startActivity(intent)
                            }
                        } else {
                            btnUse.setTextColor(context.resources.getColor(R.color.BC2A20))
                            btnUse.setBackgroundColor(Color.TRANSPARENT)
                            // The listener is cleared because this holder may have been bound to a
                            // usable coupon before it was recycled.
                            btnUse.setOnClickListener(null)
                        }
                    }
                }

            }

            class QaViewHolder : BaseViewHolder<CouponItem>() {
                override fun initViews() {
                    super.initViews()
                    setLayout(R.layout.fragment_wallet_item_qa)
                }

                override fun bindData(position: Int, item: CouponItem?) {
                    item?.let {
                        // Both text views are looked up on every bind, since this holder keeps no
                        // view fields.
                        findViewById<TextView>(R.id.text1).text = it.question
                        findViewById<TextView>(R.id.text2).text = it.answer
                    }
                }
            }
        }


        /**
         * One row type serves all three kinds of row: type 0 reads num, remark, icon and name;
         * type 1 reads info; type 2 reads question and answer. The other fields keep their
         * defaults.
         */
        class CouponItem {
            var type: Int = 0
            var num: Int = -1
            var remark: String? = null
            var icon: String? = null
            var name: String? = null
            var info: ReadCoupon = ReadCoupon()

            var question: String? = null
            var answer: String? = null

            companion object Parser {
                /**
                 * The result always begins with exactly one header, followed by coupons from
                 * myCoupon.list and then entries from QA; a missing section is skipped. For
                 * example, {"couponInfo":{"num":3},"myCoupon":{"list":[{},{}]}} gives a header
                 * with num 3 and two type 1 rows, three items in total.
                 */
                fun parseCouponData(json: JSONObject): MutableList<CouponItem> {
                    val result = ArrayList<CouponItem>()
                    val headerItem = CouponItem()
                    headerItem.type = 0
                    val couponInfo = json.optJSONObject("couponInfo")
                    couponInfo?.let {
                        headerItem.num = couponInfo.optInt("num")
                        headerItem.remark = couponInfo.optString("remark")
                        headerItem.icon = couponInfo.optString("icon")
                        headerItem.name = couponInfo.optString("name")
                    }
                    result.add(headerItem)

                    val myCoupon = json.optJSONObject("myCoupon")
                    val myCouponList = myCoupon?.optJSONArray("list")
                    // Each element of the list becomes a type 1 row whose info comes from
                    // ReadCoupon.parse; a null mapping result adds nothing.
                    myCouponList?.mapJsonObjects {
                        val item = CouponItem()
                        item.type = 1
                        item.info = ReadCoupon.parse(it)
                        item
                    }?.let {
                        result.addAll(it)
                    }

                    val qaList = json.optJSONArray("QA")
                    qaList?.mapJsonObjects {
                        val item = CouponItem()
                        item.type = 2
                        // A missing question or answer becomes an empty string through optString,
                        // so the row shows blank text rather than failing.
                        item.question = it.optString("question")
                        item.answer = it.optString("answer")
                        item
                    }?.let {
                        result.addAll(it)
                    }
                    return result
                }

            }
        }
    }

    companion object
}
