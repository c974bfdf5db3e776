/*
 * Pages through the heart transaction history, twenty records per request. The screen is opened
 * through BaseFragmentContainerActivity, with this class passed as an extra. The server's
 * nextStart cursor is carried in the response's errorCode field: parseResponse stores it,
 * buildParams reads it back as the next start, and hasMore stops paging once it is -1.
 * createAdapter binds each record's four fields onto TransactionAdapter's text views.
 */
package com.tencent.story.wallet

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.story.base.BaseFragmentContainerActivity
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class LittleHeartTransactionListFragment : BaseListFragment<LittleHeartTransactionListFragment.LittleHeartTransaction>() {
    companion object {
        fun launch(context: Context) {
            // The title and fragmentClass extras tell the container activity what to show in its
            // title bar and which fragment to create.
            context.startActivity(Intent(context, BaseFragmentContainerActivity::class.java).also {
                it.putExtra("title", "小心心消费记录")
                it.putExtra("fragmentClass", LittleHeartTransactionListFragment::class.java)
            })
        }
    }

    override fun getCmd() = "/book/getMyStarList"

    override fun buildParams(data: ListRequester.ListResponse<LittleHeartTransaction>?): MutableMap<String, Any> {
        // Example: the first page has no previous data, so it sends start=0. If that response
        // returns nextStart 20, the next call sends start=20 and num=20.
        return mutableMapOf(
                Pair("start", data?.errorCode ?: 0),
                Pair("num", 20)
        )
    }

    override fun parseResponse(cmd: String, params: Map<String, Any>, rsp: Any?, isRefresh: Boolean)
            : ListRequester.ListResponse<LittleHeartTransaction> {
        val msg: JSONObject? = (rsp as? JSONObject)
        val array = msg?.optJSONArray("list")
        // This is -1 when the body is not a JSONObject, which ends paging. If the object lacks
        // nextStart, optInt gives 0 instead.
        val start = msg?.optInt("nextStart") ?: -1

        return ListRequester.ListResponse<LittleHeartTransaction>().apply {
            this.cmd = cmd
            param = params
            errorCode = start // 这个接口用 errorCode 表示 next position
            // A missing list array gives an empty page rather than null.
            list = array?.mapJsonObjects { LittleHeartTransaction.parse(it) } ?: ArrayList()
        }
    }

    /**
     * Before any page arrives, data is null, so loading is allowed. After that, any cursor other
     * than -1 keeps paging.
     */
    override fun hasMore(data: ListRequester.ListResponse<LittleHeartTransaction>?): Boolean = (data == null || data.errorCode != -1)

    override fun createAdapter(data: MutableList<LittleHeartTransaction>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return TransactionAdapter(this.context!!, data).apply {
            setItemBinder(object : BaseAdapter2.ItemBinder<LittleHeartTransaction>() {
                override fun bind(holder: BaseAdapter2.BaseViewHolder<LittleHeartTransaction>?, data: LittleHeartTransaction?) {
                    // The cast depends on TransactionAdapter creating
                    // TransactionViewHolder instances.
                    val holder1 = holder as TransactionAdapter.TransactionViewHolder<LittleHeartTransaction>
                    data?.also {
                        holder1.text1.text = it.reason
                        // changedNum is shown as plain integer text with no sign or unit added.
                        holder1.text2.text = it.changedNum.toString()
                        holder1.text3.text = it.occasion
                        holder1.text4.text = it.timeTs
                    }
                }
            })
        }
    }

    class LittleHeartTransaction{
        var occasion: String? = null
        var reason: String? = null
        var changedNum: Int = 0
        var timeTs: String? = null

        companion object {
            /**
             * For missing keys, optString gives "" and optInt gives 0, so parsed records never
             * hold null text fields.
             */
            fun parse(json: JSONObject) = LittleHeartTransaction().apply {
                occasion = json.optString("occasion")
                reason = json.optString("reason")
                changedNum = json.optInt("changedNum")
                timeTs = json.optString("timeTs")
            }
        }
    }
}
