/*
 * Shows the user's heart balance and a set of question-and-answer entries in a two-type list. The
 * activity hosts LittleHeartFragment and a title-bar menu. The fragment fills one items list first
 * with placeholder entries, then with entries parsed from the star-info response.
 * LittleHeartAdapter picks a view holder from each item's type. The list object is created once
 * and refilled in place, so the adapter built over it in onViewCreated is only notified of
 * changes, never rebuilt.
 */
package com.tencent.story.wallet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.gamehelper.BaseActivity
import com.tencent.gamehelper.entity.HomePageFunction
import com.tencent.gamehelper.jump.Jumper
import com.tencent.story.R
import com.tencent.story.base.dialog.MenuDialog
import com.tencent.story.image2.display
import com.tencent.story.net.BaseRequester
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class LittleHeartActivity : BaseActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()

        // Add the fragment only on a fresh start; after recreation the fragment manager restores
        // the earlier fragment, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(contentContainerId, LittleHeartFragment())
                    .commit()
        }
    }

    private fun initTitleBar() {
        setTitle("小心心")
        mTitleMoreMenu.visibility = View.VISIBLE
        // The menu has two entries: the first opens a help page through Jumper and the second
        // opens the transaction history. Each entry reports its own event ids after it starts
        // navigating.
        mTitleMoreMenu.setOnClickListener {
            MenuDialog.show(supportFragmentManager,
                    MenuDialog.MenuItem2()
                            .title("常见问题")
                            .op {
                                val bean = HomePageFunction()
                                bean.routeType = 10003
                                bean.title = "常见问题"
                                bean.url = "https://games.example/html/story/wallet.html"
                                Jumper.jump(this@LittleHeartActivity, bean)
                                EventReporter.instance.reportIds(24029, 660)
                            },
                    MenuDialog.MenuItem2()
                            .title("消费记录")
                            .op {
                                LittleHeartTransactionListFragment.launch(this@LittleHeartActivity)
                                EventReporter.instance.reportIds(24032, 660)
                            })
        }
    }

    class LittleHeartFragment : BaseWalletRecyclerViewFragment() {
        /**
         * Used by both the adapter and requestData: it is filled with placeholders before the
         * first request and its whole contents are swapped on each successful response.
         */
        private val items = ArrayList<LittleHeartItem>()

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Placeholders go in before the adapter is attached, so the page shows the question
            // text and a "-" balance while the request runs.
            items.addAll(createStaticItems())
            getRecyclerView().adapter = LittleHeartAdapter(this.context!!, items)
            // Passing true shows the loading indicator for the initial load; onRefresh passes
            // false, so the indicator is skipped there.
            requestData(true)
        }

        override fun onRefresh() {
            requestData(false)
        }

        private fun requestData(refresh: Boolean) {
            if (refresh) showLoading()
            // parseItems turns the JSON body into items. On success, a null result empties the
            // list and removes even the placeholders. On failure the list is left as it was and
            // only a toast appears. Both paths hide loading.
            BaseRequester.sendRequest("/book/getMyStarInfo",
                    processResponse = { _, _, rsp -> LittleHeartItem.parseItems((rsp as JSONObject)) },
                    success = {
                        items.clear()
                        items.addAll(it ?: ArrayList())
                        getRecyclerView().adapter?.notifyDataSetChanged()
                        this.hideLoading()
                    },
                    fail = { _, msg, _ ->
                        showToast("网络请求错误 $msg")
                        this.hideLoading()
                    })
        }

        // Placeholder content shown before the server data arrives
        private fun createStaticItems(): List<LittleHeartItem> {
            val list = ArrayList<LittleHeartItem>()

            list.add(LittleHeartItem().also {
                it.type = TYPE_BALANCE
                // -1 is the marker that BalanceViewHolder renders as "-" until a real count
                // arrives.
                it.balance = -1
                it.icon = "drawable://" + R.drawable.recharge_icon_love
            })

            list.add(LittleHeartItem().also {
                it.type = TYPE_QA
                it.question = "什么是小心心?"
                it.answer = "小心心可以在作品详情页为角色和CP打榜哟"
            })

            list.add(LittleHeartItem().also {
                it.type = TYPE_QA
                it.question = "小心心怎么挣?"
                it.answer = "用钻石可以兑换等价的小心心，但小心心不可兑换钻石哦。"
            })

            list.add(LittleHeartItem().also {
                it.type = TYPE_QA
                it.question = "小心心怎么花?"
                it.answer = "小心心可以给角色、CP打榜时候使用，要在作品详情页中进行赠送哦。"
            })
            return list
        }

        class LittleHeartAdapter(context: Context, data: MutableList<LittleHeartItem>) : BaseAdapter2<LittleHeartItem>(context, data) {

            init {
                registerViewType(TYPE_BALANCE, BalanceViewHolder::class.java)
                registerViewType(TYPE_QA, QaViewHolder::class.java)
            }

            /**
             * The item type doubles as the view type, so every item must carry TYPE_BALANCE or
             * TYPE_QA, the two types registered in init.
             */
            override fun getItemViewType(position: Int) = getItem(position).type

            class BalanceViewHolder : BaseViewHolder<LittleHeartItem>() {
                private lateinit var tvBalance: TextView
                private lateinit var ivIcon: ImageView
                private lateinit var tvName: TextView
                private lateinit var tvLabel: TextView
                override fun initViews() {
                    super.initViews()
                    setContentView(R.layout.fragment_wallet_little_heart_balance)
                    tvBalance = findViewById(R.id.tv_balance)
                    ivIcon = findViewById(R.id.iv_icon)
                    tvName = findViewById(R.id.tv_name)
                    tvLabel = findViewById(R.id.tv_desc)
                }

                override fun onBindData(position: Int, data: LittleHeartItem?) {
                    data?.let {
                        tvBalance.text = if (it.balance == -1) "-" else it.balance.toString()
                        display(ivIcon, it.icon)
                        // The placeholder balance item has no title, so this field stays blank
                        // until server data arrives.
                        tvName.text = it.title
                        // The label is hidden for both null and empty values. Placeholders have a
                        // null label. Parsed items get an empty string from optString when remark
                        // is absent, so they hide it as well.
                        tvLabel.visibility = if (it.label.isNullOrEmpty()) View.GONE else View.VISIBLE
                        tvLabel.text = it.label
                    }
                }
            }

            class QaViewHolder : BaseViewHolder<LittleHeartItem>() {
                override fun initViews() {
                    super.initViews()
                    setContentView(R.layout.fragment_wallet_item_qa)
                }

                override fun onBindData(position: Int, data: LittleHeartItem?) {
                    data?.let {
                        // This holder keeps no view fields, so both text views are looked up again
                        // on every bind.
                        findViewById<TextView>(R.id.text1).text = it.question
                        findViewById<TextView>(R.id.text2).text = it.answer
                    }
                }
            }
        }

        class LittleHeartItem {
            var type: Int = 0

            var balance = -1
            var title: String? = null
            var icon: String? = null
            var label: String? = null

            var question: String? = null
            var answer: String? = null

            companion object {
                /**
                 * Always returns the balance item first, followed by one question item per object
                 * in the QA array. Without starInfo the balance stays -1 and shows "-". With
                 * starInfo but no num, optInt gives 0. A missing QA array yields only the balance
                 * item, so the placeholder questions disappear after a successful load.
                 */
                fun parseItems(rsp: JSONObject): List<LittleHeartItem> {
                    val list = ArrayList<LittleHeartItem>()

                    list.add(LittleHeartItem().also {
                        it.type = TYPE_BALANCE
                        rsp.optJSONObject("starInfo")?.also { info ->
                            it.balance = info.optInt("num")
                            it.title = info.optString("name")
                            it.icon = info.optString("icon")
                            it.label = info.optString("remark")
                        }
                    })

                    list.addAll(rsp.optJSONArray("QA")?.mapJsonObjects {
                        LittleHeartItem().also { item ->
                            item.type = TYPE_QA
                            item.question = it.optString("question")
                            item.answer = it.optString("answer")
                        }
                    } ?: ArrayList())
                    return list
                }
            }
        }
    }

}

/**
 * These values serve both as LittleHeartItem.type and as the adapter's registered view types; they
 * only need to differ from each other.
 */
private const val TYPE_BALANCE = 0x0
private const val TYPE_QA = 0x2
