/*
 * Shows a paged list of diamond transactions from the "/book/getDiamondFlow" command, 20 rows per
 * request. parseResponse stores the server's nextStart offset in the response's errorCode field.
 * buildParams reads it back as the next start, and hasMore stops paging when it is -1. Each JSON
 * row becomes a DiamondTransaction, which the adapter renders through TransactionViewBinder.
 */
package com.tencent.story.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.tencent.story.base.BaseFragmentContainerActivity
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester.ListResponse
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class DiamondTransactionListFragment : BaseListFragment<DiamondTransactionListFragment.DiamondTransaction>() {
    companion object {
        /**
         * Opens this fragment inside BaseFragmentContainerActivity, passing the screen title and
         * the fragment class as extras.
         */
        fun launch(context: Context) {
            val intent = Intent(context, BaseFragmentContainerActivity::class.java)
            intent.putExtra("title", "钻石消费记录")
            intent.putExtra("fragmentClass", DiamondTransactionListFragment::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setEmptyText("无钻石消费记录")
    }

    override fun getCmd() = "/book/getDiamondFlow"

    /**
     * The first request has no previous response, so start is 0; after a page whose nextStart was
     * 20, the next request sends start 20.
     */
    override fun buildParams(response: ListResponse<DiamondTransaction>?) = mapOf(
        "start" to (response?.errorCode ?: 0) as Any,
        "num" to 20
    )

    override fun parseResponse(cmd: String, params: Map<String, Any>, response: Any?, isRefresh: Boolean): ListResponse<DiamondTransaction> {
        val json = response as? JSONObject
        val infoList = json?.optJSONArray("InfoList")
        // A response that is not a JSONObject gives -1 and ends paging, while a JSONObject without
        // nextStart gives 0.
        val nextStart = json?.optInt("nextStart") ?: -1

        return ListResponse<DiamondTransaction>().let {
            it.cmd = cmd
            it.param = params
            // Offset of the next page; -1 when there are no more pages
            it.errorCode = nextStart
            it.list = infoList?.mapJsonObjects { DiamondTransaction.fromJson(it) } ?: arrayListOf()
            it
        }
    }

    /**
     * A null response, before any page has loaded, counts as having more so that the first load
     * runs.
     */
    override fun hasMore(response: ListResponse<DiamondTransaction>?): Boolean = if (response == null) true else response.errorCode != -1

    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(data: MutableList<DiamondTransaction>): RecyclerView.Adapter<RecyclerView.ViewHolder> = TransactionAdapter(context!!, data).also {
        it.setItemBinder(TransactionViewBinder(it))
    } as RecyclerView.Adapter<RecyclerView.ViewHolder>

    data class DiamondTransaction(
        var diamond: Int = 0,
        var changeDiamond: Int = 0,
        var reason: String? = null,
        var occasion: String? = null,
        var timeStamp: String? = null,
        var id: String? = null,
        var userId: Int = 0
    ) {
        companion object {
            /**
             * A null json yields all defaults; otherwise the changedDiamond and serialNum keys
             * fill changeDiamond and id, and missing string keys read as empty strings.
             */
            fun fromJson(json: JSONObject?): DiamondTransaction = DiamondTransaction().also {
                if (json != null) {
                    it.diamond = json.optInt("diamond")
                    it.changeDiamond = json.optInt("changedDiamond")
                    it.reason = json.optString("reason")
                    it.occasion = json.optString("occasion")
                    it.timeStamp = json.optString("timeStamp")
                    it.id = json.optString("serialNum")
                    it.userId = json.optInt("userId")
                }
            }
        }
    }
}
