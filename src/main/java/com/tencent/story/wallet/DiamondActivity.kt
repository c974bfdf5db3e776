/*
 * Shows a diamond wallet screen: the activity's title menu opens a help page or the transaction
 * list, and a hosted fragment lists a balance row, a grid of recharge options and an explanation
 * block. The fragment first shows a placeholder balance row, then requests recharge info, saves
 * the payment appId and pf, and replaces the rows with the parsed items. Tapping a recharge cell
 * sends that option's saveValue from RechargeItemsViewHolder through DiamondAdapter to pay. pay
 * reads appId and pf from the last successful load, and its callback reloads the data and posts an
 * event.
 */
package com.tencent.story.wallet

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tencent.base.adapter.BaseAdapter2
import com.tencent.base.adapter.BaseAdapter2.BaseViewHolder
import com.tencent.base.adapter.BaseAdapter2.ItemClickListener
import com.tencent.base.router.RouteRequest
import com.tencent.base.router.UrlRouter
import com.tencent.common.log.TLog
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.midas.api.APMidasResponse
import com.tencent.midas.api.IAPMidasPayCallBack
import com.tencent.story.Events
import com.tencent.story.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.base.dialog.MenuDialog
import com.tencent.story.image2.display
import com.tencent.story.net.BaseRequester
import com.tencent.story.pay.PayManager2
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.mapJsonObjects

import org.json.JSONObject

class DiamondActivity : BaseActivity() {

  companion object {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupTitleMenu()
    // The fragment is added only on a fresh start; after recreation the fragment manager restores
    // the existing one, and adding it again would put a second copy in the container.
    if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
        getContentContainerId(),
        DiamondFragment.newInstance()
    ).commit()
  }

  private fun setupTitleMenu() {
    setTitle("钻石")
    // The more button is hidden until here, and tapping it opens a two-entry menu; each entry
    // opens its destination and then reports its pair of stat ids.
    mTitleMoreMenu.visibility = View.VISIBLE
    mTitleMoreMenu.setOnClickListener {
      MenuDialog.show(
          supportFragmentManager,
          MenuDialog.MenuItem2().apply {
            text = "常见问题"
            onClick = {
              UrlRouter.open(
                  mTitleMoreMenu.context,
                  RouteRequest(
                      10003,
                      "https://help.example/html/story/wallet.html"
                  ).apply { this.title = "常见问题" }
              )
              EventReporter.reportIds(24029L, 660L)
            }
          },
          MenuDialog.MenuItem2().apply {
            text = "消费记录"
            onClick = {
              DiamondTransactionListFragment.launch(this@DiamondActivity)
              EventReporter.reportIds(24030L, 660L)
            }
          }
      )
    }
  }

  class DiamondFragment : BaseWalletRecyclerViewFragment() {
    companion object {
      fun newInstance() =
          DiamondFragment()
    }

    /**
     * This same list is handed to DiamondAdapter, and loadData clears and refills it in place
     * before calling notifyDataSetChanged.
     */
    private val items = mutableListOf<DiamondItem>()
    /**
     * appId and pf stay empty until the first successful load, and pay passes whatever they hold
     * at that moment.
     */
    private var appId: String = ""
    private var pf: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      items.addAll(buildDiamondItems())
      // The click listener is set right after the adapter is built, so RechargeItemsViewHolder
      // instances created afterwards can pick it up in onViewHolderCreated.
      getRecyclerView().adapter = DiamondAdapter(context!!, items).apply {
        setOnItemClickListener { pay(it) }
      }
      // Only the first load shows the loading view; onRefresh loads with false, so a
      // pull-to-refresh skips it.
      loadData(true)
    }

    /**
     * Builds one placeholder balance row with num -1, which BalanceViewHolder shows as "-", and a
     * local drawable icon. It fills the screen until the request returns.
     */
    private fun buildDiamondItems(): List<DiamondItem> {
      return mutableListOf<DiamondItem>().apply {
        add(DiamondItem().apply {
          type = 0
          balance = JSONObject().apply {
            put("num", -1)
            put("icon", "drawable://${R.drawable.recharge_icon_diamond}")
            put("name", "钻石")
          }

        })
      }
    }

    override fun onRefresh() {
      loadData(false)
    }

    private fun loadData(isFirst: Boolean) {
      if (isFirst) showLoading()
      // processResponse runs first and returns the item list, which success then receives as data.
      // A null result clears the rows, and a failure only shows a toast and leaves the current
      // rows in place.
      BaseRequester.sendRequest(
          "/book/getRechargeInfo",
          processResponse = { _, _, retData ->
            retData as JSONObject

            retData.optJSONObject("midasInfo").let {
              appId = it.optString("appId")
              pf = it.optString("pf")
            }

            DiamondItem.parse(retData)
          },
          success = { data ->
            items.clear()
            items.addAll(data ?: mutableListOf())
            getRecyclerView().adapter?.notifyDataSetChanged()
            hideLoading()
          },
          fail = { _, errorInfo, _ ->
            showToast("网络请求错误 $errorInfo")
            hideLoading()

          }
      )
    }


    /**
     * amount is the saveValue of the tapped option. If there is no platform account, userId and
     * token stay as empty strings.
     */
    private fun pay(amount: Int) {
      var userId = ""
      var token = ""
      AccountMgr.getInstance().platformAccountInfo?.let {
        userId = it.userId
        token = it.token
      }
      PayManager2.pay(
          context as Activity,
          amount,
          appId,
          pf,
          userId,
          token,
          object : IAPMidasPayCallBack {
            // The balance is reloaded and EmptyEvent is posted for every response the callback
            // receives, whatever its result.
            override fun MidasPayCallBack(response: APMidasResponse) {
              TLog.d("BaseWalletRecyclerViewFragment", "response$response")
              loadData(false)
              EventCenter.getInstance().sendObjectEvent(Events.EmptyEvent())
            }

            override fun MidasPayNeedLogin() {
            }
          }
      )
    }

    override fun onDestroyView() {
      super.onDestroyView()
    }

    /**
     * type picks the view holder (0 balance, 1 recharge, 2 Q&A), and each holder reads only the
     * field that matches its type.
     */
    class DiamondItem {
      var type: Int = 0
      var balance: JSONObject = JSONObject()
      var recharge: JSONObject = JSONObject()
      var explanation: JSONObject = JSONObject()

      companion object {
        // Always returns exactly three items in the order balance, recharge, explanation, so the
        // adapter's positions 0 to 2 map to those view types.
        fun parse(json: JSONObject): List<DiamondItem> = mutableListOf<DiamondItem>().apply {
          add(DiamondItem().apply {
            type = 0
            balance = json.optJSONObject("diamondInfo")
          })

          add(DiamondItem().apply {
            type = 1
            recharge = json.optJSONObject("rechargeInfo")
          })

          add(DiamondItem().apply {
            type = 2
            // If rechargeInfo or its explanation is missing, an empty object is used instead, so
            // the Q&A row shows empty strings.
            explanation = json.optJSONObject("rechargeInfo")?.optJSONObject("explanation")
                ?: JSONObject()
          })
        }
      }
    }

    class DiamondAdapter(context: Context, data: List<DiamondItem>)
      : BaseAdapter2<DiamondItem>(context, data) {
      init {
        // view types: 0 balance, 1 recharge options, 2 Q&A
        registerViewHolder(
            0,
            BalanceViewHolder::class.java
        )

        registerViewHolder(1, RechargeItemsViewHolder::class.java)
        registerViewHolder(2, QaViewHolder::class.java)
      }

      private var onItemClick: ((Int) -> Unit)? = null

      fun setOnItemClickListener(callback: (Int) -> Unit) {
        this.onItemClick = callback
      }

      /**
       * The item's type is used as the key passed to registerViewHolder, so a type other than 0, 1
       * or 2 has no registered holder.
       */
      override fun getItemViewType(position: Int): Int {
        return getItem(position).type
      }

      /**
       * The callback is copied when the holder is created, so a holder made before
       * setOnItemClickListener was called keeps null and its taps do nothing.
       */
      override fun onViewHolderCreated(type: BaseViewHolder<*>) {
        super.onViewHolderCreated(type)
        if (type is RechargeItemsViewHolder) {
          type.onOptionSelected = onItemClick
        }
      }
    }

    class BalanceViewHolder : BaseViewHolder<DiamondItem>() {
      private lateinit var tvBalance: TextView
      private lateinit var ivIcon: ImageView
      private lateinit var tvName: TextView
      private lateinit var tvDesc: TextView


      override fun onCreate() {
        super.onCreate()
        setContentView(R.layout.fragment_wallet_diamond_balance)
        tvBalance = findViewById(R.id.tv_balance)
        ivIcon = findViewById(R.id.iv_icon)
        tvName = findViewById(R.id.tv_name)
        tvDesc = findViewById(R.id.tv_desc)
      }

      override fun onBind(i: Int, data: DiamondItem?) {
        data ?: return
        data.balance?.let { balance ->
          (balance.optInt("num")).let {
            // optInt gives 0 when num is absent, so a missing count shows "0", while the
            // placeholder's -1 shows "-", and 120 shows "120".
            tvBalance.text = if (it == -1) "-" else it.toString()
          }
          tvDesc.text = balance.optString("remark")

          balance.optString("icon").let {
            ivIcon.display(it)
          }

          balance.optString("name").let {
            tvName.text = it
          }
        }
      }
    }

    class RechargeItemsViewHolder : BaseViewHolder<DiamondItem>() {
      private lateinit var tvTitle: TextView
      private lateinit var recyclerView: RecyclerView
      var onOptionSelected: ((Int) -> Unit)? = null

      override fun onCreate() {
        super.onCreate()
        setContentView(R.layout.fragment_wallet_diamond_balance_recharge_items)
        tvTitle = findViewById(R.id.tv_title)
        recyclerView = findViewById(R.id.recycler_view)
        // The recharge options are laid out in three columns, so six options fill two rows.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.isFocusableInTouchMode = false
        recyclerView.requestFocus()
      }

      override fun onBind(
        i: Int,
        data: DiamondItem?
      ) {
        data ?: return
        data.recharge?.let { recharge ->
          tvTitle.text = recharge.optString("title")
          // A new option adapter is built on every bind. A missing options array gives an empty
          // grid instead of keeping the old options.
          RechargeOptionAdapter(
              context!!,
              recharge.optJSONArray("options")?.mapJsonObjects { it } ?: mutableListOf()
          ).also {
            it.setItemClickListener(object : ItemClickListener<JSONObject> {
              override fun onItemClick(
                position: Int,
                data: JSONObject?
              ): Boolean {
                // A tapped option sends its saveValue, or 0 when the key is absent, to the
                // callback set by DiamondAdapter, and the click is always reported as handled.
                data?.let { option ->
                  onOptionSelected?.invoke(option.optInt("saveValue"))
                }
                return true
              }
            })
            recyclerView.adapter = it
          }
        }
      }

      class RechargeOptionAdapter(
        context: Context,
        data: List<JSONObject>
      ) : BaseAdapter2<JSONObject>(context, data) {
        init {
          registerDefaultViewHolder(
              RechargeCellViewHolder::class.java
          )
        }

        class RechargeCellViewHolder : BaseViewHolder<JSONObject>() {
          private lateinit var tvFirstRechargeTip: TextView
          private lateinit var tvDiamondCount: TextView
          private lateinit var tvMoney: TextView
          private lateinit var ivIcon: ImageView

          override fun onCreate() {
            super.onCreate()
            setContentView(R.layout.fragment_wallet_diamond_recharge_item_cell)
            tvFirstRechargeTip = findViewById(R.id.tv_first_recharge_tip)
            tvDiamondCount = findViewById(R.id.tv_diamond_count)
            tvMoney = findViewById(R.id.tv_money)
            ivIcon = findViewById(R.id.iv_icon)
          }

          override fun onBind(
            i: Int,
            data: JSONObject?
          ) {
            data ?: return
            val firstRechargeTip = data.optString("marketTips")
            val icon = data.optString("icon")
            val count = data.optInt("saveValue")
            val money = data.optString("price")

            // The first-recharge tip is shown only when marketTips is non-empty; an option without
            // it hides the label entirely.
            if (firstRechargeTip.isNullOrEmpty()) {
              tvFirstRechargeTip.visibility = View.GONE
            } else {
              tvFirstRechargeTip.visibility = View.VISIBLE
              tvFirstRechargeTip.text = firstRechargeTip
            }
            // saveValue is shown as the diamond count, and it is the same number that a tap on
            // this cell passes on as the pay amount.
            tvDiamondCount.text = count.toString()

            ivIcon.display(icon)
            tvMoney.text = money
          }
        }
      }
    }

    class QaViewHolder : BaseViewHolder<DiamondItem>() {
      override fun onCreate() {
        super.onCreate()
        setContentView(R.layout.fragment_wallet_item_qa)
      }

      override fun onBind(i: Int, data: DiamondItem?) {
        data ?: return
        val explanation = data.explanation ?: return
        // The views are looked up on every bind instead of being cached in onCreate, unlike the
        // other holders.
        findViewById<TextView>(R.id.text1).text = explanation.optString("title")
        findViewById<TextView>(R.id.text2).text = explanation.optString("desc")
      }
    }

  }
}
